/*
 * Holds one subject detail row: its ids, sequence number and semester as ints, plus the subject,
 * sub-subject, stream and standard names. The single constructor sets all twelve fields in
 * declaration order.
 */
package bean;

public class StreamStdSubjectBean {
	public int StrStdSemSubDetailId;
	public int SubjectId;
	public int StrStdSemSubId;
	public int SequenceNo;
	public int InstituteId;
	public int StreamId;
	public int StandardId;
	/**
	 * SemesterId is an int here, whereas StreamStdSubject keeps it as a String, so moving values
	 * between them needs a conversion.
	 */
	public int SemesterId;
	public String SubSubjectName;
	public String SubjectName;
	public String StreamName;
	public String StandardName;

	public StreamStdSubjectBean(int StrStdSemSubDetailId, int SubjectId, int StrStdSemSubId, int SequenceNo,
			int InstituteId, int StreamId, int StandardId, int SemesterId, String SubSubjectName, String SubjectName,
			String StreamName, String StandardName)
	{
		this.StrStdSemSubDetailId = StrStdSemSubDetailId;
		this.SubjectId = SubjectId;
		this.StrStdSemSubId = StrStdSemSubId;
		this.SequenceNo = SequenceNo;
		this.InstituteId = InstituteId;
		this.StreamId = StreamId;
		this.StandardId = StandardId;
		this.SemesterId = SemesterId;
		this.SubSubjectName = SubSubjectName;
		this.SubjectName = SubjectName;
		this.StreamName = StreamName;
		this.StandardName = StandardName;
	}
}
