/*
 * Doubt-session slot entry that links a doubt record to its mock test, detail slot and room, with
 * a type string, text time window and audit fields.
 */
package menu.mocktest.bean;

public class MockTestDoubtBean {

    public long DoubtRecId;

    public long MockTestId;

    public int RoomId;

    public String RoomName;

    public int Strength;

    public String Type;

    public String SubjectName;

    public int SequenceNo;

    public String EnterBy;

    public long EnterDate;

    public String Remark;

    public int InstituteId;

    public boolean DeleteStatus;

    public long MockTestDetailId;

    public String FromTime;

    public String ToTime;

}
