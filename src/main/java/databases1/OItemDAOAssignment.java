/*
 * Stores and reads assignment records in a local SQLite database through Android's SQLiteDatabase
 * API. Writes go through the two convertToContent overloads, which map each field of an
 * OAssignmentMaster or OAssignmentDetail to a named column. save first removes any row with the
 * same token and then inserts, while update rewrites the row matched by token. The query methods
 * run a raw SELECT, walk the cursor row by row and rebuild OAssignmentMaster objects field by
 * field, returning either one object or a list. Every method that touches the database opens its
 * own writable connection through a new NewDBHELPER and closes it at the end, so the Context is
 * the only state kept between calls.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import talnotra.OAssignmentDetail;
import talnotra.OAssignmentMaster;

import common.Common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OItemDAOAssignment {


	/**
	 * The only state of an instance; it is handed to a new NewDBHELPER on every call, so one
	 * instance can serve any number of operations in any order.
	 */
	Context context;

	/**
	 * Keeps the context only; no database is opened until a method runs.
	 */
	public OItemDAOAssignment(Context context) {

		this.context = context;
	}

	/**
	 * Replaces by token rather than by id: any row holding the same TOKEN is deleted first, so
	 * saving the same assignment twice leaves one row with the latest values. Example: saving a
	 * master with token T while a row with T exists ends with only the newly inserted row.
	 */
	public void save(OAssignmentMaster assignmentMaster) {

		// This connection is opened before deleteByToken runs, and deleteByToken opens and closes
		// a second connection of its own; the insert below uses this first one.
		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		// A failure in the delete is printed and swallowed, so the insert is still attempted.
		try {
			deleteByToken(assignmentMaster.tOKEN);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// convertToContent supplies the TOKEN column as well, so the new row can later be found by
		// deleteByToken or update.
		database.insert("AssignmentMaster", null,
				convertToContent(assignmentMaster));
		database.close();

	}

	/**
	 * Matches on TOKEN, not AssignmentMasterId, and rewrites every column from convertToContent,
	 * including AssignmentMasterId itself, so an id set on the object replaces the stored one.
	 * Returns the number of rows changed; 0 means no row held that token.
	 */
	public long update(OAssignmentMaster assignmentMaster) {

		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		// String.valueOf turns a null token into the text "null", so a master without a token only
		// matches a row whose TOKEN is that literal text.
		long row = database.update("AssignmentMaster",
				convertToContent(assignmentMaster), "TOKEN=?",
				new String[] { String.valueOf(assignmentMaster.tOKEN) });
		database.close();

		return row;
	}

	/**
	 * Builds the column map shared by the master insert and update, so both write the same column
	 * set. The keys must stay spelled exactly as here, because the query methods look up these
	 * same names with getColumnIndex.
	 */
	private ContentValues convertToContent(OAssignmentMaster assignmentMaster) {

		ContentValues values = new ContentValues();
		values.put("AssignmentDatail",
				assignmentMaster.assignmentDatail);
		values.put("AssignmentDate",
				assignmentMaster.assignmentDate);
		values.put("AssignmentFormate",
				assignmentMaster.assignmentFormate);

		values.put("AssignmentMasterId",
				assignmentMaster.assignmentMasterId);
		values.put("AssignmentName", assignmentMaster.assignmentName);
		values.put("AssignmentNo", assignmentMaster.assignmentNo);
		values.put("AssignmentSample",
				assignmentMaster.assignmentSample);

		values.put("Batch", assignmentMaster.batch);
		values.put("ChangedBy", assignmentMaster.changedBy);
		values.put("ChangedDate", assignmentMaster.changedDate);
		values.put("DeleteStatus", assignmentMaster.deleteStatus);
		values.put("DisplayToAll", assignmentMaster.displayToAll);
		values.put("Division", assignmentMaster.division);
		values.put("EmployeeId", assignmentMaster.employeeId);

		values.put("EmployeeMainId",
				assignmentMaster.employeeMainId);
		values.put("EnterBy", assignmentMaster.enterBy);
		values.put("EnterDate", assignmentMaster.enterDate);
		values.put("InstituteId", assignmentMaster.instituteId);
		values.put("IsDeleteFromMobile",
				assignmentMaster.isDeleteFromMobile);
		values.put("IsUpdateFromMobile",
				assignmentMaster.isUpdateFromMobile);

		values.put("Marks", assignmentMaster.marks);
		values.put("OnlyParent", assignmentMaster.onlyParent);
		values.put("OnlyStudent", assignmentMaster.onlyStudent);
		values.put("SelectedClass",
				assignmentMaster.selectedClass);
		values.put("SelectedDepartment",
				assignmentMaster.selectedDepartment);

		values.put("SelectedEmployee",
				assignmentMaster.selectedEmployee);
		values.put("SelectedStudent",
				assignmentMaster.selectedStudent);
		values.put("SemesterId", assignmentMaster.semesterId);
		values.put("StandardId", assignmentMaster.standardId);
		values.put("StreamId", assignmentMaster.streamId);

		values.put("SubmissionDate",
				assignmentMaster.submissionDate);
		values.put("SubSubjectName",
				assignmentMaster.subSubjectName);
		values.put("SubjectId", assignmentMaster.subjectId);
		// TOKEN is written here and is also the WHERE key in update, so update writes back the
		// very token it matched on.
		values.put("TOKEN", assignmentMaster.tOKEN);
		values.put("TopicName", assignmentMaster.topicName);

		values.put("YearId", assignmentMaster.yearId);

		values.put("IsSendSMS", assignmentMaster.isSendSMS);
		values.put("IsForNonAppUsers",
				assignmentMaster.isForNonAppUsers);

		// These verification columns are the ones getAssignmentForVerification and
		// deleteAllVerificableAss filter on.
		values.put("IsVerifiedByPrincipal",
				assignmentMaster.IsVerifiedByPrincipal);

		values.put("PrincipalVerificationResult",
				assignmentMaster.PrincipalVerificationResult);
		values.put("RejectReason",
				assignmentMaster.RejectReason);
		values.put("EnterDate", assignmentMaster.enterDate);
		values.put("MsgLang", assignmentMaster.msgLang);

		return values;

	}

	/**
	 * Looks up by AssignmentMasterId and always returns an object, never null: when no row
	 * matches, the caller gets a fresh OAssignmentMaster with its default field values, so absence
	 * has to be judged from its fields. If several rows share the id, each pass overwrites the
	 * same object and the last row wins.
	 */
	public OAssignmentMaster getAssignmentMaster(long assMasterId) {

		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		OAssignmentMaster assignment = new OAssignmentMaster();

		String selectQuery;

		// Example: assMasterId 42 gives "Select * from AssignmentMaster where
		// AssignmentMasterId=42"; an id of -1 is written as =-1.
		selectQuery = "Select * from AssignmentMaster where AssignmentMasterId="
				+ assMasterId;

		Cursor c = database.rawQuery(selectQuery, null);

		// moveToFirst returns false on an empty result, which skips the loop and leaves the object
		// unfilled.
		if (c != null && c.moveToFirst()) {

			int j = 0;

			// The loop is bounded by the counter j against getCount, not by moveToNext's return
			// value; for 3 rows j runs 0, 1, 2 and the loop ends when j reaches 3.
			while (c.getCount() > j) {

				assignment.assignmentSample = c.getString(c
						.getColumnIndex("AssignmentSample"));
				assignment.assignmentFormate = c.getString(c
						.getColumnIndex("AssignmentFormate"));
				assignment.assignmentDatail = c.getString(c
						.getColumnIndex("AssignmentDatail"));
				assignment.assignmentName = c.getString(c
						.getColumnIndex("AssignmentName"));
				// Date columns are read as strings and converted by Common.parseDate, while
				// EnterDate further down is read as a long.
				assignment.assignmentDate = Common.parseDate(c.getString(c
						.getColumnIndex("AssignmentDate")));
				assignment.assignmentMasterId = c.getInt(c
						.getColumnIndex("AssignmentMasterId"));
				assignment.assignmentNo = c.getInt(c
						.getColumnIndex("AssignmentNo"));
				assignment.batch = c.getString(c
						.getColumnIndex("Batch"));
				assignment.changedBy = c.getString(c
						.getColumnIndex("ChangedBy"));
				assignment.changedDate = Common.parseDate(c.getString(c
						.getColumnIndex("ChangedDate")));
				// convertToContent stores the boolean flags as 1 or 0, so they are read as integers.
				assignment.deleteStatus = c.getInt(c
						.getColumnIndex("DeleteStatus")) > 0;

				assignment.displayToAll = c.getInt(c
						.getColumnIndex("DisplayToAll")) > 0;

				assignment.division = c.getString(c
						.getColumnIndex("Division"));

				assignment.employeeMainId = c.getInt(c
						.getColumnIndex("EmployeeMainId"));
				assignment.enterBy = c.getString(c
						.getColumnIndex("EnterBy"));
				assignment.instituteId = c.getInt(c
						.getColumnIndex("InstituteId"));
				assignment.marks = c.getString(c
						.getColumnIndex("Marks"));

				assignment.onlyParent = c.getInt(c
						.getColumnIndex("OnlyParent")) > 0;

				assignment.onlyStudent = c.getInt(c
						.getColumnIndex("OnlyStudent")) > 0;

				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));

				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.selectedClass = c.getInt(c
						.getColumnIndex("SelectedClass")) > 0;

				assignment.selectedDepartment = c.getInt(c
						.getColumnIndex("SelectedDepartment")) > 0;

				assignment.selectedEmployee = c.getInt(c
						.getColumnIndex("SelectedEmployee")) > 0;

				assignment.selectedStudent = c.getInt(c
						.getColumnIndex("SelectedStudent")) > 0;

				assignment.semesterId = c.getInt(c
						.getColumnIndex("SemesterId"));
				assignment.standardId = c.getInt(c
						.getColumnIndex("StandardId"));
				assignment.streamId = c.getInt(c
						.getColumnIndex("StreamId"));
				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));
				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.subSubjectName = c.getString(c
						.getColumnIndex("SubSubjectName"));
				assignment.topicName = c.getString(c
						.getColumnIndex("TopicName"));
				// EnterDate is read here without the try block that most of the list queries put
				// around it.
				assignment.enterDate = c.getLong(c
						.getColumnIndex("EnterDate"));
				assignment.tOKEN = c.getString(c
						.getColumnIndex("TOKEN"));
				assignment.yearId = c.getInt(c
						.getColumnIndex("YearId"));

				assignment.isDeleteFromMobile = c
						.getInt(c.getColumnIndex("IsDeleteFromMobile")) > 0;
				assignment.isUpdateFromMobile = c
						.getInt(c.getColumnIndex("IsUpdateFromMobile")) > 0;

				assignment.isForNonAppUsers = c
						.getInt(c.getColumnIndex("IsForNonAppUsers")) > 0;

				assignment.isSendSMS = c.getInt(c
						.getColumnIndex("IsSendSMS")) > 0;

				assignment.IsVerifiedByPrincipal = c
						.getInt(c.getColumnIndex("IsVerifiedByPrincipal")) > 0;

				assignment.PrincipalVerificationResult = (c
						.getInt(c.getColumnIndex("PrincipalVerificationResult"))) > 0;
				assignment.RejectReason = c
						.getString(c.getColumnIndex("RejectReason"));

				// MsgLang is kept as an int, not turned into a boolean like the flag columns.
				assignment.msgLang = (c.getInt(c
						.getColumnIndex("MsgLang")));

				// Both steps are needed: j ends the loop and moveToNext positions the cursor on
				// the next row to read.
				j++;
				c.moveToNext();
			}

		}

		// The cursor is closed before the database it was read from.
		if (c != null) c.close();
		database.close();
		return assignment;

	}

	/**
	 * Returns every row whose AssignmentMasterId is -1 or whose IsDeleteFromMobile is 1, across
	 * all employees and institutes, with no ORDER BY; an empty table yields an empty list, not
	 * null.
	 */
	public List<OAssignmentMaster> getPendingList() {
		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();
		List<OAssignmentMaster> list = new ArrayList<OAssignmentMaster>();
		// Example: rows with ids -1, 5 and 7, where only 7 has IsDeleteFromMobile = 1, give a list
		// of two entries, ids -1 and 7.
		String selectQuery = "Select * from AssignmentMaster where AssignmentMasterId = -1 OR  IsDeleteFromMobile = 1";

		Cursor c = database.rawQuery(selectQuery, null);

		if (c != null && c.moveToFirst()) {

			int j = 0;

			while (c.getCount() > j) {

				// A new object per row, unlike getAssignmentMaster, so each list entry keeps its
				// own row's values.
				OAssignmentMaster assignment = new OAssignmentMaster();

				assignment.assignmentSample = c.getString(c
						.getColumnIndex("AssignmentSample"));
				assignment.assignmentFormate = c.getString(c
						.getColumnIndex("AssignmentFormate"));
				assignment.assignmentDatail = c.getString(c
						.getColumnIndex("AssignmentDatail"));
				assignment.assignmentName = c.getString(c
						.getColumnIndex("AssignmentName"));
				assignment.assignmentDate = Common.parseDate(c.getString(c
						.getColumnIndex("AssignmentDate")));
				assignment.assignmentMasterId = c.getInt(c
						.getColumnIndex("AssignmentMasterId"));
				assignment.assignmentNo = c.getInt(c
						.getColumnIndex("AssignmentNo"));
				assignment.batch = c.getString(c
						.getColumnIndex("Batch"));
				assignment.changedBy = c.getString(c
						.getColumnIndex("ChangedBy"));
				assignment.changedDate = Common.parseDate(c.getString(c
						.getColumnIndex("ChangedDate")));
				assignment.deleteStatus = Boolean.valueOf(c.getString(c
						.getColumnIndex("DeleteStatus")));

				assignment.displayToAll = Boolean.valueOf(c.getString(c
						.getColumnIndex("DisplayToAll")));

				assignment.division = c.getString(c
						.getColumnIndex("Division"));

				assignment.employeeMainId = c.getInt(c
						.getColumnIndex("EmployeeMainId"));
				assignment.enterBy = c.getString(c
						.getColumnIndex("EnterBy"));
				assignment.instituteId = c.getInt(c
						.getColumnIndex("InstituteId"));
				assignment.marks = c.getString(c
						.getColumnIndex("Marks"));

				assignment.onlyParent = Boolean.valueOf(c.getString(c
						.getColumnIndex("OnlyParent")));

				assignment.onlyStudent = Boolean.valueOf(c.getString(c
						.getColumnIndex("OnlyStudent")));

				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));

				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.selectedClass = c.getInt(c
						.getColumnIndex("SelectedClass")) > 0;

				assignment.selectedDepartment = c.getInt(c
						.getColumnIndex("SelectedDepartment")) > 0;

				assignment.selectedEmployee = c.getInt(c
						.getColumnIndex("SelectedEmployee")) > 0;

				assignment.selectedStudent = c.getInt(c
						.getColumnIndex("SelectedStudent")) > 0;

				assignment.semesterId = c.getInt(c
						.getColumnIndex("SemesterId"));
				assignment.standardId = c.getInt(c
						.getColumnIndex("StandardId"));
				assignment.streamId = c.getInt(c
						.getColumnIndex("StreamId"));
				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));
				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.subSubjectName = c.getString(c
						.getColumnIndex("SubSubjectName"));
				assignment.topicName = c.getString(c
						.getColumnIndex("TopicName"));
				assignment.tOKEN = c.getString(c
						.getColumnIndex("TOKEN"));
				assignment.yearId = c.getInt(c
						.getColumnIndex("YearId"));

				assignment.isDeleteFromMobile = c
						.getInt(c.getColumnIndex("IsDeleteFromMobile")) > 0;
				assignment.isUpdateFromMobile = c
						.getInt(c.getColumnIndex("IsUpdateFromMobile")) > 0;

				assignment.isForNonAppUsers = c
						.getInt(c.getColumnIndex("IsForNonAppUsers")) > 0;

				assignment.isSendSMS = c.getInt(c
						.getColumnIndex("IsSendSMS")) > 0;

				assignment.IsVerifiedByPrincipal = c
						.getInt(c.getColumnIndex("IsVerifiedByPrincipal")) > 0;

				assignment.PrincipalVerificationResult = (c
						.getInt(c.getColumnIndex("PrincipalVerificationResult"))) > 0;
				assignment.RejectReason = c
						.getString(c.getColumnIndex("RejectReason"));

				assignment.msgLang = (c.getInt(c
						.getColumnIndex("MsgLang")));

				// A failure reading EnterDate leaves enterDate at its default, and the row is
				// still added to the list.
				try {
					assignment.enterDate = (c.getLong(c.getColumnIndex("EnterDate")));
				} catch (Exception e) {

				}

				// Entries are added in cursor order.
				list.add(assignment);
				j++;
				c.moveToNext();
			}
		}

		if (c != null) c.close();
		database.close();
		return list;
	}

	/**
	 * Keeps only rows with a positive id, DeleteStatus 0 and a token longer than ten characters,
	 * for one employee in one institute, sorted by ascending id. Example: a row with id 12,
	 * DeleteStatus 0 and a 36-character token for the given employee and institute is kept; the
	 * same row with id -1 or token "abc" is dropped.
	 */
	public List<OAssignmentMaster> getSuccessAssignments(long empMainId, int insId) {

		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		List<OAssignmentMaster> list = new ArrayList<OAssignmentMaster>();

		String selectQuery;

		// Token in length(Token) and TOKEN elsewhere name the same column, since SQLite column
		// names are case-insensitive. empMainId and insId are written straight into the SQL text
		// rather than bound as arguments.
		selectQuery = "Select * from AssignmentMaster where AssignmentMasterId>0 " +
				" AND  DeleteStatus = 0  AND length(Token)>10 AND EmployeeMainId="
				+ empMainId
				+ " and InstituteId=" + insId + " order by AssignmentMasterId ";

		Cursor c = database.rawQuery(selectQuery, null);

		if (c != null && c.moveToFirst()) {

			int j = 0;

			while (c.getCount() > j) {

				OAssignmentMaster assignment = new OAssignmentMaster();

				assignment.assignmentSample = c.getString(c
						.getColumnIndex("AssignmentSample"));
				assignment.assignmentFormate = c.getString(c
						.getColumnIndex("AssignmentFormate"));
				assignment.assignmentDatail = c.getString(c
						.getColumnIndex("AssignmentDatail"));
				assignment.assignmentName = c.getString(c
						.getColumnIndex("AssignmentName"));
				assignment.assignmentDate = Common.parseDate(c.getString(c
						.getColumnIndex("AssignmentDate")));
				assignment.assignmentMasterId = c.getInt(c
						.getColumnIndex("AssignmentMasterId"));
				assignment.assignmentNo = c.getInt(c
						.getColumnIndex("AssignmentNo"));
				assignment.batch = c.getString(c
						.getColumnIndex("Batch"));
				assignment.changedBy = c.getString(c
						.getColumnIndex("ChangedBy"));
				assignment.changedDate = Common.parseDate(c.getString(c
						.getColumnIndex("ChangedDate")));
				assignment.deleteStatus = Boolean.valueOf(c.getString(c
						.getColumnIndex("DeleteStatus")));

				assignment.displayToAll = Boolean.valueOf(c.getString(c
						.getColumnIndex("DisplayToAll")));

				assignment.division = c.getString(c
						.getColumnIndex("Division"));

				assignment.employeeMainId = c.getInt(c
						.getColumnIndex("EmployeeMainId"));
				assignment.enterBy = c.getString(c
						.getColumnIndex("EnterBy"));
				assignment.instituteId = c.getInt(c
						.getColumnIndex("InstituteId"));
				assignment.marks = c.getString(c
						.getColumnIndex("Marks"));

				assignment.onlyParent = Boolean.valueOf(c.getString(c
						.getColumnIndex("OnlyParent")));

				assignment.onlyStudent = Boolean.valueOf(c.getString(c
						.getColumnIndex("OnlyStudent")));

				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));

				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.selectedClass = c.getInt(c
						.getColumnIndex("SelectedClass")) > 0;

				assignment.selectedDepartment = c.getInt(c
						.getColumnIndex("SelectedDepartment")) > 0;

				assignment.selectedEmployee = c.getInt(c
						.getColumnIndex("SelectedEmployee")) > 0;

				assignment.selectedStudent = c.getInt(c
						.getColumnIndex("SelectedStudent")) > 0;

				assignment.semesterId = c.getInt(c
						.getColumnIndex("SemesterId"));
				assignment.standardId = c.getInt(c
						.getColumnIndex("StandardId"));
				assignment.streamId = c.getInt(c
						.getColumnIndex("StreamId"));
				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));
				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.subSubjectName = c.getString(c
						.getColumnIndex("SubSubjectName"));
				assignment.topicName = c.getString(c
						.getColumnIndex("TopicName"));
				assignment.tOKEN = c.getString(c
						.getColumnIndex("TOKEN"));
				assignment.yearId = c.getInt(c
						.getColumnIndex("YearId"));

				assignment.isDeleteFromMobile = c
						.getInt(c.getColumnIndex("IsDeleteFromMobile")) > 0;
				assignment.isUpdateFromMobile = c
						.getInt(c.getColumnIndex("IsUpdateFromMobile")) > 0;

				assignment.isForNonAppUsers = c
						.getInt(c.getColumnIndex("IsForNonAppUsers")) > 0;

				assignment.isSendSMS = c.getInt(c
						.getColumnIndex("IsSendSMS")) > 0;

				assignment.IsVerifiedByPrincipal = c
						.getInt(c.getColumnIndex("IsVerifiedByPrincipal")) > 0;

				assignment.PrincipalVerificationResult = (c
						.getInt(c.getColumnIndex("PrincipalVerificationResult"))) > 0;
				assignment.RejectReason = c
						.getString(c.getColumnIndex("RejectReason"));

				assignment.msgLang = (c.getInt(c
						.getColumnIndex("MsgLang")));

				// Older databases may lack the EnterDate column
				try {
					// getColumnIndex returns -1 when the column is absent, and reading index -1
					// throws. The empty catch absorbs that and leaves enterDate at its default.
					assignment.enterDate = (c.getLong(c.getColumnIndex("EnterDate")));
				} catch (Exception e) {

				}


				// Rows are added in cursor order, so the list keeps the ascending id order set by
				// ORDER BY.
				list.add(assignment);
				j++;
				c.moveToNext();
			}

		}

		if (c != null) c.close();
		database.close();
		return list;
	}

	/**
	 * Uses the same id, DeleteStatus and token-length filters as getSuccessAssignments, but spans
	 * every employee of the institute and keeps only rows whose IsVerifiedByPrincipal is 0, in
	 * ascending id order. Returns an ArrayList, empty when nothing matches.
	 */
	public ArrayList<OAssignmentMaster> getAssignmentForVerification(int insId) {

		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		ArrayList<OAssignmentMaster> list = new ArrayList<OAssignmentMaster>();

		String selectQuery;

		// Example: insId 3 ends the query with "and InstituteId=3 order by AssignmentMasterId".
		selectQuery = "Select * from AssignmentMaster where AssignmentMasterId>0 " +
				" AND  DeleteStatus = 0  AND length(Token)>10 AND " +
				"IsVerifiedByPrincipal='0' "
				+ " and InstituteId="
				+ insId + " order by AssignmentMasterId ";

		Cursor c = database.rawQuery(selectQuery, null);

		if (c != null && c.moveToFirst()) {

			int j = 0;

			while (c.getCount() > j) {

				OAssignmentMaster assignment = new OAssignmentMaster();

				assignment.assignmentSample = c.getString(c
						.getColumnIndex("AssignmentSample"));
				assignment.assignmentFormate = c.getString(c
						.getColumnIndex("AssignmentFormate"));
				assignment.assignmentDatail = c.getString(c
						.getColumnIndex("AssignmentDatail"));
				assignment.assignmentName = c.getString(c
						.getColumnIndex("AssignmentName"));
				assignment.assignmentDate = Common.parseDate(c.getString(c
						.getColumnIndex("AssignmentDate")));
				assignment.assignmentMasterId = c.getInt(c
						.getColumnIndex("AssignmentMasterId"));
				assignment.assignmentNo = c.getInt(c
						.getColumnIndex("AssignmentNo"));
				assignment.batch = c.getString(c
						.getColumnIndex("Batch"));
				assignment.changedBy = c.getString(c
						.getColumnIndex("ChangedBy"));
				assignment.changedDate = Common.parseDate(c.getString(c
						.getColumnIndex("ChangedDate")));
				assignment.deleteStatus = Boolean.valueOf(c.getString(c
						.getColumnIndex("DeleteStatus")));

				assignment.displayToAll = Boolean.valueOf(c.getString(c
						.getColumnIndex("DisplayToAll")));

				assignment.division = c.getString(c
						.getColumnIndex("Division"));

				assignment.employeeMainId = c.getInt(c
						.getColumnIndex("EmployeeMainId"));
				assignment.enterBy = c.getString(c
						.getColumnIndex("EnterBy"));
				assignment.instituteId = c.getInt(c
						.getColumnIndex("InstituteId"));
				assignment.marks = c.getString(c
						.getColumnIndex("Marks"));

				assignment.onlyParent = Boolean.valueOf(c.getString(c
						.getColumnIndex("OnlyParent")));

				assignment.onlyStudent = Boolean.valueOf(c.getString(c
						.getColumnIndex("OnlyStudent")));

				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));

				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.selectedClass = c.getInt(c
						.getColumnIndex("SelectedClass")) > 0;

				assignment.selectedDepartment = c.getInt(c
						.getColumnIndex("SelectedDepartment")) > 0;

				assignment.selectedEmployee = c.getInt(c
						.getColumnIndex("SelectedEmployee")) > 0;

				assignment.selectedStudent = c.getInt(c
						.getColumnIndex("SelectedStudent")) > 0;

				assignment.semesterId = c.getInt(c
						.getColumnIndex("SemesterId"));
				assignment.standardId = c.getInt(c
						.getColumnIndex("StandardId"));
				assignment.streamId = c.getInt(c
						.getColumnIndex("StreamId"));
				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));
				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.subSubjectName = c.getString(c
						.getColumnIndex("SubSubjectName"));
				assignment.topicName = c.getString(c
						.getColumnIndex("TopicName"));
				assignment.tOKEN = c.getString(c
						.getColumnIndex("TOKEN"));
				assignment.yearId = c.getInt(c
						.getColumnIndex("YearId"));

				assignment.isDeleteFromMobile = c
						.getInt(c.getColumnIndex("IsDeleteFromMobile")) > 0;
				assignment.isUpdateFromMobile = c
						.getInt(c.getColumnIndex("IsUpdateFromMobile")) > 0;

				assignment.isForNonAppUsers = c
						.getInt(c.getColumnIndex("IsForNonAppUsers")) > 0;

				assignment.isSendSMS = c.getInt(c
						.getColumnIndex("IsSendSMS")) > 0;

				assignment.IsVerifiedByPrincipal = c
						.getInt(c.getColumnIndex("IsVerifiedByPrincipal")) > 0;

				assignment.PrincipalVerificationResult = (c
						.getInt(c.getColumnIndex("PrincipalVerificationResult"))) > 0;
				assignment.RejectReason = c
						.getString(c.getColumnIndex("RejectReason"));

				assignment.msgLang = (c.getInt(c
						.getColumnIndex("MsgLang")));

				// As in the other list queries, a failed EnterDate read leaves the default value
				// and the row is still kept.
				try {
					assignment.enterDate = (c.getLong(c.getColumnIndex("EnterDate")));
				} catch (Exception e) {

				}

				// Entries are appended in cursor order, so ascending id order carries over to the
				// list.
				list.add(assignment);
				j++;
				c.moveToNext();
			}

		}

		if (c != null) c.close();
		database.close();
		return list;
	}

	/**
	 * Removes every AssignmentMaster row carrying this token, whatever its id; save calls it to
	 * clear the old copy before inserting. It opens and closes its own connection, independent of
	 * the caller's.
	 */
	private void deleteByToken(String token) {

		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		database.delete("AssignmentMaster", "TOKEN=?",
				new String[] { String.valueOf(token) });
		database.close();

	}

	/**
	 * Follows the same delete-then-insert pattern as the master save, keyed on the detail's token,
	 * but writes into the AttendanceDetail table through the OAssignmentDetail overload of
	 * convertToContent.
	 */
	public void save(OAssignmentDetail assignmentDetail) {
		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		// A failed delete is printed and ignored, and the insert is still attempted.
		try {
			deleteDetailsByToken(assignmentDetail.token);
		} catch (Exception e) {
			e.printStackTrace();
		}


		database.insert("AttendanceDetail", null,
				convertToContent(assignmentDetail));
		database.close();
	}

	/**
	 * Clears AttendanceDetail rows with this token; the WHERE clause says TOKEN while
	 * convertToContent writes Token, which SQLite treats as the same column.
	 */
	private void deleteDetailsByToken(String token) {

		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		database.delete("AttendanceDetail",
				"TOKEN=?", new String[] { String.valueOf(token) });
		database.close();

	}

	/**
	 * No id column is written for a detail, so its rows can only be found again by Token, which is
	 * how deleteDetailsByToken locates them.
	 */
	private ContentValues convertToContent(OAssignmentDetail assignmentDetail) {
		ContentValues values = new ContentValues();

		values.put("ChangedBy", assignmentDetail.changedBy);
		values.put("ChangedDate", assignmentDetail.changedDate);
		values.put("DeleteStatus", assignmentDetail.deleteStatus);
		values.put("DepartmentIds", assignmentDetail.departmentIds);
		values.put("Division", assignmentDetail.division);
		values.put("EmployeeIds", assignmentDetail.employeeIds);

		values.put("EnterBy", assignmentDetail.enterBy);
		values.put("EnterDate", assignmentDetail.enterDate);
		values.put("InstituteId", assignmentDetail.instituteId);
		values.put("IsDeleteFromMobile",
				assignmentDetail.isDeleteFromMobile);
		values.put("IsUpdateFromMobile",
				assignmentDetail.isUpdateFromMobile);

		values.put("StudentMainIds", assignmentDetail.studentMainIds);
		values.put("StandardId", assignmentDetail.standardId);
		values.put("StreamId", assignmentDetail.streamId);
		values.put("Token", assignmentDetail.token);
		values.put("YearId", assignmentDetail.yearId);

		return values;
	}

	/**
	 * Removes all of one employee's assignment rows regardless of token, id or flags; the id is
	 * concatenated into the WHERE clause and no arguments are bound.
	 */
	public void deleteAssignementsOfEmp(int employeeMainId) {

		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		database.delete("AssignmentMaster",
				"EmployeeMainId=" + employeeMainId, null);
		database.close();

	}

	/**
	 * Removes every row whose IsVerifiedByPrincipal is 0 across all institutes and employees,
	 * leaving rows with any other value in place.
	 */
	public void deleteAllVerificableAss() {
		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();


		database.delete("AssignmentMaster",
				"IsVerifiedByPrincipal=0", null);
		database.close();

	}

	/**
	 * Applies the same id, DeleteStatus, token-length and institute filters as
	 * getAssignmentForVerification without the IsVerifiedByPrincipal test, so verified and
	 * unverified rows both come back, highest id first. EnterDate is not read here, so every
	 * returned object keeps its default enterDate.
	 */
	public Collection<? extends OAssignmentMaster> getAssignmentForVerificationAll(int insId) {
		SQLiteDatabase database = new NewDBHELPER(context)
				.getWritableDatabase();

		ArrayList<OAssignmentMaster> list = new ArrayList<OAssignmentMaster>();

		String selectQuery;

		// Example: matching ids 4, 9 and 7 come back in the order 9, 7, 4 because of the
		// descending sort.
		selectQuery = "Select * from AssignmentMaster where AssignmentMasterId>0 " +
				" AND  DeleteStatus = 0  AND length(Token)>10 " + "  and InstituteId="
				+ insId + " order by AssignmentMasterId desc";

		Cursor c = database.rawQuery(selectQuery, null);

		if (c != null && c.moveToFirst()) {

			int j = 0;

			while (c.getCount() > j) {

				OAssignmentMaster assignment = new OAssignmentMaster();

				assignment.assignmentSample = c.getString(c
						.getColumnIndex("AssignmentSample"));
				assignment.assignmentFormate = c.getString(c
						.getColumnIndex("AssignmentFormate"));
				assignment.assignmentDatail = c.getString(c
						.getColumnIndex("AssignmentDatail"));
				assignment.assignmentName = c.getString(c
						.getColumnIndex("AssignmentName"));
				assignment.assignmentDate = Common.parseDate(c.getString(c
						.getColumnIndex("AssignmentDate")));
				assignment.assignmentMasterId = c.getInt(c
						.getColumnIndex("AssignmentMasterId"));
				assignment.assignmentNo = c.getInt(c
						.getColumnIndex("AssignmentNo"));
				assignment.batch = c.getString(c
						.getColumnIndex("Batch"));
				assignment.changedBy = c.getString(c
						.getColumnIndex("ChangedBy"));
				assignment.changedDate = Common.parseDate(c.getString(c
						.getColumnIndex("ChangedDate")));
				assignment.deleteStatus = Boolean.valueOf(c.getString(c
						.getColumnIndex("DeleteStatus")));

				assignment.displayToAll = Boolean.valueOf(c.getString(c
						.getColumnIndex("DisplayToAll")));

				assignment.division = c.getString(c
						.getColumnIndex("Division"));

				assignment.employeeMainId = c.getInt(c
						.getColumnIndex("EmployeeMainId"));
				assignment.enterBy = c.getString(c
						.getColumnIndex("EnterBy"));
				assignment.instituteId = c.getInt(c
						.getColumnIndex("InstituteId"));
				assignment.marks = c.getString(c
						.getColumnIndex("Marks"));

				assignment.onlyParent = Boolean.valueOf(c.getString(c
						.getColumnIndex("OnlyParent")));

				assignment.onlyStudent = Boolean.valueOf(c.getString(c
						.getColumnIndex("OnlyStudent")));

				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));

				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.selectedClass = c.getInt(c
						.getColumnIndex("SelectedClass")) > 0;

				assignment.selectedDepartment = c.getInt(c
						.getColumnIndex("SelectedDepartment")) > 0;

				assignment.selectedEmployee = c.getInt(c
						.getColumnIndex("SelectedEmployee")) > 0;

				assignment.selectedStudent = c.getInt(c
						.getColumnIndex("SelectedStudent")) > 0;

				assignment.semesterId = c.getInt(c
						.getColumnIndex("SemesterId"));
				assignment.standardId = c.getInt(c
						.getColumnIndex("StandardId"));
				assignment.streamId = c.getInt(c
						.getColumnIndex("StreamId"));
				assignment.subjectId = c.getInt(c
						.getColumnIndex("SubjectId"));
				assignment.submissionDate = Common.parseDate(c.getString(c
						.getColumnIndex("SubmissionDate")));

				assignment.subSubjectName = c.getString(c
						.getColumnIndex("SubSubjectName"));
				assignment.topicName = c.getString(c
						.getColumnIndex("TopicName"));
				assignment.tOKEN = c.getString(c
						.getColumnIndex("TOKEN"));
				assignment.yearId = c.getInt(c
						.getColumnIndex("YearId"));

				assignment.isDeleteFromMobile = c
						.getInt(c.getColumnIndex("IsDeleteFromMobile")) > 0;
				assignment.isUpdateFromMobile = c
						.getInt(c.getColumnIndex("IsUpdateFromMobile")) > 0;

				assignment.isForNonAppUsers = c
						.getInt(c.getColumnIndex("IsForNonAppUsers")) > 0;

				assignment.isSendSMS = c.getInt(c
						.getColumnIndex("IsSendSMS")) > 0;

				assignment.IsVerifiedByPrincipal = c
						.getInt(c.getColumnIndex("IsVerifiedByPrincipal")) > 0;

				assignment.PrincipalVerificationResult = (c
						.getInt(c.getColumnIndex("PrincipalVerificationResult"))) > 0;
				assignment.RejectReason = c
						.getString(c.getColumnIndex("RejectReason"));

				assignment.msgLang = (c.getInt(c
						.getColumnIndex("MsgLang")));

				// Entries are appended in cursor order, so the descending id order carries over to
				// the list.
				list.add(assignment);
				j++;
				c.moveToNext();
			}

		}

		// The cursor is closed before its database, as in the other queries.
		if (c != null) c.close();
		database.close();
		return list;
	}
}
