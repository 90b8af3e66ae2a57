/*
 * One assignment record: its own RecId, a CalenderId, and target ids for parent, student,
 * standard, employee and stream, plus a division string and a delete flag.
 */
package talnotra;

public class GsonEventAssignDetail {
	

	public String Div;
	/**
	 * All ids are int and default to 0 when not set, so a 0 id cannot be told apart from an unset
	 * one here.
	 */
	public int RecId, CalenderId, ParentId, StudentId, StdId, EmployeeId,StreamId;
	/**
	 * Defaults to false.
	 */
	public boolean DeleteStatus;
	
	
	public boolean isDeleteStatus() {
		return DeleteStatus;
	}
	public void setDeleteStatus(boolean deleteStatus) {
		DeleteStatus = deleteStatus;
	}
	public int getRecId() {
		return RecId;
	}
	public void setRecId(int recId) {
		RecId = recId;
	}
	public int getCalenderId() {
		return CalenderId;
	}
	public void setCalenderId(int calenderId) {
		CalenderId = calenderId;
	}
	public int getStreamId() {
		return StreamId;
	}
	public void setStreamId(int streamId) {
		StreamId = streamId;
	}
	public int getStdId() {
		return StdId;
	}
	public void setStdId(int stdId) {
		StdId = stdId;
	}
	public int getEmployeeId() {
		return EmployeeId;
	}
	public void setEmployeeId(int employeeId) {
		EmployeeId = employeeId;
	}
	public int getStudentId() {
		return StudentId;
	}
	public void setStudentId(int studentId) {
		StudentId = studentId;
	}
	public int getParentId() {
		return ParentId;
	}
	public void setParentId(int parentId) {
		ParentId = parentId;
	}
	public String getDiv() {
		return Div;
	}
	public void setDiv(String div) {
		Div = div;
	}


}
