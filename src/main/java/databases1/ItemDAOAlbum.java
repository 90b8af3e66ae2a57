/*
 * Reads and writes album data in three SQLite tables: AlbumMaster for albums, AlbumDetail for
 * photos keyed by AlbumId, and AlbumAssignDetail for rows tying an album to employee, stream,
 * standard, division, parent or student ids. Each public method builds its own NewDBHELPER, does
 * one insert, delete or query, and closes the database before it returns, so calls share no open
 * connection and need no set order. Beans are written through the private convertToContenteValues
 * overloads and read back column by column from a Cursor. Soft deletion is a text DeleteStatus
 * column, and the album and photo list queries keep only rows whose value is the string 'false'.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.AlbumAssignDetailBean;
import bean.AlbumDetailBean;
import bean.AlbumMasterBean;

import com.lanvinix.SpecialActivity;

import common.Common;

import java.util.ArrayList;
import java.util.List;

public class ItemDAOAlbum {
	
	/**
	 * Context passed to every NewDBHELPER this class creates, and in getAllAlbumMaster1 also to
	 * Common to look up the current user's name and role.
	 */
	Context context;
	
	
	public ItemDAOAlbum(Context context){
	
		this.context=context;
	}
	
	
	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails; a failed
	 * insert is reported through that value rather than thrown here.
	 */
	public long insert(AlbumMasterBean bean) {
		long result = 0;
		NewDBHELPER dbhelper = new NewDBHELPER(context);
		SQLiteDatabase db = null;
		db = dbhelper.getWritableDatabase();
		result = db.insert("AlbumMaster",
				null, convertToContenteValues(bean));
		db.close();
		return result;
	}
	
	/**
	 * Writes one photo row; for getPhotosByAlbumId to find it later the bean needs the album's
	 * albumId and a deleteStatus of 'false'.
	 */
	public long insert(AlbumDetailBean bean) {
		long result = 0;
		NewDBHELPER dbhelper = new NewDBHELPER(context);
		SQLiteDatabase db = null;
		db = dbhelper.getWritableDatabase();
		result = db.insert("AlbumDetail", null,
				convertToContenteValues(bean));
		db.close();
		return result;
	}
	
	/**
	 * The column names written here are the same ones getPhotosByAlbumId reads back, so renaming
	 * or adding a column means changing both places.
	 */
	private ContentValues convertToContenteValues(AlbumDetailBean bean) {
		ContentValues cv = new ContentValues();
		
		cv.put("AlbumId", bean.albumId);
		cv.put("PhotoId", bean.photoId);
		cv.put("Photopath", bean.photopath);
		cv.put("PhotoDetail", bean.photoDetail);
		cv.put("SequenceNo", bean.SequenceNo);
		cv.put("photodate", bean.photodate);
		cv.put("DeleteStatus", bean.deleteStatus);
		
		return cv;

	}
	
	/**
	 * Maps the nineteen AlbumMasterBean fields to columns; getAllAlbumMaster, getAlbumById and
	 * getAllAlbumMaster1 each read these same nineteen columns, so a new field has to be added in
	 * all four places.
	 */
	private ContentValues convertToContenteValues(AlbumMasterBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("AlbumId", bean.albumId);
		cv.put("AlbumName", bean.albumName);
		cv.put("InstituteId", bean.instituteId);
		cv.put("EnteredBy", bean.enteredBy);
		cv.put("EnteredDate", bean.enteredDate);
		cv.put("ChangedBy", bean.changedBy);
		cv.put("ChangedDate", bean.changedDate);
		cv.put("DeleteStatus", bean.deleteStatus);
		cv.put("YearId", bean.yearId);
		cv.put("DisplayToStudent", bean.displayToStudent);
		cv.put("DisplayToStreamStandardDivision", bean.displayToStreamStandardDivision);
		cv.put("DisplayToDepartment", bean.displayToDepartment);
		cv.put("DisplayToEmployee", bean.displayToEmployee);
		cv.put("DisplayToParent", bean.displayToParent);
		cv.put("DisplayToInstitute", bean.displayToInstitute);
		cv.put("DisplayToStreamIds", bean.displayToStreamIds);
		cv.put("DisplayToStandardIds", bean.displayToStandardIds);
		cv.put("DisplayToDivisions", bean.displayToDivisions);
		cv.put("DisplayToDepartmentIds", bean.displayToDepartmentIds);
		
		return cv;

	}
	
	/**
	 * Returns every album whose DeleteStatus is the text 'false', with no per-user filtering
	 * (getAllAlbumMaster1 adds that); an empty table or no match gives an empty list, never null.
	 */
	public List<AlbumMasterBean> getAllAlbumMaster(){
		
		List<AlbumMasterBean>list = new ArrayList<AlbumMasterBean>();
		NewDBHELPER dbhelper = new NewDBHELPER(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		
		Cursor cursor=db.rawQuery("Select * from AlbumMaster where DeleteStatus='false'", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int rowsCount = 0;
				// moveToFirst has already ruled out an empty result; the loop then runs getCount()
				// times and moves forward once per pass, so each row yields exactly one bean.
				while (cursor.getCount() > rowsCount) {
					AlbumMasterBean bean = new AlbumMasterBean();
					bean.albumId = cursor.getLong(cursor
							.getColumnIndex("AlbumId"));
					bean.albumName = cursor.getString(cursor
							.getColumnIndex("AlbumName"));
					bean.instituteId = cursor
							.getLong(cursor
									.getColumnIndex("InstituteId"));
					bean.enteredBy = cursor.getString(cursor
							.getColumnIndex("EnteredBy"));
					bean.enteredDate = cursor.getLong(cursor
							.getColumnIndex("EnteredDate"));
					bean.changedBy = cursor.getString(cursor
							.getColumnIndex("ChangedBy"));
					bean.changedDate = cursor.getLong(cursor
							.getColumnIndex("ChangedDate"));
					bean.deleteStatus = cursor.getString(cursor
							.getColumnIndex("DeleteStatus"));
					bean.yearId = cursor.getLong(cursor
							.getColumnIndex("YearId"));
					bean.displayToStudent = cursor.getString(cursor
							.getColumnIndex("DisplayToStudent"));
					bean.displayToStreamStandardDivision = cursor.getString(cursor
							.getColumnIndex("DisplayToStreamStandardDivision"));
					bean.displayToDepartment = cursor.getString(cursor
							.getColumnIndex("DisplayToDepartment"));
					bean.displayToEmployee = cursor.getString(cursor
							.getColumnIndex("DisplayToEmployee"));
					bean.displayToParent = cursor.getString(cursor
							.getColumnIndex("DisplayToParent"));
					bean.displayToInstitute = cursor.getString(cursor
							.getColumnIndex("DisplayToInstitute"));
					bean.displayToStreamIds = cursor.getString(cursor
							.getColumnIndex("DisplayToStreamIds"));
					bean.displayToStandardIds = cursor.getString(cursor
							.getColumnIndex("DisplayToStandardIds"));
					bean.displayToDivisions = cursor.getString(cursor
							.getColumnIndex("DisplayToDivisions"));
					bean.displayToDepartmentIds = cursor.getString(cursor
							.getColumnIndex("DisplayToDepartmentIds"));
					
					
					rowsCount++;
					cursor.moveToNext();
					list.add(bean);
				}
			}
		}

		if (cursor != null) cursor.close();
		db.close();
		return list;
}	

	
/**
 * Returns a bean even when no row has this AlbumId, in which case it is an AlbumMasterBean as its
 * constructor leaves it, so callers have to inspect its fields rather than test for null. Unlike
 * the list queries it does not filter on DeleteStatus, so a soft-deleted album is still returned.
 */
public AlbumMasterBean getAlbumById(long albumId){
		
		AlbumMasterBean bean = new AlbumMasterBean();;
		NewDBHELPER dbhelper = new NewDBHELPER(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("Select * from AlbumMaster where AlbumId="+albumId, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int rowsCount = 0;
				// The same bean is filled on every pass, so if several rows shared this AlbumId
				// the last row read would win.
				while (cursor.getCount() > rowsCount) {
				bean.albumId = cursor.getLong(cursor
							.getColumnIndex("AlbumId"));
					bean.albumName = cursor.getString(cursor
							.getColumnIndex("AlbumName"));
					bean.instituteId = cursor
							.getLong(cursor
									.getColumnIndex("InstituteId"));
					bean.enteredBy = cursor.getString(cursor
							.getColumnIndex("EnteredBy"));
					bean.enteredDate = cursor.getLong(cursor
							.getColumnIndex("EnteredDate"));
					bean.changedBy = cursor.getString(cursor
							.getColumnIndex("ChangedBy"));
					bean.changedDate = cursor.getLong(cursor
							.getColumnIndex("ChangedDate"));
					bean.deleteStatus = cursor.getString(cursor
							.getColumnIndex("DeleteStatus"));
					bean.yearId = cursor.getLong(cursor
							.getColumnIndex("YearId"));
					bean.displayToStudent = cursor.getString(cursor
							.getColumnIndex("DisplayToStudent"));
					bean.displayToStreamStandardDivision = cursor.getString(cursor
							.getColumnIndex("DisplayToStreamStandardDivision"));
					bean.displayToDepartment = cursor.getString(cursor
							.getColumnIndex("DisplayToDepartment"));
					bean.displayToEmployee = cursor.getString(cursor
							.getColumnIndex("DisplayToEmployee"));
					bean.displayToParent = cursor.getString(cursor
							.getColumnIndex("DisplayToParent"));
					bean.displayToInstitute = cursor.getString(cursor
							.getColumnIndex("DisplayToInstitute"));
					bean.displayToStreamIds = cursor.getString(cursor
							.getColumnIndex("DisplayToStreamIds"));
					bean.displayToStandardIds = cursor.getString(cursor
							.getColumnIndex("DisplayToStandardIds"));
					bean.displayToDivisions = cursor.getString(cursor
							.getColumnIndex("DisplayToDivisions"));
					bean.displayToDepartmentIds = cursor.getString(cursor
							.getColumnIndex("DisplayToDepartmentIds"));
					rowsCount++;
					cursor.moveToNext();
				}
			}
		}
		if (cursor != null) cursor.close();
		db.close();
		return bean;
}	

/**
 * Lists the photos of one album whose DeleteStatus is 'false'; the query has no ORDER BY, so
 * SequenceNo is copied into each bean but plays no part in the order of the list.
 */
public List<AlbumDetailBean> getPhotosByAlbumId(long albumId){
	
	List<AlbumDetailBean> list=new ArrayList<AlbumDetailBean>();
	NewDBHELPER dbhelper = new NewDBHELPER(context);
	SQLiteDatabase db = dbhelper.getReadableDatabase();


	Cursor cursor = db.rawQuery(
			"Select * from AlbumDetail where AlbumId=" + albumId
					+ " and DeleteStatus='false' ", null);
	
	if (cursor != null) {
		if (cursor.moveToFirst()) {
			int rowsCount = 0;
			while (cursor.getCount() > rowsCount) {
				AlbumDetailBean bean = new AlbumDetailBean();
				bean.photodate = cursor.getLong(cursor
						.getColumnIndex("photodate"));
				bean.albumId = cursor.getLong(cursor
						.getColumnIndex("AlbumId"));
				bean.photoId = cursor.getLong(cursor
						.getColumnIndex("PhotoId"));
				bean.photopath = cursor.getString(cursor
						.getColumnIndex("Photopath"));
				bean.SequenceNo = cursor.getLong(cursor
						.getColumnIndex("SequenceNo"));
				bean.photoDetail = cursor.getString(cursor
						.getColumnIndex("PhotoDetail"));
				bean.deleteStatus = cursor.getString(cursor
						.getColumnIndex("DeleteStatus"));

				rowsCount++;
				cursor.moveToNext();
				list.add(bean);
			}
		}
	}
	if (cursor != null) cursor.close();
	db.close();
	return list;
}
/**
 * Hard-deletes the AlbumMaster rows with the bean's albumId instead of setting DeleteStatus, and
 * returns nothing; this method issues no delete on AlbumDetail or AlbumAssignDetail, so those rows
 * are left for the caller to remove.
 */
public void delete(AlbumMasterBean bean) {
	NewDBHELPER dbhelper = new NewDBHELPER(context);
	SQLiteDatabase db = dbhelper.getWritableDatabase();

	db.delete("AlbumMaster", "AlbumId="
			+ bean.albumId, null);

	db.close();
}

/**
 * Hard-deletes by PhotoId and returns the number of rows removed, so 0 means no photo had that id.
 */
public long delete(AlbumDetailBean bean) {

	NewDBHELPER dbhelper = new NewDBHELPER(context);
	SQLiteDatabase db = dbhelper.getWritableDatabase();

	long result = db.delete("AlbumDetail",
			"PhotoId=" + bean.photoId, null);

	db.close();
	return result;
}
/**
 * Returns the new row id, or -1 on failure; the RecId column is taken from the bean, and
 * delete(AlbumAssignDetailBean) later matches on that RecId, not on the returned row id.
 */
public long insert(AlbumAssignDetailBean bean) {
	long result = 0;
	NewDBHELPER dbhelper = new NewDBHELPER(context);
	SQLiteDatabase db = null;
	db = dbhelper.getWritableDatabase();
	result = db.insert("AlbumAssignDetail", null,
			convertToContenteValues(bean));
	db.close();
	return result;
}

private ContentValues convertToContenteValues(AlbumAssignDetailBean bean) {
	ContentValues cv = new ContentValues();

	cv.put("AlbumId", bean.albumId);
	cv.put("RecId", bean.recId);
	cv.put("DeleteStatus", bean.deleteStatus);
	cv.put("EmployeeId", bean.employeeId);
	cv.put("StreamId", bean.streamId);
	cv.put("StdId", bean.stdId);
	cv.put("Div", bean.div);
	cv.put("ParentId", bean.parentId);
	cv.put("StudentId", bean.studentId);
	return cv;
}

/**
 * Returns every assignment row of one album with no DeleteStatus filter, and DeleteStatus is not
 * copied back into the beans. albumId is read as a long, while the other ids are read with getInt.
 */
public List<AlbumAssignDetailBean> getAlbumAssignDetails(
		long albumId) {

	List<AlbumAssignDetailBean> list = new ArrayList<AlbumAssignDetailBean>();
	NewDBHELPER dbhelper = new NewDBHELPER(context);
	SQLiteDatabase db = dbhelper.getWritableDatabase();


	Cursor cursor = db.rawQuery("Select * from AlbumAssignDetail where AlbumId="
			+ albumId, null);

	if (cursor != null) {
		if (cursor.moveToFirst()) {
			int rowsCount = 0;
			while (cursor.getCount() > rowsCount) {
				AlbumAssignDetailBean bean = new AlbumAssignDetailBean();
				bean.recId = cursor.getInt(cursor.getColumnIndex("RecId"));
				bean.albumId = cursor.getLong(cursor	.getColumnIndex("AlbumId"));
				bean.stdId = cursor.getInt(cursor.getColumnIndex("StdId"));
				bean.streamId = cursor
						.getInt(cursor
								.getColumnIndex("StreamId"));
				bean.studentId = cursor.getInt(cursor
						.getColumnIndex("StudentId"));
				bean.parentId = cursor.getInt(cursor
						.getColumnIndex("ParentId"));
				bean.employeeId = cursor.getInt(cursor	.getColumnIndex("EmployeeId"));
				bean.div = cursor.getString(cursor	.getColumnIndex("Div"));
				rowsCount++; 
				cursor.moveToNext();
				list.add(bean);
			}
		}
	}

	if (cursor != null) cursor.close();
	db.close();
	return list;

}
/**
 * Deletes every AlbumAssignDetail row whose RecId equals the bean's recId and returns how many
 * went, so two rows sharing a RecId are both removed.
 */
public long delete(AlbumAssignDetailBean bean) {

	NewDBHELPER dbhelper = new NewDBHELPER(context);
	SQLiteDatabase db = dbhelper.getWritableDatabase();

	long result = db.delete("AlbumAssignDetail","RecId=" + bean.recId, null);

	db.close();
	return result;
}

/**
 * Runs the same query as getAllAlbumMaster, then keeps only the albums the current user may see.
 * The user name is the part after the first '~' of Common.getUserName; if that value has no '~',
 * reading usrId[1] throws before the database is opened and the exception leaves this method. If
 * getUserRole returns null, the role test throws on every row inside the try, so every album is
 * dropped and the list comes back empty.
 */
public List<AlbumMasterBean> getAllAlbumMaster1(){
	
	List<AlbumMasterBean>list = new ArrayList<AlbumMasterBean>();
	String[] usrId=Common.getUserName(context).split("~");
	String UserName=usrId[1];
	String UserRole=Common.getUserRole(context);
	NewDBHELPER dbhelper = new NewDBHELPER(context);
	SQLiteDatabase db = dbhelper.getReadableDatabase();

	
	Cursor cursor=db.rawQuery("Select * from AlbumMaster where DeleteStatus='false'", null);
	
	
	if (cursor != null) {
		if (cursor.moveToFirst()) {
			int rowsCount = 0;
			while (cursor.getCount() > rowsCount) {
				AlbumMasterBean bean = new AlbumMasterBean();
				bean.albumId = cursor.getLong(cursor
						.getColumnIndex("AlbumId"));
				bean.albumName = cursor.getString(cursor
						.getColumnIndex("AlbumName"));
				bean.instituteId = cursor
						.getLong(cursor
								.getColumnIndex("InstituteId"));
				bean.enteredBy = cursor.getString(cursor
						.getColumnIndex("EnteredBy"));
				bean.enteredDate = cursor.getLong(cursor
						.getColumnIndex("EnteredDate"));
				bean.changedBy = cursor.getString(cursor
						.getColumnIndex("ChangedBy"));
				bean.changedDate = cursor.getLong(cursor
						.getColumnIndex("ChangedDate"));
				bean.deleteStatus = cursor.getString(cursor
						.getColumnIndex("DeleteStatus"));
				bean.yearId = cursor.getLong(cursor
						.getColumnIndex("YearId"));
				bean.displayToStudent = cursor.getString(cursor
						.getColumnIndex("DisplayToStudent"));
				bean.displayToStreamStandardDivision = cursor.getString(cursor
						.getColumnIndex("DisplayToStreamStandardDivision"));
				bean.displayToDepartment = cursor.getString(cursor
						.getColumnIndex("DisplayToDepartment"));
				bean.displayToEmployee = cursor.getString(cursor
						.getColumnIndex("DisplayToEmployee"));
				bean.displayToParent = cursor.getString(cursor
						.getColumnIndex("DisplayToParent"));
				bean.displayToInstitute = cursor.getString(cursor
						.getColumnIndex("DisplayToInstitute"));
				bean.displayToStreamIds = cursor.getString(cursor
						.getColumnIndex("DisplayToStreamIds"));
				bean.displayToStandardIds = cursor.getString(cursor
						.getColumnIndex("DisplayToStandardIds"));
				bean.displayToDivisions = cursor.getString(cursor
						.getColumnIndex("DisplayToDivisions"));
				bean.displayToDepartmentIds= cursor.getString(cursor
						.getColumnIndex("DisplayToDepartmentIds"));
				
				
				rowsCount++;
				// The cursor moves on before the visibility check, so a row whose check throws is
				// skipped without stalling the count-driven loop.
				cursor.moveToNext();
				// The conditions are tested left to right. An admin role or IsPrinciPaleDashBoard
				// matches before enteredBy is touched. For anyone else, a null enteredBy or one
				// without a '~' throws, and the catch drops that album. For example,
				// enteredBy "7~abc" with UserName "ABC" matches because the comparison ignores
				// case.
				try {
					// only admins, the album's creator or the principal dashboard see the album
					if(UserRole.equalsIgnoreCase("admin")|| SpecialActivity.IsPrinciPaleDashBoard || bean.enteredBy.split("~")[1].equalsIgnoreCase(UserName))
					{
						
					list.add(bean);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	if (cursor != null) cursor.close();
	db.close();
	return list;
}	

}
