/*
 * Loads the employees of one institute from the GetEmployees service and turns the reply into
 * UserBean entries in list. loadEmployees posts the user, institute and year as request 1, and
 * onComplete parses the reply. It then reports "Success" or "Server Communication Failed" to the
 * context, which must implement DownloadUtility because it is cast to it. A reply that parses is
 * also saved whole in the VLStreamStdDivSub preferences.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.UserBean;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleVirtualLogin implements DownloadUtility {

	public List<UserBean> list = new ArrayList<UserBean>();

	Context context;

	public ModuleVirtualLogin(Context context) {
		this.context = context;
	}

	public void loadEmployees(final int instituteId) throws JSONException{
		Common.setURL(context);
		JSONObject object = new JSONObject();
		object.put("userId", Common.getUserId(context));
		object.put("instituteId", instituteId);
		object.put("yearId", Common.getYearId(context));
		new AsyncUtilities(context, true, Common.url + "GetEmployees",
				object.toString(), 1, this).execute();
	}

	@Override
	public void onComplete(String json, int requestId, int resultCode) {
		final DownloadUtility utility = (DownloadUtility) context;
		// Only request 1 with code 200 is parsed; any other id or code goes straight to the
		// failure message.
		if (requestId == 1 && resultCode == 200) {
			try {
				// A false result reports a failure.
				if (parseEmployees(json))
					utility.onComplete("Success", requestId, resultCode);
				else
					utility.onComplete("Server Communication Failed",
							requestId, resultCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else
			utility.onComplete("Server Communication Failed", requestId,
					resultCode);
	}

	private boolean parseEmployees(String json) throws JSONException {
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("employees");
			// cntList is read at the same index as employees, so it needs at least as many
			// entries; a shorter array throws and the whole parse returns false.
			JSONArray cntArray = object.getJSONArray("cntList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				JSONObject cnt = cntArray.getJSONObject(i);
				UserBean bean = new UserBean();
				bean.setGcmid(obj.getString("GCMId"));
				bean.setRid(obj.getInt("UserId"));
				bean.setName(obj.getString("Name"));
				bean.setRoleName(obj.getString("RoleName"));
				bean.setEmployeeId(obj.getInt("EmployeeId"));
				bean.setNoticeCount(cnt.getInt("noticeCnt"));
				bean.setAssignmentCount(cnt.getInt("assCnt"));
				try {
					// attCnt is optional; when it is missing the bean keeps its default value.
					bean.attCnt=cnt.getInt("attCnt");
				} catch (Exception e) {
				
				}
				list.add(bean);
			}
			// The raw reply is stored only after every record has parsed.
			SharedPreferences.Editor editor = context.getSharedPreferences("VLStreamStdDivSub",
					Context.MODE_PRIVATE).edit();
			editor.putString("VLStreamStdDivSub", json);
			editor.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
