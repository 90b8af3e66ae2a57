/*
 * Wraps the subjectList JSON array as a list of SubjectList_, which stays null when the key is
 * absent.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectList {

    /**
     * Package-private, so code in this package can bypass the getter and setter.
     */
    @SerializedName("subjectList")
    @Expose
    List<SubjectList_> subjectList = null;

    public List<SubjectList_> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectList_> subjectList) {
        this.subjectList = subjectList;
    }
}
