/*
 * Stores and reads suggestion messages in the local SQLite table Suggestion, addressed by message
 * id. Each method builds a fresh DBHELPER, opens a writable database, runs one insert, query,
 * update or delete, and closes the database before returning, so no connection is kept between
 * calls. Reads turn each cursor row into a SuggestionBean through its long constructor. They then
 * fill three optional text fields one at a time, so a missing column only logs an error. The sent
 * box filters by sender, the inbox by recipient list and delete flags, and updates change only the
 * read and delete markers of one message.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.SuggestionBean;

import java.util.ArrayList;

public class ItemDAOSuggestion {
	/**
	 * Used only to build a DBHELPER inside each method; the class holds no open database between
	 * calls.
	 */
	Context context;

	public ItemDAOSuggestion(Context context) {
		this.context = context;
	}

	// Insert a record into the Suggestion table
	public long insertRecord(SuggestionBean obj) {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("MsgId", obj.MsgId);
		cv.put("fromId", obj.fromId);
		cv.put("toIds", obj.toIds);
		cv.put("MsgCateId", obj.MsgCateId);
		cv.put("InstituteId", obj.InstituteId);
		cv.put("YearId", obj.YearId);
		cv.put("SubjectName", obj.SubjectName);
		cv.put("Detail", obj.Detail);
		cv.put("Reed", obj.Reed);
		cv.put("DeleteBySender", obj.DeleteBySender);
		cv.put("DeleteByReciever", obj.DeleteByReciever);
		cv.put("DeleteStatus", obj.DeleteStatus);
		cv.put("UserNames", obj.UserNames);
		cv.put("Name1", obj.Name1);
		cv.put("MobileNo1", obj.MobileNo1);
		cv.put("MsgDate", obj.MsgDate);
		cv.put("ReferenceId", obj.ReferenceId);
		cv.put("Attachment", obj.Attachment);
		cv.put("StreamStdDIv", obj.StreamStdDIv);
		cv.put("Stud_StreamStdDIv", obj.Stud_StreamStdDIv);

		// Returns the new row id, or -1 when SQLite rejects the row; the database is closed either
		// way, so callers never hold it.
		long ret = db.insert("Suggestion", null, cv);
		db.close();
		return ret;
	}

	/**
	 * Lists every row whose sender is fromId, with no filter on the delete flags, unlike getInbox.
	 * The id is a long, so it is joined into the SQL as digits; no match gives an empty list,
	 * never null.
	 */
	public ArrayList<SuggestionBean> getSentBox(long fromId) {
		ArrayList<SuggestionBean> arr = new ArrayList<SuggestionBean>();
		DBHELPER myDbHelper = new DBHELPER(context);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		Cursor cur = db.rawQuery("SELECT * FROM Suggestion where fromId="
				+ fromId, null);
		if (cur != null && cur.moveToFirst()) {
			// Walks exactly getCount rows: moveToFirst has placed the cursor on the first row, and
			// each pass advances it once at its end.
			for (int i = 0; i < cur.getCount(); i++) {
				SuggestionBean ub = new SuggestionBean(
						cur.getLong(cur.getColumnIndex("MsgId")),
						cur.getLong(cur.getColumnIndex("fromId")),
						cur.getInt(cur.getColumnIndex("MsgCateId")),
						cur.getInt(cur.getColumnIndex("InstituteId")),
						cur.getInt(cur.getColumnIndex("YearId")),
						cur.getString(cur.getColumnIndex("toIds")),
						cur.getString(cur.getColumnIndex("SubjectName")),
						cur.getString(cur.getColumnIndex("Detail")),
						cur.getString(cur.getColumnIndex("Reed")),
						cur.getString(cur.getColumnIndex("DeleteBySender")),
						cur.getString(cur.getColumnIndex("DeleteByReciever")),
						cur.getString(cur.getColumnIndex("DeleteStatus")),
						cur.getString(cur.getColumnIndex("UserNames")),
						cur.getString(cur.getColumnIndex("Name1")),
						cur.getString(cur.getColumnIndex("MobileNo1")),
						cur.getLong(cur.getColumnIndex("MsgDate")),
						cur.getLong(cur.getColumnIndex("ReferenceId")));
				// getColumnIndex gives -1 when a column is absent, and reading that index throws.
				// Each optional field is therefore read in its own try, and on failure it is
				// logged and left as the bean set it, without dropping the row.
				try {
					ub.Attachment = cur.getString(cur
							.getColumnIndex("Attachment"));
				} catch (Exception e) {
					Log.e("Omi", e.toString());
				}
				try {
					ub.StreamStdDIv = cur.getString(cur
							.getColumnIndex("StreamStdDIv"));
				} catch (Exception e) {
					Log.e("Omi", e.toString());
				}
				try {
					ub.Stud_StreamStdDIv = cur.getString(cur
							.getColumnIndex("Stud_StreamStdDIv"));
				} catch (Exception e) {
					Log.e("Omi", e.toString());
				}
				arr.add(ub);
				cur.moveToNext();
			}
		}
		// The cursor is closed before the database on every path, including an empty result.
		if (cur != null) {
			cur.close();
		}
		db.close();
		return arr;
	}

	/**
	 * Lists messages whose comma-separated toIds holds toId as a whole entry and that neither side
	 * has marked 'true' as deleted.
	 */
	public ArrayList<SuggestionBean> getInbox(String toId) {
		ArrayList<SuggestionBean> arr = new ArrayList<SuggestionBean>();
		DBHELPER myDbHelper = new DBHELPER(context);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		// toIds is a comma-separated list; match the id at middle, start, end or as the whole value
		Cursor cur = db
				.rawQuery(
						"SELECT distinct * FROM Suggestion where (toIds like ? or toIds like ? or toIds like ? or toIds=?) "
								+ "and DeleteByReciever!='true' and DeleteBySender!='true'",
						new String[] { "%," + toId + ",%", toId + ",%",
								"%," + toId, String.valueOf(toId) });

		// With toId "7", the stored values "3,7,9", "7,9", "3,7" and "7" match the four patterns
		// in turn. "17,9" and "3,17" match none, because each pattern needs a comma or the string
		// edge beside the id. A row whose DeleteByReciever or DeleteBySender is NULL is also left
		// out, since NULL != 'true' is not true in SQLite.
		if (cur != null && cur.moveToFirst()) {
			for (int i = 0; i < cur.getCount(); i++) {
				SuggestionBean ub = new SuggestionBean(
						cur.getLong(cur.getColumnIndex("MsgId")),
						cur.getLong(cur.getColumnIndex("fromId")),
						cur.getInt(cur.getColumnIndex("MsgCateId")),
						cur.getInt(cur.getColumnIndex("InstituteId")),
						cur.getInt(cur.getColumnIndex("YearId")),
						cur.getString(cur.getColumnIndex("toIds")),
						cur.getString(cur.getColumnIndex("SubjectName")),
						cur.getString(cur.getColumnIndex("Detail")),
						cur.getString(cur.getColumnIndex("Reed")),
						cur.getString(cur.getColumnIndex("DeleteBySender")),
						cur.getString(cur.getColumnIndex("DeleteByReciever")),
						cur.getString(cur.getColumnIndex("DeleteStatus")),
						cur.getString(cur.getColumnIndex("UserNames")),
						cur.getString(cur.getColumnIndex("Name1")),
						cur.getString(cur.getColumnIndex("MobileNo1")),
						cur.getLong(cur.getColumnIndex("MsgDate")),
						cur.getLong(cur.getColumnIndex("ReferenceId")));
				// Same guarded reads as getSentBox, so a missing optional column does not drop the
				// message.
				try {
					ub.Attachment = cur.getString(cur
							.getColumnIndex("Attachment"));
				} catch (Exception e) {
					Log.e("Omi", e.toString());
				}
				try {
					ub.StreamStdDIv = cur.getString(cur
							.getColumnIndex("StreamStdDIv"));
				} catch (Exception e) {
					Log.e("Omi", e.toString());
				}
				try {
					ub.Stud_StreamStdDIv = cur.getString(cur
							.getColumnIndex("Stud_StreamStdDIv"));
				} catch (Exception e) {
					Log.e("Omi", e.toString());
				}
				arr.add(ub);
				cur.moveToNext();
			}
		}
		if (cur != null) {
			cur.close();
		}
		db.close();
		return arr;
	}

	// Remove all rows from the Suggestion table
	public void deleteRecord() {
		DBHELPER myDbHelper = new DBHELPER(context);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		// A null where clause removes every row; the count is only logged, not returned.
		int Rows = db.delete("Suggestion", null, null);
		Log.d("Suggestion Remove Rows:", "" + Rows);
		db.close();
	}

	// Remove one suggestion by its message id
	public void deleteRecord(long MsgId) {
		DBHELPER myDbHelper = new DBHELPER(context);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		// MsgId is joined in as a long; when no row matches, 0 is logged and nothing else happens.
		int Rows = db.delete("Suggestion", "MsgId=" + MsgId, null);
		Log.d("Suggestion Remove Rows:", "" + Rows);
		db.close();
	}

	/**
	 * Returns the first row with this MsgId, or null when there is none. Delete flags are not
	 * checked here, so a message marked deleted is still found by id.
	 */
	public SuggestionBean getInboxMsg(long MsgId) {
		DBHELPER myDbHelper = new DBHELPER(context);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		Cursor cur = db.rawQuery(
				"SELECT distinct * FROM Suggestion where MsgId=" + MsgId, null);
		if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
			SuggestionBean ub = new SuggestionBean(
					cur.getLong(cur.getColumnIndex("MsgId")),
					cur.getLong(cur.getColumnIndex("fromId")),
					cur.getInt(cur.getColumnIndex("MsgCateId")),
					cur.getInt(cur.getColumnIndex("InstituteId")),
					cur.getInt(cur.getColumnIndex("YearId")),
					cur.getString(cur.getColumnIndex("toIds")),
					cur.getString(cur.getColumnIndex("SubjectName")),
					cur.getString(cur.getColumnIndex("Detail")),
					cur.getString(cur.getColumnIndex("Reed")),
					cur.getString(cur.getColumnIndex("DeleteBySender")),
					cur.getString(cur.getColumnIndex("DeleteByReciever")),
					cur.getString(cur.getColumnIndex("DeleteStatus")),
					cur.getString(cur.getColumnIndex("UserNames")),
					cur.getString(cur.getColumnIndex("Name1")),
					cur.getString(cur.getColumnIndex("MobileNo1")),
					cur.getLong(cur.getColumnIndex("MsgDate")),
					cur.getLong(cur.getColumnIndex("ReferenceId")));
			try {
				ub.Attachment = cur.getString(cur.getColumnIndex("Attachment"));
			} catch (Exception e) {
				Log.e("Omi", e.toString());
			}
			try {
				ub.StreamStdDIv = cur.getString(cur
						.getColumnIndex("StreamStdDIv"));
			} catch (Exception e) {
				Log.e("Omi", e.toString());
			}
			try {
				ub.Stud_StreamStdDIv = cur.getString(cur
						.getColumnIndex("Stud_StreamStdDIv"));
			} catch (Exception e) {
				Log.e("Omi", e.toString());
			}
			// ServerReed is read without a guard, so this call throws rather than logs if the
			// table lacks that column.
			ub.ServerReed = cur.getString(cur.getColumnIndex("ServerReed"));
			// This path returns early, so the cursor and database are closed here as well as
			// below.
			cur.close();
			db.close();
			return ub;
		}
		if (cur != null) {
			cur.close();
		}
		db.close();
		return null;
	}

	/**
	 * Writes only markers given as real values. A null, an empty string or "null" in any case
	 * keeps the stored column; for example Reed "true" with the other three as "null" changes Reed
	 * alone.
	 */
	public void updateSuggestionReed(long MsgId, String Reed,
			String ServerReed, String DeleteByReciever, String DeleteBySender) {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();

		// MsgId is set to the same value the WHERE clause matches, so the key never changes. It
		// also keeps cv non-empty when all four markers are skipped, because Android's update
		// throws on empty values.
		cv.put("MsgId", MsgId);

		if (Reed != null && !Reed.equalsIgnoreCase("null")
				&& !Reed.equalsIgnoreCase("")) {
			cv.put("Reed", Reed);
		}
		if (ServerReed != null && !ServerReed.equalsIgnoreCase("null")
				&& !ServerReed.equalsIgnoreCase("")) {
			cv.put("ServerReed", ServerReed);
		}
		if (DeleteByReciever != null
				&& !DeleteByReciever.equalsIgnoreCase("null")
				&& !DeleteByReciever.equalsIgnoreCase("")) {
			cv.put("DeleteByReciever", DeleteByReciever);
		}
		if (DeleteBySender != null && !DeleteBySender.equalsIgnoreCase("null")
				&& !DeleteBySender.equalsIgnoreCase("")) {
			cv.put("DeleteBySender", DeleteBySender);
		}

		// Updates every row with this MsgId; when none matches, nothing changes and no error is
		// raised.
		db.update("Suggestion", cv, "MsgId=" + MsgId, null);

		db.close();
	}
}
