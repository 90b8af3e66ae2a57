/*
 * Holds one activity row of the student dashboard. Its counts are Strings, unlike the int counts
 * in Gson_PricipalDashboardBean.
 */
package talnotra;

public class Gson_StudentDashboardBean {

    public String  ActivityName;
    public String YesterDay;
    public String Monthly;
    public String Yearly;
    public int MenuId;
}
