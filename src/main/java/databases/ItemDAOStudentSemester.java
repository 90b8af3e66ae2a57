/*
 * Stores semester ids and names in the StudentSemester table and reuses StandardBean, whose
 * StandardId and StandardName carry SemesterId and SemesterName. Each method opens a writable
 * database through DBHELPER, runs one statement and closes it. Reads give an empty list or an
 * empty string when nothing matches.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.StandardBean;

import java.util.ArrayList;

public class ItemDAOStudentSemester {
    Context context;
    public ItemDAOStudentSemester(Context context) {
        this.context = context;
    }

    /**
     * Writes StandardId to SemesterId and StandardName to SemesterName, then returns the new row
     * ID, or -1 if the insert failed.
     */
    public long insertRecord(StandardBean streamBean){

        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("SemesterId", streamBean.StandardId);
        cv.put("SemesterName", streamBean.StandardName);
        long rowInserted = sqLiteDatabase.insert("StudentSemester", null, cv);
        sqLiteDatabase.close();
        return rowInserted;
    }

    /**
     * Reads the whole StudentSemester table with no WHERE clause and turns each row into a
     * StandardBean holding the semester id and name.
     */
    public ArrayList<StandardBean> getStreamList(int instituteid) {
        ArrayList<StandardBean> streamList = new ArrayList<>();
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM StudentSemester",null);
        if (cursor != null && cursor.moveToFirst()) {
            for (int counter = 0; counter < cursor.getCount(); counter++) {
                StandardBean streamBean = new StandardBean(
                        cursor.getInt(cursor.getColumnIndex("SemesterId")),
                        cursor.getString(cursor.getColumnIndex("SemesterName")));
                streamList.add(streamBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        sqLiteDatabase.close();
        return streamList;
    }


    /**
     * Deletes all semester rows; the removed count is only logged.
     */
    public void deleteRecord() {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        int row = sqLiteDatabase.delete("StudentSemester", null, null);
        Log.d("StandardMaster Remove Rows:", "" + row);
        sqLiteDatabase.close();
    }

    /**
     * Removes the rows whose SemesterId equals the argument and logs the count.
     */
    public void deleteRecord(int semesterId) {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        int row = sqLiteDatabase.delete("StudentSemester", "SemesterId="+semesterId, null);
        Log.d("StandardMaster Remove Rows:", "" + row);
        sqLiteDatabase.close();
    }

    /**
     * The argument is matched against SemesterId. Each matching row overwrites standardName, so if
     * several rows match, the last one returned wins, and an id with no row gives "". For example,
     * a stored row (4, "Sem 4") looked up with 4 returns "Sem 4".
     */
    public String getStandrdName(int standardId) {
        String standardName="";
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM StudentSemester where SemesterId="+standardId,null);
        if (cursor != null && cursor.moveToFirst()) {
            for (int counter = 0; counter < cursor.getCount(); counter++) {
                StandardBean streamBean = new StandardBean(
                        cursor.getInt(cursor.getColumnIndex("SemesterId")),
                        cursor.getString(cursor.getColumnIndex("SemesterName")));
                standardName=streamBean.StandardName;
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        sqLiteDatabase.close();
        return standardName;
    }
}
