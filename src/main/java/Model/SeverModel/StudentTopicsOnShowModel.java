/*
 * Wraps a response that carries a student topic list together with three record objects whose
 * shape is not fixed. Each field is bound to its snake_case JSON key.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentTopicsOnShowModel {
    /**
     * Typed Object, so a JSON object here arrives as a map of keys to values rather than a typed
     * record. Reading it means casting and looking up keys.
     */
    @Expose
    @SerializedName("details_record_obj")
    private Object detailsRecordObj;
    @Expose
    @SerializedName("master_record_obj")
    private Object masterRecordObj;
    @Expose
    @SerializedName("assign_record_obj")
    private Object assignRecordObj;
    /**
     * Each element of student_topics becomes a StudentTopicModel. The list stays null, not empty,
     * when the key is absent or null, so check it before iterating.
     */
    @Expose
    @SerializedName("student_topics")
    private List<StudentTopicModel> studentTopicModels = null;

    public Object getDetailsRecordObj() {
        return detailsRecordObj;
    }

    public void setDetailsRecordObj(Object detailsRecordObj) {
        this.detailsRecordObj = detailsRecordObj;
    }

    public Object getMasterRecordObj() {
        return masterRecordObj;
    }

    public void setMasterRecordObj(Object masterRecordObj) {
        this.masterRecordObj = masterRecordObj;
    }

    public Object getAssignRecordObj() {
        return assignRecordObj;
    }

    public void setAssignRecordObj(Object assignRecordObj) {
        this.assignRecordObj = assignRecordObj;
    }

    public List<StudentTopicModel> getStudentTopicModels() {
        return studentTopicModels;
    }

    public void setStudentTopicModels(List<StudentTopicModel> studentTopicModels) {
        this.studentTopicModels = studentTopicModels;
    }
}
