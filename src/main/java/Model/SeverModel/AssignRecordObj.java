/*
 * Gson data holder for one assigned topic record, with each field bound to its JSON key by
 * SerializedName and marked with Expose for Gson setups that require it. The getters and setters
 * only read and write fields; there is no validation and no derived value. Every field is a
 * wrapper type or Object, so a key missing from the JSON leaves its field null. It is the element
 * type nested in GetStudentResourceList and GetStudentResourceListById.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignRecordObj {

    /**
     * SerializedName keys must match the JSON exactly, including case, or Gson leaves the field
     * null without an error.
     */
    @SerializedName("TopicId")
    @Expose
    private Integer topicId;
    @SerializedName("ResId")
    @Expose
    private Integer resId;
    @SerializedName("Topic")
    @Expose
    private String topic;
    @SerializedName("TopicDetails")
    @Expose
    private String topicDetails;
    /**
     * Integer, not int: unboxing a missing lesson number throws, so check for null before
     * arithmetic or Integer.toString.
     */
    @SerializedName("LessonNumber")
    @Expose
    private Integer lessonNumber;
    @SerializedName("Link")
    @Expose
    private String link;
    /**
     * Typed as Object, so Gson accepts any JSON shape here: a string stays a String, a number
     * becomes a Double, and an object becomes a map.
     */
    @SerializedName("Type")
    @Expose
    private Object type;
    @SerializedName("UploadFile")
    @Expose
    private String uploadFile;
    /**
     * A missing key gives null, not false, so a plain if on this getter throws when the value is
     * absent.
     */
    @SerializedName("AllowDownload")
    @Expose
    private Boolean allowDownload;
    @SerializedName("Instruction")
    @Expose
    private String instruction;
    /**
     * Kept as Object and not parsed, so a date sent as a JSON string stays a String and any
     * conversion is up to the caller.
     */
    @SerializedName("EnterDate")
    @Expose
    private Object enterDate;
    @SerializedName("EnterBy")
    @Expose
    private Object enterBy;
    @SerializedName("ChangedDate")
    @Expose
    private Object changedDate;
    @SerializedName("ChangedBy")
    @Expose
    private Object changedBy;
    /**
     * Like the other Boolean fields, three states are possible: true, false, or null when the key
     * is absent.
     */
    @SerializedName("DeleteStatus")
    @Expose
    private Boolean deleteStatus;
    /**
     * Object here, so a numeric value arrives as a Double, for example 3 becomes 3.0, and it needs
     * converting before use as an int.
     */
    @SerializedName("SequencenNo")
    @Expose
    private Object sequencenNo;
    @SerializedName("Status")
    @Expose
    private Boolean status;

    /**
     * Returns the stored value as is, null included; none of these accessors substitute a default.
     */
    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public Integer getResId() {
        return resId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicDetails() {
        return topicDetails;
    }

    public void setTopicDetails(String topicDetails) {
        this.topicDetails = topicDetails;
    }

    public Integer getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(Integer lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public Boolean getAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(Boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Object getEnterDate() {
        return enterDate;
    }

    public void setEnterDate(Object enterDate) {
        this.enterDate = enterDate;
    }

    public Object getEnterBy() {
        return enterBy;
    }

    public void setEnterBy(Object enterBy) {
        this.enterBy = enterBy;
    }

    public Object getChangedDate() {
        return changedDate;
    }

    public void setChangedDate(Object changedDate) {
        this.changedDate = changedDate;
    }

    public Object getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(Object changedBy) {
        this.changedBy = changedBy;
    }

    public Boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public Object getSequencenNo() {
        return sequencenNo;
    }

    public void setSequencenNo(Object sequencenNo) {
        this.sequencenNo = sequencenNo;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
