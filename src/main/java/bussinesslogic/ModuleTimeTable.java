package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.TimeTableBean;

import talnotra.GsonBlockMaster;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The Class ModuleTimeTable.
 */
public class ModuleTimeTable implements DownloadUtility {

	/** The list. */
	public List<TimeTableBean> list = new ArrayList<TimeTableBean>();
	
	public List<TimeTableBean> tempList= new ArrayList<TimeTableBean>();
	
	public LinkedHashMap<String, ArrayList<TimeTableBean>> linkedList = new LinkedHashMap<String, ArrayList<TimeTableBean>>(); 

	/** The context. */
	Context context;

	/**
	 * Instantiates a new module time table.
	 * 
	 * @param context
	 *            the context
	 */
	public ModuleTimeTable(Context context) {
		this.context = context;
	}

	/**
	 * Gets the time table.
	 * 
	 * @throws JSONException
	 *             the JSON exception
	 */
	public void getTimeTable() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("studentMainId", Common.getSelectedStudenMainId(context));
		object.put("instituteId", Common.getInstituteId(context));
		object.put("yearId", Common.getYearId(context));
		Common.setURL(context);
		// Request id 1 routes the reply to the time-table branch of onComplete; id 2 is used for
		// block data.
		new AsyncUtilities(context, true, Common.url + "ShowTimeTable",
				object.toString(), 1, this).execute();
		return;

	}

	/**
	 * Load block master.
	 * 
	 * @throws JSONException
	 *             the JSON exception
	 */
	public void loadBlockMaster() throws JSONException {
		Common.setURL(context);
		JSONObject object = new JSONObject();
		object.put("whichOperation", 0);
		new AsyncUtilities(context, true, Common.url + "BlockUtility",
				object.toString(), 2, (DownloadUtility) this).execute();
	}

	/**
	 * Create block master: posts the block to BlockUtility as the insert operation (whichOperation
	 * 1). Its reply, the blocks, comes back as request 2 like the list's, so the list reloads.
	 */
	public void createBlockMaster(String blockName) {
		Common.setURL(context);
		GsonBlockMaster block = new GsonBlockMaster();
		block.InstituteId = Common.getInstituteId(context);
		block.BlockName = blockName;
		block.whichOperation = 1;
		new AsyncUtilities(context, true, Common.url + "BlockUtility",
				new Gson().toJson(block), 2, (DownloadUtility) this).execute();
	}

	@Override
	public void onComplete(final String json, final int requestId,
			final int resultCode) {
		// The context passed to the constructor must also implement DownloadUtility, or every
		// response fails here with a ClassCastException.
		final DownloadUtility utility = (DownloadUtility) context;
		if (requestId == 1 && resultCode == 200) {
			try {
				// The raw response is stored once it parses, so getTimeTableOffline can replay the
				// same text later.
				if (parseTimeTable(json)) {
					SharedPreferences.Editor editor = context.getSharedPreferences("TimeTable",
							Context.MODE_PRIVATE).edit();
					editor.putString("str", json);
					editor.commit();
					utility.onComplete("Success", requestId, resultCode);
				}
			} catch (final JSONException e) {
				e.printStackTrace();
				// On a JSONException the caller is told that parsing failed.
				utility.onComplete("Parsing error, please contact adminstrative",
						requestId, resultCode);
			}
		}

		else if (requestId == 2 && resultCode == 200) {
			// Block data is only stored as raw text; this fails only if writing preferences
			// throws.
			if (parseBlock(json))
				utility.onComplete("Success", requestId, resultCode);
			else
				Common.alert(context,
						"Parsing error, please contact adminstrative");
		}

		else
			utility.onComplete("Server Communication Failed", requestId,
					resultCode);
	}

	/**
	 * Parses the block.
	 * 
	 * @param json
	 *            the json
	 * @return true, if successful
	 */
	private boolean parseBlock(final String json) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("TimeTableModule",
					Context.MODE_PRIVATE).edit();
			editor.putString("BlockMaster", json);
			editor.commit();
			return true;
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Parses the.
	 * 
	 * @param json
	 *            the json
	 * @return true, if successful
	 * @throws JSONException
	 *             the JSON exception
	 */
	private boolean parseTimeTable(final String json) throws JSONException {
		// All three collections are rebuilt from scratch, so online and offline loads never
		// accumulate entries.
		list.clear();
		tempList.clear();
		linkedList.clear();
		final JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			final TimeTableBean bean = new TimeTableBean();
			final JSONObject object = array.getJSONObject(i);
			bean.setDayName(object.getString("DayName"));
			bean.setSubjectName(object.getString("SubjectName"));
			bean.setTeacherName(object.getString("TeacherName"));
			bean.setTime(object.getString("Time"));
			bean.setBlockName(object.getString("BlockName"));
			list.add(bean);
		}

		// collect one entry per distinct day
		for (final TimeTableBean data : list) {
			boolean ischecked = false;
			for (int j = 0; j < tempList.size(); j++) {
				if (data.getDayName().equals(tempList.get(j).getDayName())) {
					ischecked = true;
				}
			}
			if (ischecked == false) {
				tempList.add(data);
			}
		}
		
		// group entries by day name
		for (final TimeTableBean data : list) {
			for (TimeTableBean temp : tempList) {
				if (data.getDayName().equals(temp.getDayName())) {
					// This local list hides the field of the same name.
					ArrayList<TimeTableBean> list = linkedList.get(temp.getDayName());
					if (list == null) {
						ArrayList<TimeTableBean> list2 = new ArrayList<TimeTableBean>();
						list2.add(data);
						linkedList.put(temp.getDayName(), list2);
					} else {
						list.add(data);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Gets the time table offline.
	 * 
	 * @throws JSONException
	 *             the JSON exception
	 */
	public void getTimeTableOffline() throws JSONException {
		SharedPreferences prefs = context.getSharedPreferences("TimeTable",
				Context.MODE_PRIVATE);
		// With nothing cached, "[]" parses to empty collections and still reports Success.
		String json = prefs.getString("str", "[]");
		onComplete(json, 1, 200);
	}

	/**
	 * Load block master offline.
	 * 
	 * @return the list
	 * @throws JSONException
	 *             the JSON exception
	 */
	public List<GsonBlockMaster> getBlockMasters() throws JSONException {
		List<GsonBlockMaster> list = new ArrayList<GsonBlockMaster>();
		SharedPreferences prefs = context.getSharedPreferences(
				"TimeTableModule", Context.MODE_PRIVATE);
		String json = prefs.getString("BlockMaster", "[]");
		final JSONArray array = new JSONArray(json);
		Gson gson = new Gson();
		for (int i = 0; i < array.length(); i++)
			list.add(gson.fromJson(array.getString(i), GsonBlockMaster.class));
		return list;
	}
}
