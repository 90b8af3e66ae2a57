/*
 * Carries the values of one test question record as public fields, each with a getter and setter
 * that only read or assign the field. The fields hold question data such as number, marks, text,
 * type and a URL path, up to four answer texts with matching ids and upload strings, and response
 * data such as a selected answer, a chosen answer id, obtained marks, a status and a duration. Two
 * lists of the same class let one record hold others. It extends Fragment and declares no
 * constructor, so instances come from the implicit public no-argument one.
 */
package menu.testmodule.ModelTestModule;

import androidx.fragment.app.Fragment;

import java.util.List;

public class Model_TestQuestionMaster_And_TestAnswerDetails extends Fragment {

    /**
     * Like every int field here, IDs is 0 until set, so an unset id cannot be told apart from a
     * real 0.
     */
    public int IDs;

    public int getIDs() {
        return IDs;
    }

    public void setIDs(int IDs) {
        this.IDs = IDs;
    }

    /**
     * Answers and AnswersLength are set separately, and nothing keeps the length in step with the
     * string, so callers must update both.
     */
    public String Answers;


    public String getAnswers() {
        return Answers;
    }

    public void setAnswers(String answers) {
        Answers = answers;
    }

    public int AnswersLength;

    public int getAnswersLength() {
        return AnswersLength;
    }

    public void setAnswersLength(int answersLength) {
        AnswersLength = answersLength;
    }

    /**
     * QuestionUrlPath, like every String field here, is null until set.
     */
    public String QuestionUrlPath;



    public int ObtainedMarks;

    public String getQuestionUrlPath() {
        return QuestionUrlPath;
    }

    public void setQuestionUrlPath(String questionUrlPath) {
        QuestionUrlPath = questionUrlPath;
    }

    /**
     * Both lists are null until assigned directly, since they have no accessor or initializer, so
     * guard before iterating. Their elements are this same class, so an entry can carry further
     * entries.
     */
    public List<Model_TestQuestionMaster_And_TestAnswerDetails> AnswerList;
    public List<Model_TestQuestionMaster_And_TestAnswerDetails> qTotalTimeList;

    public int getObtainedMarks() {
        return ObtainedMarks;
    }

    public void setObtainedMarks(int obtainedMarks) {
        ObtainedMarks = obtainedMarks;
    }

    public String selectedAnswer;

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public String QuestionStatus;

    public String getQuestionStatus() {
        return QuestionStatus;
    }

    public void setQuestionStatus(String questionStatus) {
        QuestionStatus = questionStatus;
    }

    public String QAnswerDeatils;

    public String getQAnswerDeatils() {
        return QAnswerDeatils;
    }

    public void setQAnswerDeatils(String QAnswerDeatils) {
        this.QAnswerDeatils = QAnswerDeatils;
    }


    /**
     * This field's own name begins with set, which is why its accessors are getSetAnswerIdByUser
     * and setSetAnswerIdByUser.
     */
    public int setAnswerIdByUser;
    /**
     * durationOfQ is a long with no unit fixed by this class; readers and writers must agree on
     * one.
     */
    public long durationOfQ;

    public int getSetAnswerIdByUser() {
        return setAnswerIdByUser;
    }

    public void setSetAnswerIdByUser(int setAnswerIdByUser) {
        this.setAnswerIdByUser = setAnswerIdByUser;
    }

    public long getDurationOfQ() {
        return durationOfQ;
    }

    public void setDurationOfQ(long durationOfQ) {
        this.durationOfQ = durationOfQ;
    }

    /**
     * The ids pair with Answer1, Answer2, answer3, answer4 and uploadFile to uploadFile4 only by
     * number; nothing links them, so keep positions 1 to 4 aligned when setting any of them.
     */
    public int answerid1;
    public int answerid2;
    public int answerid3;
    public int answerid4;

    public int getAnswerid1() {
        return answerid1;
    }

    public void setAnswerid1(int answerid1) {
        this.answerid1 = answerid1;
    }

    public int getAnswerid2() {
        return answerid2;
    }

    public void setAnswerid2(int answerid2) {
        this.answerid2 = answerid2;
    }

    public int getAnswerid3() {
        return answerid3;
    }

    public void setAnswerid3(int answerid3) {
        this.answerid3 = answerid3;
    }

    public int getAnswerid4() {
        return answerid4;
    }

    public void setAnswerid4(int answerid4) {
        this.answerid4 = answerid4;
    }


    public int questionNumber;

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public int questionMarks;

    public int getQuestionMarks() {
        return questionMarks;
    }

    public void setQuestionMarks(int questionMarks) {
        this.questionMarks = questionMarks;
    }

    /**
     * correctAnswerId is only stored; comparing it with setAnswerIdByUser or filling ObtainedMarks
     * is left to callers.
     */
    public int correctAnswerId;

    public int getCorrectAnswerId() {
        return correctAnswerId;
    }

    public void setCorrectAnswerId(int correctAnswerId) {
        this.correctAnswerId = correctAnswerId;
    }

    public String questionDetail;

    public String getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }

    public String questionType;

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }


    /**
     * Field case differs (Answer1, Answer2 versus answer3, answer4); the getters hide this, but
     * direct field access must use the exact names.
     */
    public String Answer1;
    public String Answer2;
    public String answer3;
    public String answer4;

    public String uploadFile;
    public String uploadFile2;
    public String uploadFile3;
    public String uploadFile4;

    public String getAnswer1() {
        return Answer1;
    }

    public void setAnswer1(String answer1) {
        Answer1 = answer1;
    }

    public String getAnswer2() {
        return Answer2;
    }

    public void setAnswer2(String answer2) {
        Answer2 = answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public void setAnswer4(String answer4) {
        this.answer4 = answer4;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getUploadFile2() {
        return uploadFile2;
    }

    public void setUploadFile2(String uploadFile2) {
        this.uploadFile2 = uploadFile2;
    }

    public String getUploadFile3() {
        return uploadFile3;
    }

    public void setUploadFile3(String uploadFile3) {
        this.uploadFile3 = uploadFile3;
    }

    public String getUploadFile4() {
        return uploadFile4;
    }

    public void setUploadFile4(String uploadFile4) {
        this.uploadFile4 = uploadFile4;
    }


}
