/*
 * Hall ticket for one student's seat in a mock test slot. The String constructor parses a JSON
 * object and fills the student, allocation, slot, test, time and room fields, but it leaves
 * Studentname and TicketNo null. getHallTicketList is the only code here that sets those two
 * fields, and it returns a fixed list of eight name and ticket-number pairs.
 */
package menu.mocktest.bean;

import java.util.ArrayList;

import org.json.JSONObject;

public class StudentHallTicketBean {

    public long StudentMainId;

    public long AllocationRecId;

    public long MockTestDetailId;

    public long MockTestId;

    public String CheckoutTime;

    public String FromTime;

    public String ToTime;

    public String RoomName;

    public String Studentname;

    public String TicketNo;

    public StudentHallTicketBean() {

    }

    /**
     * Uses the org.json getters, which throw when a key is absent or its value cannot be
     * converted. One bad field therefore fails the whole construction, and the exception passes to
     * the caller.
     */
    public StudentHallTicketBean(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        StudentMainId = object.getLong("StudentMainId");
        AllocationRecId = object.getLong("AllocationRecId");
        MockTestDetailId = object.getLong("MockTestDetailId");
        MockTestId = object.getLong("MockTestId");
        CheckoutTime = object.getString("CheckoutTime");
        FromTime = object.getString("FromTime");
        ToTime = object.getString("ToTime");
        RoomName = object.getString("RoomName");
    }

    /**
     * Ticket numbers run in sequence from "144" to "151" as strings, while the id, time and room
     * fields keep their default values.
     */
    public static ArrayList<StudentHallTicketBean> getHallTicketList() {
        ArrayList<StudentHallTicketBean> list = new ArrayList<>();
        StudentHallTicketBean bean = new StudentHallTicketBean();
        bean.Studentname = "Yuvraj Sing";
        bean.TicketNo = "144";
        list.add(bean);

        bean = new StudentHallTicketBean();
        bean.Studentname = "Jaspreet Bumrah";
        bean.TicketNo = "145";
        list.add(bean);

        bean = new StudentHallTicketBean();
        bean.Studentname = "Basel Thampi";
        bean.TicketNo = "146";
        list.add(bean);

        bean = new StudentHallTicketBean();
        bean.Studentname = "Axar Patel";
        bean.TicketNo = "147";
        list.add(bean);

        bean = new StudentHallTicketBean();
        bean.Studentname = "Sandip Sharma";
        bean.TicketNo = "148";
        list.add(bean);

        bean = new StudentHallTicketBean();
        bean.Studentname = "Manan Vohra";
        bean.TicketNo = "149";
        list.add(bean);

        bean = new StudentHallTicketBean();
        bean.Studentname = "Murali Vijay";
        bean.TicketNo = "150";
        list.add(bean);

        bean = new StudentHallTicketBean();
        bean.Studentname = "Harbhajan Patel";
        bean.TicketNo = "151";
        list.add(bean);
        return list;
    }


}
