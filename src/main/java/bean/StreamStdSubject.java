/*
 * Holds stream, standard and subject ids, StrStdSemSubId, a semester and two names, all set by the
 * constructor.
 */
package bean;

public class StreamStdSubject {
	public int StreamId;
	public int StandardId;
	public int SubjectId;
	public int StrStdSemSubId;
	public String SubjectName;
	public String SemesterId;
	public String SubSubjectName;
	
	/**
	 * SemesterId is a String here, and SubjectName comes last among the parameters even though it
	 * is declared earlier.
	 */
	public StreamStdSubject(int StreamId,int StandardId,int SubjectId,int StrStdSemSubId,String SemesterId,String SubSubjectName, String SubjectName)
	{
		this.StreamId=StreamId;
		this.StandardId=StandardId;
		this.SubjectId = SubjectId;
		this.StrStdSemSubId = StrStdSemSubId;
		this.SemesterId = SemesterId;
		this.SubSubjectName = SubSubjectName; 
		this.SubjectName = SubjectName;
	}
	
}
