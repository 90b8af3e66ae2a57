package bussinesslogic;

import android.content.Context;
import android.widget.Toast;

import bean.AttendaceStudentBean;

import talnotra.UserActivityDetails;

import common.Common;

import databases1.ItemDAOUserDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The Class ModuleUser.
 */
public class ModuleUser implements DownloadUtility 
{

	/** The list. */
	public ArrayList<AttendaceStudentBean> list = new ArrayList<AttendaceStudentBean>();

	/** The context. */
	Context context;

	/**
	 * Instantiates a new module user.
	 * 
	 * @param context
	 *            the context
	 */
	public ModuleUser(Context context) {
		this.context = context;
	}

	/**
	 * Load students.
	 */
	public void loadStudents() {
		final int instituteId = Common.getInstituteId(context);
		final int yearId = Common.getYearId(context);
		Common.setURL(context);
		// Ids go in the query string and the body is empty.
		new AsyncUtilities(context, false, Common.url
				+ "GetStudentListForStreamStdDiv_Sort?InstituteId="
				+ instituteId + "&YearId=" + yearId, "", 1, this).execute();

	}

	/**
	 * Creates the new user.
	 * 
	 * @param enterByUserName
	 *            the enter by user name
	 * @param enterByUserPass
	 *            the enter by user pass
	 * @param userName
	 *            the user name
	 * @param userPass
	 *            the user pass
	 * @param studentMainIds
	 *            the student main ids
	 * @throws JSONException
	 *             the JSON exception
	 */
	public void createNewUser(final String enterByUserName,
			final String enterByUserPass, final String userName,
			final String userPass, final String studentMainIds, String name)
			throws JSONException {
		final JSONObject object = new JSONObject();
		object.put("enterByUserName", enterByUserName);
		object.put("enterByUserPass", enterByUserPass);
		object.put("userName", userName);
		object.put("userPass", userPass);
		object.put("enterDate", Common.getCurrentTime(context));
		object.put("enterBy", enterByUserName);
		object.put("userId", Common.getUserId(context));
		object.put("instituteId", Common.getInstituteId(context));
		object.put("yearId", Common.getYearId(context));
		object.put("studentMainIds", studentMainIds);
		object.put("name", name);
		Common.setURL(context);

		new AsyncUtilities(context, true, Common.url + "AddUser",
				object.toString(), 2, this).execute();

	}

	@Override
	public void onComplete(final String json, final int requestId,
			final int resultCode) {
		// The context must also implement DownloadUtility to receive results.
		final DownloadUtility utility = (DownloadUtility) context;
		if (requestId == 1 && resultCode == 200) {
			if (parse(json))
				utility.onComplete("Success", requestId, resultCode);
			else
				utility.onComplete("Server Communication Failed", requestId,
						resultCode);
		}

		else if (requestId == 2 && resultCode == 200) {
			try {
				final JSONObject object = new JSONObject(json);
				// Only a UserId above zero counts as created. A malformed reply counts as a
				// failure.
				if (object.getLong("UserId") > 0) {
					utility.onComplete("Success", requestId, resultCode);

				} else
					utility.onComplete("Server Communication Failed",
							requestId, resultCode);
			} catch (final Exception e) {
				e.printStackTrace();
				utility.onComplete("Server Communication Failed", requestId,
						resultCode);
			}

		} else
			utility.onComplete("Server Communication Failed", requestId,
					resultCode);

	}

	/**
	 * Parses the.
	 * 
	 * @param json
	 *            the json array of student records
	 * @return true, if successful
	 */
	private boolean parse(final String json) {
		// Returns false on malformed input. The list keeps the records parsed before the
		// error.
		try {
			list.clear();
			final JSONArray array = new JSONArray(json);
			// An empty array shows a toast but still counts as success.
			if (array.length() == 0)
				Toast.makeText(context, "Student Record Not Found",
						Toast.LENGTH_LONG).show();
			for (int i = 0; i < array.length(); i++) {
				final JSONObject object = array.getJSONObject(i);
				final long studentId = object.getLong("StudentId");
				final String jointRollNo = object.getString("JointRollNo");
				final long studentMainId = object.getLong("StudentMainId");
				final int streamId = object.getInt("StreamId");
				final int standardId = object.getInt("StandardId");
				final int academiYearId = object.getInt("AcademicYearId");
				// SemesterId is optional and stays 0 when absent or not an integer.
				int semesterId = 0;
				try {
					semesterId = object.getInt("SemesterId");
				} catch (Exception e) {

				}
				final String studentName = object.getString("StudentName");
				final String divisionName = object.getString("DivisionName");
				final String onDuety = object.getString("onDuety");
				final String batchName = object.getString("BatchName");
				final String term = object.getString("Term");
				final String generalRegNo = object.getString("GeneralRegNo");
				final String gender = object.getString("Gender");

				final AttendaceStudentBean bean = new AttendaceStudentBean(
						studentId, jointRollNo, studentMainId, streamId,
						standardId, academiYearId, semesterId, studentName,
						divisionName, onDuety, batchName, term, generalRegNo,
						gender);
				// Both names are optional. If StandardName is missing, StreamName is not read
				// either.
				try {
					bean.StandardName = object.getString("StandardName");
					bean.StreamName = object.getString("StreamName");
				} catch (Exception e) {

				}
				// Every student is created with Attendance set to 1.
				bean.Attendance = 1;
				list.add(bean);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Gets the user activity from the local database.
	 * @return
	 */
	public  List<UserActivityDetails> getLocalUserActivity(){
		ItemDAOUserDetails daoUserdetails=new ItemDAOUserDetails(context);
		return daoUserdetails.getLocalUserActivities();
	}
}
