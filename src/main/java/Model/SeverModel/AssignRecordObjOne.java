/*
 * Gson data holder with the same JSON keys as AssignRecordObj, differing in two field types: Link
 * is read as Object and SequencenNo as Integer. Each field is bound to its key by SerializedName
 * and marked with Expose. The accessors only read and write fields, with no checks or conversions.
 * All fields are wrappers or Object, so keys missing from the response leave their fields null.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignRecordObjOne {

    /**
     * The key strings, not the Java names, control parsing: renaming a field is harmless, but
     * changing a key breaks its mapping.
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
     * Integer wrapper: null when the key is absent, so unboxing needs a check.
     */
    @SerializedName("LessonNumber")
    @Expose
    private Integer lessonNumber;
    /**
     * As Object, Link accepts a string, null, or any other JSON shape without a parse error; code
     * wanting text must check that it holds a String.
     */
    @SerializedName("Link")
    @Expose
    private Object link;
    /**
     * Any JSON value fits here; a number becomes a Double and an object becomes a map.
     */
    @SerializedName("Type")
    @Expose
    private Object type;
    @SerializedName("UploadFile")
    @Expose
    private String uploadFile;
    /**
     * Null when absent rather than false, so compare with Boolean.TRUE instead of unboxing.
     */
    @SerializedName("AllowDownload")
    @Expose
    private Boolean allowDownload;
    @SerializedName("Instruction")
    @Expose
    private String instruction;
    /**
     * The date and user fields are left as Object and never parsed by this class.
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
    @SerializedName("DeleteStatus")
    @Expose
    private Boolean deleteStatus;
    /**
     * As Integer, a whole number such as 5 unboxes directly, but a value such as 1.5 or a
     * non-numeric string makes Gson fail the whole parse.
     */
    @SerializedName("SequencenNo")
    @Expose
    private Integer sequencenNo;
    @SerializedName("Status")
    @Expose
    private Boolean status;

    /**
     * Accessors return fields as stored, so callers see null for any absent key.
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

    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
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

    public Integer getSequencenNo() {
        return sequencenNo;
    }

    public void setSequencenNo(Integer sequencenNo) {
        this.sequencenNo = sequencenNo;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
