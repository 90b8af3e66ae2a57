/*
 * Caches institute and year pairs for a year drop-down in the UtilInstituideYear table.
 * insertRecord adds rows one at a time, both getRecord overloads read the whole table back as
 * UserYearDropDown objects, and deleteRecord empties it. Every method opens a fresh DBHELPER
 * database and closes it itself, so no connection is held between calls.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.UserYearDropDown;

import java.util.ArrayList;

public class ItemDAOUserYearDropDown {
    Context context = null;

    public ItemDAOUserYearDropDown(Context context) {
        this.context = context;
    }

    /**
     * Returns the SQLite row id of the new row, or -1 if the insert fails.
     */
    public long insertRecord(String displayYear, int instituteId, int yearId) {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("InstituteId", Integer.valueOf(instituteId));
        initialValues.put("YearId", Integer.valueOf(yearId));
        initialValues.put("DisplayYear", displayYear);
        long insert = db.insert("UtilInstituideYear", null, initialValues);
        db.close();
        return insert;
    }

    public ArrayList<UserYearDropDown> getRecord() {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        ArrayList<UserYearDropDown> item = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM  UtilInstituideYear", null);
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                // Values are read by position, so the table must keep InstituteId, YearId and
                // DisplayYear as its first three columns, in that order.
                item.add(new UserYearDropDown(c.getInt(0), c.getInt(1), c.getString(2)));
                c.moveToNext();
            }
        }
        item.size();
        if (c != null) {
            c.close();
        }
        db.close();
        return item;
    }

    /**
     * Runs the same unfiltered query as getRecord(), so it returns every stored row in the same
     * form.
     */
    public ArrayList<UserYearDropDown> getRecord(int userId) {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        ArrayList<UserYearDropDown> item = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM  UtilInstituideYear ", null);
        // An empty table leaves moveToFirst false and yields an empty list; otherwise each row is
        // visited once as the cursor advances getCount times.
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                UserYearDropDown userYearDropDown = new UserYearDropDown(c.getInt(0), c.getInt(1), c.getString(2));
                userYearDropDown.toString();
                item.add(userYearDropDown);
                c.moveToNext();
            }
        }
        item.size();
        if (c != null) {
            c.close();
        }
        db.close();
        return item;
    }

    /**
     * A null where-clause deletes all rows, and the number removed is logged.
     */
    public void deleteRecord() {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        Log.d("UtilInstituideYear Remove Rows:", "" + db.delete("UtilInstituideYear", null, null));
        db.close();
    }
}
