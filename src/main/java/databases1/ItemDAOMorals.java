/*
 * Stores moral records in the Morals table of the database opened through NewDBHELPER and reads
 * them back as MoralBean objects. Each method opens its own writable connection and closes it
 * before returning, so calls share no open handle. The only field kept is the Context used to
 * build the helper. insertRecord works as an upsert keyed on Mid: it deletes any row with that
 * Mid, then inserts. The three list readers map every column to a bean in the same way and differ
 * only in their query: all rows, the 50 highest Mid values, or the 100 highest Mid values in one
 * category.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.MoralBean;

import java.util.ArrayList;

public class ItemDAOMorals {
    /**
     * Used only to build a fresh NewDBHELPER in each method; nothing else is cached between calls.
     */
    Context context;

    public ItemDAOMorals( Context context) {
        this.context = context;
    }
    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 if the insert fails. The delete runs
     * first and outside any transaction, so if the delete succeeds and the insert then fails, no
     * row is left for that Mid.
     */
    public long insertRecord(MoralBean vo) {
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Mid", vo.Mid);
        cv.put("Refference", vo.Refference);
        cv.put("LastSeen", vo.LastSeen);
        cv.put("ChangedDate", vo.ChangedDate);
        cv.put("EnterDate", vo.EnterDate);
        cv.put("Title", vo.Title);
        cv.put("Summary", vo.Summary);
        cv.put("ImageIcon", vo.ImageIcon);
        cv.put("LastSeen", vo.InstituteId);
        cv.put("Path1", vo.Path1);
        cv.put("Path2", vo.Path2);
        cv.put("Category",vo.Category);
        cv.put("DeleteStatus", vo.DeleteStatus);
        cv.put("IsReed", vo.IsReed);
        cv.put("EnterBy", vo.EnterBy);
        cv.put("ChangedBy", vo.ChangedBy);
        cv.put("Details", vo.Details);
        // replace any existing row with the same id
        try {
            // Mid is a number concatenated into the where clause, so Mid 42 gives Mid=42. Any
            // exception from this delete is swallowed, so the insert below still runs.
            dbcon.delete("Morals",
                    "Mid" + "=" + vo.Mid, null);
        } catch (Exception e) {
        }
        long status = dbcon.insert("Morals", null, cv);

        dbcon.close();
        return status;
    }

    /**
     * Reads every row of Morals in table order with no WHERE clause. instituteId is not part of
     * the query; it is only copied into each bean's InstituteId. An empty table gives an empty
     * list.
     */
    public ArrayList<MoralBean> getMoralList(int instituteId) {
        ArrayList<MoralBean> arrayList = new ArrayList<MoralBean>();

        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();

        String selectQuery = "SELECT * FROM Morals";
        Cursor cur = dbcon.rawQuery(selectQuery, null);

        // moveToFirst is false for an empty result, so the loop is skipped. Otherwise the loop
        // runs getCount times with one moveToNext per pass, which visits each row once.
        if (cur != null && cur.moveToFirst()) {
            for (int i = 0; i < cur.getCount(); i++) {
                MoralBean moralBean = new MoralBean();
                // Columns are looked up by name, so the column order of SELECT * does not matter.
                // A column that is absent gives index -1, and reading index -1 throws.
                moralBean.Mid = cur.getLong(cur.getColumnIndex("Mid"));
                moralBean.Title = cur.getString(cur.getColumnIndex("Title"));
                moralBean.Details = cur.getString(cur.getColumnIndex("Details"));
                moralBean.Summary = cur.getString(cur.getColumnIndex("Summary"));
                moralBean.ImageIcon = cur.getString(cur.getColumnIndex("ImageIcon"));
                moralBean.Path1 = cur.getString(cur.getColumnIndex("Path1"));
                moralBean.Path2 = cur.getString(cur.getColumnIndex("Path2"));
                moralBean.Category= cur.getString(cur.getColumnIndex("Category"));
                String deletestatus = cur.getString(cur.getColumnIndex("DeleteStatus"));
                // DeleteStatus and IsReed are read as text. insertRecord stores a boolean as "1",
                // so "1", or "true" in any letter case, maps to true; a NULL value throws here.
                moralBean.DeleteStatus = "1".equals(deletestatus) || deletestatus.equalsIgnoreCase("true");
                String isreed = cur.getString(cur.getColumnIndex("IsReed"));
                moralBean.IsReed = "1".equals(isreed) || isreed.equalsIgnoreCase("true");
                moralBean.EnterBy = cur.getString(cur.getColumnIndex("EnterBy"));
                moralBean.ChangedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                moralBean.Refference = cur.getLong(cur.getColumnIndex("Refference"));
                moralBean.LastSeen = cur.getLong(cur.getColumnIndex("LastSeen"));
                // Taken from the argument, not from a column, so every bean in the list carries
                // the caller's instituteId whatever the row holds.
                moralBean.InstituteId = instituteId;
                moralBean.ChangedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                moralBean.EnterDate = cur.getLong(cur.getColumnIndex("EnterDate"));
                arrayList.add(moralBean);
                cur.moveToNext();
            }
        }
        // The cursor is closed before the connection. Both are closed only on the normal return
        // path, not when a read above throws.
        if (cur != null) cur.close();
        dbcon.close();
        return arrayList;
    }

    /**
     * Uses the same mapping as getMoralList, but sorts by Mid descending and caps the result at 50
     * rows. With Mids 1 to 80 stored, it returns 80 down to 31. As above, instituteId only fills
     * each bean's field.
     */
    public ArrayList<MoralBean> getTopMoralList(int instituteId) {
        ArrayList<MoralBean> arrayList = new ArrayList<MoralBean>();

        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        String selectQuery = "SELECT * FROM Morals " +
                "order by Mid " +
                "desc LIMIT " + 50;
        Cursor cur = dbcon.rawQuery(selectQuery, null);

        if (cur != null && cur.moveToFirst()) {
            for (int i = 0; i < cur.getCount(); i++) {
                MoralBean moralBean = new MoralBean();
                moralBean.Mid = cur.getLong(cur.getColumnIndex("Mid"));
                moralBean.Title = cur.getString(cur.getColumnIndex("Title"));
                moralBean.Details = cur.getString(cur.getColumnIndex("Details"));
                moralBean.Summary = cur.getString(cur.getColumnIndex("Summary"));
                moralBean.ImageIcon = cur.getString(cur.getColumnIndex("ImageIcon"));
                moralBean.Path1 = cur.getString(cur.getColumnIndex("Path1"));
                moralBean.Path2 = cur.getString(cur.getColumnIndex("Path2"));
                moralBean.Category= cur.getString(cur.getColumnIndex("Category"));
                String deletestatus = cur.getString(cur.getColumnIndex("DeleteStatus"));
                moralBean.DeleteStatus = "1".equals(deletestatus) || deletestatus.equalsIgnoreCase("true");
                String isreed = cur.getString(cur.getColumnIndex("IsReed"));
                moralBean.IsReed = "1".equals(isreed) || isreed.equalsIgnoreCase("true");
                moralBean.EnterBy = cur.getString(cur.getColumnIndex("EnterBy"));
                moralBean.ChangedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                moralBean.Refference = cur.getLong(cur.getColumnIndex("Refference"));
                moralBean.LastSeen = cur.getLong(cur.getColumnIndex("LastSeen"));
                moralBean.InstituteId = instituteId;
                moralBean.ChangedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                moralBean.EnterDate = cur.getLong(cur.getColumnIndex("EnterDate"));

                arrayList.add(moralBean);
                cur.moveToNext();
            }
        }
        if (cur != null) cur.close();
        dbcon.close();
        return arrayList;
    }
    /**
     * Empties the Morals table by passing a null where clause. The number of removed rows is only
     * logged.
     */
    public void deleteRecord() {
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        int remrow = dbcon.delete("Morals", null, null);
        Log.d("Album Remove Rows:", "" + remrow);
        dbcon.close();
    }
    /**
     * Removes the row whose Mid equals the argument; 7 becomes Mid=7. When nothing matches, no row
     * is removed and 0 is logged.
     */
    public void deleteRecord(int Mid) {
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        int remrow = dbcon.delete("Morals", "Mid" + "=" + Mid, null);
        Log.d("Album Remove Rows:", "" + remrow);
        dbcon.close();
    }
    /**
     * Category is bound as a query argument, so s is matched as text rather than spliced into the
     * SQL, and only the 100 highest Mid values are kept. String.valueOf turns a null s into the
     * text "null", which matches only a row whose Category is that word.
     */
    public ArrayList<MoralBean> getTopMoralList(int instituteId,String s) {
        ArrayList<MoralBean> arrayList = new ArrayList<MoralBean>();
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        String selectQuery = "SELECT * FROM Morals where Category=? " + "order by Mid " + "desc LIMIT " + 100;

        Cursor cur = dbcon.rawQuery(selectQuery, new String[]{String.valueOf(s)});
        if (cur != null && cur.moveToFirst()) {
            for (int i = 0; i < cur.getCount(); i++) {
                MoralBean moralBean = new MoralBean();
                moralBean.Mid = cur.getLong(cur.getColumnIndex("Mid"));
                moralBean.Title = cur.getString(cur.getColumnIndex("Title"));
                moralBean.Details = cur.getString(cur.getColumnIndex("Details"));
                moralBean.Summary = cur.getString(cur.getColumnIndex("Summary"));
                moralBean.ImageIcon = cur.getString(cur.getColumnIndex("ImageIcon"));
                moralBean.Path1 = cur.getString(cur.getColumnIndex("Path1"));
                moralBean.Path2 = cur.getString(cur.getColumnIndex("Path2"));
                moralBean.Category= cur.getString(cur.getColumnIndex("Category"));
                String deletestatus = cur.getString(cur.getColumnIndex("DeleteStatus"));
                moralBean.DeleteStatus = "1".equals(deletestatus) || deletestatus.equalsIgnoreCase("true");
                String isreed = cur.getString(cur.getColumnIndex("IsReed"));
                moralBean.IsReed = "1".equals(isreed) || isreed.equalsIgnoreCase("true");
                moralBean.EnterBy = cur.getString(cur.getColumnIndex("EnterBy"));
                moralBean.ChangedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                moralBean.Refference = cur.getLong(cur.getColumnIndex("Refference"));
                moralBean.LastSeen = cur.getLong(cur.getColumnIndex("LastSeen"));
                moralBean.InstituteId = instituteId;
                moralBean.ChangedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                moralBean.EnterDate = cur.getLong(cur.getColumnIndex("EnterDate"));
                arrayList.add(moralBean);
                cur.moveToNext();
            }
        }
        if (cur != null) cur.close();
        dbcon.close();
        return arrayList;
    }

}
