/*
 * Holds an exam id and name, with start and end dates kept as strings.
 */
package bean;

public class ExamBean {
    public int id;
    public String name;
    public String sdate;
    public String edate;
    public ExamBean(int id,String name,String sdate,String edate){
        this.id=id;
        this.name=name;
        this.sdate=sdate;
        this.edate=edate;

    }
}
