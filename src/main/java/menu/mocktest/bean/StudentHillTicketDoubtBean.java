/*
 * Doubt-session counterpart of the hall ticket: the String constructor parses a JSON response into
 * student, doubt allocation, type, time window and room fields.
 */
package menu.mocktest.bean;

import org.json.JSONObject;

public class StudentHillTicketDoubtBean {

    public long StudentMainId;
    public long AllocationDoubtRecId;
    public String Type;
    public String FromTime;
    public String ToTime;
    public String RoomName;

    public StudentHillTicketDoubtBean() {

    }

    /**
     * A missing or mistyped key makes org.json throw, so the caller gets an exception instead of a
     * partly filled object.
     */
    public StudentHillTicketDoubtBean(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        StudentMainId = object.getLong("StudentMainId");
        AllocationDoubtRecId = object.getLong("AllocationDoubtRecId");
        Type = object.getString("Type");
        FromTime = object.getString("FromTime");
        ToTime = object.getString("ToTime");
        RoomName = object.getString("RoomName");
    }

}
