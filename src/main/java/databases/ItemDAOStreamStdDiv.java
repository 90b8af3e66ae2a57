/*
 * Stores and reads stream, standard and division triples in the StreamStandardDiv table. Each call
 * opens a database through DBHELPER, runs one statement and closes it, and only the context is
 * kept between calls. Reads return lists of StreamStandardDivsionbean, which are empty when
 * nothing matches.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.StreamStandardDivsionbean;

import java.util.ArrayList;

public class ItemDAOStreamStdDiv {
    Context context;
    public ItemDAOStreamStdDiv(Context context) {
        this.context = context;
    }


        /**
         * Inserts one row from the bean's three fields and returns the new row ID, or -1 if the
         * insert failed.
         */
        public long insertRecord(StreamStandardDivsionbean streamStandardDivsionbean){

            DBHELPER dbhelper = new DBHELPER(context);
            SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("StreamId", streamStandardDivsionbean.StreamId);
            cv.put("StandardId", streamStandardDivsionbean.StandardId);
            cv.put("Div", streamStandardDivsionbean.Div);
            long rowInserted = sqLiteDatabase.insert("StreamStandardDiv", null, cv);
            sqLiteDatabase.close();
            return rowInserted;
        }


    /**
     * DISTINCT applies to the whole selected triple. Because the WHERE clause fixes stream and
     * standard, the result has one entry per distinct Div. For example, stored rows A, A and B for
     * stream 2 and standard 5 give two beans, A and B, in the order SQLite returns them.
     */
    public ArrayList<StreamStandardDivsionbean> getDivFromStreamStd(int streamId,int standardId) {
        ArrayList<StreamStandardDivsionbean> standardDivsionList = new ArrayList<>();
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT distinct( StreamStandardDiv.Div),StreamStandardDiv.StandardId,StreamStandardDiv.StreamId "
                +" FROM  StreamStandardDiv where "+"StandardId="+standardId+
                " and "+"StreamId="+streamId,null);


        if (cursor != null && cursor.moveToFirst()) {
            for (int counter = 0; counter < cursor.getCount(); counter++) {
                StreamStandardDivsionbean classRoomBean = new StreamStandardDivsionbean(
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getString(cursor.getColumnIndex("Div")));
                standardDivsionList.add(classRoomBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        sqLiteDatabase.close();
        return standardDivsionList;
    }
        /**
         * Clears the whole table and logs the number of removed rows; nothing is returned.
         */
        public void deleteRecord() {
            DBHELPER dbhelper = new DBHELPER(context);
            SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
            int row = sqLiteDatabase.delete("StreamStandardDiv", null, null);
            Log.d("StreamStandard Remove Rows:", "" + row);
            sqLiteDatabase.close();
        }


    /**
     * Removes every division row of one stream, across all its standards, and logs the count.
     */
    public void deleteRecord(int streamId) {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        int row = sqLiteDatabase.delete("StreamStandardDiv", "StreamId="+streamId, null);
        Log.d("StreamStandard Remove Rows:", "" + row);
        sqLiteDatabase.close();
    }


}
