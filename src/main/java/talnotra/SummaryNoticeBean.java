/*
 * Holds one notice row for a summary: notice and category ids, creator id, stream and standard ids
 * and names, division and topic. SummaryMainBean keeps these in its class-wise notice list. The
 * fields are private, and each getter and setter moves one value unchanged.
 */
package talnotra;

public class SummaryNoticeBean {
    /**
     * CreatedBy is a long id here, unlike the string enteredBy in ONoticeBean; all five start at
     * 0.
     */
    private long NoticeId, NoticeCategoryId, CreatedBy, StreamId, StandardId;
    private String Topic;


    public String getStreamName() {
        return StreamName;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    /**
     * Declared after the accessors that use them, which Java allows; they start null.
     */
    private String StreamName;
    private String StandardName;

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        Division = division;
    }

    /**
     * A plain string, so an unset division reads as null rather than empty.
     */
    private String Division;

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public long getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(long noticeId) {
        NoticeId = noticeId;
    }

    public long getNoticeCategoryId() {
        return NoticeCategoryId;
    }

    public void setNoticeCategoryId(long noticeCategoryId) {
        NoticeCategoryId = noticeCategoryId;
    }

    public long getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(long createdBy) {
        CreatedBy = createdBy;
    }

    public long getStreamId() {
        return StreamId;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }

    public long getStandardId() {
        return StandardId;
    }

    public void setStandardId(long standardId) {
        StandardId = standardId;
    }


}
