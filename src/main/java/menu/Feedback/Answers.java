package menu.Feedback;

/**
 * One option of a feedback question, read by Gson: its id, text and the marks it gives.
 */
public class Answers
{
    public int AnswerId;
    public String Description;
    public int Marks;
}
