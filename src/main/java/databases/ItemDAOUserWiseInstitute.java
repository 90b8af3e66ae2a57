/*
 * Keeps institutes with their display year and year id in the UtilUserWiseInstitutes table.
 * insertRecord adds one row, getRecord turns every row into an InstituteBean, and deleteRecord
 * empties the table. Each opens and closes its own DBHELPER database.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.InstituteBean;

import java.util.ArrayList;

public class ItemDAOUserWiseInstitute {
    Context context = null;

    public ItemDAOUserWiseInstitute(Context context) {
        this.context = context;
    }

    /**
     * Returns the new row id, or -1 if the insert fails.
     */
    public long insertRecord(String instituteName, String diplayYear, int instituteId, int yearId) {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("InstituteId", Integer.valueOf(instituteId));
        initialValues.put("InstituteName", instituteName);
        initialValues.put("DisplayYear", diplayYear);
        initialValues.put("YearId", Integer.valueOf(yearId));
        long insert = db.insert("UtilUserWiseInstitutes", null, initialValues);
        db.close();
        return insert;
    }

    public ArrayList<InstituteBean> getRecord() {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        ArrayList<InstituteBean> item = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM  UtilUserWiseInstitutes", null);
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                // The first three values are read by column position, so this relies on the table
                // holding InstituteId, InstituteName and DisplayYear first, in that order; only
                // YearId is looked up by name.
                item.add(new InstituteBean(c.getInt(0), c.getString(1), c.getString(2), c.getInt(c.getColumnIndex("YearId"))));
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
     * A null where-clause removes every row; the removed count goes to the debug log.
     */
    public void deleteRecord() {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        Log.d("UtilUserWiseInstitutes Remove Rows:", "" + db.delete("UtilUserWiseInstitutes", null, null));
        db.close();
    }
}
