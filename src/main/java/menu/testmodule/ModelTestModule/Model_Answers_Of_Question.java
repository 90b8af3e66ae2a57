/*
 * Holds one answer text and an upload-file string, plus a public list of the same type for
 * grouping several answers.
 */
package menu.testmodule.ModelTestModule;

import java.util.List;

public class Model_Answers_Of_Question {
    String answer;
    String uploadFile;

    /**
     * Nothing here creates the list, so it is null until assigned.
     */
    public List<Model_Answers_Of_Question> questionAnswerList;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

}
