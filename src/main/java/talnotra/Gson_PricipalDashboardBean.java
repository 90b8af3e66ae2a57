/*
 * Holds one activity row of the principal dashboard, with its counts and a menu id.
 */
package talnotra;

public class Gson_PricipalDashboardBean {
    public String ActivityName;
    public int TotalCnt;
    public int YesterdayCnt;
    public int MonthlyCnt;
    public int MenuId;
}
