package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A learning resource as saved: its name, sequence number, subject, sub-subject and to whom it
 * is assigned ("everyone" or the selected classes).
 */
public class ModelResourceMasterRecord {

    @SerializedName("ResName")
    @Expose
    private String resName;
    @SerializedName("SequenceNo")
    @Expose
    private Integer sequenceNo;
    @SerializedName("SubjectId")
    @Expose
    private Integer subjectID;
    /**
     * The sub-subject, "--Select--" when none was picked.
     */
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("AssignTo")
    @Expose
    private String assignTo;

    public String getResName() {
        return resName;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public Integer getSubjectID() {
        return subjectID;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getAssignTo() {
        return assignTo;
    }
}
