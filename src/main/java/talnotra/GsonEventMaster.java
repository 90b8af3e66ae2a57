/*
 * Holds one calendar event: its id and type, dates and time, names, venue, details, attachment,
 * audit fields, and the audience it is shown to. The audience is described twice, by boolean
 * DisplayTo flags and by DisplayTo...Ids strings, and nothing here ties a flag to its string. Each
 * date exists both as a String with accessors and as a public long of the same lowercase name
 * without accessors, and no code here converts between the two forms.
 */
package talnotra;

public class GsonEventMaster {

	/**
	 * These ids are long, while InstituteId and YearId below are int.
	 */
	public long CalendarId, EventTypeId;
	/**
	 * The DisplayTo...Ids fields and DisplayToDivisions each hold a set of targets as a single
	 * string; their separator and format come from whoever fills them and are not checked here.
	 */
	public String FromDate, ToDate, Time, EventName, GuestName,
			CoOrdinatorName, ContactDetails, DisplayToStandardIds,
			DisplayToDivisions, DisplayToDepartmentIds, ChangedBy,
			DisplayToInstituteIds, Details, EnteredBy,
			DisplayToEmployeeIds, DisplayToStudentIds, DisplayToParentIds,
			DisplayToStreamIds, OrganizedBy;
	public int InstituteId, YearId;
	/**
	 * All flags default to false. DisplayToStreamStandardDivision has no string of its own; the
	 * stream, standard and division strings above sit beside it.
	 */
	public boolean DisplayToStudent, DisplayToParent, DisplayToEmployee,
			DisplayToInstitute, DisplayToDepartment,
			DisplayToStreamStandardDivision, AllowOtherEventOnSameDate,
			AttendanceCompulsory, RegistrationRequired;
	/**
	 * EnteredDate and ChangedDate are Strings here; their long counterparts are enteredDate and
	 * changedDate below.
	 */
	public String Venue,EnteredDate,Attachment,ChangedDate;
	/**
	 * Defaults to false.
	 */
	public boolean DeleteStatus;
	
	
	public long getCalendarId() {
		return CalendarId;
	}
	public void setCalendarId(long calendarId) {
		CalendarId = calendarId;
	}
	public long getEventTypeId() {
		return EventTypeId;
	}
	public void setEventTypeId(long eventTypeId) {
		EventTypeId = eventTypeId;
	}
	/**
	 * Returns the String FromDate, not the long fromDate; Java treats the two names as different
	 * fields.
	 */
	public String getFromDate() {
		return FromDate;
	}
	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}
	public String getToDate() {
		return ToDate;
	}
	public void setToDate(String toDate) {
		ToDate = toDate;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getEnteredDate() {
		return EnteredDate;
	}
	public void setEnteredDate(String enteredDate) {
		EnteredDate = enteredDate;
	}
	public String getChangedDate() {
		return ChangedDate;
	}
	public void setChangedDate(String changedDate) {
		ChangedDate = changedDate;
	}
	public int getInstituteId() {
		return InstituteId;
	}
	public void setInstituteId(int instituteId) {
		InstituteId = instituteId;
	}
	public int getYearId() {
		return YearId;
	}
	public void setYearId(int yearId) {
		YearId = yearId;
	}
	public String getVenue() {
		return Venue;
	}
	public void setVenue(String venue) {
		Venue = venue;
	}
	
	/**
	 * Long forms of the String dates, kept as distinct fields because Java names are
	 * case-sensitive. They have no accessors, default to 0, and are set only by direct field
	 * writes, so a caller that fills FromDate through setFromDate leaves fromDate at 0.
	 */
	public long fromDate,toDate,time,enteredDate,changedDate;

	public String getEventName() {
		return EventName;
	}
	public void setEventName(String eventName) {
		EventName = eventName;
	}
	public String getGuestName() {
		return GuestName;
	}
	public void setGuestName(String guestName) {
		GuestName = guestName;
	}
	
	public String getAttachment() {
		return Attachment;
	}
	public void setAttachment(String attachment) {
		Attachment = attachment;
	}
	public String getCoOrdinatorName() {
		return CoOrdinatorName;
	}
	public void setCoOrdinatorName(String coOrdinatorName) {
		CoOrdinatorName = coOrdinatorName;
	}
	public String getContactDetails() {
		return ContactDetails;
	}
	public void setContactDetails(String contactDetails) {
		ContactDetails = contactDetails;
	}
	public String getOrganizedBy() {
		return OrganizedBy;
	}
	public void setOrganizedBy(String organizedBy) {
		OrganizedBy = organizedBy;
	}
	/**
	 * Stream, standard and division targets are three separate strings; keeping them aligned with
	 * each other is left to callers.
	 */
	public String getDisplayToStreamIds() {
		return DisplayToStreamIds;
	}
	public void setDisplayToStreamIds(String displayToStreamIds) {
		DisplayToStreamIds = displayToStreamIds;
	}
	public String getDisplayToStandardIds() {
		return DisplayToStandardIds;
	}
	public void setDisplayToStandardIds(String displayToStandardIds) {
		DisplayToStandardIds = displayToStandardIds;
	}
	public String getDisplayToDivisions() {
		return DisplayToDivisions;
	}
	public void setDisplayToDivisions(String displayToDivisions) {
		DisplayToDivisions = displayToDivisions;
	}
	public String getDisplayToDepartmentIds() {
		return DisplayToDepartmentIds;
	}
	public void setDisplayToDepartmentIds(String displayToDepartmentIds) {
		DisplayToDepartmentIds = displayToDepartmentIds;
	}
	public String getChangedBy() {
		return ChangedBy;
	}
	public void setChangedBy(String changedBy) {
		ChangedBy = changedBy;
	}
	public String getDisplayToInstituteIds() {
		return DisplayToInstituteIds;
	}
	public void setDisplayToInstituteIds(String displayToInstituteIds) {
		DisplayToInstituteIds = displayToInstituteIds;
	}
	public String getDetails() {
		return Details;
	}
	public void setDetails(String details) {
		Details = details;
	}
	public String getEnteredBy() {
		return EnteredBy;
	}
	public void setEnteredBy(String enteredBy) {
		EnteredBy = enteredBy;
	}
	public String getDisplayToEmployeeIds() {
		return DisplayToEmployeeIds;
	}
	public void setDisplayToEmployeeIds(String displayToEmployeeIds) {
		DisplayToEmployeeIds = displayToEmployeeIds;
	}
	public String getDisplayToStudentIds() {
		return DisplayToStudentIds;
	}
	public void setDisplayToStudentIds(String displayToStudentIds) {
		DisplayToStudentIds = displayToStudentIds;
	}
	public String getDisplayToParentIds() {
		return DisplayToParentIds;
	}
	public void setDisplayToParentIds(String displayToParentIds) {
		DisplayToParentIds = displayToParentIds;
	}
	/**
	 * Each DisplayTo flag has an is/set pair, and reading a flag says nothing about whether its
	 * matching Ids string is filled.
	 */
	public boolean isDisplayToStudent() {
		return DisplayToStudent;
	}
	public void setDisplayToStudent(boolean displayToStudent) {
		DisplayToStudent = displayToStudent;
	}
	public boolean isDisplayToStreamStandardDivision() {
		return DisplayToStreamStandardDivision;
	}
	public void setDisplayToStreamStandardDivision(
			boolean displayToStreamStandardDivision) {
		DisplayToStreamStandardDivision = displayToStreamStandardDivision;
	}
	public boolean isDisplayToDepartment() {
		return DisplayToDepartment;
	}
	public void setDisplayToDepartment(boolean displayToDepartment) {
		DisplayToDepartment = displayToDepartment;
	}
	public boolean isDisplayToInstitute() {
		return DisplayToInstitute;
	}
	public void setDisplayToInstitute(boolean displayToInstitute) {
		DisplayToInstitute = displayToInstitute;
	}
	public boolean isDisplayToEmployee() {
		return DisplayToEmployee;
	}
	public void setDisplayToEmployee(boolean displayToEmployee) {
		DisplayToEmployee = displayToEmployee;
	}
	public boolean isDisplayToParent() {
		return DisplayToParent;
	}
	public void setDisplayToParent(boolean displayToParent) {
		DisplayToParent = displayToParent;
	}
	/**
	 * AllowOtherEventOnSameDate, AttendanceCompulsory and RegistrationRequired are only stored; no
	 * code here acts on them.
	 */
	public boolean isAllowOtherEventOnSameDate() {
		return AllowOtherEventOnSameDate;
	}
	public void setAllowOtherEventOnSameDate(boolean allowOtherEventOnSameDate) {
		AllowOtherEventOnSameDate = allowOtherEventOnSameDate;
	}
	public boolean isAttendanceCompulsory() {
		return AttendanceCompulsory;
	}
	public void setAttendanceCompulsory(boolean attendanceCompulsory) {
		AttendanceCompulsory = attendanceCompulsory;
	}
	public boolean isRegistrationRequired() {
		return RegistrationRequired;
	}
	public void setRegistrationRequired(boolean registrationRequired) {
		RegistrationRequired = registrationRequired;
	}
	public boolean isDeleteStatus() {
		return DeleteStatus;
	}
	public void setDeleteStatus(boolean deleteStatus) {
		DeleteStatus = deleteStatus;
	}
}
