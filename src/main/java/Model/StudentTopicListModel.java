/*
 * Plain holder for one topic as a student sees it: topic and resource IDs, a lesson number, text
 * fields, two link strings, a download flag and two further IDs. Fields are public and also have
 * getters and setters, so code may set them either way with the same effect. Numbers are primitive
 * ints and the flag a primitive boolean, so unset values read as 0 and false, never null.
 */
package Model;

public class StudentTopicListModel {

    public int topicID, resID, lessonNo;
    /**
     * url and urlLink are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    public String topic, topicDetails, url, instruction, urlLink;
    /**
     * An unset ID reads as 0, which cannot be told apart from a real ID of 0.
     */
    public int studentMainId;
    public int studentViewedTopicId;
    public boolean allowDownload;

    /**
     * Named isAllowDownload, the JavaBeans form for a boolean property.
     */
    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public int getStudentViewedTopicId() {
        return studentViewedTopicId;
    }

    public void setStudentViewedTopicId(int studentViewedTopicId) {
        this.studentViewedTopicId = studentViewedTopicId;
    }

    public int getStudentMainId() {
        return studentMainId;
    }

    public void setStudentMainId(int studentMainId) {
        this.studentMainId = studentMainId;
    }

    public int getTopicID() {
        return topicID;
    }

    public void setTopicID(int topicID) {
        this.topicID = topicID;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getLessonNo() {
        return lessonNo;
    }

    public void setLessonNo(int lessonNo) {
        this.lessonNo = lessonNo;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }
}
