/*
 * Holds a test's details entirely as strings, including numeric values such as duration, question
 * count, marks and assignee id, so readers get text without any conversion. One static instance,
 * created when the class loads, is shared through getModelTestMasterShowDeatils and
 * setModelTestMasterShowDeatils. Any code can fill that instance and any later code can read it.
 * Replacing it through the setter, or through the public field, changes what every later reader
 * gets.
 */
package menu.testmodule.ModelTestModule;

public class ModelTestMasterShowDeatils {

    /**
     * The instance is created eagerly, so the getter returns a usable object unless someone has
     * assigned null.
     */
    public static ModelTestMasterShowDeatils modelTestMasterShowDeatils = new  ModelTestMasterShowDeatils();
    public String topicName = null;
    public String testName = null;
    public String testForSelected = null;
    public String testStatus = null;
    public String testInstructions = null;
    String testStartDate = null;
    String testEnddate = null;
    /**
     * These numeric-looking values are Strings that default to null, and no parsing happens here.
     * A caller converting them to int must handle both null and non-numeric text.
     */
    String testDuration;
    String totalQuestions;
    String totalMarks;
    String assignedToId;
    String minimumMarks;


    public static ModelTestMasterShowDeatils getModelTestMasterShowDeatils() {
        return modelTestMasterShowDeatils;
    }

    /**
     * Swaps the shared instance for all later callers; references obtained earlier still point at
     * the old object.
     */
    public static void setModelTestMasterShowDeatils(ModelTestMasterShowDeatils modelTestMasterShowDeatils) {
        ModelTestMasterShowDeatils.modelTestMasterShowDeatils = modelTestMasterShowDeatils;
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

    public String getMinimumMarks() {
        return minimumMarks;
    }

    public void setMinimumMarks(String minimumMarks) {
        this.minimumMarks = minimumMarks;
    }

    public String getTestDuration() {
        return testDuration;
    }

    public void setTestDuration(String testDuration) {
        this.testDuration = testDuration;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        this.totalMarks = totalMarks;
    }

    public String getAssignedToId() {
        return assignedToId;
    }

    public void setAssignedToId(String assignedToId) {
        this.assignedToId = assignedToId;
    }
}
