/*
 * Holds a student creation reply: message, user lists, update result and the created student's
 * StudentMainId.
 */
package talnotra;

import java.util.List;

public class StudentCreationResponseBean {
    public String msg;
    public List<Object> scriptUsers;
    public Object updateResult;
    public TempStudebtbean student;
    public List<Object> users;
    public class TempStudebtbean {
        public int StudentMainId;
    }
}
