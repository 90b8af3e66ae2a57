/*
 * Holds one student's profile as public fields: identity, contact, bank, verification result with
 * reject reason, and audit data. Dates are kept as long values, and with no constructor callers
 * fill each field directly.
 */
package bean;

public class StudentProfileInfo {

	public int instituteId;
	public long studentMainId;
	public long verifyStudentDetailId;
	public String result;
	public String rejectReason;
	public String studentEmailAddress;
	public long studentMobileNo;
	public String photoPath;
	public String adharCardNo;
	public String bankAccNo;
	public String bankName;
	public String ifscCode;
	public String branchName;
	public String cityName;
	public String MIcrNo;
	public String permanentAddress;
	public String correspondanceAddress;
	public String studentName;
	public String firstName;
	public String middleName;
	public String lastName;
	public String fatherName;
	public String motherName;
	public String gender;
	public long birthDate;
	public String bloodGroup;
	public String enterBy;
	public long enterDate;
	public String changedBy;
	public long changedDate;
	public String approvedBy;
	public long approvedDate;
	public boolean isVerify;
	public String deleteStatus;
	public int yearId;
	
	
	
	
	
	@Override
	public String toString() {
		return motherName+" "+fatherName;
	}
	
	
	
	
	
}
