/*
 * Queues and tracks outgoing SMS notices in the MobileSMSInfo table. saveMessage inserts a row
 * built by convertToContent, while updateMessage and delete find rows by Token rather than by
 * SmsId. getPendingMessages lists rows with SmsId -1. Once updateMessage writes a positive SmsId,
 * the row appears in getSuccessMessages, provided its DeleteStatus, user and institute match. Each
 * method opens and closes its own connection through NewDBHELPER.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.SmsNoticeBean;

import java.util.ArrayList;

public class ItemDAOSMS {
    Context context;

    public ItemDAOSMS(Context context) {
        this.context = context;
    }

    /**
     * Inserts without removing earlier rows, so saving the same Token twice leaves two rows, and
     * later delete and update calls act on both. Returns the new row id, or -1 on failure.
     */
    public long saveMessage(SmsNoticeBean noticeBean){
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        long status=db.insert("MobileSMSInfo",null,convertToContent(noticeBean));
        db.close();
        return  status;
    }
    /**
     * Shared by saveMessage and updateMessage, so an update rewrites every column, SmsId included.
     * The boolean fields go in through ContentValues, and userId fills both EnteredBy and
     * ChangedBy.
     */
    private ContentValues convertToContent(SmsNoticeBean smsNoticeBean){
        ContentValues v=new ContentValues();
        v.put("SmsId",smsNoticeBean.smsId);
        v.put("RefId",smsNoticeBean.refId);
        v.put("RefType",smsNoticeBean.refType);
        v.put("Token",smsNoticeBean.token);
        v.put("SmsStatus",smsNoticeBean.smsStatus);
        v.put("SmsDetails",smsNoticeBean.detail);
        v.put("DisplayToAll",smsNoticeBean.displayToAll);
        v.put("DisplayToClass",smsNoticeBean.displayToClass);
        v.put("DisplayToStudents",smsNoticeBean.displayToStudent);
        v.put("ClassInfo",smsNoticeBean.classInfo);
        v.put("StudentsInfo",smsNoticeBean.studentsInfo);
        v.put("InstituteId",smsNoticeBean.instituteId);
        v.put("YearId",smsNoticeBean.yearId);
        v.put("DeleteStatus",smsNoticeBean.deleteStatus);
        v.put("EnteredBy",Long.valueOf(smsNoticeBean.userId));
        v.put("ChangedBy",Long.valueOf(smsNoticeBean.userId));
        v.put("EnteredDate",smsNoticeBean.enterDate);
        v.put("ChangedDate",smsNoticeBean.changedDate);
        v.put("MsgLang",smsNoticeBean.msgLang);
        return v;
    }

    /**
     * Deletes every row carrying the bean's token, which is bound as an argument; String.valueOf
     * turns a null token into the text "null". Returns the number of rows removed.
     */
    public int delete(SmsNoticeBean smsNoticeBean){
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        int count=db.delete("MobileSMSInfo","Token=?",new String[]{String.valueOf(smsNoticeBean.token)});
        db.close();
        return  count;
    }

    /**
     * Returns all rows still marked with SmsId -1, for any user or institute. Boolean columns are
     * read as integers, and any value above 0 counts as true.
     */
    public ArrayList<SmsNoticeBean> getPendingMessages(){
        ArrayList<SmsNoticeBean>beanArrayList=new ArrayList<>();
        SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
        // messages not yet sent carry SmsId -1
        String slectquery="Select * from MobileSMSInfo"+
                " where SmsId=-1";

        Cursor cur=db.rawQuery(slectquery,null);
        if (cur != null && cur.moveToFirst()) {
            // Runs getCount times with one moveToNext per pass. An empty result fails moveToFirst
            // and skips the loop.
            for (int i=0;cur.getCount()>i;i++) {
                SmsNoticeBean obj = new SmsNoticeBean();
                obj.smsId=cur.getInt(cur.getColumnIndex("SmsId"));
                obj.refId=cur.getInt(cur.getColumnIndex("RefId"));
                obj.refType=cur.getString(cur.getColumnIndex("RefType"));
                obj.token=cur.getString(cur.getColumnIndex("Token"));
                obj.smsStatus=cur.getString(cur.getColumnIndex("SmsStatus"));
                obj.detail=cur.getString(cur.getColumnIndex("SmsDetails"));
                obj.displayToAll=cur.getInt(cur.getColumnIndex("DisplayToAll"))>0;
                obj.displayToClass=cur.getInt(cur.getColumnIndex("DisplayToClass"))>0;
                obj.displayToStudent=cur.getInt(cur.getColumnIndex("DisplayToStudents"))>0;
                obj.classInfo=cur.getString(cur.getColumnIndex("ClassInfo"));
                obj.studentsInfo=cur.getString(cur.getColumnIndex("StudentsInfo"));
                obj.instituteId=cur.getInt(cur.getColumnIndex("InstituteId"));
                obj.yearId=cur.getInt(cur.getColumnIndex("YearId"));
                obj.deleteStatus=cur.getInt(cur.getColumnIndex("DeleteStatus"))>0;
                // EnteredBy is read back into userId; ChangedBy is not read.
                obj.userId=cur.getInt(cur.getColumnIndex("EnteredBy"));
                obj.enterDate=cur.getLong(cur.getColumnIndex("EnteredDate"));
                obj.changedDate=cur.getLong(cur.getColumnIndex("ChangedDate"));
                obj.msgLang=cur.getInt(cur.getColumnIndex("MsgLang"));
                beanArrayList.add(obj);
                cur.moveToNext();
            }
        }

        if (cur != null) cur.close();
        db.close();

        return  beanArrayList;
    }

    /**
     * Lists sent messages for one user and institute: SmsId above 0, DeleteStatus '0', and
     * EnteredBy and InstituteId equal to the arguments, which are numbers concatenated into the
     * SQL. A row still at SmsId -1 is never returned here.
     */
    public ArrayList<SmsNoticeBean> getSuccessMessages(long userId,int instituteId){
        ArrayList<SmsNoticeBean>beanArrayList=new ArrayList<>();
        SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
        String slectquery="Select * from MobileSMSInfo"+
                " where SmsId>0 and DeleteStatus='0' and EnteredBy="+userId+" And InstituteId="+instituteId;

        Cursor cur=db.rawQuery(slectquery,null);
        if (cur != null && cur.moveToFirst()) {
            for (int i=0;cur.getCount()>i;i++) {
                SmsNoticeBean obj = new SmsNoticeBean();
                obj.smsId=cur.getInt(cur.getColumnIndex("SmsId"));
                obj.refId=cur.getInt(cur.getColumnIndex("RefId"));
                obj.refType=cur.getString(cur.getColumnIndex("RefType"));
                obj.token=cur.getString(cur.getColumnIndex("Token"));
                obj.smsStatus=cur.getString(cur.getColumnIndex("SmsStatus"));
                obj.detail=cur.getString(cur.getColumnIndex("SmsDetails"));
                obj.displayToAll=cur.getInt(cur.getColumnIndex("DisplayToAll"))>0;
                obj.displayToClass=cur.getInt(cur.getColumnIndex("DisplayToClass"))>0;
                obj.displayToStudent=cur.getInt(cur.getColumnIndex("DisplayToStudents"))>0;
                obj.classInfo=cur.getString(cur.getColumnIndex("ClassInfo"));
                obj.studentsInfo=cur.getString(cur.getColumnIndex("StudentsInfo"));
                obj.instituteId=cur.getInt(cur.getColumnIndex("InstituteId"));
                obj.yearId=cur.getInt(cur.getColumnIndex("YearId"));
                obj.deleteStatus=cur.getInt(cur.getColumnIndex("DeleteStatus"))>0;
                obj.userId=cur.getInt(cur.getColumnIndex("EnteredBy"));
                obj.enterDate=cur.getLong(cur.getColumnIndex("EnteredDate"));
                obj.changedDate=cur.getLong(cur.getColumnIndex("ChangedDate"));
                obj.msgLang=cur.getInt(cur.getColumnIndex("MsgLang"));
                beanArrayList.add(obj);
                cur.moveToNext();
            }
        }

        if (cur != null) cur.close();
        db.close();

        return  beanArrayList;
    }

    /**
     * Overwrites all columns of every row whose Token matches and returns how many rows changed,
     * or 0 when the token is not stored. For example, changing smsId from -1 to 57 removes the row
     * from getPendingMessages.
     */
    public int updateMessage(SmsNoticeBean smsNoticeBean){
        SQLiteDatabase db=new NewDBHELPER(context).getWritableDatabase();
        int status=db.update("MobileSMSInfo",convertToContent(smsNoticeBean),"Token=?",new String[]{String.valueOf(smsNoticeBean.token)});

        db.close();

        return  status;
    }
}
