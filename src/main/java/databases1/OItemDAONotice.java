/*
 * Stores notice records and their detail records in the local SQLite tables ONoticeMaster and
 * ONoticeDetail, and maps rows to and from ONoticeBean and ONoticeDetailBean. Every public method
 * builds its own NewDBHELPER from the saved Context, opens a writable database, does its work and
 * closes it, so no database handle is kept between calls. Writes pass through the two
 * convertToContent overloads, and both insert methods first delete any row with the same key so
 * that a write replaces the old row instead of adding a second one. Reads run a filtered SELECT
 * and copy each column into a bean. The list queries split rows by a positive NoticeId versus
 * NoticeId -1 or a pending mobile delete, and by whether IsCommonNotice is '1'.
 * deleteNoticeAndDetailsofUser removes detail rows before master rows because it finds the details
 * through the master table.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import talnotra.ONoticeBean;
import talnotra.ONoticeDetailBean;

import common.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only a Context; each operation reopens the database through a new helper, so nothing here
 * caches rows or connections.
 */
public class OItemDAONotice {
    /**
     * Passed to every NewDBHELPER this class creates, so it must stay usable for as long as the
     * DAO is used.
     */
    Context context;

    public OItemDAONotice(Context context) {
        this.context = context;
    }

    /**
     * Replaces the stored notice with the same token. Rows whose Token equals n.token are deleted
     * first, then the bean is inserted as a new row, so calling this twice with one token leaves a
     * single row when the delete succeeds.
     */
    public void insert(ONoticeBean n) {
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // A failure while deleting the old row is printed and swallowed, so the insert below still
        // runs.
        try {
            deleteByToken(n.token);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The bean goes through convertToContent, which may also change the bean's
        // isDeleteFromMobile before the row is written.
        db.insert("ONoticeMaster", null, convertToContent(n));
        db.close();
    }

    /**
     * Overwrites every mapped column of the rows whose Token equals n.token, Token included, with
     * the bean's values. If no row has that token nothing is written, because update never inserts
     * a row.
     */
    public void updateNoticeByToken(ONoticeBean n) {
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // String.valueOf turns a null token into the text "null", so a null token matches only a
        // row that stores that exact text.
        db.update("ONoticeMaster", convertToContent(n), "Token=?", new String[]{String.valueOf(n.token)});
        db.close();
    }

    /**
     * Deletes notices one token at a time through deleteByToken, and each call opens and closes
     * its own connection. An empty list deletes nothing, and a token with no stored row is passed
     * over without error.
     */
    public void deleteTokens(List<String> tokens) {
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (int i = 0; i < tokens.size(); i++) {
            deleteByToken(tokens.get(i));
        }
        db.close();
    }

    /**
     * Builds the column map for an ONoticeDetailBean-free notice row. Boolean fields go into
     * ContentValues as Booleans, which SQLite stores as 1 or 0, and that matches the getInt(...)>0
     * reads below. OnlyStudent is not written, so an insert leaves it at the column's default and
     * an update leaves it unchanged.
     */
    private ContentValues convertToContent(ONoticeBean n) {
        ContentValues values = new ContentValues();
        values.put("Notice", n.notice);
        values.put("Attachment", n.attachment);
        values.put("ChangedBy", n.changedBy);
        values.put("ChangedDate", n.changedDate);
        values.put("DeleteStatus", n.deleteStatus);
        values.put("DisplayToAll", n.displayToAll);
        values.put("EmployeeMainId", n.employeeMainId);
        values.put("EnteredBy", n.enteredBy);
        values.put("EnteredDate", n.enteredDate);
        values.put("ExpiryDate", n.expiryDate);
        values.put("Importance", n.importance);
        values.put("InstituteId", n.instituteId);
        values.put("NoticeCategoryId", n.noticeCategoryId);
        values.put("OnlyParent", n.onlyParent);
        values.put("PublishingDate", n.publishingDate);
        values.put("SelectedClass", n.selectedClass);
        values.put("SelectedDepartment", n.selectedDepartment);
        values.put("NoticeId", n.noticeId);
        values.put("SelectedEmployee", n.selectedEmployee);
        values.put("SelectedStudent", n.selectedStudent);
        values.put("Token", n.token);
        values.put("Status", n.status);
        values.put("YearId", n.yearId);
        values.put("CreatedBy", n.createdBy);
        values.put("Topic", n.topic);
        values.put("SequenceNo", n.sequenceNo);

        values.put("IsVerifiedByPrincipal", n.IsVerifiedByPrincipal);
        values.put("PrincipalVerificationResult", n.PrincipalVerificationResult);
        values.put("RejectReason", n.RejectReason);

        // A notice already deleted on the server no longer needs a pending delete from the device
        if (n.deleteStatus) n.isDeleteFromMobile = false;
        // This is written after that adjustment. Example: a bean with deleteStatus true and
        // isDeleteFromMobile true stores 0 here, and afterwards the bean itself also reads false.
        values.put("IsDeleteFromMobile", n.isDeleteFromMobile);
        values.put("IsUpdateFromMobile", n.isUpdateFromMobile);

        values.put("IsCommonNotice", n.isCommonNotice);
        values.put("InstituteIds", n.instituteIds);
        values.put("Roles", n.roles);
        values.put("IsForNonAppUsers", n.isForNonAppUsers);
        values.put("IsSendSMS", n.isSendSMS);
        values.put("MsgLang", n.msgLang);
        return values;
    }

    /**
     * Removes every master row whose Token equals the argument. The token is bound as a parameter
     * rather than pasted into the SQL, so quotes in it need no escaping.
     */
    private void deleteByToken(String token) {
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("ONoticeMaster", "Token=?", new String[]{String.valueOf(token)});
        db.close();
    }

    /**
     * Removes master rows whose IsVerifiedByPrincipal is 0. Rows holding NULL in that column stay,
     * because NULL=0 is not true in SQL.
     */
    public void deleteAllVerificableNotice()
    {
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("ONoticeMaster", "IsVerifiedByPrincipal=0", null);
        db.close();
    }



    /**
     * Returns a bean for the token and never returns null. With no match, the bean keeps the
     * defaults from new ONoticeBean(). With several matches, the loop rewrites the same bean, so
     * the last row read wins.
     */
    public ONoticeBean getNoticeByToken(String token) {
        ONoticeBean n = new ONoticeBean();
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // The token is bound as a query argument, so String.valueOf(null) again becomes the text
        // "null".
        Cursor cur = db.rawQuery("Select * from ONoticeMaster where Token =? ", new String[]{String.valueOf(token)});
        // moveToFirst is false on an empty result, which skips the loop and returns the default
        // bean.
        if (cur != null && cur.moveToFirst()) {
            // The loop runs getCount times and advances with moveToNext at the end of each pass,
            // without checking its return value.
            for (int idx = 0; cur.getCount() > idx; idx++) {
                n.noticeId = cur.getInt(cur.getColumnIndex("NoticeId"));
                n.noticeCategoryId = cur.getInt(cur.getColumnIndex("NoticeCategoryId"));
                n.topic = cur.getString(cur.getColumnIndex("Topic"));
                n.publishingDate = cur.getLong(cur.getColumnIndex("PublishingDate"));
                n.enteredDate = cur.getLong(cur.getColumnIndex("EnteredDate"));

                n.importance = cur.getString(cur.getColumnIndex("Importance"));
                n.attachment = cur.getString(cur.getColumnIndex("Attachment"));
                n.sequenceNo = cur.getInt(cur.getColumnIndex("SequenceNo"));
                n.status = cur.getString(cur.getColumnIndex("Status"));
                n.notice = cur.getString(cur.getColumnIndex("Notice"));
                n.instituteId = cur.getInt(cur.getColumnIndex("InstituteId"));
                n.yearId = cur.getLong(cur.getColumnIndex("YearId"));

                n.enteredBy = cur.getString(cur.getColumnIndex("EnteredBy"));
                n.changedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                n.expiryDate = cur.getLong(cur.getColumnIndex("ExpiryDate"));
                n.changedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                n.createdBy = cur.getLong(cur.getColumnIndex("CreatedBy"));
                // Flags stored by convertToContent are 1 or 0, so a value greater than 0 reads as
                // true.
                n.displayToAll = cur.getInt(cur.getColumnIndex("DisplayToAll"))>0;
                n.selectedClass = cur.getInt(cur.getColumnIndex("SelectedClass"))>0;
                n.selectedStudent = cur.getInt(cur.getColumnIndex("SelectedStudent"))>0;
                n.selectedDepartment = cur.getInt(cur.getColumnIndex("SelectedDepartment"))>0;
                n.selectedEmployee = cur.getInt(cur.getColumnIndex("SelectedEmployee"))>0;
                n.deleteStatus = cur.getInt(cur.getColumnIndex("DeleteStatus"))>0;
                n.onlyParent = cur.getInt(cur.getColumnIndex("OnlyParent"))>0;
                // Boolean.valueOf is true only for the text "true" in any letter case, so a stored
                // 1 or a NULL both read as false.
                n.onlyStudent = Boolean.valueOf(cur.getString(cur.getColumnIndex("OnlyStudent")));
                n.employeeMainId = cur.getLong(cur.getColumnIndex("EmployeeMainId"));
                n.token = cur.getString(cur.getColumnIndex("Token"));


                // Reads the flag as text, and anything other than "0" counts as true, so a stored
                // 1 gives true. This needs a non-NULL value, because equals is called on the
                // string that getString returns.
                n.isDeleteFromMobile = !cur.getString(cur.getColumnIndex("IsDeleteFromMobile")).equals("0");
                // The opposite kind of test: only the exact text "1" is true, and "0" or any other
                // text is false. It also needs a non-NULL value.
                n.isUpdateFromMobile = cur.getString(cur.getColumnIndex("IsUpdateFromMobile")).equals("1");
                n.instituteIds = cur.getString(cur.getColumnIndex("InstituteIds"));
                n.isCommonNotice = cur.getInt(cur.getColumnIndex("IsCommonNotice"))>0;
                n.roles = cur.getString(cur.getColumnIndex("Roles"));
                n.isForNonAppUsers = cur.getInt(cur.getColumnIndex("IsForNonAppUsers"))>0;
                n.isSendSMS = cur.getInt(cur.getColumnIndex("IsSendSMS"))>0;

                n.IsVerifiedByPrincipal = cur.getInt(cur.getColumnIndex("IsVerifiedByPrincipal"))>0;
                n.PrincipalVerificationResult = cur.getInt(cur.getColumnIndex("PrincipalVerificationResult"))>0;
                n.RejectReason = cur.getString(cur.getColumnIndex("RejectReason"));

                // MsgLang is read as an int, the same way convertToContent stores it from the
                // bean.
                n.msgLang = cur.getInt(cur.getColumnIndex("MsgLang"));

                cur.moveToNext();
            }
        }
        cur.close();
        db.close();
        // The cursor and database are closed before returning, so the bean is the only thing the
        // caller keeps.
        return n;
    }

    /**
     * Lists notices with DeleteStatus 0 whose token is longer than 10 characters, with no filter
     * on creator, institute, common flag or verification. Example: a row with an 8-character token
     * is left out, and one with an 11-character token is included.
     */
    public List<ONoticeBean> getNoticesOfUser()
    {
        List<ONoticeBean> list= new ArrayList<>();
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // length(NULL) is NULL, so rows without a token fail the length test and are excluded too.
        Cursor cur = db.rawQuery("Select * from ONoticeMaster  where DeleteStatus=0 and length(Token)>10  ", null);
        if (cur != null && cur.moveToFirst()) {
            for (int idx = 0; cur.getCount() > idx; idx++) {
                // Each row gets a new bean here, unlike getNoticeByToken, which reuses one bean
                // for all rows.
                ONoticeBean n = new ONoticeBean();
                n.noticeId = cur.getInt(cur.getColumnIndex("NoticeId"));
                n.noticeCategoryId = cur.getInt(cur.getColumnIndex("NoticeCategoryId"));
                n.topic = cur.getString(cur.getColumnIndex("Topic"));
                n.publishingDate = cur.getLong(cur.getColumnIndex("PublishingDate"));
                n.enteredDate = cur.getLong(cur.getColumnIndex("EnteredDate"));

                n.importance = cur.getString(cur.getColumnIndex("Importance"));
                n.attachment = cur.getString(cur.getColumnIndex("Attachment"));
                n.sequenceNo = cur.getInt(cur.getColumnIndex("SequenceNo"));
                n.status = cur.getString(cur.getColumnIndex("Status"));
                n.notice = cur.getString(cur.getColumnIndex("Notice"));
                n.instituteId = cur.getInt(cur.getColumnIndex("InstituteId"));
                n.yearId = cur.getLong(cur.getColumnIndex("YearId"));

                n.enteredBy = cur.getString(cur.getColumnIndex("EnteredBy"));
                n.changedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                n.expiryDate = cur.getLong(cur.getColumnIndex("ExpiryDate"));
                n.changedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                n.createdBy = cur.getLong(cur.getColumnIndex("CreatedBy"));
                n.displayToAll = cur.getInt(cur.getColumnIndex("DisplayToAll"))>0;
                n.selectedClass = cur.getInt(cur.getColumnIndex("SelectedClass"))>0;
                n.selectedStudent = cur.getInt(cur.getColumnIndex("SelectedStudent"))>0;
                n.selectedDepartment = cur.getInt(cur.getColumnIndex("SelectedDepartment"))>0;
                n.selectedEmployee = cur.getInt(cur.getColumnIndex("SelectedEmployee"))>0;
                n.deleteStatus = cur.getInt(cur.getColumnIndex("DeleteStatus"))>0;
                n.onlyParent = cur.getInt(cur.getColumnIndex("OnlyParent"))>0;
                n.onlyStudent = Boolean.valueOf(cur.getString(cur.getColumnIndex("OnlyStudent")));
                n.employeeMainId = cur.getLong(cur.getColumnIndex("EmployeeMainId"));
                n.token = cur.getString(cur.getColumnIndex("Token"));

                // The mobile flags are read as integers here, unlike the text comparisons in
                // getNoticeByToken. With the 1/0 values that convertToContent stores, both reads
                // give the same booleans.
                n.isDeleteFromMobile = cur.getInt(cur.getColumnIndex("IsDeleteFromMobile"))>0;
                n.isUpdateFromMobile = cur.getInt(cur.getColumnIndex("IsUpdateFromMobile"))>0;
                n.instituteIds = cur.getString(cur.getColumnIndex("InstituteIds"));
                n.isCommonNotice = cur.getInt(cur.getColumnIndex("IsCommonNotice"))>0;
                n.roles = cur.getString(cur.getColumnIndex("Roles"));
                n.isForNonAppUsers = cur.getInt(cur.getColumnIndex("IsForNonAppUsers"))>0;
                n.isSendSMS = cur.getInt(cur.getColumnIndex("IsSendSMS"))>0;

                n.IsVerifiedByPrincipal = cur.getInt(cur.getColumnIndex("IsVerifiedByPrincipal"))>0;
                n.PrincipalVerificationResult = cur.getInt(cur.getColumnIndex("PrincipalVerificationResult"))>0;
                n.RejectReason = cur.getString(cur.getColumnIndex("RejectReason"));

                n.msgLang = cur.getInt(cur.getColumnIndex("MsgLang"));

                list.add(n);
                cur.moveToNext();
            }
        }
        cur.close();
        db.close();
        return list;
    }

    /**
     * Returns one creator's notices in one institute that have a positive NoticeId, DeleteStatus
     * 0, IsDeleteFromMobile 0 and a token longer than 10 characters, and that are not common
     * notices.
     */
    public List<ONoticeBean> getSuccessNotices(long createdBy,int instituteId) {
        List<ONoticeBean> list = new ArrayList<>();
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor cur = db.rawQuery("Select * from ONoticeMaster " +
                " where NoticeId>0 and DeleteStatus=0 and IsDeleteFromMobile=0 and " +
                "Length(Token)>10 " +
                "and (IsCommonNotice='0' or IsCommonNotice is null )" +
                " and  CreatedBy="+createdBy +
                " and InstituteId="+instituteId, null);
        if (cur != null && cur.moveToFirst()) {
            for (int idx = 0; cur.getCount() > idx; idx++) {
                ONoticeBean n = new ONoticeBean();
                n.noticeId = cur.getInt(cur.getColumnIndex("NoticeId"));
                n.noticeCategoryId = cur.getInt(cur.getColumnIndex("NoticeCategoryId"));
                n.topic = cur.getString(cur.getColumnIndex("Topic"));
                n.publishingDate = cur.getLong(cur.getColumnIndex("PublishingDate"));
                n.enteredDate = cur.getLong(cur.getColumnIndex("EnteredDate"));

                n.importance = cur.getString(cur.getColumnIndex("Importance"));
                n.attachment = cur.getString(cur.getColumnIndex("Attachment"));
                n.sequenceNo = cur.getInt(cur.getColumnIndex("SequenceNo"));
                n.status = cur.getString(cur.getColumnIndex("Status"));
                n.notice = cur.getString(cur.getColumnIndex("Notice"));
                n.instituteId = cur.getInt(cur.getColumnIndex("InstituteId"));
                n.yearId = cur.getLong(cur.getColumnIndex("YearId"));

                n.enteredBy = cur.getString(cur.getColumnIndex("EnteredBy"));
                n.changedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                n.expiryDate = cur.getLong(cur.getColumnIndex("ExpiryDate"));
                n.changedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                n.createdBy = cur.getLong(cur.getColumnIndex("CreatedBy"));
                n.displayToAll = cur.getInt(cur.getColumnIndex("DisplayToAll"))>0;
                n.selectedClass = cur.getInt(cur.getColumnIndex("SelectedClass"))>0;
                n.selectedStudent = cur.getInt(cur.getColumnIndex("SelectedStudent"))>0;
                n.selectedDepartment = cur.getInt(cur.getColumnIndex("SelectedDepartment"))>0;
                n.selectedEmployee = cur.getInt(cur.getColumnIndex("SelectedEmployee"))>0;
                n.deleteStatus = cur.getInt(cur.getColumnIndex("DeleteStatus"))>0;
                n.onlyParent = cur.getInt(cur.getColumnIndex("OnlyParent"))>0;
                n.onlyStudent = Boolean.valueOf(cur.getString(cur.getColumnIndex("OnlyStudent")));
                n.employeeMainId = cur.getLong(cur.getColumnIndex("EmployeeMainId"));
                n.token = cur.getString(cur.getColumnIndex("Token"));

                n.isDeleteFromMobile = cur.getInt(cur.getColumnIndex("IsDeleteFromMobile"))>0;
                n.isUpdateFromMobile = cur.getInt(cur.getColumnIndex("IsUpdateFromMobile"))>0;
                n.instituteIds = cur.getString(cur.getColumnIndex("InstituteIds"));
                n.isCommonNotice = cur.getInt(cur.getColumnIndex("IsCommonNotice"))>0;
                n.roles = cur.getString(cur.getColumnIndex("Roles"));
                n.isForNonAppUsers = cur.getInt(cur.getColumnIndex("IsForNonAppUsers"))>0;
                n.isSendSMS = cur.getInt(cur.getColumnIndex("IsSendSMS"))>0;

                // The bean is added before its last fields are set. That works because the list
                // holds this same object, which the following lines go on filling.
                list.add(n);

                n.IsVerifiedByPrincipal = cur.getInt(cur.getColumnIndex("IsVerifiedByPrincipal"))>0;
                n.PrincipalVerificationResult = cur.getInt(cur.getColumnIndex("PrincipalVerificationResult"))>0;
                n.RejectReason = cur.getString(cur.getColumnIndex("RejectReason"));

                n.msgLang = cur.getInt(cur.getColumnIndex("MsgLang"));

                cur.moveToNext();
            }
        }
        cur.close();
        db.close();
        return list;
    }

    /**
     * Uses the same filters as getSuccessNotices, but keeps only rows with IsCommonNotice '1' and
     * does not restrict by creator or institute.
     */
    public List<ONoticeBean> getSuccessNoticesForCM() {
        List<ONoticeBean> list = new ArrayList<>();
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor cur = db.rawQuery("Select * from ONoticeMaster " +
                " where NoticeId>0 and DeleteStatus=0 and IsDeleteFromMobile=0 and " +
                "Length(Token)>10 " +
                "and (IsCommonNotice='1') ", null);
        if (cur != null && cur.moveToFirst()) {
            for (int idx = 0; cur.getCount() > idx; idx++) {
                ONoticeBean n = new ONoticeBean();
                n.noticeId = cur.getInt(cur.getColumnIndex("NoticeId"));
                n.noticeCategoryId = cur.getInt(cur.getColumnIndex("NoticeCategoryId"));
                n.topic = cur.getString(cur.getColumnIndex("Topic"));
                n.publishingDate = cur.getLong(cur.getColumnIndex("PublishingDate"));
                n.enteredDate = cur.getLong(cur.getColumnIndex("EnteredDate"));

                n.importance = cur.getString(cur.getColumnIndex("Importance"));
                n.attachment = cur.getString(cur.getColumnIndex("Attachment"));
                n.sequenceNo = cur.getInt(cur.getColumnIndex("SequenceNo"));
                n.status = cur.getString(cur.getColumnIndex("Status"));
                n.notice = cur.getString(cur.getColumnIndex("Notice"));
                n.instituteId = cur.getInt(cur.getColumnIndex("InstituteId"));
                n.yearId = cur.getLong(cur.getColumnIndex("YearId"));

                n.enteredBy = cur.getString(cur.getColumnIndex("EnteredBy"));
                n.changedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                n.expiryDate = cur.getLong(cur.getColumnIndex("ExpiryDate"));
                n.changedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                n.createdBy = cur.getLong(cur.getColumnIndex("CreatedBy"));
                n.displayToAll = cur.getInt(cur.getColumnIndex("DisplayToAll"))>0;
                n.selectedClass = cur.getInt(cur.getColumnIndex("SelectedClass"))>0;
                n.selectedStudent = cur.getInt(cur.getColumnIndex("SelectedStudent"))>0;
                n.selectedDepartment = cur.getInt(cur.getColumnIndex("SelectedDepartment"))>0;
                n.selectedEmployee = cur.getInt(cur.getColumnIndex("SelectedEmployee"))>0;
                n.deleteStatus = cur.getInt(cur.getColumnIndex("DeleteStatus"))>0;
                n.onlyParent = cur.getInt(cur.getColumnIndex("OnlyParent"))>0;
                n.onlyStudent = Boolean.valueOf(cur.getString(cur.getColumnIndex("OnlyStudent")));
                n.employeeMainId = cur.getLong(cur.getColumnIndex("EmployeeMainId"));
                n.token = cur.getString(cur.getColumnIndex("Token"));

                n.isDeleteFromMobile = cur.getInt(cur.getColumnIndex("IsDeleteFromMobile"))>0;
                n.isUpdateFromMobile = cur.getInt(cur.getColumnIndex("IsUpdateFromMobile"))>0;
                n.instituteIds = cur.getString(cur.getColumnIndex("InstituteIds"));
                n.isCommonNotice = cur.getInt(cur.getColumnIndex("IsCommonNotice"))>0;
                n.roles = cur.getString(cur.getColumnIndex("Roles"));
                n.isForNonAppUsers = cur.getInt(cur.getColumnIndex("IsForNonAppUsers"))>0;
                n.isSendSMS = cur.getInt(cur.getColumnIndex("IsSendSMS"))>0;

                // As in getSuccessNotices, adding before the remaining fields are filled is
                // harmless because the list keeps the same reference.
                list.add(n);

                n.IsVerifiedByPrincipal = cur.getInt(cur.getColumnIndex("IsVerifiedByPrincipal"))>0;
                n.PrincipalVerificationResult = cur.getInt(cur.getColumnIndex("PrincipalVerificationResult"))>0;
                n.RejectReason = cur.getString(cur.getColumnIndex("RejectReason"));

                n.msgLang = cur.getInt(cur.getColumnIndex("MsgLang"));

                cur.moveToNext();
            }
        }
        cur.close();
        db.close();
        return list;
    }


    /**
     * Lists non-common notices from any creator and institute that have a positive NoticeId,
     * DeleteStatus 0, IsDeleteFromMobile 0, a token longer than 10 characters and
     * IsVerifiedByPrincipal 0.
     */
    public List<ONoticeBean> getNoticesFOrVerification() {
        List<ONoticeBean> list = new ArrayList<>();
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor cur = db.rawQuery("Select * from ONoticeMaster " +
                " where NoticeId>0 and DeleteStatus=0 and IsDeleteFromMobile=0 and " +
                "Length(Token)>10 "
                +"and (IsCommonNotice='0' or IsCommonNotice is null ) "
                +" and IsVerifiedByPrincipal=0 ", null);
        if (cur != null && cur.moveToFirst()) {
            for (int idx = 0; cur.getCount() > idx; idx++) {
                ONoticeBean n = new ONoticeBean();
                n.noticeId = cur.getInt(cur.getColumnIndex("NoticeId"));
                n.noticeCategoryId = cur.getInt(cur.getColumnIndex("NoticeCategoryId"));
                n.topic = cur.getString(cur.getColumnIndex("Topic"));
                n.publishingDate = cur.getLong(cur.getColumnIndex("PublishingDate"));
                n.enteredDate = cur.getLong(cur.getColumnIndex("EnteredDate"));

                n.importance = cur.getString(cur.getColumnIndex("Importance"));
                n.attachment = cur.getString(cur.getColumnIndex("Attachment"));
                n.sequenceNo = cur.getInt(cur.getColumnIndex("SequenceNo"));
                n.status = cur.getString(cur.getColumnIndex("Status"));
                n.notice = cur.getString(cur.getColumnIndex("Notice"));
                n.instituteId = cur.getInt(cur.getColumnIndex("InstituteId"));
                n.yearId = cur.getLong(cur.getColumnIndex("YearId"));

                n.enteredBy = cur.getString(cur.getColumnIndex("EnteredBy"));
                n.changedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                n.expiryDate = cur.getLong(cur.getColumnIndex("ExpiryDate"));
                n.changedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                n.createdBy = cur.getLong(cur.getColumnIndex("CreatedBy"));
                n.displayToAll = cur.getInt(cur.getColumnIndex("DisplayToAll"))>0;
                n.selectedClass = cur.getInt(cur.getColumnIndex("SelectedClass"))>0;
                n.selectedStudent = cur.getInt(cur.getColumnIndex("SelectedStudent"))>0;
                n.selectedDepartment = cur.getInt(cur.getColumnIndex("SelectedDepartment"))>0;
                n.selectedEmployee = cur.getInt(cur.getColumnIndex("SelectedEmployee"))>0;
                n.deleteStatus = cur.getInt(cur.getColumnIndex("DeleteStatus"))>0;
                n.onlyParent = cur.getInt(cur.getColumnIndex("OnlyParent"))>0;
                n.onlyStudent = Boolean.valueOf(cur.getString(cur.getColumnIndex("OnlyStudent")));
                n.employeeMainId = cur.getLong(cur.getColumnIndex("EmployeeMainId"));
                n.token = cur.getString(cur.getColumnIndex("Token"));

                n.isDeleteFromMobile = cur.getInt(cur.getColumnIndex("IsDeleteFromMobile"))>0;
                n.isUpdateFromMobile = cur.getInt(cur.getColumnIndex("IsUpdateFromMobile"))>0;
                n.instituteIds = cur.getString(cur.getColumnIndex("InstituteIds"));
                n.isCommonNotice = cur.getInt(cur.getColumnIndex("IsCommonNotice"))>0;
                n.roles = cur.getString(cur.getColumnIndex("Roles"));
                n.isForNonAppUsers = cur.getInt(cur.getColumnIndex("IsForNonAppUsers"))>0;
                n.isSendSMS = cur.getInt(cur.getColumnIndex("IsSendSMS"))>0;

                list.add(n);

                n.IsVerifiedByPrincipal = cur.getInt(cur.getColumnIndex("IsVerifiedByPrincipal"))>0;
                n.PrincipalVerificationResult = cur.getInt(cur.getColumnIndex("PrincipalVerificationResult"))>0;
                n.RejectReason = cur.getString(cur.getColumnIndex("RejectReason"));

                n.msgLang = cur.getInt(cur.getColumnIndex("MsgLang"));

                cur.moveToNext();
            }
        }
        cur.close();
        db.close();
        return list;
    }

    /**
     * Lists non-common notices whose NoticeId is -1 or whose IsDeleteFromMobile is 1. Unlike the
     * other list queries, there is no DeleteStatus or token-length filter, so rows with short or
     * missing tokens can appear.
     */
    public List<ONoticeBean> getPendingNotices() {
        List<ONoticeBean> list = new ArrayList<>();
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // The parentheses keep the OR together. Without them, AND binds tighter, and the
        // common-notice test would apply only to the IsDeleteFromMobile branch.
        Cursor cur = db.rawQuery("Select * from ONoticeMaster where (noticeId" +
                        "=-1 Or IsDeleteFromMobile=1) "+
                        "and (IsCommonNotice='0' or IsCommonNotice is null ) ",
                null);
        if (cur != null && cur.moveToFirst()) {
            for (int idx = 0; cur.getCount() > idx; idx++) {
                ONoticeBean n = new ONoticeBean();
                n.noticeId = cur.getInt(cur.getColumnIndex("NoticeId"));
                n.noticeCategoryId = cur.getInt(cur.getColumnIndex("NoticeCategoryId"));
                n.topic = cur.getString(cur.getColumnIndex("Topic"));
                n.publishingDate = cur.getLong(cur.getColumnIndex("PublishingDate"));
                n.enteredDate = cur.getLong(cur.getColumnIndex("EnteredDate"));

                n.importance = cur.getString(cur.getColumnIndex("Importance"));
                n.attachment = cur.getString(cur.getColumnIndex("Attachment"));
                n.sequenceNo = cur.getInt(cur.getColumnIndex("SequenceNo"));
                n.status = cur.getString(cur.getColumnIndex("Status"));
                n.notice = cur.getString(cur.getColumnIndex("Notice"));
                n.instituteId = cur.getInt(cur.getColumnIndex("InstituteId"));
                n.yearId = cur.getLong(cur.getColumnIndex("YearId"));

                n.enteredBy = cur.getString(cur.getColumnIndex("EnteredBy"));
                n.changedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                n.expiryDate = cur.getLong(cur.getColumnIndex("ExpiryDate"));
                n.changedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                n.createdBy = cur.getLong(cur.getColumnIndex("CreatedBy"));
                n.displayToAll = cur.getInt(cur.getColumnIndex("DisplayToAll"))>0;
                n.selectedClass = cur.getInt(cur.getColumnIndex("SelectedClass"))>0;
                n.selectedStudent = cur.getInt(cur.getColumnIndex("SelectedStudent"))>0;
                n.selectedDepartment = cur.getInt(cur.getColumnIndex("SelectedDepartment"))>0;
                n.selectedEmployee = cur.getInt(cur.getColumnIndex("SelectedEmployee"))>0;
                // OnlyParent, OnlyStudent and EmployeeMainId are not read in this method, so those
                // fields keep the new ONoticeBean() defaults in its results.
                n.deleteStatus = cur.getInt(cur.getColumnIndex("DeleteStatus"))>0;

                n.isDeleteFromMobile = cur.getInt(cur.getColumnIndex("IsDeleteFromMobile"))>0;
                n.isUpdateFromMobile = cur.getInt(cur.getColumnIndex("IsUpdateFromMobile"))>0;
                // Token is read after the mobile flags here; the order does not matter because
                // every value comes from the same current row.
                n.token = cur.getString(cur.getColumnIndex("Token"));
                n.instituteIds = cur.getString(cur.getColumnIndex("InstituteIds"));
                n.isCommonNotice = cur.getInt(cur.getColumnIndex("IsCommonNotice"))>0;
                n.roles = cur.getString(cur.getColumnIndex("Roles"));
                n.isForNonAppUsers = cur.getInt(cur.getColumnIndex("IsForNonAppUsers"))>0;
                n.isSendSMS = cur.getInt(cur.getColumnIndex("IsSendSMS"))>0;

                list.add(n);

                n.IsVerifiedByPrincipal = cur.getInt(cur.getColumnIndex("IsVerifiedByPrincipal"))>0;
                n.PrincipalVerificationResult = cur.getInt(cur.getColumnIndex("PrincipalVerificationResult"))>0;
                n.RejectReason = cur.getString(cur.getColumnIndex("RejectReason"));

                n.msgLang = cur.getInt(cur.getColumnIndex("MsgLang"));

                cur.moveToNext();
            }
        }
        cur.close();
        db.close();
        return list;
    }

    /**
     * Works like getPendingNotices for common notices only: rows with IsCommonNotice '1' whose
     * NoticeId is -1 or whose IsDeleteFromMobile is 1.
     */
    public List<ONoticeBean> getPendingNoticesForCM() {
        List<ONoticeBean> list = new ArrayList<>();
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Here too, the parenthesised OR must stay grouped so that IsCommonNotice='1' applies to
        // both branches.
        Cursor cur = db.rawQuery("Select * from ONoticeMaster where ( noticeId" +
                        "=-1 Or IsDeleteFromMobile=1 ) "+
                        "and IsCommonNotice='1' "
                        ,
                null);
        if (cur != null && cur.moveToFirst()) {
            for (int idx = 0; cur.getCount() > idx; idx++) {
                ONoticeBean n = new ONoticeBean();
                n.noticeId = cur.getInt(cur.getColumnIndex("NoticeId"));
                n.noticeCategoryId = cur.getInt(cur.getColumnIndex("NoticeCategoryId"));
                n.topic = cur.getString(cur.getColumnIndex("Topic"));
                n.publishingDate = cur.getLong(cur.getColumnIndex("PublishingDate"));
                n.enteredDate = cur.getLong(cur.getColumnIndex("EnteredDate"));

                n.importance = cur.getString(cur.getColumnIndex("Importance"));
                n.attachment = cur.getString(cur.getColumnIndex("Attachment"));
                n.sequenceNo = cur.getInt(cur.getColumnIndex("SequenceNo"));
                n.status = cur.getString(cur.getColumnIndex("Status"));
                n.notice = cur.getString(cur.getColumnIndex("Notice"));
                n.instituteId = cur.getInt(cur.getColumnIndex("InstituteId"));
                n.yearId = cur.getLong(cur.getColumnIndex("YearId"));

                n.enteredBy = cur.getString(cur.getColumnIndex("EnteredBy"));
                n.changedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                n.expiryDate = cur.getLong(cur.getColumnIndex("ExpiryDate"));
                n.changedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                n.createdBy = cur.getLong(cur.getColumnIndex("CreatedBy"));
                n.displayToAll = cur.getInt(cur.getColumnIndex("DisplayToAll"))>0;
                n.selectedClass = cur.getInt(cur.getColumnIndex("SelectedClass"))>0;
                n.selectedStudent = cur.getInt(cur.getColumnIndex("SelectedStudent"))>0;
                n.selectedDepartment = cur.getInt(cur.getColumnIndex("SelectedDepartment"))>0;
                n.selectedEmployee = cur.getInt(cur.getColumnIndex("SelectedEmployee"))>0;
                // As in getPendingNotices, OnlyParent, OnlyStudent and EmployeeMainId are not
                // copied, so they stay at the bean defaults.
                n.deleteStatus = cur.getInt(cur.getColumnIndex("DeleteStatus"))>0;

                n.isDeleteFromMobile = cur.getInt(cur.getColumnIndex("IsDeleteFromMobile"))>0;
                n.isUpdateFromMobile = cur.getInt(cur.getColumnIndex("IsUpdateFromMobile"))>0;
                n.token = cur.getString(cur.getColumnIndex("Token"));
                n.instituteIds = cur.getString(cur.getColumnIndex("InstituteIds"));
                n.isCommonNotice = cur.getInt(cur.getColumnIndex("IsCommonNotice"))>0;
                n.roles = cur.getString(cur.getColumnIndex("Roles"));
                n.isForNonAppUsers = cur.getInt(cur.getColumnIndex("IsForNonAppUsers"))>0;
                n.isSendSMS = cur.getInt(cur.getColumnIndex("IsSendSMS"))>0;

                list.add(n);

                n.IsVerifiedByPrincipal = cur.getInt(cur.getColumnIndex("IsVerifiedByPrincipal"))>0;
                n.PrincipalVerificationResult = cur.getInt(cur.getColumnIndex("PrincipalVerificationResult"))>0;
                n.RejectReason = cur.getString(cur.getColumnIndex("RejectReason"));

                n.msgLang = cur.getInt(cur.getColumnIndex("MsgLang"));

                cur.moveToNext();
            }
        }
        cur.close();
        db.close();
        return list;
    }

    //Notice Detail
    public void insert(ONoticeDetailBean obj) {
        // Detail counterpart of insert(ONoticeBean). Rows with the same NoticeDetailId are removed
        // first so the new row replaces them. If that delete throws, the error is printed and the
        // insert still runs.
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            delete(obj.noticeDetailId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Overload resolution picks the ONoticeDetailBean mapper from the argument type, so the
        // detail row never passes through the notice flag adjustment.
        db.insert("ONoticeDetail", null, convertToContent(obj));
        db.close();
    }

    /**
     * noticeDetailId is a long, so the concatenated condition holds only digits. Example: 15 gives
     * "NoticeDetailId=15".
     */
    private void delete(long noticeDetailId) {
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("ONoticeDetail", "NoticeDetailId=" + noticeDetailId, null);
        db.close();
    }

    /**
     * Column names here are in lower camel case, while the reads use capitalised names. SQLite
     * matches column names case-insensitively, so insert still finds the same columns.
     */
    private ContentValues convertToContent(ONoticeDetailBean od) {
        ContentValues values = new ContentValues();
        values.put("changedBy", od.changedBy);
        values.put("changedDate", od.changedDate);
        values.put("deleteStatus", od.deleteStatus);
        values.put("division", od.division);
        values.put("employeeIds", od.employeeIds);
        values.put("enterBy", od.enterBy);
        values.put("enterDate", od.enterDate);
        values.put("instituteId", od.instituteId);
        values.put("noticeDetailId", od.noticeDetailId);
        values.put("noticeId", od.noticeId);
        values.put("departmentIds", od.departmentIds);
        values.put("standardId", od.standardId);
        values.put("streamId", od.streamId);
        values.put("studentMainIds", od.studentMainIds);
        values.put("yearId", od.yearId);
        // Token is what getNoticeDetailsByToken later looks this row up by.
        values.put("Token", od.token);
        return values;

    }

    /**
     * Returns one detail bean for the token and never returns null. It is an empty bean when no
     * row matches and holds the last row read when several match.
     */
    public ONoticeDetailBean getNoticeDetailsByToken(String token) {
        ONoticeDetailBean od = new ONoticeDetailBean();
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The token is bound as an argument rather than concatenated, as in the master-table
        // lookup.
        Cursor cur = db.rawQuery("Select * from  ONoticeDetail where Token=?", new String[]{String.valueOf(token)});
        if (cur != null && cur.moveToFirst()) {
            for (int idx = 0; cur.getCount() > idx; idx++) {
                od.division = cur.getString(cur.getColumnIndex("Division"));
                od.studentMainIds = cur.getString(cur.getColumnIndex("StudentMainIds"));
                od.token = cur.getString(cur.getColumnIndex("Token"));
                od.standardId = cur.getLong(cur.getColumnIndex("StandardId"));
                od.changedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                od.changedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                od.employeeIds = cur.getString(cur.getColumnIndex("EmployeeIds"));
                od.departmentIds = cur.getString(cur.getColumnIndex("DepartmentIds"));
                od.enterBy = cur.getString(cur.getColumnIndex("EnterBy"));
                // DeleteStatus is read as text and converted by Common.getBooleanValue, unlike the
                // integer reads used for the notice flags.
                od.deleteStatus = Common.getBooleanValue(cur.getString(cur.getColumnIndex("DeleteStatus")));
                od.instituteId = cur.getLong(cur.getColumnIndex("InstituteId"));
                od.streamId = cur.getLong(cur.getColumnIndex("StreamId"));
                od.yearId = cur.getLong(cur.getColumnIndex("YearId"));
                od.noticeId = cur.getLong(cur.getColumnIndex("NoticeId"));
                od.noticeDetailId = cur.getLong(cur.getColumnIndex("NoticeDetailId"));
                od.enterDate = cur.getLong(cur.getColumnIndex("EnterDate"));
                cur.moveToNext();
            }
        }
        // The cursor is closed only when rawQuery returned one, and then the database is closed.
        if (cur != null) cur.close();
        db.close();
        return od;
    }

    /**
     * Uses the same mapping and last-row-wins loop as getNoticeDetailsByToken, but is keyed by
     * NoticeId. The long is concatenated as digits, e.g. "NoticeId=15".
     */
    public ONoticeDetailBean getNoticeDetailsByNoticeId (long noticeId)
    {
        ONoticeDetailBean od = new ONoticeDetailBean();
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cur = db.rawQuery("Select * from  ONoticeDetail where NoticeId=" + noticeId, null);
        if (cur != null && cur.moveToFirst()) {
            for (int idx = 0; cur.getCount() > idx; idx++) {
                od.division = cur.getString(cur.getColumnIndex("Division"));
                od.studentMainIds = cur.getString(cur.getColumnIndex("StudentMainIds"));
                od.token = cur.getString(cur.getColumnIndex("Token"));
                od.standardId = cur.getLong(cur.getColumnIndex("StandardId"));
                od.changedBy = cur.getString(cur.getColumnIndex("ChangedBy"));
                od.changedDate = cur.getLong(cur.getColumnIndex("ChangedDate"));
                od.employeeIds = cur.getString(cur.getColumnIndex("EmployeeIds"));
                od.departmentIds = cur.getString(cur.getColumnIndex("DepartmentIds"));
                od.enterBy = cur.getString(cur.getColumnIndex("EnterBy"));
                od.deleteStatus = Common.getBooleanValue(cur.getString(cur.getColumnIndex("DeleteStatus")));
                od.instituteId = cur.getLong(cur.getColumnIndex("InstituteId"));
                od.streamId = cur.getLong(cur.getColumnIndex("StreamId"));
                od.yearId = cur.getLong(cur.getColumnIndex("YearId"));
                od.noticeId = cur.getLong(cur.getColumnIndex("NoticeId"));
                od.noticeDetailId = cur.getLong(cur.getColumnIndex("NoticeDetailId"));
                od.enterDate = cur.getLong(cur.getColumnIndex("EnterDate"));
                cur.moveToNext();
            }
        }
        if (cur != null) cur.close();
        db.close();
        return od;
    }

    /**
     * Removes every notice that one creator made in one institute, together with the detail rows
     * linked to those notices by NoticeId.
     */
    public void deleteNoticeAndDetailsofUser(long createdBy,int instituteId)
    {
        NewDBHELPER helper = new NewDBHELPER(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Details are deleted first because they are found through a subquery on ONoticeMaster.
        // Deleting the master rows first would leave the subquery empty and the detail rows in
        // place.
        db.delete("ONoticeDetail", "NoticeId in ( Select NoticeId from ONoticeMaster "
                + "where CreatedBy=? and InstituteId=? )", new String[]{String.valueOf(createdBy), String.valueOf(instituteId)});
        // Uses the same creator and institute condition as the subquery, built by concatenating
        // the two numbers, so both deletes target the same notices.
        db.delete("ONoticeMaster", "CreatedBy="+createdBy+" and "
                +"InstituteId="+instituteId, null);
        db.close();
    }
}
