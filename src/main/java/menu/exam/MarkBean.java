/*
 * Plain holder of one subject's marks, grade and exam name.
 */
package menu.exam;

public class MarkBean {

   public String SubjectName, Grade, ExamName;
   public float TopMarks, ObtainedMarks, PassMarks, MaxMarks,per;
}
