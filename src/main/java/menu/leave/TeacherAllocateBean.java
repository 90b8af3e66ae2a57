/*
 * Holds one teacher allocation row, which TecherAllocateAdapter shows as a name, a date range and
 * a period.
 */
package menu.leave;

public class TeacherAllocateBean {
	public int EmpId;
	public String fromDate;
	public String toDate;
	public int Period;

	public String teacherNm;
}
