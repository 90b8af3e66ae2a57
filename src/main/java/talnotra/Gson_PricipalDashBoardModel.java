/*
 * Holds principal dashboard figures: student strength, gender split, attendance counts, the last
 * attendance date and a list of activity summaries.
 */
package talnotra;

import java.util.ArrayList;

public class Gson_PricipalDashBoardModel {
    public int StudentStrength;
    public int MaleCnt;
    public int FemaleCnt;
    public int PresentCnt;
    public int AbsentCnt;
    public int NotMarkedCnt;
    public String LastAttendanceDate;


    /**
     * Starts as an empty list when constructed, so a new object has no null list.
     */
    public ArrayList<Gson_PricipalDashboardBean> activitySummery = new ArrayList<>();
}
