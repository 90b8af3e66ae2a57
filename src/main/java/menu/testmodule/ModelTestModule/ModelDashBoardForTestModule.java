/*
 * Holds one test as shown on a dashboard: marks limits, duration, topic and assignee ids as ints,
 * names, dates, instructions and solved status as strings, and the student's obtained total.
 * Values go in either through the public string fields or through getters and setters that store
 * whatever they are given without checks, so negative ints and null strings are kept as is.
 */
package menu.testmodule.ModelTestModule;

public class ModelDashBoardForTestModule {
    int minimumMarks ;
    int testDuration;
    int totalMarks;
    int totalQuestions;
    int assignedToId;
    int topicId;
    /**
     * The field name is capitalised, so setTotalObtainedMarks assigns it without a this qualifier;
     * a new instance reports 0 until it is set.
     */
    int TotalObtainedMarks;
    public String topicName;
    String testStartDate;
    String testEnddate;
    /**
     * These three strings start as null, so code reading them before a setter runs must handle
     * null.
     */
    public String testName = null;
    public String testForSelected = null;
    public String testInstructions = null;
    public String testSolvedStatus ;


    public int getMinimumMarks() {
        return minimumMarks;
    }

    public void setMinimumMarks(int minimumMarks) {
        this.minimumMarks = minimumMarks;
    }

    public int getTestDuration() {
        return testDuration;
    }

    public void setTestDuration(int testDuration) {
        this.testDuration = testDuration;
    }

    public String getTestSolvedStatus() {
        return testSolvedStatus;
    }

    public void setTestSolvedStatus(String testSolvedStatus) {
        this.testSolvedStatus = testSolvedStatus;
    }

    public int getTotalObtainedMarks() {
        return TotalObtainedMarks;
    }

    public void setTotalObtainedMarks(int totalObtainedMarks) {
        TotalObtainedMarks = totalObtainedMarks;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestStartDate() {
        return testStartDate;
    }

    public void setTestStartDate(String testStartDate) {
        this.testStartDate = testStartDate;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public int getAssignedToId() {
        return assignedToId;
    }

    public void setAssignedToId(int assignedToId) {
        this.assignedToId = assignedToId;
    }
}
