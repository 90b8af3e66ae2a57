/*
 * Container that bundles one test's master record with its rooms, time-slot details, doubt
 * entries, hall tickets, student allocation lists and per-slot allocation counts.
 */
package menu.mocktest.bean;

import java.util.ArrayList;

public class MockTestBean {

    public MockTestMasterBean testmaster;
    public ArrayList<MockRoomBean> roomList;
    public ArrayList<MockTestDetailBean> testDetailList;
    public ArrayList<MockTestDoubtBean> testDoubtDetailList;
    public String bookingTestDetailStatus;
    public String bookingTestDoubtStatus;
    public StudentHallTicketBean studentHallTicketBean;
    public StudentHillTicketDoubtBean studentHillTicketDoubtBean;
    /**
     * Only these two student lists start as empty lists; every other collection field is null
     * until assigned, so readers must check before iterating.
     */
    public ArrayList<StudentTestListBean> studentArrayTestList = new ArrayList<>();
    public ArrayList<StudentTestDoubtListBean> studentArrayTestDoubtList = new ArrayList<>();
    public ArrayList<AllocationCountTestDetais> allocationCountTestDetails;
    public ArrayList<AllocationCountTestDoubtDeatis> allocationCountTestDoubts;

}
