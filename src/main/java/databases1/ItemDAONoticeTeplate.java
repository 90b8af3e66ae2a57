/*
 * Keeps notice templates in the NoticeTemplate table. insertRecord replaces a template by Id and
 * stores it only when it is active. The list and single-row readers turn rows back into
 * NoticeTemplate objects, and getMaxId reports the largest stored Id. Each method opens and closes
 * its own connection through NewDBHELPER, so no database state is held between calls.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.NoticeTemplate;
import bean.VocabBean;

import java.util.ArrayList;

public class ItemDAONoticeTeplate {
    Context context;

    public ItemDAONoticeTeplate(Context context) {
        this.context = context;
    }

    /**
     * Deletes any row with the same Id before checking IsActive. Saving an inactive template
     * therefore removes any stored copy and returns 0. An active one returns the new row id, or -1
     * if the insert fails.
     */
    public long insertRecord(NoticeTemplate noticeTemplate) {
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Id", noticeTemplate.Id);
        cv.put("DeleteStatus", noticeTemplate.DeleteStatus);
        cv.put("EnterBy", noticeTemplate.EnterBy);
        cv.put("Title", noticeTemplate.Title);
        cv.put("Description", noticeTemplate.Description);
        // replace any existing row with the same id
        try {
            // Any exception from this delete is swallowed, so the IsActive check below still runs.
            dbcon.delete("NoticeTemplate",
                    "Id" + "=" + noticeTemplate.Id, null);
        } catch (Exception e) {
        }
        long status=0l;
        // only active templates are stored
        if(noticeTemplate.IsActive) {
            Log.e("devuser", "Isactive");
            status = dbcon.insert("NoticeTemplate", null, cv);
            Log.e("devuser", "IsSave   " + status);
        }else {
            Log.e("devuser", "InActive");
        }
        dbcon.close();
        return status;
    }
    /**
     * Returns every stored template in table order. Only Id, Title, Description and DeleteStatus
     * are filled, and DeleteStatus is true only when the column text is exactly "1".
     */
    public ArrayList<NoticeTemplate> getTemplateList() {
        ArrayList<NoticeTemplate> arrayList = new ArrayList<NoticeTemplate>();
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        String selectQuery = "SELECT * FROM NoticeTemplate  ";
        Cursor cur = dbcon.rawQuery(selectQuery, null);
        if (cur != null && cur.moveToFirst()) {
            for (int i = 0; i < cur.getCount(); i++) {
                NoticeTemplate noticeTemplate = new NoticeTemplate();
                noticeTemplate.Id = cur.getLong(cur.getColumnIndex("Id"));
                noticeTemplate.Title = cur.getString(cur.getColumnIndex("Title"));
                noticeTemplate.Description = cur.getString(cur.getColumnIndex("Description"));
                String deletestatus = cur.getString(cur.getColumnIndex("DeleteStatus"));
                noticeTemplate.DeleteStatus = deletestatus.equals("1");
                arrayList.add(noticeTemplate);
                cur.moveToNext();
            }
        }
        if (cur != null) cur.close();
        dbcon.close();
        return arrayList;
    }
    /**
     * Returns the largest Id and uses a VocabBean only to hold the value, aliased as Vid. An
     * aggregate query yields one row even on an empty table, where max(Id) is NULL. With Ids 3, 9
     * and 5 stored, it returns 9.
     */
    public long getMaxId() {
        ArrayList<VocabBean> arrayList = new ArrayList<VocabBean>();
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        String selectQuery = "SELECT  max(Id) as Vid FROM NoticeTemplate ";
        Cursor cur = dbcon.rawQuery(selectQuery, null);
        if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
            VocabBean vocabBean = new VocabBean();
            vocabBean.Vid = cur.getLong(cur.getColumnIndex("Vid"));
            cur.close();
            dbcon.close();
            return vocabBean.Vid;
        } else {
            cur.close();
            dbcon.close();
            return 0;
        }
    }
    /**
     * Removes all templates; the count is only logged.
     */
    public void deleteRecord() {
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        int remrow = dbcon.delete("NoticeTemplate", null, null);
        Log.d("Album Remove Rows:", "" + remrow);
        dbcon.close();
    }
    /**
     * Removes the template whose Id equals the argument, which is concatenated into the clause.
     */
    public void deleteRecord(int Id) {
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        int remrow = dbcon.delete("NoticeTemplate", "Id" + "=" + Id, null);
        Log.d("Album Remove Rows:", "" + remrow);
        dbcon.close();
    }
    /**
     * Concatenates id into the query. If no row matches, the result is a freshly constructed
     * NoticeTemplate with no field read from the table. If several rows share the Id, each pass
     * overwrites the same bean and the last row wins. DeleteStatus is not read here.
     */
    public NoticeTemplate getTemplateBean(long id) {
        NoticeTemplate noticeTemplate = new NoticeTemplate();
        SQLiteDatabase dbcon = new NewDBHELPER(context).getWritableDatabase();
        String selectQuery = "SELECT * FROM NoticeTemplate " + "where " + "Id" + "=" + id;
        Cursor cur = dbcon.rawQuery(selectQuery, null);
        if (cur != null && cur.moveToFirst()) {
            for (int i = 0; i < cur.getCount(); i++) {
                noticeTemplate.Id = cur.getLong(cur.getColumnIndex("Id"));
                noticeTemplate.Title = cur.getString(cur.getColumnIndex("Title"));
                noticeTemplate.Description = cur.getString(cur.getColumnIndex("Description"));
                cur.moveToNext();
            }
        }
        if (cur != null) cur.close();
        dbcon.close();
        return noticeTemplate;
    }
}
