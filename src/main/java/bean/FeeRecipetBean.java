/*
 * Holds one fee receipt: student and year ids, the receipt date as a long, and the amounts,
 * register, receipt numbers, transaction type and party name as strings.
 */
package bean;

public class FeeRecipetBean {

    public int StudentMainId;
    public long ReceiptDate;
    public String PayableAmount;
    public String PaidAmount;
    public String FeeRegisterName;
    public String FeeRegisterId;
    public String ReceiptNo;
    public String ReceiptId;
    public String TransactionType;
    public String PartyName;
    public int YearId;

    /**
     * Amounts are kept as strings, so any sum needs parsing by the caller. Arguments follow the
     * field order, ending with PartyName and YearId, and the adjacent string parameters can be
     * swapped without a compile error.
     */
    public FeeRecipetBean(int StudentMainId,long ReceiptDate,String PayableAmount,String PaidAmount,String FeeRegisterName,String FeeRegisterId,
                          String ReceiptNo,String ReceiptId,String TransactionType,String PartyName,int YearId){
        this.StudentMainId = StudentMainId;
        this.ReceiptDate = ReceiptDate;
        this.PayableAmount = PayableAmount;
        this.PaidAmount = PaidAmount;
        this.FeeRegisterName = FeeRegisterName;
        this.FeeRegisterId = FeeRegisterId;
        this.ReceiptNo = ReceiptNo;
        this.ReceiptId = ReceiptId;
        this.TransactionType = TransactionType;
        this.PartyName=PartyName;
        this.YearId=YearId;
    }
}
