/*
 * Holds one student topic as Gson reads it from JSON, with every field bound to the exact key in
 * its SerializedName. The class does no work of its own: getters return what Gson or the setters
 * stored. Fields typed Object keep whatever shape the JSON value had, and any field whose key was
 * missing is null.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentTopicModel {
    /**
     * Boolean wrappers here, like deleteStatus and status below, are null when the key is absent,
     * so unboxing them directly in a condition throws a NullPointerException.
     */
    @Expose
    @SerializedName("AllowDownload")
    private Boolean allowDownload;
    @Expose
    @SerializedName("Instruction")
    private String instruction;
    /**
     * Object-typed fields take the natural Java form of the JSON value: String for text, Double
     * for numbers, a map for an object and null for null. Cast only after checking the type.
     */
    @Expose
    @SerializedName("EnterDate")
    private Object enterDate;
    @Expose
    @SerializedName("EnterBy")
    private Object enterBy;
    @Expose
    @SerializedName("ChangedDate")
    private Object changedDate;
    @Expose
    @SerializedName("ChangedBy")
    private Object changedBy;
    @Expose
    @SerializedName("DeleteStatus")
    private Boolean deleteStatus;
    /**
     * Only the exact key SequencenNo fills this field. Gson matches keys by exact spelling, so any
     * other key leaves it null.
     */
    @Expose
    @SerializedName("SequencenNo")
    private Object sequencenNo;
    @Expose
    @SerializedName("Status")
    private Boolean status;
    /**
     * This field is typed String, so if the JSON sends a boolean or a number for LessonRead, Gson
     * stores its text form: true becomes "true".
     */
    @Expose
    @SerializedName("LessonRead")
    private String lessonRead;
    /**
     * Integer ids are null when their keys are missing. Gson also parses a numeric string such as
     * "12" into 12, but a non-numeric string makes parsing fail with a JsonSyntaxException.
     */
    @Expose
    @SerializedName("TopicId")
    private Integer topicId;
    @Expose
    @SerializedName("ResId")
    private Integer resId;
    @Expose
    @SerializedName("LessonNumber")
    private Integer lessonNumber;
    @Expose
    @SerializedName("Topic")
    private String topic;
    @Expose
    @SerializedName("TopicDetails")
    private String topicDetails;
    @Expose
    @SerializedName("Type")
    private Object type;
    @Expose
    @SerializedName("UploadFile")
    private Object uploadFile;
    /**
     * Kept as the raw JSON text.
     */
    @Expose
    @SerializedName("Link")
    private String link;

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

    public Object getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(Object uploadFile) {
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

    public String getLessonRead() {
        return lessonRead;
    }

    public void setLessonRead(String lessonRead) {
        this.lessonRead = lessonRead;
    }
}
