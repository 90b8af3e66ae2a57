/*
 * Describes one exam offered to a standard, a division and a stream, with both ids and names.
 * Plain getters and setters give access to every property. toString returns the exam name alone,
 * so anything that renders the object as text shows only that name.
 */
package talnotra;

public class GsonExamsBean {
    /**
     * The ids here are int, while GsonExamExcelDataBean holds ExamId, StandardId and StreamId as
     * long. Matching the two needs widening, and values above Integer.MAX_VALUE cannot be held
     * here.
     */
    private int ExamId;
    private String ExamName;
    private int StandardId;
    private String DivisionName;
    private String StandardName;
    private int StreamId;
    private String StreamName;

    public String getStreamName() {
        return StreamName;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public int getStreamId() {
        return StreamId;
    }

    public void setStreamId(int streamId) {
        StreamId = streamId;
    }

    public int getStandardId() {
        return StandardId;
    }

    public void setStandardId(int standardId) {
        StandardId = standardId;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public int getExamId() {
        return ExamId;
    }

    public void setExamId(int examId) {
        ExamId = examId;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    /**
     * Returns getExamName() unchanged. If ExamName was never set, the result is null, not an empty
     * string.
     */
    @Override
    public String toString() {
        return getExamName();
    }
}
