package talnotra;

import bean.AttendaceStudentBean;

import java.util.ArrayList;
import java.util.List;

public class GsonAttendaceStudentBeanList {

	/**
	 * Starts as an empty list rather than null, so a new instance can be iterated or appended to
	 * directly.
	 */
	public List<AttendaceStudentBean> list = new ArrayList<AttendaceStudentBean>();
}
