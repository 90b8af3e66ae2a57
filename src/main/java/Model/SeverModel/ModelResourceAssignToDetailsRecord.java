/*
 * Holds one resource-assignment record as Gson reads it from JSON. Each field is filled from the
 * key named in its SerializedName annotation, so Java names can differ from the wire keys:
 * CategoryId, for example, lands in categoryID. The class is a plain mutable bean that checks and
 * derives nothing, and every getter returns exactly what Gson or the matching setter last stored.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelResourceAssignToDetailsRecord {

    /**
     * The fields use wrapper types rather than primitives, so a missing or null JSON key shows up
     * as null. A caller that unboxes any Integer getter here, for example to compare sequenceNo as
     * an int, gets a NullPointerException in that case.
     */
    @SerializedName("ResId")
    @Expose
    private Integer resId;
    @SerializedName("ResName")
    @Expose
    private String resName;
    @SerializedName("SequenceNo")
    @Expose
    private Integer sequenceNo;
    @SerializedName("StreamId")
    @Expose
    private Integer streamId;
    @SerializedName("StandardId")
    @Expose
    private Integer standardId;
    @SerializedName("Division")
    @Expose
    private String division;
    @SerializedName("SubjectId")
    @Expose
    private Integer subjectId;
    @SerializedName("SubSubject")
    @Expose
    private String subSubject;
    /**
     * This id is a String while the other ids are Integer. Gson's string adapter also accepts a
     * JSON number, so a value of 5 arrives as "5" and must be parsed before any numeric
     * comparison.
     */
    @SerializedName("CategoryId")
    @Expose
    private String categoryID;
    @SerializedName("AssignTo")
    @Expose
    private String assignTo;
    @Expose
    @SerializedName("CategoryName")
    private String categoryName;

    public Integer getResId() {
        return resId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public Integer getStandardId() {
        return standardId;
    }

    public void setStandardId(Integer standardId) {
        this.standardId = standardId;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubSubject() {
        return subSubject;
    }

    public void setSubSubject(String subSubject) {
        this.subSubject = subSubject;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
