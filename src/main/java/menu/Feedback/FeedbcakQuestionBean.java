/*
 * Holds one feedback question with its answer choices, selected marks and answer id; qIndex starts
 * at -1.
 */
package menu.Feedback;

import java.util.List;

public class FeedbcakQuestionBean
{
    public int Number;
    public String QuestionType;
    public String QuestionName;
    public String FilledDescriptive;
    public int QuestionId;
    public List<Answers> ans;

    public int SelectedMarks;
    public int SelectedAnswerId;

    public int qIndex=-1;
}
