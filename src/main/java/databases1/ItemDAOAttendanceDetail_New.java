/*
 * Keeps attendance marks in the AttendanceEntryDetail table, each row holding one student's
 * details plus an Attendance value and the AttendanceId of the entry it belongs to. insertRecord
 * flattens an AttendanceStudentBean_new with those two values into a row; the two readers rebuild
 * beans from rows chosen by AttendanceId or by Token, and the deletes clear the whole table, one
 * AttendanceId or one Token. As in ItemDAOAlbum, each call opens and closes its own database
 * through NewDBHELPER, so nothing stays open between calls.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import talnotra.AttendanceStudentBean_new;

import java.util.ArrayList;

/*
 * Stores attendance entry records in the AttendanceEntryDetail table.
 * Method : insertRecord() -> which is used for inserting the record
 * Method : getAttendanceList() -> which gets the records for a specific AttendanceId
 * Method : getAttendanceListByToken() -> which can get the only record from
 *          a specific token id.
 * Method : deleteRecord -> which is used for deleting all the records
 * Method : deleteRecord -> which is used for deleting the records
 *          for specific AttendanceId
 * Method : deleteRecordByToken -> which is used for deleting the records
 *          for a specific token
 */
public class ItemDAOAttendanceDetail_New {
	
	Context context;
	
	public ItemDAOAttendanceDetail_New(Context context){
		this.context=context;
	}
	
	//insert attendance record
	public long insertRecord(AttendanceStudentBean_new obj,int AttId,int attendance){
		// Attendance and AttendanceId come from the parameters rather than the bean, so the bean's
		// own fields of those names are not written; the row id, or -1 if the insert fails, is
		// returned.
		long result=0;
		NewDBHELPER dbHelper = new NewDBHELPER(context);
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("StudentId", obj.StudentId);
		values.put("JointRollNo", obj.JointRollNo);
		values.put("StudentMainId", obj.StudentMainId);
		values.put("StreamId", obj.StreamId);
		values.put("StandardId", obj.StandardId);
		values.put("AcademicYearId", obj.AcademicYearId);
		values.put("SemesterId", obj.SemesterId);
		values.put("StudentName", obj.StudentName);
		values.put("DivisionName", obj.DivisionName);
		values.put("GeneralRegNo", obj.GeneralRegNo);
		values.put("Gender", obj.Gender);
		values.put("Attendance", attendance);
		values.put("AttendanceId", AttId);
		values.put("Token", obj.Token);
		
		result=db.insert("AttendanceEntryDetail", null, values);
		db.close();
		return result;
	}
	
	/**
	 * Rows come back in whatever order SQLite gives, since the query has no ORDER BY. The three
	 * empty-string constructor arguments are not read from the cursor and are always empty here;
	 * AttendanceId and Attendance are set after construction from their columns.
	 */
	public ArrayList<AttendanceStudentBean_new> getAttendanceList(int AttId){
		ArrayList<AttendanceStudentBean_new> list=new ArrayList<AttendanceStudentBean_new>();
		NewDBHELPER dbHelper = new NewDBHELPER(context);
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		
		Cursor cursor= db.rawQuery("SELECT * FROM AttendanceEntryDetail where AttendanceId="+AttId, null);
		
		if(cursor!=null && cursor.moveToFirst()){
			// moveToFirst has already confirmed at least one row, and the loop then runs
			// getCount() times, moving forward once after each bean is added.
			for(int i=0;i<cursor.getCount();i++){
				AttendanceStudentBean_new obj=new AttendanceStudentBean_new(
						cursor.getInt(cursor.getColumnIndex("StudentId")), 
						cursor.getString(cursor.getColumnIndex("JointRollNo")),
						cursor.getInt(cursor.getColumnIndex("StudentMainId")),
						cursor.getInt(cursor.getColumnIndex("StreamId")), 
						cursor.getInt(cursor.getColumnIndex("StandardId")), 
						cursor.getInt(cursor.getColumnIndex("AcademicYearId")), 
						cursor.getInt(cursor.getColumnIndex("SemesterId")), 
						cursor.getString(cursor.getColumnIndex("StudentName")), 
						cursor.getString(cursor.getColumnIndex("DivisionName")), 
						"", "", "", 
						cursor.getString(cursor.getColumnIndex("GeneralRegNo")), 
						cursor.getString(cursor.getColumnIndex("Gender")), 
						cursor.getString(cursor.getColumnIndex("Token")));
				obj.AttendanceId=cursor.getInt(cursor.getColumnIndex("AttendanceId"));
				obj.Attendance=cursor.getInt(cursor.getColumnIndex("Attendance"));
				list.add(obj);
				cursor.moveToNext();
			}
		}
		if(cursor!=null) cursor.close();
		db.close();
		return list;
	}
	
	public ArrayList<AttendanceStudentBean_new> getAttendanceListByToken(String Token){
		ArrayList<AttendanceStudentBean_new> list=new ArrayList<AttendanceStudentBean_new>();
		NewDBHELPER dbHelper = new NewDBHELPER(context);
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		
		// Token is bound as a query argument. String.valueOf turns a null token into the text
		// "null", so a null argument matches only rows whose Token is that literal text instead of
		// failing on a null binding.
		Cursor cursor= db.rawQuery("SELECT * FROM AttendanceEntryDetail where Token=?", new String[]{String.valueOf(Token)});
		
		if(cursor!=null && cursor.moveToFirst()){
			for(int i=0;i<cursor.getCount();i++){
				AttendanceStudentBean_new obj=new AttendanceStudentBean_new(
						cursor.getInt(cursor.getColumnIndex("StudentId")), 
						cursor.getString(cursor.getColumnIndex("JointRollNo")),
						cursor.getInt(cursor.getColumnIndex("StudentMainId")),
						cursor.getInt(cursor.getColumnIndex("StreamId")), 
						cursor.getInt(cursor.getColumnIndex("StandardId")), 
						cursor.getInt(cursor.getColumnIndex("AcademicYearId")), 
						cursor.getInt(cursor.getColumnIndex("SemesterId")), 
						cursor.getString(cursor.getColumnIndex("StudentName")), 
						cursor.getString(cursor.getColumnIndex("DivisionName")), 
						"", "", "", 
						cursor.getString(cursor.getColumnIndex("GeneralRegNo")), 
						cursor.getString(cursor.getColumnIndex("Gender")), 
						cursor.getString(cursor.getColumnIndex("Token")));
				obj.AttendanceId=cursor.getInt(cursor.getColumnIndex("AttendanceId"));
				obj.Attendance=cursor.getInt(cursor.getColumnIndex("Attendance"));
				list.add(obj);
				cursor.moveToNext();
			}
		}
		if(cursor!=null) cursor.close();
		db.close();
		return list;
	}
	
	public void deleteRecord(){
		NewDBHELPER dbHelper = new NewDBHELPER(context);
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		// With a null where clause every row of the table is removed; the logged value is whatever
		// db.delete returns.
		int DeletedStudentRows=db.delete("AttendanceEntryDetail", null, null);
		Log.d("Attendance Remove Rows:",""+DeletedStudentRows );
		db.close();
	}
	
	public void deleteRecord(int AttendanceId){
		NewDBHELPER dbHelper = new NewDBHELPER(context);
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		// Removes only the rows of one attendance entry; rows with other AttendanceId values stay.
		int DeletedStudentRows=db.delete("AttendanceEntryDetail", "AttendanceId="+AttendanceId, null);
		Log.d("Attendance Remove Rows:",""+DeletedStudentRows);
		db.close();
	}
	
	public void deleteRecordByToken(String token){
		NewDBHELPER dbHelper = new NewDBHELPER(context);
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		// Same conversion as getAttendanceListByToken: a null token deletes the rows whose Token
		// is the text "null".
		int DeletedStudentRows=db.delete("AttendanceEntryDetail", "Token=?", new String[]{String.valueOf(token)});
		Log.d("Attendance Remove Rows:",""+DeletedStudentRows);
		db.close();
	}

}
