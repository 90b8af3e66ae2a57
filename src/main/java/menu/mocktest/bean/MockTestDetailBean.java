/*
 * Describes one room slot of a mock test: the test and room it belongs to, a text time window,
 * room strength, ordering and audit fields. getRoomList returns a fixed two-slot list.
 */
package menu.mocktest.bean;

import java.util.ArrayList;

public class MockTestDetailBean {

    public long MockTestDetailId;

    public long MockTestId;

    /**
     * Times are kept as display strings such as "10:00 AM", not parsed values.
     */
    public String FromTime;

    public String ToTime;

    public int RoomId;

    public int Strength;

    public String RoomName;

    public String SubjectName;

    public int SequenceNo;

    public String EnterBy;

    public long EnterDate;

    public String Remark;

    public int InstituteId;

    public boolean DeleteStatus;

    public String Token;


    public MockTestDetailBean(){}

    /**
     * Builds new objects on every call, so callers may change the result; both entries use
     * MockTestId 1, have strength 60 and differ in room and time window.
     */
    public static ArrayList<MockTestDetailBean> getRoomList(){
        ArrayList<MockTestDetailBean> list = new ArrayList<>();
        MockTestDetailBean bean = new MockTestDetailBean();
        bean.MockTestDetailId = 1;
        bean.MockTestId = 1;
        bean.FromTime = "10:00 AM";
        bean.ToTime = "12:00 PM";
        bean.RoomId = 1;
        bean.RoomName = "Room 1";
        bean.Strength = 60;
        list.add(bean);

        // A fresh object is needed here; reusing the first would put the same instance in the list
        // twice.
        bean = new MockTestDetailBean();
        bean.MockTestDetailId = 2;
        bean.MockTestId = 1;
        bean.FromTime = "1:00 PM";
        bean.ToTime = "3:00 PM";
        bean.RoomId = 2;
        bean.RoomName = "Room 2";
        bean.Strength = 60;
        list.add(bean);
        return list;
    }

}
