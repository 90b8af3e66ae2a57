/*
 * Describes one stream entry as Gson maps it from JSON, with each field bound to the key in its
 * SerializedName, and shows itself by streamName through toString. Only the id, institute, name,
 * entry date and delete flag have fixed types. The other fields are Object and take whatever shape
 * the JSON value has.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stream {
    /**
     * The id stays null when StreamId is absent. Code that matches streams by id should compare
     * with equals rather than unboxing or ==, because == on two Integer objects compares
     * references outside the cached range of -128 to 127.
     */
    @SerializedName("StreamId")
    @Expose
    private Integer streamId;
    @SerializedName("InstituteId")
    @Expose
    private Integer instituteId;
    /**
     * Like the other Object fields below, this takes the natural form of the JSON value: a string
     * arrives as a String, a number as a Double (Duration 4 reads as 4.0), an object as a map and
     * null as null.
     */
    @SerializedName("StreamCode")
    @Expose
    private Object streamCode;
    @SerializedName("StreamName")
    @Expose
    private String streamName;
    @SerializedName("SequenceNo")
    @Expose
    private Object sequenceNo;
    @SerializedName("ShortName")
    @Expose
    private Object shortName;
    @SerializedName("CourseName")
    @Expose
    private Object courseName;
    @SerializedName("CourseType")
    @Expose
    private Object courseType;
    @SerializedName("Duration")
    @Expose
    private Object duration;
    @SerializedName("EnteredBy")
    @Expose
    private Object enteredBy;
    /**
     * Kept as the raw text Gson reads; nothing here parses it into a date.
     */
    @SerializedName("EnteredDate")
    @Expose
    private String enteredDate;
    @SerializedName("ChangedBy")
    @Expose
    private Object changedBy;
    @SerializedName("ChangedDate")
    @Expose
    private Object changedDate;
    /**
     * This wrapper is null when the key is missing, so a plain if on getDeleteStatus() throws.
     * Boolean.TRUE.equals avoids that.
     */
    @SerializedName("DeleteStatus")
    @Expose
    private Boolean deleteStatus;

    public Integer getStreamId() {
        return streamId;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public Integer getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
    }

    public Object getStreamCode() {
        return streamCode;
    }

    public void setStreamCode(Object streamCode) {
        this.streamCode = streamCode;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public Object getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Object sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public Object getShortName() {
        return shortName;
    }

    public void setShortName(Object shortName) {
        this.shortName = shortName;
    }

    public Object getCourseName() {
        return courseName;
    }

    public void setCourseName(Object courseName) {
        this.courseName = courseName;
    }

    public Object getCourseType() {
        return courseType;
    }

    public void setCourseType(Object courseType) {
        this.courseType = courseType;
    }

    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }

    public Object getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(Object enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getEnteredDate() {
        return enteredDate;
    }

    public void setEnteredDate(String enteredDate) {
        this.enteredDate = enteredDate;
    }

    public Object getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(Object changedBy) {
        this.changedBy = changedBy;
    }

    public Object getChangedDate() {
        return changedDate;
    }

    public void setChangedDate(Object changedDate) {
        this.changedDate = changedDate;
    }

    public Boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }


    /**
     * Returns streamName alone, so a list of Stream displayed through toString shows just the
     * names. A null name yields null rather than text.
     */
    @Override
    public String toString() {
        return streamName;
    }
}
