package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import talnotra.UserActivityDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the UserActivityDetails table: which notice or assignment (Type, DynamicId) a
 * user has seen, and when. Every call opens and closes its own database.
 */
public class ItemDAOUserDetails {
    Context context;

    public ItemDAOUserDetails(Context ctx) {
        context = ctx;
    }

    /**
     * Saves one seen record; a record of the same item and user is replaced. Returns the row id,
     * or -1 when the save failed.
     */
    public long saveSeenStatusLocally(long activityId, long seenTime, long userId, String type, long dynamicId,
                                      boolean isSeen, boolean deleteStatus, long enteredTime, long studentMainId, long employeeMainId) {
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ActivityId", activityId);
        values.put("DynamicId", dynamicId);
        values.put("Type", type);
        values.put("UserId", userId);
        values.put("IsSeen", String.valueOf(isSeen));
        values.put("SeenTime", seenTime);
        values.put("EnteredTime", enteredTime);
        values.put("DeleteStatus", String.valueOf(deleteStatus));
        values.put("EmployeeMainId", employeeMainId);
        values.put("StudentMainId", studentMainId);
        long id = db.insertWithOnConflict("UserActivityDetails", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return id;
    }

    public List<UserActivityDetails> getLocalUserActivities() {
        List<UserActivityDetails> list = new ArrayList<UserActivityDetails>();
        SQLiteDatabase db = new NewDBHELPER(context).getReadableDatabase();
        Cursor c = db.rawQuery("Select ActivityId, DynamicId, Type, UserId, IsSeen, SeenTime, EnteredTime, DeleteStatus, EmployeeMainId, StudentMainId From UserActivityDetails", null);
        while (c.moveToNext()) {
            UserActivityDetails details = new UserActivityDetails();
            details.ActivityId = c.getLong(0);
            details.DynamicId = c.getInt(1);
            details.Type = c.getString(2);
            details.UserId = c.getLong(3);
            details.IsSeen = Boolean.parseBoolean(c.getString(4));
            details.SeenTime = c.getLong(5);
            details.EnteredTime = c.getLong(6);
            details.DeleteStatus = Boolean.parseBoolean(c.getString(7));
            details.EmployeeMainId = c.getInt(8);
            details.StudentMainId = c.getInt(9);
            list.add(details);
        }
        c.close();
        db.close();
        return list;
    }
}
