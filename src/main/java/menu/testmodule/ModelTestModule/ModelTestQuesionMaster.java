/*
 * Describes one question: its type and text, an answer URL, a question number and a separate
 * system question number, the marks it carries and the id of the correct answer. All fields are
 * package-private and reached through getters and setters that store values unchecked. Int fields
 * stay 0 until set.
 */
package menu.testmodule.ModelTestModule;

public class ModelTestQuesionMaster {
    String questionType;
    String questionDetail;
    String answerUrl;
    /**
     * questionNumber and systemQuestionNumber are stored separately, so they can differ; setting
     * one never changes the other.
     */
    int questionNumber;
    int questionMarks;
    int correctAnswerId;
    int systemQuestionNumber;

    public String getAnswerUrl() {
        return answerUrl;
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public int getSystemQuestionNumber() {
        return systemQuestionNumber;
    }

    public void setSystemQuestionNumber(int systemQuestionNumber) {
        this.systemQuestionNumber = systemQuestionNumber;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public int getQuestionMarks() {
        return questionMarks;
    }

    public void setQuestionMarks(int questionMarks) {
        this.questionMarks = questionMarks;
    }

    public int getCorrectAnswerId() {
        return correctAnswerId;
    }

    public void setCorrectAnswerId(int correctAnswerId) {
        this.correctAnswerId = correctAnswerId;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
