/*
 * Fetches, stores and reads certificate data for the screens in this package. LoadMaster downloads
 * master data for the current institute and student, and storeCertificateMaster writes it as raw
 * JSON under the "Certificate" key of a private preferences file. parseCertificateMaster rebuilds
 * the parallel id and name lists for certificates and academic years, which the spinners and name
 * lookups use. parseApplication reads student requests from the stored JSON, parseApplication1
 * reads them from a fresh server response, and SubmitAsync posts a new request.
 */
package menu.certificate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;

import cc.cloudist.acplibrary.ACProgressFlower;

import common.Common;

import java.util.ArrayList;
import java.util.Collections;

import netrequest.GetServerData;
import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleCertificate {
	/**
	 * Shared by both tasks; each builds it in onPreExecute and dismisses it in onPostExecute.
	 */
	private ACProgressFlower dialog;
	/**
	 * Must be an Activity for the dialogs shown here; SubmitAsync also casts it to
	 * MakeRequestCertificate to finish it.
	 */
	Context context;

	public ModuleCertificate(Context context) {
		super();
		this.context = context;
	}

	void load() {
		new LoadMaster().execute();
	}

	public void storeCertificateMaster(String result) {
		try {
			// only valid JSON is stored
			JSONObject response = new JSONObject(result);

			// A null or malformed result throws before this point, so the previously stored
			// document is kept.
			SharedPreferences pre = context.getSharedPreferences("Certificate", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();

			// The whole response text is kept rather than the parsed object, so each parse method
			// re-reads it on demand.
			editor.putString("Certificate", result);
			editor.commit();

		} catch (Exception e) {
		}
	}

	/**
	 * Parallel lists: listCid.get(i) is the id for listCName.get(i), and the year lists pair the
	 * same way; each pair is cleared and refilled together.
	 */
	ArrayList<Integer> listCid = new ArrayList<Integer>();
	ArrayList<String> listCName = new ArrayList<String>();

	ArrayList<Integer> listYid = new ArrayList<Integer>();
	ArrayList<String> listYName = new ArrayList<String>();

	public void parseCertificateMaster() {
		SharedPreferences pre = context.getSharedPreferences("Certificate", Context.MODE_PRIVATE);

		try {
			// The default lets this run before any download and leaves all lists empty. Both
			// arrays are fetched before either is parsed, so a missing key leaves all four lists
			// as they were.
			JSONObject obj = new JSONObject(pre.getString("Certificate", "{\"years\":[],\"certificateList\":[]}"));

			JSONArray years = obj.getJSONArray("years");
			JSONArray certificateList = obj.getJSONArray("certificateList");
			parseYear(years);
			parseCertificate(certificateList);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseCertificate(JSONArray array) {
		try {
			listCid.clear();
			listCName.clear();
			// A malformed entry ends the loop while keeping earlier entries; id and name are both
			// read before either add, so the two lists stay the same length.
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				int CertificateId = obj.getInt("CertificateId");
				String CertificateName = obj.getString("CertificateName");

				listCid.add(CertificateId);
				listCName.add(CertificateName);
			}
		} catch (Exception e) {
		}
	}

	private void parseYear(JSONArray array) {
		try {
			listYid.clear();
			listYName.clear();

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				int Yid = obj.getInt("YearId");
				String YName = obj.getString("DisplayYear");
				listYid.add(Yid);
				listYName.add(YName);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads the "studentRequest" array from the stored document and returns the beans in reverse
	 * of the server's order; an entry that fails to parse ends the loop, and the beans built so
	 * far are kept.
	 */
	public ArrayList<ApplicationBean> parseApplication(){

		ArrayList<ApplicationBean> list=new ArrayList<ApplicationBean>();
		
		SharedPreferences pre = this.context.getSharedPreferences("Certificate", Context.MODE_PRIVATE);

		try {
			// A stored document without "studentRequest" throws here, is logged, and yields an
			// empty list.
			JSONObject obj = new JSONObject(pre.getString("Certificate", "{\"years\":[],\"certificateList\":[],\"studentRequest\":[]}"));

			JSONArray years = obj.getJSONArray("studentRequest");
			
			try {
				
				for (int i = 0; i < years.length(); i++)
				{
					JSONObject obj1 = years.getJSONObject(i);
					long ApplicationId = obj1.getLong("ApplicationId");
					long ApplicationDate = 0;
					
					// For example, /Date(1700000000000)/ reduces to 1700000000000; any other
					// leftover, such as a +0530 suffix, makes parseLong fail, and the date stays
					// 0.
					try {
						// strip the "/Date(...)/" wrapper to get the milliseconds
						ApplicationDate=Long.parseLong(obj1.getString("ApplicationDate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
						
					}catch(Exception e)
					{
						
					}
					
					long StudentId = obj1.getLong("StudentId");
					int CertificateId = obj1.getInt("CertificateId");
					int AcademicYearID = obj1.getInt("AcademicYearID");
					String ApplicationStatus = obj1.getString("ApplicationStatus");
					String Reason = obj1.getString("Reason");
					
					ApplicationBean bean=new ApplicationBean(ApplicationId, ApplicationDate, StudentId, CertificateId, AcademicYearID, ApplicationStatus, Reason);
					list.add(bean);
					
				}
				
			} catch (Exception e) {
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The reversal also applies to a partially parsed list.
		Collections.reverse(list);
		return list;
		
	}
	/**
	 * Same parsing as parseApplication, but from a top-level JSON array in the given text; text
	 * that is not an array is logged and yields an empty list.
	 */
	public ArrayList<ApplicationBean> parseApplication1(String result)
	{
		ArrayList<ApplicationBean> list=new ArrayList<ApplicationBean>();
		
		try {
			
			JSONArray obj1 = new JSONArray(result);
			
			try {
				
				for (int i = 0; i < obj1.length(); i++)
				{
					JSONObject obj = obj1.getJSONObject(i);
					long ApplicationId = obj.getLong("ApplicationId");
					long ApplicationDate = 0;
					
					try {
						ApplicationDate=Long.parseLong(obj.getString("ApplicationDate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
						
					}catch(Exception e)
					{
						
					}
					
					long StudentId = obj.getLong("StudentId");
					int CertificateId = obj.getInt("CertificateId");
					int AcademicYearID = obj.getInt("AcademicYearID");
					String ApplicationStatus = obj.getString("ApplicationStatus");
					String Reason = obj.getString("Reason");
					
					ApplicationBean bean=new ApplicationBean(ApplicationId, ApplicationDate, StudentId, CertificateId, AcademicYearID, ApplicationStatus, Reason);
					list.add(bean);
					
				}
				
			} catch (Exception e) {
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Collections.reverse(list);

		
		return list;
	}
	
	/**
	 * Returns at once; the post runs on a background task.
	 */
	public void submitStudentApplication(int Cid,int Yid,String reason) {
		
		new SubmitAsync(Cid,Yid,reason).execute();

	}

	/**
	 * Linear search of the lists filled by parseCertificateMaster, returning "" when the id is
	 * absent; the cast unboxes so ids compare by value rather than by Integer reference.
	 */
	public String getCertificatName(int cId)
	{
		for (int i = 0; i < listCid.size(); i++) {
			if ((int) listCid.get(i) == cId) {

				return listCName.get(i);

			}
		}
		
		return "";
	}
	
	public String getYearName(int cId)
	{
		for (int i = 0; i < listYid.size(); i++) {
			if ((int) listYid.get(i) == cId) {

				return listYName.get(i);

			}
		}
		
		return "";
	}
	

	/**
	 * Builds the request JSON on the UI thread and posts it to the CertificateRequest endpoint in
	 * the background. It then shows the returned application id and finishes the form when that
	 * dialog is closed.
	 */
	class SubmitAsync extends AsyncTask<Void, Void, String> {
		ProgressDialog pd = new ProgressDialog(context);
		int instituteid;
		JSONObject jobj = new JSONObject();
		
		int cid;
		int yid;
		String reason;

		public SubmitAsync(int cid, int yid, String reason) {
			super();
			this.cid = cid;
			this.yid = yid;
			this.reason = reason;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog = new ACProgressFlower.Builder(context).direction(100)
					.themeColor(Color.BLUE).text("Loading")
					.fadeColor(Color.GREEN).build();
			dialog.setCanceledOnTouchOutside(true);
			// Cancelling the dialog cancels the task, so onPostExecute does not run and no result
			// dialog appears.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					SubmitAsync.this.cancel(true);
				}
			});

			dialog.show();
			// Defaults to 0 when no institute id is stored.
			instituteid = Common.getInstitutePrefernce(context).getInt("InstituteId", 0);
			try {
				jobj.put("InstituteId", instituteid);
				jobj.put("AcademicYearID",yid );
				jobj.put("CertificateId", cid);
				jobj.put("StudentId",Common. getStudenMainId(context));
				jobj.put("Reason", reason);
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				HttpURLConnectionExample obj = new HttpURLConnectionExample();
				// Any exception leaves result null, which onPostExecute reports as a failure.
				result = obj.performPostCallJson(Common.url + "CertificateRequest", jobj.toString());

			} catch (Exception e) {
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			
			try {
				
				// A null or non-JSON result throws, and the catch shows an error, so the form stays
				// open.
				JSONObject obj=new JSONObject(result);
				
				AlertDialog.Builder alter=new AlertDialog.Builder(context);
				alter.setTitle("Application Submited");
				alter.setMessage("Your Application Id is "+obj.getLong("ApplicationId"));
				
				
				// Both cancelling and pressing Ok close the form.
				alter.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						((MakeRequestCertificate)context).finish();
					
					}
				});
				
				alter.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((MakeRequestCertificate)context).finish();
					}
				});
				alter.show();
			} catch (Exception e) {
				new AlertDialog.Builder(context).setTitle("Submission Failed")
						.setMessage("Your application could not be submitted. Please try again.")
						.setPositiveButton("Ok", null).show();
			}

		}
	}

	/**
	 * Downloads the master data for the stored institute and student and hands it to
	 * storeCertificateMaster; callers parse it afterwards.
	 */
	class LoadMaster extends AsyncTask<Void, Void, String> {
		ProgressDialog pd = new ProgressDialog(context);
		int instituteid;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog = new ACProgressFlower.Builder(context).direction(100)
					.themeColor(Color.BLUE).text("Loading")
					.fadeColor(Color.GREEN).build();
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					LoadMaster.this.cancel(true);
				}
			});

			dialog.show();
			instituteid = Common.getInstitutePrefernce(context).getInt("InstituteId", 0);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Must run before Common.url is read below.
			Common.setURL(context);
			String result = null;
			long studenMainId = Common.getStudenMainId(context);
			try {
				GetServerData gd = new GetServerData();
				String urlAcemicYear = Common.url + "getCertificateMaster?InstituteId=" + instituteid
						+ "&StudentId="+studenMainId;
				String s1 = gd.downloadUrl(urlAcemicYear);
				return s1;
			} catch (Exception e) {

			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			AlertDialog.Builder alter = new AlertDialog.Builder(context);
			alter.setMessage(result);

			dialog.dismiss();
			// A null result from a failed download throws inside storeCertificateMaster, so the
			// earlier stored data stays.
			storeCertificateMaster(result);
		}
	}
}
