/*
 * Holds the institute's photo albums and the photos of one album, read from local album tables and
 * refreshed from the server. Both constructors fill the album list from the database through
 * setAlbumList. loadAlbumAndGallry runs LoadGallaryAlbum, and its JSON response goes to
 * parseAblumList, which rewrites the stored albums, reloads the list and reports "AlbumLoaded" to
 * the DownloadTask. loadPhotoGallary either confirms cached photos when offline or runs
 * LoadGallaryPhoto, whose response goes through parsePhotoList. The photoParseFailed flag that
 * parsePhotoList sets decides whether the task receives the response.
 */
package bussinesslogic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import bean.AlbumListBean;
import bean.AlbumPhotoBean;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOAlbum;
import databases.ItemDAOAlbumPhoto;

import java.util.ArrayList;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.ConnectServer;
import zentato.ResponseBody;

public class ModuleGallary {
	
	Context context;
	/**
	 * setAlbumList assigns a new list here rather than refilling the old one, so any reference
	 * taken earlier does not see a reload.
	 */
	public ArrayList<AlbumListBean> list=new ArrayList<AlbumListBean>();
	/**
	 * Set only by the two-argument constructor and null otherwise; parseAblumList checks for null
	 * before calling it.
	 */
	DownloadTask dtask;	
	
	/**
	 * Holds the photos of the album parsed last, or the stored photos loaded by
	 * initializePhotoList.
	 */
	public ArrayList<AlbumPhotoBean> photolist=new ArrayList<AlbumPhotoBean>();
	/**
	 * Written by parsePhotoList and read in LoadGallaryPhoto.onPostExecute, which skips the
	 * callback when it is true.
	 */
	private boolean photoParseFailed;
	
	public ModuleGallary(FragmentActivity ct)
	{
		context= ct;
		setAlbumList();
	}
	public ModuleGallary(Context ct,DownloadTask task)
	{
		context= ct;
		dtask=task;
		setAlbumList();
	}
	
	/**
	 * Reads InstituteId from the "IY" preferences, defaulting to 0, and replaces the list with the
	 * stored albums for that id.
	 */
	void setAlbumList()
	{
		SharedPreferences sh=context.getSharedPreferences("IY", Context.MODE_PRIVATE);
		int instituteid=sh.getInt("InstituteId", 0);
		list= new ItemDAOAlbum(context).getAlbumList(instituteid);
	}
	
	/**
	 * When offline, only a toast is shown: no task runs and the DownloadTask is not called.
	 */
	public void loadAlbumAndGallry()
	{
		 ConnectionDetector cd=new ConnectionDetector(context);
			
		 if(!cd.isConnectingToInternet())
		 {				 
			 Toast.makeText(context, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
		 }
		 else
		 {			 
			 new LoadGallaryAlbum().execute();			 
		 }
	}
	
	class LoadGallaryAlbum extends AsyncTask<Void, Void, String>
	{
		private String conString;
		ProgressDialog pd;
		String payLoad ; 
		private int InstituteId;
		private ACProgressFlower dialog;
		
		
		public LoadGallaryAlbum()
		{	
		 pd=new ProgressDialog(context);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pd.setMessage(Common.getLangString("Loading")+"...");
			dialog = new ACProgressFlower.Builder(context)
			.direction(ACProgressConstant.DIRECT_CLOCKWISE)
			.themeColor(Color.BLUE)
			.text(Common.getLangString("Loading"))
			.fadeColor(Color.GREEN).build();
			dialog.setCanceledOnTouchOutside(true);
			// Cancelling the dialog cancels the task, and AsyncTask then skips onPostExecute, so
			// parseAblumList never runs and no "AlbumLoaded" callback is sent.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

				   LoadGallaryAlbum.this.cancel(true);
				}
			});
			dialog.show();
			conString=Common.getConString(context);
			
			SharedPreferences sh=context.getSharedPreferences("IY", Context.MODE_PRIVATE);
			InstituteId=sh.getInt("InstituteId",0);
			
			
			// If building this object throws, payLoad stays null.
			JSONObject job=new JSONObject();
			try {
				job.put("InstituteId", Common.getInstituteId(context));
				job.put("YearId", Common.getYearId(context));
				job.put("StudentMainId", Common.getSelectedStudenMainId(context));
				job.put("EmployeeMainId", Common.getEmpId(context));
				payLoad=job.toString();
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		protected String doInBackground(Void... params) {
			ResponseBody res=null;
			try{
				Common.setURL(context);
				res=new ConnectServer().performPostCallJson(Common.url + "GetAlbumsforGallary",payLoad);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			// A failed request leaves no response body
			return res == null ? null : res.getResponseString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);			
			
			// Parsing runs on the UI thread. A null result from a failed request cannot be read as
			// a JSONArray, so it takes the catch path of parseAblumList.
			parseAblumList(result);
			dialog.dismiss();
		}
	}
	
	
/**
 * An example: a response of two albums clears the in-memory list and the album table, stores both
 * albums, and then reloads the list from the table.
 */
public void parseAblumList(String response)
{
	try{
	
		JSONArray jarray=new JSONArray(response);
		
		if(jarray.length()>0)
		{
			// The table is only cleared when the array has entries, so a "[]" response keeps the
			// albums stored earlier.
			list.clear();
			new ItemDAOAlbum(context).deleteRecord();
		}
		for(int i=0;i<jarray.length();i++)
		{			
			JSONObject job=jarray.getJSONObject(i);
			
			int albumid=job.getInt("AlbumId");
			int instid=job.getInt("InstituteId");
			String albuname=job.getString("AlbumName");
			
			AlbumListBean bean=new AlbumListBean(albumid, instid, albuname);
			list.add(bean);
			
			ItemDAOAlbum dao=new ItemDAOAlbum(context);
			// Deleting by id before inserting means an AlbumId that appears twice in the response
			// is stored once, with the later values.
			dao.deleteRecord(albumid);
			dao.insertRecord(bean);
		}
		
		// The reload replaces the list built in the loop with stored rows filtered by the saved
		// InstituteId, so albums with another InstituteId are stored but not kept in the list.
		setAlbumList();
		// On an exception the catch below reloads the stored albums and sends the same callback.
		if(dtask!=null)
			dtask.onComplete("AlbumLoaded");
	}
	catch(Exception ex)
	{
		// An error partway through the loop can leave the table half rewritten; the reload shows
		// whatever was stored by then.
		setAlbumList();
		Toast.makeText(context, "Unable to load albums", Toast.LENGTH_LONG).show();
		if(dtask!=null)
			dtask.onComplete("AlbumLoaded");
	}
}


/**
 * The offline branch only checks the cache. It does not fill photolist, which initializePhotoList
 * reads from the database.
 */
public void loadPhotoGallary(int AlbumId)
{
	 ConnectionDetector cd=new ConnectionDetector(context);
		
	 if(!cd.isConnectingToInternet())
	 {
		 ItemDAOAlbumPhoto pto=new ItemDAOAlbumPhoto(context);
			if(pto.getAlbumPhotoList(AlbumId).size()>0)
			{
				// An empty string marks the cached case; no server response is passed.
				dtask.onComplete("");
			}
			else
			{
				Toast.makeText(context, Common.getLangString("Empty Album , Enable Data Connection"), Toast.LENGTH_LONG).show();
			}
	 }
	 else
	 {			 
		 new LoadGallaryPhoto(AlbumId).execute();			 
	 }
}

/**
 * Fetches one album's photos with a GET request whose query carries the album id, the connection
 * string and the institute id.
 */
class LoadGallaryPhoto extends AsyncTask<Void, Void, String>
{
	private String conString;
	private int instituteid;
	private int AlbumId;
	ProgressDialog pd;
	private ACProgressFlower dialog;
	
	public LoadGallaryPhoto(int AlbumId)
	{
		pd=new ProgressDialog(context);
		this.AlbumId=AlbumId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd.setMessage(Common.getLangString("Loading")+"...");
		dialog = new ACProgressFlower.Builder(context)
		.direction(ACProgressConstant.DIRECT_CLOCKWISE)
		.themeColor(Color.BLUE)
		.text(Common.getLangString("Loading"))
		.fadeColor(Color.GREEN).build();
		// No cancel listener is set here, so dismissing the dialog leaves the download running,
		// and its result is still parsed.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		Common.setURL(context);
		conString=Common.getConString(context);
		// The institute id defaults to 0 when it is not stored.
		instituteid=Common.getInstitutePrefernce(context).getInt("InstituteId", 0);
	}

	@Override
	protected String doInBackground(Void... params) {
		String responseData =null;
		try{		
		responseData=new GetServerData().downloadUrl(Common.url + "GetAlbumPhoto?AlbumId="+AlbumId+"&connectionString=" + conString+"&InstituteId=" + instituteid);		
		}
		catch(Exception ex)
		{
			
		}
		// Any exception in the download is swallowed, so null is returned.
		return responseData;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result==null)
			Toast.makeText(context, "Unable to load photos", Toast.LENGTH_LONG).show();
		// A non-null result of 10 characters or fewer is dropped with no toast and no callback;
		// "[]" has length 2, so the empty-album toast in parsePhotoList never comes from this
		// path.
		if(result!=null && result.length()>10)
		{
			parsePhotoList(result);
			// The callback receives the raw JSON string, not photolist.
			if(!photoParseFailed)
				dtask.onComplete(result);
		}		
		dialog.dismiss();
	}
	
	
}

/**
 * Rebuilds photolist from a JSON array. The stored photos of the album are cleared once, then each
 * photo is deleted by id and inserted again. An empty array shows a toast and changes nothing in
 * the database.
 */
public void parsePhotoList(String response)
{
	try{
		photolist.clear();
		photoParseFailed=false;
		JSONArray array=new JSONArray(response);
		
		if(array.length()==0)
			Toast.makeText(context, "Empty Album", Toast.LENGTH_LONG).show();
		
		for(int i=0;i<array.length();i++)
		{
			JSONObject job=array.getJSONObject(i);
			
			// Only the first element's AlbumId is used to clear the stored photos.
			if(i==0)
				new ItemDAOAlbumPhoto(context).deleteRecord(job.getInt("AlbumId"),"Album");
			
			int photoid=job.getInt("PhotoId");
			int albumid=job.getInt("AlbumId");
			// A missing or non-integer SequenceNo leaves this default of 100.
			int sequenceno=100;
			try{
				sequenceno=job.getInt("SequenceNo");
			}
			catch(Exception ex)
			{
				
			}
			String photopath=job.getString("Photopath");
			String photodetaile=job.getString("PhotoDetail");
			// Stays 0 if the field is missing or the stripped text is not a plain number;
			// "/Date(123+0530)/" becomes "123+0530", which Long.parseLong rejects.
			long photodate =0;
			
			try{
				// Strip the "/Date(...)/" wrapper to get the epoch value
				photodate	=	Long.parseLong(job.getString("photodate").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", ""));
			}
			catch(Exception ex)
			{
				
			}
			
					AlbumPhotoBean bean=new AlbumPhotoBean(photoid, albumid, sequenceno, photopath,photodetaile, photodate);
					photolist.add(bean);
			
					ItemDAOAlbumPhoto dao=new ItemDAOAlbumPhoto(context);
					dao.deleteRecord(photoid);
					dao.insertRecord(bean);
					
					Log.d("CMS id", "photo inserted");
			
		}
	}
	catch(Exception ex)
	{
		// Photos handled before the error stay in photolist and in the database; the flag stops
		// LoadGallaryPhoto from calling the task.
		photoParseFailed=true;
		Toast.makeText(context, "Unable to load photos", Toast.LENGTH_LONG).show();
	}
}

/**
 * Replaces photolist with the stored photos of the album, with no network access.
 */
public void initializePhotoList(int albumid)
{
	ItemDAOAlbumPhoto pto=new ItemDAOAlbumPhoto(context);
	
	photolist=pto.getAlbumPhotoList(albumid);
}

}
