/*
 * Room record whose text form depends on a display flag: toString gives the name alone, or the
 * name followed by the strength in parentheses when the flag is on.
 */
package menu.mocktest.bean;

public class MockRoomBean {

    public int RoomId;
    public String RoomName;
    public int InstituteId;
    public int Strength;
    public boolean DeleteStatus;

    public boolean isToStrengthDisplay() {
        return isToStrengthDisplay;
    }

    public void setToStrengthDisplay(boolean toStrengthDisplay) {
        isToStrengthDisplay = toStrengthDisplay;
    }

    /**
     * Defaults to false, so toString returns only RoomName until setToStrengthDisplay(true) is
     * called.
     */
    private boolean isToStrengthDisplay = false;

    private int Mode;

    public MockRoomBean() {
    }

    public String toString() {
        // Example: RoomName "Room 1" and Strength 60 with the flag on give "Room 1", two tabs,
        // then "(60)".
        return isToStrengthDisplay ? RoomName + " \t\t (" + Strength + ")" : RoomName;
    }

    public void setMode(int mode) {
        Mode = mode;
    }
}
