/*
 * Plain holder pairing a student id and name with stream, standard, division and batch.
 */
package bean;

public class StudentStreamStdDivBatchBean {

	
	public int StudentMainId;
	public String StudentName;
	public String StreamName;
	public String StandardName;
	public String Division;
	public String Batch;
	
}
