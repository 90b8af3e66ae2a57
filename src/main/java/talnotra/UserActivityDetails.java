/*
 * Records one user activity: ids, a Type string with a DynamicId, a seen flag and time, entered
 * time, a delete flag, and student and employee main ids. The fields are public; the accessors
 * cover all of them except the two main ids.
 */
package talnotra;

public class UserActivityDetails {
    public long ActivityId;
    public long UserId;
    public String Type;
    public int DynamicId;
    /**
     * Reached through isSeen and setSeen, so bean introspection calls the property seen.
     */
    public boolean IsSeen;
    public long SeenTime;
    public long EnteredTime;
    public boolean DeleteStatus;
    /**
     * int here, while ActivityId and UserId are long.
     */
    public int StudentMainId;
    public int EmployeeMainId;


    public boolean isDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.DeleteStatus = deleteStatus;
    }

    public long getEnteredTime() {
        return EnteredTime;
    }

    public void setEnteredTime(long enteredTime) {
        EnteredTime = enteredTime;
    }

    public long getSeenTime() {
        return SeenTime;
    }

    public void setSeenTime(long seenTime) {
        SeenTime = seenTime;
    }

    /**
     * Reads the IsSeen field; SeenTime is kept separately and is not touched by setSeen.
     */
    public boolean isSeen() {
        return IsSeen;
    }

    public void setSeen(boolean seen) {
        this.IsSeen = seen;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getDynamicId() {
        return DynamicId;
    }

    public void setDynamicId(int dynamicId) {
        DynamicId = dynamicId;
    }

    public long getActivityId() {
        return ActivityId;
    }

    public void setActivityId(long activityId) {
        ActivityId = activityId;
    }
}
