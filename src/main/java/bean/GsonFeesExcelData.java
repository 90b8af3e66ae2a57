/*
 * Carries one row of fee data behind private fields, each with a getter and a setter: receipt
 * fields, student and class ids and names, and several amounts. Nothing is computed here, and
 * PendingFees is stored as given rather than derived from PayableAmount and PaidFees. toString
 * returns the student name, so a text rendering of the row shows only that name.
 */
package bean;

public class GsonFeesExcelData {
   
	private String ReceiptDate;
	private String ReceiptNo;
	/**
	 * ReceiptId is a String, unlike the int ids below.
	 */
	private String ReceiptId;
	/**
	 * Amounts are float, which keeps about seven significant digits, so 123456.78 is held as
	 * 123456.78125.
	 */
	private float PaidAmount;

	private int StreamId;
	private int StandardId;
	/**
	 * StudentMainId and StudentId are two separate ints with their own accessors, and neither is
	 * filled from the other.
	 */
	private int StudentMainId;
	private int StudentId;
	private String StreamName;
	private String StandardName;
	private String GeneralRegNo;
	private String JointRollNo;
	private String StudentName;
	private String DivisionName;
	/**
	 * No setter adjusts another amount, so changing PaidFees leaves PendingFees as it was.
	 */
	private float PayableAmount;
	private float PaidFees;
	private float PendingFees;
	
	public String getReceiptDate() {
		return ReceiptDate;
	}
	
	public void setReceiptDate(String receiptDate) {
		ReceiptDate = receiptDate;
	}
	
	public String getReceiptNo() {
		return ReceiptNo;
	}
	
	public void setReceiptNo(String receiptNo) {
		ReceiptNo = receiptNo;
	}
	
	public String getReceiptId() {
		return ReceiptId;
	}
	
	public void setReceiptId(String receiptId) {
		ReceiptId = receiptId;
	}
	
	public float getPaidAmount() {
		return PaidAmount;
	}
	
	public void setPaidAmount(float paidAmount) {
		PaidAmount = paidAmount;
	}
	
	public float getPayableAmount() {
		return PayableAmount;
	}
	
	public void setPayableAmount(float payableAmount) {
		PayableAmount = payableAmount;
	}
	
	public String getJointRollNo() {
		return JointRollNo;
	}
	
	public void setJointRollNo(String jointRollNo) {
		JointRollNo = jointRollNo;
	}
	
	public int getStreamId() {
		return StreamId;
	}
	
	public void setStreamId(int streamId) {
		StreamId = streamId;
	}
	
	public int getStandardId() {
		return StandardId;
	}
	
	public void setStandardId(int standardId) {
		StandardId = standardId;
	}
	
	public int getStudentId() {
		return StudentId;
	}
	
	public void setStudentId(int studentId) {
		StudentId = studentId;
	}
	
	public int getStudentMainId() {
		return StudentMainId;
	}
	
	public void setStudentMainId(int studentMainId) {
		StudentMainId = studentMainId;
	}
	
	public String getStreamName() {
		return StreamName;
	}
	
	public void setStreamName(String streamName) {
		StreamName = streamName;
	}
	
	public String getStandardName() {
		return StandardName;
	}
	
	public void setStandardName(String standardName) {
		StandardName = standardName;
	}
	
	public String getGeneralRegNo() {
		return GeneralRegNo;
	}
	
	public void setGeneralRegNo(String generalRegNo) {
		GeneralRegNo = generalRegNo;
	}
	
	public String getStudentName() {
		return StudentName;
	}
	
	public void setStudentName(String studentName) {
		StudentName = studentName;
	}
	
	public String getDivisionName() {
		return DivisionName;
	}
	
	public void setDivisionName(String divisionName) {
		DivisionName = divisionName;
	}
	
	public float getPaidFees() {
		return PaidFees;
	}
	
	public void setPaidFees(float paidFees) {
		PaidFees = paidFees;
	}
	
	public float getPendingFees() {
		return PendingFees;
	}
	
	public void setPendingFees(float pendingFees) {
		PendingFees = pendingFees;
	}

	/**
	 * Returns null when StudentName was never set, since the field starts null.
	 */
	@Override
	public String toString() {
		return getStudentName();
	}
}
