/*
 * Carries one test definition: its name, topic, start and end dates, duration, question count,
 * total and minimum marks, assignee id, status, instructions and id. Every getter and setter
 * copies the value without checks. The public strings can also be set directly, and several of
 * them start explicitly null. Dates stay as strings, so parsing them and checking their format is
 * left to whoever reads them.
 */
package menu.testmodule.ModelTestModule;

public class ModelTestMaster {


    public String testName = null;
    int minimumMarks ;
    int testDuration;
    /**
     * totalQuestions, totalMarks and minimumMarks are independent ints. Nothing here ties total
     * marks to the question count or keeps minimumMarks within totalMarks.
     */
    int totalQuestions;
    int totalMarks;
    int assignedToId;
    public String topicName;
    /**
     * setTestStartDate and setTestEnddate store the text exactly as passed, null included.
     */
    String testStartDate;
    String testEnddate;
    public String testForSelected = null;
    public String testStatus = null;
    public String testInstructions = null;
    /**
     * TestId is capitalised, so setTestId assigns it without this; it reads 0 until set.
     */
    int TestId;



    public int getTestId() {
        return TestId;
    }

    public void setTestId(int testId) {
        TestId = testId;
    }

    public String getTestStartDate() {
        return testStartDate;
    }

    public void setTestStartDate(String testStartDate) {
        this.testStartDate = testStartDate;
    }

    public String getTestEnddate() {
        return testEnddate;
    }

    public void setTestEnddate(String testEnddate) {
        this.testEnddate = testEnddate;
    }

    public String getTestForSelected() {
        return testForSelected;
    }

    public void setTestForSelected(String testForSelected) {
        this.testForSelected = testForSelected;
    }

    public String getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(String testStatus) {
        this.testStatus = testStatus;
    }

    public String getTestInstructions() {
        return testInstructions;
    }

    public void setTestInstructions(String testInstructions) {
        this.testInstructions = testInstructions;
    }

    public int getAssignedToId() {
        return assignedToId;
    }

    public void setAssignedToId(int assignedToId) {
        this.assignedToId = assignedToId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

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

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }
}
