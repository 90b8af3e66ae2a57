/*
 * Gson wrapper for a response that holds one details record, one master record and one assign
 * record under the keys details_record_obj, master_record_obj and assign_record_obj. Each key maps
 * to a single object, so a JSON array under any of them makes Gson fail the parse. Absent keys
 * leave their field null.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStudentResourceList {

    @SerializedName("details_record_obj")
    @Expose
    private DetailsRecordObj detailsRecordObj;
    @SerializedName("master_record_obj")
    @Expose
    private MasterRecordObj masterRecordObj;
    @SerializedName("assign_record_obj")
    @Expose
    private AssignRecordObj assignRecordObj;

    public DetailsRecordObj getDetailsRecordObj() {
        return detailsRecordObj;
    }

    public void setDetailsRecordObj(DetailsRecordObj detailsRecordObj) {
        this.detailsRecordObj = detailsRecordObj;
    }

    public MasterRecordObj getMasterRecordObj() {
        return masterRecordObj;
    }

    public void setMasterRecordObj(MasterRecordObj masterRecordObj) {
        this.masterRecordObj = masterRecordObj;
    }

    public AssignRecordObj getAssignRecordObj() {
        return assignRecordObj;
    }

    public void setAssignRecordObj(AssignRecordObj assignRecordObj) {
        this.assignRecordObj = assignRecordObj;
    }

}
