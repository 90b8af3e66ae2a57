/*
 * Holds total and booked allocation counts keyed by a doubt record id.
 */
package menu.mocktest.bean;

public class AllocationCountTestDoubtDeatis {

    public long BookCount;
    public long DoubtRecId;
    public long TotalCount;

}
