/*
 * Stores, finds and clears student profile records in one SQLite table, mapping each
 * StudentProfileInfo field to its own column. insert writes through convertToContent and both
 * readers go through convertToBean. A column added to one mapper must therefore be added to the
 * other under the identical name, or it is lost on the round trip. The verified flag and the
 * mobile number are kept as text and turned back into a boolean and a long when read. No database
 * handle is held between calls: each method opens a NewDBHELPER database and closes it before
 * returning.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.StudentProfileInfo;

import java.util.ArrayList;

/**
 * Data access for the StudentProfileInfo table: the student profiles sent for verification, one
 * row per VerifyStudentDetailId. Every call opens and closes its own database.
 */
public class ItemDAOStudentProfileInfo {
    /**
     * Used only to open a NewDBHELPER database on each call; the object keeps no open connection.
     */
    Context context;

    public ItemDAOStudentProfileInfo(Context ctx) {
        context = ctx;
    }

    /**
     * A profile already stored under the same VerifyStudentDetailId is replaced.
     */
    public long insert(StudentProfileInfo info) {
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        // CONFLICT_REPLACE deletes the conflicting row and inserts a new one. Columns the new bean
        // leaves null or zero therefore overwrite the old values rather than keeping them. The
        // result is the new row ID, or -1 on failure.
        long id = db.insertWithOnConflict("StudentProfileInfo", null, convertToContent(info), SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return id;
    }

    public int deleteAll() {
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        // A null where clause matches every row, so this empties the table; in this class it is
        // the only way profiles are removed.
        int rows = db.delete("StudentProfileInfo", null, null);
        db.close();
        return rows;
    }

    /**
     * The profile with this VerifyStudentDetailId, or null.
     */
    public StudentProfileInfo getBeanById(long verifyStudentDetailId) {
        SQLiteDatabase db = new NewDBHELPER(context).getReadableDatabase();
        // The ID is bound as a string argument rather than joined into the SQL. When several rows
        // match, only the first one the cursor returns is read.
        Cursor cursor = db.rawQuery("Select * From StudentProfileInfo Where VerifyStudentDetailId=?", new String[]{String.valueOf(verifyStudentDetailId)});
        StudentProfileInfo info = null;
        if (cursor.moveToFirst()) {
            info = convertToBean(cursor);
        }
        cursor.close();
        db.close();
        return info;
    }

    /**
     * The profiles not verified yet, by VerifyStudentDetailId.
     */
    public ArrayList<StudentProfileInfo> getProfileForVerification() {
        ArrayList<StudentProfileInfo> list = new ArrayList<StudentProfileInfo>();
        SQLiteDatabase db = new NewDBHELPER(context).getReadableDatabase();
        // IsVerify holds the text written by String.valueOf(boolean), so unverified rows carry
        // exactly "false", and a row with any other text there is left out. An empty list, never
        // null, is returned when no row matches.
        Cursor cursor = db.rawQuery("Select * From StudentProfileInfo Where IsVerify=? Order By VerifyStudentDetailId", new String[]{"false"});
        // The cursor starts before the first row, so the loop reads each row in order and stops
        // after the last one.
        while (cursor.moveToNext()) {
            list.add(convertToBean(cursor));
        }
        cursor.close();
        db.close();
        return list;
    }

    private ContentValues convertToContent(StudentProfileInfo info) {
        ContentValues values = new ContentValues();
        values.put("VerifyStudentDetailId", info.verifyStudentDetailId);
        values.put("InstituteId", info.instituteId);
        values.put("FirstName", info.firstName);
        values.put("MiddleName", info.middleName);
        values.put("LastName", info.lastName);
        values.put("StudentName", info.studentName);
        values.put("MotherName", info.motherName);
        values.put("FatherName", info.fatherName);
        values.put("PermanentAddress", info.permanentAddress);
        values.put("CorrespondanceAddress", info.correspondanceAddress);
        values.put("BirthDate", info.birthDate);
        values.put("PhotoPath", info.photoPath);
        values.put("CityName", info.cityName);
        values.put("StudentMainId", info.studentMainId);
        values.put("AdharCardNo", info.adharCardNo);
        // The number is kept as its decimal text, so 42 is stored as "42"; convertToBean reads it
        // back with getLong.
        values.put("StudentMobileNo", String.valueOf(info.studentMobileNo));
        values.put("StudentEmailAddress", info.studentEmailAddress);
        values.put("BloodGroup", info.bloodGroup);
        values.put("BankName", info.bankName);
        // Stored as "true" or "false"; getProfileForVerification selects rows by the "false" text.
        values.put("IsVerify", String.valueOf(info.isVerify));
        values.put("EnterBy", info.enterBy);
        values.put("EnterDate", info.enterDate);
        values.put("ChangedBy", info.changedBy);
        values.put("ChangedDate", info.changedDate);
        values.put("ApprovedBy", info.approvedBy);
        values.put("ApprovedDate", info.approvedDate);
        values.put("DeleteStatus", info.deleteStatus);
        values.put("YearId", info.yearId);
        values.put("RejectReason", info.rejectReason);
        values.put("Result", info.result);
        values.put("Gender", info.gender);
        values.put("BankAccNo", info.bankAccNo);
        values.put("BranchName", info.branchName);
        values.put("IFSCCodeNo", info.ifscCode);
        values.put("MICRNo", info.MIcrNo);
        return values;
    }

    /**
     * Each column is looked up by name, so the column order returned by Select * does not matter,
     * but every name used here must exist in the table.
     */
    private StudentProfileInfo convertToBean(Cursor c) {
        StudentProfileInfo info = new StudentProfileInfo();
        info.verifyStudentDetailId = c.getLong(c.getColumnIndex("VerifyStudentDetailId"));
        info.instituteId = c.getInt(c.getColumnIndex("InstituteId"));
        info.firstName = c.getString(c.getColumnIndex("FirstName"));
        info.middleName = c.getString(c.getColumnIndex("MiddleName"));
        info.lastName = c.getString(c.getColumnIndex("LastName"));
        info.studentName = c.getString(c.getColumnIndex("StudentName"));
        info.motherName = c.getString(c.getColumnIndex("MotherName"));
        info.fatherName = c.getString(c.getColumnIndex("FatherName"));
        info.permanentAddress = c.getString(c.getColumnIndex("PermanentAddress"));
        info.correspondanceAddress = c.getString(c.getColumnIndex("CorrespondanceAddress"));
        info.birthDate = c.getLong(c.getColumnIndex("BirthDate"));
        info.photoPath = c.getString(c.getColumnIndex("PhotoPath"));
        info.cityName = c.getString(c.getColumnIndex("CityName"));
        info.studentMainId = c.getLong(c.getColumnIndex("StudentMainId"));
        info.adharCardNo = c.getString(c.getColumnIndex("AdharCardNo"));
        info.studentMobileNo = c.getLong(c.getColumnIndex("StudentMobileNo"));
        info.studentEmailAddress = c.getString(c.getColumnIndex("StudentEmailAddress"));
        info.bloodGroup = c.getString(c.getColumnIndex("BloodGroup"));
        info.bankName = c.getString(c.getColumnIndex("BankName"));
        // Boolean.parseBoolean gives true only for "true" in any letter case; null, "false" or any
        // other text all read as false, the same as unverified.
        info.isVerify = Boolean.parseBoolean(c.getString(c.getColumnIndex("IsVerify")));
        info.enterBy = c.getString(c.getColumnIndex("EnterBy"));
        info.enterDate = c.getLong(c.getColumnIndex("EnterDate"));
        info.changedBy = c.getString(c.getColumnIndex("ChangedBy"));
        info.changedDate = c.getLong(c.getColumnIndex("ChangedDate"));
        info.approvedBy = c.getString(c.getColumnIndex("ApprovedBy"));
        info.approvedDate = c.getLong(c.getColumnIndex("ApprovedDate"));
        info.deleteStatus = c.getString(c.getColumnIndex("DeleteStatus"));
        info.yearId = c.getInt(c.getColumnIndex("YearId"));
        info.rejectReason = c.getString(c.getColumnIndex("RejectReason"));
        info.result = c.getString(c.getColumnIndex("Result"));
        info.gender = c.getString(c.getColumnIndex("Gender"));
        info.bankAccNo = c.getString(c.getColumnIndex("BankAccNo"));
        info.branchName = c.getString(c.getColumnIndex("BranchName"));
        info.ifscCode = c.getString(c.getColumnIndex("IFSCCodeNo"));
        info.MIcrNo = c.getString(c.getColumnIndex("MICRNo"));
        // The bean is filled from the cursor's current row only; the caller positions the cursor
        // first and closes it afterwards.
        return info;
    }
}
