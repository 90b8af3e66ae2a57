package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A resource master row as a student's resource list carries it: MasterRecordObjOne's id, name,
 * sequence number and topic count, with the subject and category of the resource. Spinners show
 * it by its resource name.
 */
public class MasterRecordObj extends MasterRecordObjOne {

    @SerializedName("SubjectName1")
    @Expose
    private String subjectName1;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;

    public String getSubjectName1() {
        return subjectName1;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public String toString() {
        return getResName();
    }
}
