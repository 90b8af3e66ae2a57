/*
 * Holds per-slot allocation totals: a detail record id with its total and booked counts.
 */
package menu.mocktest.bean;

public class AllocationCountTestDetais {

    public long MockTestDetailId;
    public long TotalCount;
    public long BookCount;
}
