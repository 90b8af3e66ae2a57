/*
 * Holds the header of an assignment: name, number, details, dates as long values, class and
 * subject targeting, audit fields, principal verification results and delivery options. Its
 * assignmentMasterId is the value OAssignmentDetail rows carry to link back to it.
 */
package talnotra;

public class OAssignmentMaster {


    public long assignmentMasterId;

    public String assignmentName;

    public long assignmentNo;

    public String assignmentDatail;

    public long assignmentDate;

    public long submissionDate;

    public String assignmentFormate;

    public long standardId;

    public long streamId;

    public String division;

    public String batch;

    public long subjectId;

    public String topicName;

    public String subSubjectName;

    public String marks;

    public boolean deleteStatus;

    public String enterBy;

    public long enterDate;

    public String changedBy;

    public long changedDate;

    public long yearId;

    public long instituteId;

    public String assignmentSample;

    public String tOKEN;

    public boolean isDeleteFromMobile;

    public boolean isUpdateFromMobile = false;

    public boolean isOtherAssignmentVerified;

    public long employeeId;

    public long employeeMainId;

    public boolean displayToAll;

    /**
     * resend and isUpdatedByCM are set to false explicitly, which matches the default any boolean
     * field gets anyway.
     */
    public boolean resend=false;

    public boolean isUpdatedByCM=false;
    public boolean isForNonAppUsers;

    public boolean IsVerifiedByPrincipal;
    public boolean PrincipalVerificationResult;
    public String RejectReason;

    public long semesterId;

    public boolean isSendSMS;

    public boolean onlyStudent;

    public boolean onlyParent;

    /**
     * Starts at 1 for new objects, while every other primitive field here starts at 0 or false.
     */
    public int msgLang=1;

    /**
     * Four flags mark which kind of audience selection applies: students, departments, employees
     * or classes.
     */
    public boolean selectedStudent;
    public boolean selectedDepartment;
    public boolean selectedEmployee;
    public boolean selectedClass;
}
