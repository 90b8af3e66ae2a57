/*
 * Holds one notice detail: its two ids, a standard, stream and division, an institute id, and
 * departmentIds, employeeIds and studentMainIds kept as strings.
 */
package bean;

public class NoticeDetailGCMBean {

	public long noticeDetailId;
	public long noticeId;

	public int standardId;
	public String standardName;
	public int streamId;
	public String streamName;
	public String division;
	
	public String departmentIds;
	public String employeeIds;
	public String studentMainIds;	
	
	public int instituteId;
}
