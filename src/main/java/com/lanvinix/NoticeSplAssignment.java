/*
 * Shows the detail screen for one assignment. It takes the assignment id and a message from the
 * launching intent, loads the stored record, fills the labels and attachment buttons, then
 * refetches the assignment from the server in the background and rebuilds the screen from the
 * refreshed local record. Attachment buttons either open a file already downloaded or queue a
 * system download, and a completion receiver marks the matching download record as success and
 * relabels the buttons. Server replies for likes, the report check and mark-as-complete come back
 * through onComplete, told apart by flag.
 */
package com.lanvinix;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import bean.AssignmentBean;
import bean.AssignmentGCMBean;
import bean.DownloadBean;
import bean.NoticeSplBean;
import bean.StudentStreamStdDivBatchBean;

import bussinesslogic.ModuleAssignment;
import bussinesslogic.ModuleNotiSpl;
import bussinesslogic.ModuleStudentProfile;
import bussinesslogic.OModuleAssignment;

import cc.cloudist.acplibrary.ACProgressFlower;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import databases.ItemDAOAssignment;

import databases1.ItemDAODownload;
import databases1.ItemDAOUserDetails;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import menu.assignment.NewMessageNotification;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class NoticeSplAssignment extends AppCompatActivity implements DownloadUtility,View.OnClickListener, DownloadTask {

	/**
	 * Built from the intent's "msg" extra; checkStudent reads its notice bean to choose the
	 * toolbar subtitle.
	 */
	ModuleNotiSpl objModuleNotiSpl;
	/**
	 * Assignment id from the "Id" extra, used for the local lookup and for the server request in
	 * LoadNoticeAgain; it stays 0 if the extra is missing.
	 */
	private  int id;
	TextView txtLable,textView1,textView2,textView3,textView4,textView6,textView8,textView7;
	TextView txtLikes;ImageView imglikeSign;
	OModuleAssignment moduleAssignment;
	private DownloadManager dm;
	/**
	 * Id of the most recently queued download; it is also saved in the download record so the
	 * completion receiver can find that record by id.
	 */
	private long enqueue;
	/**
	 * Non-null only while registered; finish, onDestroy and onPostExecute test for null so the
	 * receiver is never unregistered twice.
	 */
	BroadcastReceiver receiver;
	/**
	 * Current assignment; initUI rewrites its two attachment fields into full download URLs, and
	 * those rewritten strings are the keys checkAttchement and the download methods look up.
	 */
	public AssignmentBean bean;
	Button btnattachment,btnsampleattachment,btnshowdownload;
	/**
	 * Made visible only after the report check reply is parsed in onComplete.
	 */
	Button markasComplete;

	ModuleAssignment mAssignment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.assignmentdetail);

		// Called before anything below reads Common.url.
		Common.setURL(NoticeSplAssignment.this);

		//Download Manager
		dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(Common.getLangString("Assignment Detail"));

		txtLable = (TextView) findViewById(R.id.txtLable);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView6 = (TextView) findViewById(R.id.textView6);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView8 = (TextView) findViewById(R.id.textView8);
		textView7 = (TextView) findViewById(R.id.textView7);
		txtLikes = (TextView) findViewById(R.id.txtLikes);
		imglikeSign = (ImageView) findViewById(R.id.likeSign);

		moduleAssignment = new OModuleAssignment(NoticeSplAssignment.this);
		mAssignment=new ModuleAssignment(this,NoticeSplAssignment.this);

		// Each label's layout text is used as the key for its translated string, and " : " is
		// appended.
		txtLable.setText(Common.getLangString(txtLable.getText().toString())+" : ");
		textView2.setText(Common.getLangString(textView2.getText().toString())+" : ");
		textView3.setText(Common.getLangString(textView3.getText().toString())+" : ");
		textView4.setText(Common.getLangString(textView4.getText().toString())+" : ");
		textView6.setText(Common.getLangString(textView6.getText().toString())+" : ");
		textView1.setText(Common.getLangString(textView1.getText().toString())+" : ");
		textView8.setText(Common.getLangString(textView8.getText().toString())+" : ");
		textView7.setText(Common.getLangString(textView7.getText().toString())+" : ");

		// Missing extras or lookup errors are swallowed here, so id keeps its default of 0 when
		// "Id" is absent.
		try {
			id = getIntent().getExtras().getInt("Id");
			bean = new ItemDAOAssignment(this).getAssignment(id);



			String msg = getIntent().getExtras().getString("msg");
			objModuleNotiSpl = new ModuleNotiSpl(msg,NoticeSplAssignment.this);
			objModuleNotiSpl.getNoticeSplBean();
		} catch (Exception e) {
		}


		// Must run before the button labels are translated below, because initUI is what finds
		// btnattachment, btnsampleattachment and btnshowdownload.
		initUI();

		registerReciever();

		// The cached record is shown at once; the background task replaces it when the server
		// answers.
		new LoadNoticeAgain().execute();

		getSupportActionBar().setSubtitle(checkStudent());
		setLIkeDrawable();
		imglikeSign.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setLike();
			}
		});

		btnattachment.setText(Common.getLangString(btnattachment.getText().toString())+" : ");
		btnsampleattachment.setText(Common.getLangString(btnsampleattachment.getText().toString())+" : ");
		btnshowdownload.setText(Common.getLangString(btnshowdownload.getText().toString())+" : ");


		markasComplete=(Button) findViewById(R.id.markasComplete);
		// The report check runs only when a student main id is set and assignment reporting is on;
		// its reply reaches onComplete with flag 123.
		if(Common.getStudenMainId(this)!=0 && Common.isAssignmentReporting(this)) {
			String url=Common.url+"getAssignmentReport?InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this) + "&UserId=" + Common.getUserId(this) + "&StudentMainId=" + Common.getStudenMainId(this) + "&AssignmentId=" + bean.AssignmentMasterId;
			new AsyncUtilities(this, false, url, "", 123, this).execute();
		}


		// Saves a seen entry for this assignment; a negative return from the save is only logged.
		if (new ItemDAOUserDetails(this).saveSeenStatusLocally(-1, System.currentTimeMillis(), common.Common.getUserId(this), "Assignment", bean.AssignmentMasterId, true, false, 0L, common.Common.getStudenMainId(this), common.Common.getEmpId(this)) < 0) {
			Log.e("DB_Ass","Data could not saved : " );
		}


	}

	/**
	 * For each stream, standard and division target in the notice, scans the profile's students
	 * and returns the first match. A match needs the student's stream name to contain the target
	 * stream, and the standard and division to be equal ignoring case. For example, a target of
	 * "Science", "X", "null" matches a student with "Science (Eng)", "x", "null". Both "null"
	 * divisions become "" first, so a missing division matches a missing division. Returns "" when
	 * nothing matches or anything throws.
	 */
	String checkStudent()
	{
		ModuleStudentProfile studentProfile=new ModuleStudentProfile(NoticeSplAssignment.this);
		try {
			NoticeSplBean bean =objModuleNotiSpl.getNoticeSplBean();
			ArrayList<StudentStreamStdDivBatchBean> SSSDB= studentProfile.getStudentList();

			for (int i=0;i<bean.assGCMBean.size();i++) {
				AssignmentGCMBean abean=bean.assGCMBean.get(i);

				if(abean.divisionName.equalsIgnoreCase("null"))abean.divisionName="";


				for(int j=0;j<SSSDB.size();j++)
				{
					if(SSSDB.get(j).Division.equalsIgnoreCase("null"))SSSDB.get(j).Division="";

					if(SSSDB.get(j).StreamName.contains(abean.streamName) && abean.standardName.equalsIgnoreCase(SSSDB.get(j).StandardName) && abean.divisionName.equalsIgnoreCase(SSSDB.get(j).Division) )
					{
						return SSSDB.get(j).StudentName;
					}
				}

			}

		}catch (Exception e) {
		}


		return "";
	}

	private void initUI() {
		TextView txtAssignno = (TextView) findViewById(R.id.txtAssignno);
		TextView txtName = (TextView) findViewById(R.id.txtName);
		TextView txtsubject = (TextView) findViewById(R.id.txtsubject);
		TextView txtTopic = (TextView) findViewById(R.id.txtTopic);
		TextView txtsubmissiondate = (TextView) findViewById(R.id.txtsubmissiondate);
		TextView txtmark = (TextView) findViewById(R.id.txtmark);
		TextView txtteacher = (TextView) findViewById(R.id.txtteacher);
		TextView txtdetail= (TextView) findViewById(R.id.textView5);
		// This local is the textsub view, not the textView8 label field of the same name.
		TextView textView8= (TextView) findViewById(R.id.textsub);
		btnattachment = (Button) findViewById(R.id.btnattachment);
		btnsampleattachment = (Button) findViewById(R.id.btnsampleattachment);
		btnshowdownload = (Button) findViewById(R.id.btnshowdownload);
		txtLikes = (TextView) findViewById(R.id.txtLikes);
		imglikeSign = (ImageView) findViewById(R.id.likeSign);


		btnattachment.setOnClickListener(this);
		btnsampleattachment.setOnClickListener(this);
		btnshowdownload.setOnClickListener(this);


		txtAssignno.setText(""+bean.AssignmentNo);
		txtName.setText(bean.AssignmentName);
		txtsubject.setText(bean.Subject);
		try {
			// Removes the literal text "null"; a null TopicName throws and the topic view is left
			// as it was.
			txtTopic.setText(bean.TopicName.replace("null", ""));
		} catch (Exception e2) {
		}
		// Marks below 1 show "-", so 0 gives "-" and 15 gives "15".
		txtmark.setText(bean.Marks<1?"-":""+bean.Marks);
		txtteacher.setText(bean.Teacher);
		txtdetail.setText(bean.AssignmentDatail);

		boolean atleastsingle=false;

		Date streamDate=new Date(bean.AssignmentDate);
		// Formatting as dd-MM-yyyy and splitting on "-" puts the day at index 0 and the month at
		// index 1. Parts "05","03",… display as the name for month 3 followed by " 05".
		String[] strmDate=new SimpleDateFormat("dd-MM-yyyy").format(streamDate).split("-");
		textView8.setText(""+DateAndOther.getMonth(Integer.parseInt(strmDate[1]))+" "+strmDate[0]);

		streamDate=new Date(bean.SubmissionDate);
		strmDate=new SimpleDateFormat("dd-MM-yyyy").format(streamDate).split("-");
		txtsubmissiondate.setText(""+DateAndOther.getMonth(Integer.parseInt(strmDate[1]))+" "+strmDate[0]);

		// A button is shown only for a non-null, non-empty value that does not contain "null".
		// INVISIBLE keeps its place in the layout.
		if(bean.AssignmentFormate==null || bean.AssignmentFormate.contains("null") || (bean.AssignmentFormate.equals("")))
		{
			btnattachment.setVisibility(View.INVISIBLE);
		}
		else
		{
			atleastsingle=true;
			btnattachment.setVisibility(View.VISIBLE);
		}

		if(bean.AssignmentSample==null || bean.AssignmentSample.contains("null") || bean.AssignmentSample.equals(""))
		{
			btnsampleattachment.setVisibility(View.INVISIBLE);
		}
		else
		{
			atleastsingle=true;
			btnsampleattachment.setVisibility(View.VISIBLE);
		}

		// The show-downloads button appears only if at least one attachment button is visible.
		if(atleastsingle!=true)
			btnshowdownload.setVisibility(View.INVISIBLE);
		else
			btnshowdownload.setVisibility(View.VISIBLE);

		// Turns the stored path into a URL, so "~/Docs/my file.pdf" becomes Common.url1 +
		// "/Docs/my%20file.pdf". A null field throws here and stays null.
		try {
			bean.AssignmentFormate= bean.AssignmentFormate.replace(" ","%20");
			bean.AssignmentFormate= bean.AssignmentFormate.replace("~", Common.url1);
		} catch (Exception e1) {
		}

		try {
			bean.AssignmentSample=bean.AssignmentSample.replace(" ","%20");
			bean.AssignmentSample=bean.AssignmentSample.replace("~", Common.url1);
		} catch (Exception e2) {
		}

		try {
			// Relabels buttons whose files are already downloaded; it runs after the rewrite above
			// because download records are keyed by the rewritten URL.
			checkAttchement();
		} catch (Exception ee) {
		}
	}
	/**
	 * Flips Rate between 0 and 1 before checking connectivity, so the local bean keeps the flipped
	 * value even when nothing is sent. The icon is not redrawn here, only in onCreate and
	 * onComplete.
	 */
	private void setLike() {
		if(bean.Rate>0){
			bean.Rate=0;
		}
		else{
			bean.Rate=1;
		}

		if(new ConnectionDetector(NoticeSplAssignment.this).isConnectingToInternet()){
			try {
				moduleAssignment.sendNoticeLikeResult(bean);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		else
			Toast.makeText(NoticeSplAssignment.this, Common.getLangString("Please check internet connection") ,Toast.LENGTH_LONG).show();
	}
	/**
	 * The filled icon shows when Rate is above 0. The count text comes from
	 * Common.getAbsoluteLikes.
	 */
	private void setLIkeDrawable() {
		if(bean.Rate>0){
			imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.liked));
		}else{
			imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.bfore_like));
		}
		txtLikes.setText(Common.getAbsoluteLikes(bean.RateCount));
	}

	// Reloads the assignment from the server, stores it locally and refreshes the screen
	class LoadNoticeAgain extends AsyncTask<Void, Void, String>{
		/**
		 * str holds the request URL before the background call and the response afterwards.
		 */
		private String str,connectionString;
		private int InstituteId;
		ProgressDialog pd = new ProgressDialog(NoticeSplAssignment.this);
		ACProgressFlower dialog;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Institute id comes from the institute preferences and falls back to 0.
			InstituteId = Common.getInstitutePrefernce(NoticeSplAssignment.this).getInt("InstituteId", 0);
			connectionString = Common.getConString(NoticeSplAssignment.this);
			str = Common.url + "GetAssignmentDetail?InstituteId="+InstituteId+"&AssignmentMasterId="+id+"&connectionString="+connectionString;
			setProgressBarIndeterminateVisibility(true);
			// create dialog
			dialog = new ACProgressFlower.Builder(NoticeSplAssignment.this)
					.direction(100)
					.themeColor(Color.BLUE)

					.text(Common.getLangString("Loading"))

					.fadeColor(Color.GREEN).build();

			//set progress dialog properties
			dialog.setCanceledOnTouchOutside(true); // allow dialog to be canceled when touch outside os dialog bundle
			// Cancelling the dialog cancels the task, and AsyncTask then skips onPostExecute, so
			// the cached screen stays.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
					dialog.dismiss();
				}
			});
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// On failure str becomes null; the JSON parse in onPostExecute then throws and the
				// catch shows the "Can't Fetch Record" toast.
				str = new GetServerData().downloadUrl(str);
			} catch (Exception e) {
				Log.e("NoticeSplAssignment", "Request failed: " + e);
				str = null;
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			AlertDialog.Builder a = new AlertDialog.Builder(NoticeSplAssignment.this).setMessage(""+result);
			dialog.dismiss();
			setProgressBarIndeterminateVisibility(false);

			try {
				JSONArray jArray = new JSONArray(result);
				// Only the first element of the reply array is parsed and stored.
				JSONObject mainObject = jArray.getJSONObject(0);
				ModuleNotiSpl module= new ModuleNotiSpl("",NoticeSplAssignment.this);
				module.parseAssignment(mainObject);

				// The old receiver is unregistered before initUI and registerReciever run again,
				// so only one receiver is ever registered.
				if(receiver!=null){unregisterReceiver(receiver);receiver=null;}

				try {
					// The bean is reread from the local database, which parseAssignment has just
					// updated.
					Bundle bundle=getIntent().getExtras();
					id=bundle.getInt("Id");
					ItemDAOAssignment item=new ItemDAOAssignment(NoticeSplAssignment.this);
					bean =item.getAssignment(id);
				} catch (Exception e) {
				}


				initUI();

				registerReciever();

			} catch(Exception e){
				// On any parse or rebuild error, only the toast below is shown to the user.
				AlertDialog.Builder a1 = new AlertDialog.Builder(NoticeSplAssignment.this);
				a1.setTitle("NEW ERROR") ;
				a1.setMessage(""+e.toString());
				Toast.makeText(NoticeSplAssignment.this, Common.getLangString("Can't Fetch Record") ,Toast.LENGTH_LONG).show();
			}


		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		if (item.getItemId() == android.R.id.home) {
			// finish also unregisters the receiver. FLAG_ACTIVITY_CLEAR_TOP brings an existing
			// SpecialActivity forward and clears the activities above it.
			finish();

			Intent intt=new Intent(this, SpecialActivity.class);
			intt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intt);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the saved file when the record for this URL has status "success". Otherwise it queues
	 * a download and inserts a record with status "inrequest" and an empty path; the receiver
	 * later fills both in, matching the record by download id.
	 */
	public void downLoadDoc(String url){
		ItemDAODownload itemDAODownload=new ItemDAODownload(NoticeSplAssignment.this);

		boolean isAlreadyDownLoaded=false;
		DownloadBean bean= itemDAODownload.getRecordForUrl(url);
		if(bean!=null)
			isAlreadyDownLoaded= bean.getStatus().equals("success")?true:false;

		if (isAlreadyDownLoaded==true)
			Common.openFile(bean.getSavedPath(),NoticeSplAssignment.this);
		else
		{
			DownloadManager.Request r = new DownloadManager.Request(Uri.parse(url));
			// Title is the assignment name plus the last URL segment, so ".../files/a.pdf" adds
			// "a.pdf".
			r.setTitle(this.bean.AssignmentName+url.split("/")[url.split("/").length-1]);
			r.setDescription("Acme-Assignment Formate");
			// Start download
			File sdCard = Environment.getExternalStorageDirectory();
			sdCard.mkdirs();
			// Saves the file at the top of external storage under that last URL segment.
			Uri uri=Uri.fromFile(new File( sdCard, url.split("/")[url.split("/").length-1]));
			r.setDestinationUri(uri);


			enqueue = dm.enqueue(r);

			DownloadBean downloadBean=new DownloadBean();
			downloadBean.setDownloadId(enqueue);
			downloadBean.setStatus("inrequest");
			downloadBean.setUrl(url);
			downloadBean.setSavedPath("");

			itemDAODownload.insertRecord(downloadBean);


			Common.alert(NoticeSplAssignment.this, Common.getLangString("Download in progress, check status in notification drawer"));
		}

	}

	/**
	 * Same flow as downLoadDoc, used for the sample attachment with its own description.
	 */
	public void downLoadDoc1(String url){
		ItemDAODownload itemDAODownload=new ItemDAODownload(NoticeSplAssignment.this);

		boolean isAlreadyDownLoaded=false;
		DownloadBean bean= itemDAODownload.getRecordForUrl(url);
		if(bean!=null)
			isAlreadyDownLoaded= bean.getStatus().equals("success")?true:false;

		if (isAlreadyDownLoaded==true)
			Common.openFile(bean.getSavedPath(),NoticeSplAssignment.this);
		else
		{

			DownloadManager.Request r = new DownloadManager.Request(Uri.parse(url));
			r.setTitle(this.bean.AssignmentName+url.split("/")[url.split("/").length-1]);
			r.setDescription("Acme-Assignment Sample");

			// Start download
			File sdCard = Environment.getExternalStorageDirectory();
			sdCard.mkdirs();
			Uri uri=Uri.fromFile(new File( sdCard, url.split("/")[url.split("/").length-1]));
			r.setDestinationUri(uri);


			enqueue = dm.enqueue(r);

			DownloadBean downloadBean=new DownloadBean();
			downloadBean.setDownloadId(enqueue);
			downloadBean.setStatus("inrequest");
			downloadBean.setUrl(url);
			downloadBean.setSavedPath("");

			itemDAODownload.insertRecord(downloadBean);


			Common.alert(NoticeSplAssignment.this, Common.getLangString("Download in progress, check status in notification drawer"));
		}
	}

	/**
	 * Opens the system list of downloads.
	 */
	public void showDownload(View v){
		Intent intent = new Intent();
		intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		startActivity(intent);
	}

	public void registerReciever(){

		// Looks up the download by the id in the broadcast, which is 0 if the id is absent. Only a
		// successful status updates the matching record.
		receiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
					long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);
					Cursor c = dm.query(query);
					if (c.moveToFirst()) {
						int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
						if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
							Toast.makeText(getApplicationContext(), Common.getLangString("DownLoad Complete"), Toast.LENGTH_LONG).show();
							// The download id, cast to int, is used as the notification id.
							NewMessageNotification.notify(getApplicationContext(), Common.getLangString("DownLoad Complete"), (int)downloadId);
							try {
								String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
								String realPath="";
								realPath=uri;
								ItemDAODownload itemDAODownload=new ItemDAODownload(NoticeSplAssignment.this);

								DownloadBean downloadBean=new DownloadBean();
								downloadBean.setDownloadId(downloadId);
								downloadBean.setStatus("success");
								downloadBean.setSavedPath(realPath);

								itemDAODownload.updateRecord(downloadBean);
								// Relabels the buttons now that the record says success.
								checkAttchement();

							} catch (Exception e) {
								// local file name unavailable, fall back to the local uri
								String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
								if (uri != null) {
									String realPath = new File(Uri.parse(uri).getPath()).getAbsolutePath();

									ItemDAODownload itemDAODownload=new ItemDAODownload(NoticeSplAssignment.this);

									DownloadBean downloadBean=new DownloadBean();
									downloadBean.setDownloadId(downloadId);
									downloadBean.setStatus("success");
									downloadBean.setSavedPath(realPath);

									itemDAODownload.updateRecord(downloadBean);
									checkAttchement();
								}
							}

						}
					}
					// The cursor is closed whether or not a row was found.
					c.close();
				}
			}
		};
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public void finish() {

		// Unregistering here releases the receiver on the home-button path before onDestroy runs;
		// the bean is cleared after super.finish.
		if(receiver!=null){unregisterReceiver(receiver);receiver=null;}
		super.finish();
		bean=null;
	}

	@Override
	protected void onDestroy() {
		// The null test covers the cases where finish or onPostExecute already unregistered the
		// receiver.
		if(receiver!=null)unregisterReceiver(receiver);
		receiver=null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		try {

			// Each download button needs connectivity and write permission. Without permission it
			// only asks for it, so the user must tap again after granting.
			if (v.getId() == R.id.btnattachment) {
				if (new ConnectionDetector(NoticeSplAssignment.this).isConnectingToInternet()) {
					if (ContextCompat.checkSelfPermission(NoticeSplAssignment.this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED) {
						downLoadDoc(bean.AssignmentFormate.replace("~", Common.url1));
					} else {
						Common.checkPermission(NoticeSplAssignment.this);
					}
				}
				else
					Toast.makeText(NoticeSplAssignment.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();

			} else if (v.getId() == R.id.btnsampleattachment) {
				if (new ConnectionDetector(NoticeSplAssignment.this).isConnectingToInternet()) {
					if (ContextCompat.checkSelfPermission(NoticeSplAssignment.this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
							== PackageManager.PERMISSION_GRANTED) {
						downLoadDoc1(bean.AssignmentSample.replace("~", Common.url1));
					} else {
						Common.checkPermission(NoticeSplAssignment.this);
					}
				}
				else
					Toast.makeText(NoticeSplAssignment.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();

			} else if (v.getId() == R.id.btnshowdownload) {
				showDownload(v);
			}
		}
		catch (Exception ee){
			Log.e("NoticeSplAssignment", "Download request failed: " + ee);
			Toast.makeText(NoticeSplAssignment.this, "Download failed", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sets an "Open ..." label for each attachment whose download record has status "success". It
	 * never sets a label back, so a button keeps its open label once it has one.
	 */
	void checkAttchement()
	{
		ItemDAODownload itemDAODownload=new ItemDAODownload(NoticeSplAssignment.this);

		boolean isAlreadyDownLoaded=false;

		DownloadBean downloadBean= itemDAODownload.getRecordForUrl(bean.AssignmentFormate);
		if(downloadBean!=null)
			isAlreadyDownLoaded= downloadBean.getStatus().equals("success")?true:false;
		if (isAlreadyDownLoaded==true)
			btnattachment.setText(Common.getLangString("Open Attachment Format"));

		// The flag is reset so the sample result does not carry over from the format check.
		isAlreadyDownLoaded=false;
		downloadBean= itemDAODownload.getRecordForUrl(bean.AssignmentSample);
		if(downloadBean!=null)
			isAlreadyDownLoaded= downloadBean.getStatus().equals("success")?true:false;
		if (isAlreadyDownLoaded==true)
			btnsampleattachment.setText(Common.getLangString("Open Attachment Sample"));



	}

	/**
	 * Single-argument callback; it does nothing here.
	 */
	@Override
	public void onComplete(String data) {

	}

	/**
	 * Replies are dispatched by flag, and each branch acts only when the status is 200.
	 */
	@Override
	public void onComplete(String data, int flag, int success) {

		if(flag==3 && success==200) {
			// Flag 3 rereads the assignment from the local database and redraws the like icon and
			// count.
			bean=mAssignment.getAssignmentFromLDB(bean.AssignmentMasterId);
			setLIkeDrawable();
		}


		// Flag 123 is the report check. Once the reply parses, the button shows. An empty array
		// means no completion is recorded, so the button is wired to a confirmation dialog. A
		// non-empty array shows the completed text in green.
		if(flag==123 && success==200) {
			try {
				JSONArray jArray=new JSONArray(data);
				markasComplete.setVisibility(View.VISIBLE);
				if(jArray.length()==0) {

					markasComplete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder abdr = new AlertDialog.Builder(NoticeSplAssignment.this);
							abdr.setMessage("Do you have completed this assignment ?");
							abdr.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									sendComplete();
								}
							});
							abdr.setNegativeButton("No", null);
							abdr.show();
						}
					});
				}
				else {
					markasComplete.setText("You have Completed this Assignment");
					if(Build.VERSION.SDK_INT>=16)
						markasComplete.setBackgroundColor(Color.GREEN);
				}

			}
			catch (Exception e)
			{
			}
		}


		// Flag 124 is the mark-complete reply; only a reply containing "Saved" switches the button
		// to the completed state.
		if(flag==124 && success==200) {
			if(data.contains("Saved")) {
				markasComplete.setText("You have Completed this Assignment");
				if (Build.VERSION.SDK_INT >= 16)
					markasComplete.setBackgroundColor(Color.GREEN);
			}
		}

	}

	/**
	 * Uses the same query parameters as the report check in onCreate, and its reply comes back
	 * with flag 124.
	 */
	void sendComplete()
	{
		String url=Common.url+"markAssignmentAsComplete?InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this) + "&UserId=" + Common.getUserId(this) + "&StudentMainId=" + Common.getStudenMainId(this) + "&AssignmentId=" + bean.AssignmentMasterId;

		new AsyncUtilities(this,false,url,"",124,this).execute();
	}
}
