/*
 * Holds notice counts for one standard, stream and division, for yesterday, the month and the
 * year.
 */
package talnotra;

public class Gson_NoticeSummaryBean {
    public int StandardId;
    public String Std;
    public int StreamID;
    public String Stream;
    public int YesterDay;
    public String Div;
    public int Monthly;
    public int Yearly;
}
