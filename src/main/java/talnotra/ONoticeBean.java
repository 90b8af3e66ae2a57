/*
 * Holds a notice: topic, text, attachment, category, dates as long values, targeting and delivery
 * flags, principal verification results and audit fields. ONoticeDetailBean rows refer back to it
 * by noticeId. The fields are public, and a few booleans also have accessor pairs whose names drop
 * the is prefix.
 */
package talnotra;

public class ONoticeBean {
    public long noticeId;

    public long noticeCategoryId;

    public String topic;

    public String notice;

    public String attachment;

    public boolean displayToAll;

    public boolean deleteStatus;

    public String enteredBy;

    public long enteredDate;

    public long createdBy;

    public String changedBy;

    public long changedDate;

    public long yearId;

    public long instituteId;

    public String instituteIds;

    public boolean isSendSMS;

    public String roles;

    public long employeeMainId;

    public boolean onlyStudent;

    public boolean onlyParent;

    public boolean selectedStudent;
    public boolean selectedDepartment;
    public boolean selectedEmployee;
    public boolean selectedClass;

    public boolean isForNonAppUsers;

    public boolean isCommonNotice;

    public long sequenceNo;

    public String status;

    public boolean resendNotice;

    public long publishingDate;

    public long expiryDate;

    public boolean IsVerifiedByPrincipal;

    public boolean PrincipalVerificationResult;

    public String RejectReason;

    public String importance;

    /**
     * Starts false explicitly, the same as the default; msgLang is the only field given a
     * non-default start value, 1.
     */
    public boolean isDeleteFromMobile = false;

    public boolean isUpdateFromMobile;

    public boolean isChecked;

    public String token;

    public boolean isUpdatedByCM = false;

    public boolean isOthersNoticeVerified;

    public int msgLang = 1;

    /**
     * isChecked() and setChecked reach the public isChecked field, so bean introspection sees a
     * property named checked while field-based mapping sees isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSendSMS() {
        return isSendSMS;
    }

    public void setSendSMS(boolean sendSMS) {
        isSendSMS = sendSMS;
    }

    public boolean isForNonAppUsers() {
        return isForNonAppUsers;
    }

    public void setForNonAppUsers(boolean forNonAppUsers) {
        isForNonAppUsers = forNonAppUsers;
    }

    /**
     * Reads the capitalized PrincipalVerificationResult field; the pair maps it to the bean
     * property principalVerificationResult.
     */
    public boolean isPrincipalVerificationResult() {
        return PrincipalVerificationResult;
    }

    public void setPrincipalVerificationResult(boolean principalVerificationResult) {
        PrincipalVerificationResult = principalVerificationResult;
    }

    /**
     * Reads IsVerifiedByPrincipal; with setVerifiedByPrincipal this forms the bean property
     * verifiedByPrincipal, whose name differs from the field's.
     */
    public boolean isVerifiedByPrincipal() {
        return IsVerifiedByPrincipal;
    }

    public void setVerifiedByPrincipal(boolean verifiedByPrincipal) {
        IsVerifiedByPrincipal = verifiedByPrincipal;
    }
}
