/*
 * Describes one feedback form: name and category text, category and template ids, date text, an
 * int subjective flag and a teacher list.
 */
package bean;

import java.util.List;

public class FeedbackListBean {

    public String FeedbackName;
    public String FeedbackCategory;

    public int FeedbackCategoryId;
    public int FeedbackTemplateId;
    public String fDate;
    public int IsSubjective;

    public List<TeacherList> teacherList;


}
