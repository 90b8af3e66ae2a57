/*
 * Public-field record of one assignment for a stream, standard, division and subject, together
 * with a token.
 */
package talnotra;

public class GsonAssignmentBulk {

	public String Division;
	public String TOKEN;
	public int StreamId, StandardId, SubjectId;
	public float Marks;
	public long SubmissionDate;
	public String Description, AssignmentName, SubjectName, StandardName,
			StreamName;

	/**
	 * Joins the fields with spaces and prints the date as its raw long, then the token on a new
	 * line; unset strings print as null.
	 */
	@Override
	public String toString() {

		return StreamName + " " + StandardName + " " + Division + " "
				+ Description + " " + SubjectName + " " + AssignmentName + " "
				+ Marks + "  , Date- " + SubmissionDate
				+ "\nToken-" + TOKEN;

	}
}
