/*
 * Holds one subject that Gson reads from the JSON keys SubjectId and SubjectName; the setters also
 * let code build a subject by hand.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject of the "subjectList" array. Spinners show it by its name.
 */
public class SubjectList_ {

    @SerializedName("SubjectId")
    @Expose
    private Integer subjectId;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    /**
     * An Integer, so it is null when SubjectId is absent.
     */
    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Returns the bare name, so a subject read without SubjectName gives a null label.
     */
    @Override
    public String toString() {
        return subjectName;
    }
}
