/*
 * Groups an employee's name, id, designation and two integer counters with a list of subject
 * entries.
 */
package bean;

import java.util.List;

public class TeacherList {
    public String EmpName;
    public int EmployeeMainId;
    public int IsGiven;
    public int GivenCnt;
    public String DesigNation;
    public List<Subjects> subjectList;
}
