/*
 * Holds one fee receipt row, with every amount and identifier kept as a String, and formats its
 * receipt date for display.
 */
package talnotra;

import common.Common;

public class GsonFeeInstallmentBean {
    public String PaidAmount;
    public String ReceiptId;
    public String GeneralRegNo;
    public String StudentName;
    public String JointRollNo;
    public String PendingAmount;
    public String PayableAmount;
    public String PendingAmountAllYear;
    public String StudentMainId;
    String ReceiptDate;

    /**
     * Parses ReceiptDate with Common.parseDate, then reformats the result with
     * Common.convertToddMMyyDate. toString uses this for the part after the separator.
     */
    public String getDate_DDMMYYY() {
        return Common.convertToddMMyyDate(Common.parseDate(ReceiptDate));
    }

    @Override
    public String toString() {
        return PaidAmount + "   -   " + getDate_DDMMYYY();
    }
}
