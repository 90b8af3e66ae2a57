/*
 * Gson wrapper for the same three keys, except that master_record_obj and assign_record_obj are
 * read as lists while details_record_obj stays a single object.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStudentResourceListById {

    @SerializedName("details_record_obj")
    @Expose
    private DetailsRecordObj detailsRecordObj;
    @SerializedName("master_record_obj")
    @Expose
    private List<MasterRecordObj> masterRecordObj = null;
    @SerializedName("assign_record_obj")
    @Expose
    private List<AssignRecordObj> assignRecordObj;

    public DetailsRecordObj getDetailsRecordObj() {
        return detailsRecordObj;
    }

    public void setDetailsRecordObj(DetailsRecordObj detailsRecordObj) {
        this.detailsRecordObj = detailsRecordObj;
    }

    public List<MasterRecordObj> getMasterRecordObj() {
        return masterRecordObj;
    }

    public void setMasterRecordObj(List<MasterRecordObj> masterRecordObj) {
        this.masterRecordObj = masterRecordObj;
    }

    public List<AssignRecordObj> getAssignRecordObj() {
        return assignRecordObj;
    }

    public void setAssignRecordObj(List<AssignRecordObj> assignRecordObj) {
        this.assignRecordObj = assignRecordObj;
    }

}
