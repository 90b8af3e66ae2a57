/*
 * Holds one student's fee totals for an academic year, with the amounts and the year label kept as
 * strings.
 */
package bean;

public class FeeSummaryBean {

    public int AcademicYearId;
    public long StudentId;
    public String StudentName;
    public String RefundableAmount;
    public String PayableAmount;
    public String PaidAmount;
    public String ConcessionAmount;
    public String RefundAmount;
    public String Pending;
    public String AcademicYear;
    public String LateFee;
    public String BusPayablewithLateFee;
    public String BusLateFee;

    /**
     * The constructor sets the first ten fields in order. LateFee, BusPayablewithLateFee and
     * BusLateFee are not parameters and stay null until assigned. StudentId is a long here, unlike
     * the int in FeeRegisterwiseBean.
     */
    public FeeSummaryBean(int AcademicYearId,long StudentId,String StudentName,String RefundableAmount,String PayableAmount,String PaidAmount,String ConcessionAmount,String RefundAmount,
                          String Pending,String AcademicYear)
    {
        this.AcademicYearId=AcademicYearId;
        this.StudentId=StudentId;
        this.StudentName=StudentName;
        this.RefundableAmount=RefundableAmount;
        this.PayableAmount=PayableAmount;
        this.PaidAmount=PaidAmount;
        this.ConcessionAmount=ConcessionAmount;
        this.RefundAmount=RefundAmount;
        this.Pending=Pending;
        this.AcademicYear=AcademicYear;
    }



}
