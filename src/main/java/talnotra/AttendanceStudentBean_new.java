/*
 * Holds one student row for attendance: ids, roll and register numbers, stream, standard, year,
 * semester, division, batch and term, plus an Attendance mark that starts at 0. It extends
 * BirthDAyBean, so it also carries DOB and prints as that value.
 */
package talnotra;

public  class AttendanceStudentBean_new extends BirthDAyBean{
	public String StudentName;
	public String DivisionName;
	public String onDuety;
	public String BatchName;
    public String Token;


    public String GeneralRegNo;
    public String Gender;
	public int Attendance=0;
	
	public long StudentMainId;
	public long StudentId;
	public String JointRollNo;
	public int StreamId;
    public int StandardId;
    public int AcademicYearId;
    public int SemesterId;
    public long Birthday;
    public String PhotoPath;
    public int AttendanceId;
    public String lectureNo;
    public String StandardName;
    public String StreamName;
    public  String Term;

	
	/**
	 * Sets fifteen fields. Birthday, PhotoPath, AttendanceId, lectureNo, StandardName, StreamName
	 * and the inherited DOB keep their defaults. The StudentMainId parameter shadows the field,
	 * hence the this prefix.
	 */
	public AttendanceStudentBean_new(long studentId, String jointRollNo,long StudentMainId, int streamId, int standardId,
                                     int academicYearId, int semesterId, String studentName, String divisionName, String onDuety, String batchName,
                                     String term, String generalRegNo, String gender, String token) {
		StudentId=studentId;
		JointRollNo=jointRollNo;
		this.StudentMainId = StudentMainId;
		StreamId=streamId;
		StandardId=standardId;
		AcademicYearId=academicYearId;
		SemesterId=semesterId;
        StudentName = studentName;
        DivisionName=divisionName;
        this.onDuety = onDuety;
        this.BatchName = batchName;
        Term=term;
        GeneralRegNo=generalRegNo;
        Gender=gender;
        Token=token;

	}

	}
