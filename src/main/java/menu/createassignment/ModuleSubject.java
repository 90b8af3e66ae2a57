/*
 * Sends subject list, create, update and delete requests to the CreateUpdateSubject service and
 * keeps the reply in the same AssignmentSubjects preference that ModuleCreateAssignment reads.
 * Each call passes its own request code (1 list, 2 create, 3 update, 4 delete) to AsyncUtilities
 * with this module as callback. onComplete forwards that code to the Context, which must implement
 * DownloadUtility.
 */
package menu.createassignment;

import android.content.Context;
import android.content.SharedPreferences;

import common.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleSubject implements DownloadUtility {
	Context context;

	public ModuleSubject(Context context) {
		this.context = context;
	}

	public void loadSubject() {

		JSONObject json = new JSONObject();
		try {
			json.put("InstituteId", Common.getInstituteId(context));
			// Mode selects the action: 3 lists, 0 creates, 1 updates; delete also uses 1, with
			// DeleteStatus true.
			json.put("Mode", 3);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncUtilities(context, true, Common.url
				+ "CreateUpdateSubject", json.toString(),
				1, this).execute();

	}

	public void saveSubject(String subjectName) {

		JSONObject json = new JSONObject();
		try {
			json.put("InstituteId", Common.getInstituteId(context));
			json.put("Mode", 0);
			json.put("SubjectName", subjectName);
			json.put("UserId", Common.getUserId(context));
			json.put("DeleteStatus", false);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncUtilities(context, true, Common.url
				+ "CreateUpdateSubject", json.toString(),
				2, this).execute();

	}

	public void updateSubject(String subjectName, int subjectId) {

		JSONObject json = new JSONObject();
		try {
			json.put("InstituteId", Common.getInstituteId(context));
			json.put("Mode", 1);
			json.put("SubjectName", subjectName);
			json.put("SubjectId", subjectId);
			json.put("UserId", Common.getUserId(context));
			json.put("DeleteStatus", false);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncUtilities(context, true, Common.url
				+ "CreateUpdateSubject", json.toString(),
				3, this).execute();

	}

	/**
	 * Differs from updateSubject only in DeleteStatus true and request code 4.
	 */
	public void deleteSubject(String subjectName, int subjectId) {

		JSONObject json = new JSONObject();
		try {
			json.put("InstituteId", Common.getInstituteId(context));
			json.put("Mode", 1);
			json.put("SubjectName", subjectName);
			json.put("SubjectId", subjectId);
			json.put("UserId", Common.getUserId(context));
			json.put("DeleteStatus", true);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncUtilities(context, true, Common.url
				+ "CreateUpdateSubject", json.toString(),
				4, this).execute();

	}

	/**
	 * Returns the cached JSON text, or "[]" when nothing has been stored yet.
	 */
	public String getSubjectListString() {
		SharedPreferences sp = context.getSharedPreferences(
				"AssignmentSubjects", context.MODE_PRIVATE);
		return sp.getString("AssignmentSubjects", "[]");
	}

	/**
	 * Non-200 statuses forward nothing. On 200, a reply that parses as a JSON array replaces the
	 * cached list and the Context gets "Success"; otherwise it gets the failure text, still with
	 * status 200, so the Context has to check the text rather than the status.
	 */
	@Override
	public void onComplete(String result, int code, int status) {

		if (status == 200) {
			try {

				JSONArray staff = new JSONArray(result);
				SharedPreferences sp = context.getSharedPreferences(
						"AssignmentSubjects", context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();

				ed.putString("AssignmentSubjects", result);
				ed.commit();
				((DownloadUtility) context).onComplete("Success", code, 200);

			} catch (Exception e) {

				((DownloadUtility) context).onComplete(
						"Server Communication Failed", code, 200);

			}

		}

	}

}
