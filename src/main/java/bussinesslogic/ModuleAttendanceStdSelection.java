/*
 * Downloads one institute's master data (streams, standards, divisions, subjects, sessions,
 * semesters, templates and more) in a single server call, then serves pick-lists built from it to
 * selection screens. The background task fetches the JSON, saves the plain arrays as
 * SharedPreferences strings and writes the structured ones through the DAO classes. The getter
 * methods later read those tables back, keep the matching beans in the public lists, and return
 * parallel name lists, so a position chosen from a name list indexes the same bean. Because
 * getStandardFromStream clears the division and subject lists, lower-level selections are reset
 * whenever a new stream is chosen.
 */
package bussinesslogic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;

import bean.NoticeTemplate;
import bean.SemesterBean;
import bean.SessionMasterBean;
import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardBean;
import bean.StreamStandardDivsionbean;
import bean.StreamStdSubject;
import bean.StreamStdSubjectBean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOSessionMaster;
import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStandard;
import databases.ItemDAOStreamStandardDivSubject;
import databases.ItemDAOStreamStdDiv;
import databases.ItemDAOStreamStdSub;

import databases1.ItemDAONoticeTeplate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleAttendanceStdSelection {

	public ArrayList<StreamBean> li = new ArrayList<StreamBean>();
	public ArrayList<StandardBean> liStd = new ArrayList<StandardBean>();
	public ArrayList<StreamStandardDivsionbean> liDiv = new ArrayList<StreamStandardDivsionbean>();
	public ArrayList<StreamStdSubjectBean> lsSub = new ArrayList<StreamStdSubjectBean>();
	public ArrayList<StreamStdSubjectBean> lsSubSubject = new ArrayList<StreamStdSubjectBean>();
	public ArrayList<StreamStdSubject> lsSub1 = new ArrayList<StreamStdSubject>();
	public ArrayList<StreamStdSubject> lsSubSubject1 = new ArrayList<StreamStdSubject>();
	public ArrayList<SessionMasterBean> sessionlist=new ArrayList<SessionMasterBean>();

	Context context;

	public ModuleAttendanceStdSelection(final Context context) {
		this.context = context;
	}

	/**
	 * Only 0 (foreground, with progress dialog) and 10 (silent background refresh) start a
	 * download; any other value does nothing.
	 */
	public void loadMaster(int selectValue) {
		if (selectValue == 0) {
			new LoadMasterDetailTask().execute();
		}

		if (selectValue == 10) {
			new LoadMasterDetailTask(10).execute();
		}

	}

	/**
	 * One download-and-store pass: onPreExecute reads the connection string and institute id on
	 * the UI thread, doInBackground fetches and stores everything, and onPostExecute notifies the
	 * context.
	 */
	class LoadMasterDetailTask extends AsyncTask<Void, Void, String> {
		/**
		 * rec and tmpString gather per-template insert results and template text, and pError keeps
		 * the last template parse error.
		 */
		String pError, rec = "", tmpString = "";
		private String connectionString;
		private int instituteid;
		boolean isBackground = false;

		ProgressDialog pd = new ProgressDialog(context);
		int firstLoad = 0;

		/**
		 * Any int argument selects background mode, in which the dialog is never shown or
		 * dismissed and the context is not notified.
		 */
		public LoadMasterDetailTask(int message) {
			this.isBackground = true;
		}

		public LoadMasterDetailTask() {
		}

		@Override
		protected void onPreExecute() {
			connectionString = Common.getConString(context);
			instituteid = Common.getInstitutePrefernce(context).getInt("InstituteId", 0);
			pd.setMessage("Loading...");
			if (!isBackground) {
				pd.show();
			}
			// Cancelling the visible dialog cancels the task as well.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					LoadMasterDetailTask.this.cancel(true);
				}
			});

			// onPostExecute checks this flag before notifying the context; it is set here, so it
			// is always 1 by then.
			firstLoad = 1;
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String strReturn = null;
			// download the data from server
			try {
				Common.setURL(context);
				GetServerData sd = new GetServerData();
				// A failed download leaves strReturn null, and a literal "null" body is treated
				// the same way, so nothing is parsed or stored.
				strReturn = sd.downloadUrl(Common.url + "GetStreamStdSemDivDetail?InstituteId=" + instituteid + "&connectionString=" + connectionString);
			} catch (IOException e) {
				e.printStackTrace();
				strReturn = null;
			}
			// if data have then parse it
			try {
				if (strReturn != null && !strReturn.equals("null")) {
					JSONObject json = new JSONObject(strReturn);

					// Each optional section has its own try, so a missing or bad key skips only
					// that section and the rest still load.
					try {
						saveStreamStdBatch(json.getJSONArray("SteamStdDivbatchList").toString());
					} catch (Exception e) {

					}

					try {
						saveNoticeCategory(json.getJSONArray("noticecate").toString());
					} catch (Exception e) {

					}

					try {
						parseNoticeTeplate(json.getJSONArray("templates").toString());
					} catch (Exception e) {

					}

					try {
						parseSmsTemplate( json.getJSONArray("smsTemplate").toString());
					} catch (Exception e) {

					}

					// Save Subject list for Assignment
					try {
						JSONArray jsArray = json.getJSONArray("subjectList");

						SharedPreferences pref = context.getSharedPreferences("AssignmentSubjects", Context.MODE_PRIVATE);
						Editor edit = pref.edit();
						edit.putString("AssignmentSubjects", jsArray.toString());
						edit.commit();
					} catch (Exception e) {

					}

					// These calls share the outer try: if one key is missing, getJSONArray throws
					// and every later array in this list is skipped, though earlier ones are
					// already stored.
					parseStream(json.getJSONArray("streams"));
					parseStandard(json.getJSONArray("stds"));
					parseStreamStandard(json.getJSONArray("complexStreamStdList"));
					parseStreamStandardDiv(json.getJSONArray("complexStreamStdDivList"));
					parseStreamStandardSubject(json.getJSONArray("subs"));
					parseStreamStdSubject(json.getJSONArray("allsubject"));
					parseSessions(json.getJSONArray("Sessions"));
					parseEventTypes(json.getJSONArray("eventType"));
					parseSemester(json.getJSONArray("sems"));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return strReturn;
		}

		/**
		 * Streams the array element by element with Gson instead of building a JSONObject tree;
		 * each NoticeTemplate is inserted as soon as it is read.
		 */
		private void parseNoticeTeplate(String jsonString) {
			try {
				InputStream stream = null;
				stream = new ByteArrayInputStream(jsonString.getBytes("UTF-8"));

				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
				reader.beginArray();

				ItemDAONoticeTeplate db = new ItemDAONoticeTeplate(context);
				while (reader.hasNext()) {
					NoticeTemplate book = gson.fromJson(reader, NoticeTemplate.class);
					try {
						tmpString += book.toString() + "\n";
					} catch (Exception e) {

					}
					// A failure partway through ends the loop, but templates inserted before it
					// stay in the table.
					rec += db.insertRecord(book) + "\n";
				}

			} catch (Exception e) {
				Log.d("Er", e.toString());
				pError = e.toString();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!isBackground) {
				pd.dismiss();
			}
			ItemDAOStream dao = new ItemDAOStream(context);
			int id = Common.getInstitutePrefernce(context).getInt("InstituteId", 0);
			if (!isBackground) {
				// The context is told about the first load only for foreground runs, and only when
				// the stream table now has rows for the institute; the context must implement
				// DownloadTask or the cast throws.
				if (dao.getStreamList(id).size() != 0) {
					if (firstLoad == 1) {
						((DownloadTask) context).onComplete("First Load");
					}

				}
			}
		}
	}

	private void saveStreamStdBatch(String jsArray) {
		Common.saveStreamStdBatch(context, jsArray);
	}

	/**
	 * Stores the raw semester array; getSemesterList parses it back when asked.
	 */
	private void parseSemester(JSONArray jsArray) {
		SharedPreferences pref = context.getSharedPreferences("Semester", Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putString("Semester", jsArray.toString());
		edit.commit();
	}

	public ArrayList<SemesterBean> getSemesterList() {
		ArrayList<SemesterBean> semList = new ArrayList<SemesterBean>();
		SharedPreferences pref = context.getSharedPreferences("Semester", Context.MODE_PRIVATE);
		try {
			// When nothing has been saved the default "{}" is not an array, so the constructor
			// throws, the exception is caught and an empty list is returned.
			JSONArray array = new JSONArray(pref.getString("Semester", "{}"));
			for (int i = 0; i < array.length(); i++) {
				SemesterBean semester = new SemesterBean();
				semester.SemesterId=array.getJSONObject(i).getInt("SemesterId");
				semester.SemesterName=array.getJSONObject(i).getString("SemesterName");
				String isDel=array.getJSONObject(i).getString("DeleteStatus");
				// Only entries whose DeleteStatus reads "false" (in any case) are returned; "true"
				// or any other text drops the semester.
				if(isDel.equalsIgnoreCase("false")){
					semList.add(semester);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return semList;

	}

	public void saveNoticeCategory(String jsArray) {
		SharedPreferences pref = context.getSharedPreferences("NoticeCategory", Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putString("NoticeCategory", jsArray);
		edit.commit();
	}

	private void parseSmsTemplate(String jsArray) {
		SharedPreferences pref = context.getSharedPreferences("SmsTemplate", Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putString("SmsTemplate", jsArray);
		edit.commit();
	}

	private void parseEventTypes(JSONArray jsArray) {
		SharedPreferences pref = context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.putString("EventTypes", jsArray.toString());
		edit.commit();
	}

	/**
	 * Inserts one standard per element without deleting old rows; the first bad element ends the
	 * loop and its exception is swallowed.
	 */
	public void parseStandard(JSONArray jArray) throws JSONException {
		try {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jsonObject = jArray.getJSONObject(i);
				String StandardName = jsonObject.getString("StandardName");
				int StandardId = jsonObject.getInt("StandardId");
				StandardBean std = new StandardBean(StandardId, StandardName);
				ItemDAOStandard dao = new ItemDAOStandard(context);
				dao.insertRecord(std);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Replaces the whole subject table, but only when the server sent at least one row, so an
	 * empty array leaves the old data in place.
	 */
	public void parseStreamStdSubject(JSONArray jsArray1) throws JSONException {

		try {

			if (jsArray1.length() > 0) {
				ItemDAOStreamStdSub dao = new ItemDAOStreamStdSub(context);
				dao.deleteRecord();
			}
			for (int i = 0; i < jsArray1.length(); i++) {

				// Each element has its own try, so one malformed subject is logged and skipped
				// while the rest are still inserted.
				try {

					JSONObject jsonObject = jsArray1.getJSONObject(i);
					int StreamId = jsonObject.getInt("StreamId");
					int StandardId = jsonObject.getInt("StandardId");
					String SemesterId = jsonObject.getString("SemesterId");
					int SubjectId = jsonObject.getInt("SubjectId");
					int StrStdSemSubId = jsonObject.getInt("StrStdSemSubId");
					String SubSubjectName = jsonObject.getString("SubSubjectName");
					String SubjectName = jsonObject.getString("SubjectName");
					StreamStdSubject Sub = new StreamStdSubject(StreamId, StandardId, SubjectId, StrStdSemSubId, SemesterId, SubSubjectName, SubjectName);
					ItemDAOStreamStdSub dao = new ItemDAOStreamStdSub(context);
					Log.d("Subject Id", dao.insertRecord(Sub) + "");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows go to the stream-standard-division-subject table with division id 0 and are added
	 * without clearing old rows.
	 */
	public void parseStreamStandardSubject(JSONArray jArray) throws JSONException {

		try {
			// a missing SemesterId keeps the value of the previous entry
			int SemesterId = 0;
			for (int i = 0; i < jArray.length(); i++) {
				try {

					JSONObject jsonObject = jArray.getJSONObject(i);
					int StrStdSemSubDetailId = jsonObject.getInt("StrStdSemSubDetailId");
					int SubjectId = jsonObject.getInt("SubjectId");
					int StrStdSemSubId = jsonObject.getInt("StrStdSemSubId");
					int InstituteId = jsonObject.getInt("InstituteId");
					int StreamId = jsonObject.getInt("StreamId");
					int StandardId = jsonObject.getInt("StandardId");

					try {
						SemesterId = jsonObject.getInt("SemesterId");
					} catch (Exception e) {

					}
					String SubSubjectName = jsonObject.getString("SubSubjectName");
					String SubjectName = jsonObject.getString("SubjectName");
					String StreamName = jsonObject.getString("StreamName");
					String StandardName = jsonObject.getString("StandardName");

					StreamStdSubjectBean sub = new StreamStdSubjectBean(StrStdSemSubDetailId, SubjectId, StrStdSemSubId, 0, InstituteId, StreamId,
							StandardId, SemesterId, SubSubjectName, SubjectName, StreamName, StandardName);
					ItemDAOStreamStandardDivSubject dao = new ItemDAOStreamStandardDivSubject(context);
					long id = dao.insertRecord(sub);
					Log.d("Subject Id", id + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Each element holds one stream and standard with an array of division names;
	 * {"StreamId":2,"StandardId":5,"Div":["A","B"]} inserts rows (2,5,A) and (2,5,B).
	 */
	public void parseStreamStandardDiv(JSONArray jArray) throws JSONException {

		try {

			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jsonObject = jArray.getJSONObject(i);
				int streamId = jsonObject.getInt("StreamId");
				int stdId = jsonObject.getInt("StandardId");
				JSONArray divArray = jsonObject.getJSONArray("Div");
				for (int j = 0; j < divArray.length(); j++) {

					String divName = divArray.getString(j);
					StreamStandardDivsionbean div = new StreamStandardDivsionbean(streamId, stdId, divName);
					ItemDAOStreamStdDiv dao = new ItemDAOStreamStdDiv(context);
					dao.insertRecord(div);

				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Each element holds one stream and an array of standard ids;
	 * {"StreamId":3,"StandardIds":[1,4]} inserts the pairs (3,1) and (3,4).
	 */
	public void parseStreamStandard(JSONArray jArray) throws JSONException {

		try {

			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jsonObject = jArray.getJSONObject(i);
				int streamId = jsonObject.getInt("StreamId");
				JSONArray stdArray = jsonObject.getJSONArray("StandardIds");
				for (int j = 0; j < stdArray.length(); j++) {

					int stdId = stdArray.getInt(j);
					StreamStandardBean std = new StreamStandardBean(streamId, stdId);
					ItemDAOStreamStandard dao = new ItemDAOStreamStandard(context);
					dao.insertRecord(std);

				}
			}
		} catch (Exception e) {

		}
	}

	public void parseStream(JSONArray jArray) throws JSONException {

		try {
			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jsonObject = jArray.getJSONObject(i);
				String StreamName = jsonObject.getString("StreamName");
				int StreamId = jsonObject.getInt("StreamId");
				int InstituteId = jsonObject.getInt("InstituteId");
				String CourseName = jsonObject.getString("CourseName");
				StreamBean str = new StreamBean(StreamId, InstituteId, StreamName, CourseName);
				ItemDAOStream dao = new ItemDAOStream(context);
				dao.insertRecord(str);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * The session table is emptied just before the first row is inserted, so an empty array leaves
	 * the existing sessions untouched.
	 */
	public void parseSessions(JSONArray jArray) throws JSONException {
		try {
			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jsonObject = jArray.getJSONObject(i);
				String SessionName = jsonObject.getString("SessionName");
				int SessionId = jsonObject.getInt("SessionId");
				SessionMasterBean sess = new SessionMasterBean(SessionId, SessionName);
				ItemDAOSessionMaster dao = new ItemDAOSessionMaster(context);
				if (i == 0) {
					dao.deleteRecord();
				}
				dao.insertRecord(sess);
				
			}
		} catch (Exception e) {

		}
	}

	public List<StreamBean> getStreamList(int id) {

		ItemDAOStream dao = new ItemDAOStream(context);
		return dao.getStreamList(id);
	}

	/**
	 * Replaces li with the institute's streams and returns their names in the same order, so index
	 * i of the result is li.get(i).
	 */
	public ArrayList<String> getStreams(int id) {

		ItemDAOStream dao = new ItemDAOStream(context);
		if (li != null) {
			li.clear();
		}

		li = dao.getStreamList(id);
		ArrayList<String> streamList = new ArrayList<String>();
		try {
			for (int i = 0; i < li.size(); i++) {
				streamList.add(li.get(i).StreamName);
			}

		} catch (Exception e) {

		}
		return streamList;

	}

	public ArrayList<StandardBean> getStandards(int streamId) {

		ItemDAOStreamStandard dao = new ItemDAOStreamStandard(context);
		return dao.getStdListFromStreamId(streamId);
	}

	/**
	 * A new stream invalidates any earlier standard, division, subject and sub-subject choice, so
	 * those lists are cleared before the standards are loaded into liStd.
	 */
	public ArrayList<String> getStandardFromStream(int streamId) {
		if (liStd != null) {
			liStd.clear();
		}

		if (liDiv != null) {
			liDiv.clear();
		}

		if (lsSub1 != null) {
			lsSub1.clear();
		}

		if (lsSubSubject1 != null) {
			lsSubSubject1.clear();
		}

		ItemDAOStreamStandard dao = new ItemDAOStreamStandard(context);
		liStd = dao.getStdListFromStreamId(streamId);
		ArrayList<String> standardList = new ArrayList<String>();
		try {
			for (int i = 0; i < liStd.size(); i++) {
				standardList.add(liStd.get(i).StandardName);
			}

		} catch (Exception e) {

		}

		return standardList;
	}

	public ArrayList<StreamStandardDivsionbean> getDivisions(int streamId, int stdId) {

		ItemDAOStreamStdDiv dao = new ItemDAOStreamStdDiv(context);
		return dao.getDivFromStreamStd(streamId, stdId);
	}

	/**
	 * Position 0 of both liDiv and the returned names is a "Select" placeholder, so the real
	 * divisions start at index 1.
	 */
	public ArrayList<String> getDivdFromStreamStandard(int streamId, int stdId) {

		ItemDAOStreamStdDiv dao = new ItemDAOStreamStdDiv(context);
		if (liDiv != null) {
			liDiv.clear();

			liDiv.add(new StreamStandardDivsionbean(streamId, stdId, "Select"));
		}
		try {
			liDiv.addAll(dao.getDivFromStreamStd(streamId, stdId));
		} catch (Exception e) {

		}

		ArrayList<String> divList = new ArrayList<String>();
		try {
			for (int i = 0; i < liDiv.size(); i++) {
				divList.add(liDiv.get(i).Div);
			}

		} catch (Exception e) {

		}

		return divList;
	}

	/**
	 * Fills lsSub1 with the subjects for the stream and standard and returns their names in the
	 * same order.
	 */
	public ArrayList<String> getSubFromStreamStandardDiv(int streamId, int sndardId) {
		ItemDAOStreamStdSub dao = new ItemDAOStreamStdSub(context);

		if (lsSub1 != null) {
			lsSub1.clear();
		}
		lsSub1 = dao.getSubjectList(streamId, sndardId);
		ArrayList<String> subList = new ArrayList<String>();
		try {
			for (int i = 0; i < lsSub1.size(); i++) {
				subList.add(lsSub1.get(i).SubjectName);
			}
		} catch (Exception e) {

		}
		return subList;

	}

	/**
	 * Fills lsSubSubject1 with the sub-subjects of one subject within the stream and standard,
	 * returning names in matching order.
	 */
	public ArrayList<String> getSubSubjectFromFromSubjectId(int subId, int streamId, int stdId) {
		ItemDAOStreamStdSub dao = new ItemDAOStreamStdSub(context);
		if (lsSubSubject1 != null) {
			lsSubSubject1.clear();
		}

		lsSubSubject1 = dao.getSubSubjectList(streamId, stdId, subId);
		ArrayList<String> subList = new ArrayList<String>();
		try {
			for (int i = 0; i < lsSubSubject1.size(); i++) {
				subList.add(lsSubSubject1.get(i).SubSubjectName);
			}
		} catch (Exception e) {

		}
		return subList;

	}

	/**
	 * Appends session names to the caller's list without clearing it first, so the list should be
	 * empty to stay aligned with sessionlist.
	 */
	public void inItSession(ArrayList<String> session_list) {
		ItemDAOSessionMaster dao = new ItemDAOSessionMaster(context);
		sessionlist.clear();
		sessionlist = dao.getSessionList();
		try {
			for (int i = 0; i < sessionlist.size(); i++) {
				session_list.add(sessionlist.get(i).SessionName);
			}
		} catch (Exception e) {

		}
	}
}
