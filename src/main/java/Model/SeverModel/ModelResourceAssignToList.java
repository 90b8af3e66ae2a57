/*
 * Groups the stream, standard and subject lists used for a resource assignment; each list stays
 * null until it is filled.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelResourceAssignToList {

    @SerializedName("streams")
    @Expose
    private List<Stream> streams = null;
    /**
     * These two fields have no SerializedName or Expose, so Gson matches them by their field
     * names, stds and subjectList. A Gson built to require Expose skips them entirely.
     */
    private List<Std> stds = null;
    private List<SubjectList_> subjectList = null;


    public List<Std> getStds() {
        return stds;
    }

    public void setStds(List<Std> stds) {
        this.stds = stds;
    }

    public List<SubjectList_> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectList_> subjectList) {
        this.subjectList = subjectList;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

}
