/*
 * Reads and writes the Absent table. Each method opens the database through a new DBHELPER,
 * performs one insert, query or delete, and closes it before returning. Rows map to AbsentBean
 * through the Id, Detail and ADate columns.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.AbsentBean;

import java.util.ArrayList;

public class ItemDAOAbsent {
    Context context;
    public ItemDAOAbsent(Context context)
    {
        this.context=context;
    }
    public long insertRecord(AbsentBean obj)
    {
        // This holds the new row id returned by insert, or -1 when the insert fails, for example
        // on a duplicate Id.
        long i = 0;
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        ContentValues insertValues = new ContentValues();
        insertValues.put("Id",obj.Id);
        insertValues.put("Detail",obj.Detail);
        // The bean's date field is stored in the ADate column.
        insertValues.put("ADate",obj.date);
        i = db.insert("Absent", null, insertValues);
        db.close();
        return i;
    }


    public ArrayList<AbsentBean> getAlbsentList()
    {
        ArrayList<AbsentBean> data = new ArrayList<AbsentBean>();
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();

        // Every row is read with no ordering clause, and the loop runs getCount times after
        // moveToFirst, so an empty table returns an empty list.
        Cursor mCursor = db.rawQuery("SELECT * FROM Absent",null);
        if (mCursor != null && mCursor.moveToFirst()) {
            for(int i=0;i<mCursor.getCount();i++)
            {
                AbsentBean obj = new AbsentBean(mCursor.getInt(mCursor.getColumnIndex("Id")),
                        mCursor.getString(mCursor.getColumnIndex("Detail")),
                        mCursor.getString(mCursor.getColumnIndex("ADate"))
                );
                data.add(obj);
                mCursor.moveToNext();
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        db.close();
        return data;
    }
    /**
     * With no argument, every Absent row is removed and the number deleted is logged.
     */
    public void deleteRecord()
    {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        int cnt = db.delete("Absent", null, null);
        Log.d("Absent Remove Rows:",""+cnt);
        db.close();
    }

    public void deleteRecord(int id)
    {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // The int id is concatenated into the WHERE clause, and an unknown id deletes nothing and
        // logs 0.
        int cnt = db.delete("Absent", "Id="+id, null);
        Log.d("Absent Remove Rows:",""+cnt);
        db.close();
    }
}
