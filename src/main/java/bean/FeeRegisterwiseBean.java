/*
 * Holds one student's fee totals for a single fee register and year, with every amount, including
 * the pending figure, kept as a string.
 */
package bean;

public class FeeRegisterwiseBean {

    public int YearId;
    public int StudentId;
    public String FeeRegisterId;
    public String FeeRegisterName;
    public String StudentName;
    public String RefundableAmount;
    public String PayableAmount;
    public String PaidAmount;
    public String ConcessionAmount;
    public String RefundAmount;
    public String Pending;

    /**
     * Arguments follow the field order exactly. The six amount strings sit side by side after
     * StudentName, so swapping two of them compiles without error and silently mislabels the
     * figures.
     */
    public FeeRegisterwiseBean(int YearId,int StudentId,String FeeRegisterId,String FeeRegisterName,String StudentName,String RefundableAmount,String PayableAmount,String PaidAmount,
                               String ConcessionAmount,String RefundAmount,String Pending)
    {
        this.YearId=YearId;
        this.StudentId=StudentId;
        this.FeeRegisterId=FeeRegisterId;
        this.FeeRegisterName=FeeRegisterName;
        this.StudentName=StudentName;
        this.RefundableAmount=RefundableAmount;
        this.PayableAmount=PayableAmount;
        this.PaidAmount=PaidAmount;
        this.ConcessionAmount=ConcessionAmount;
        this.RefundAmount=RefundAmount;
        this.Pending=Pending;

    }

}
