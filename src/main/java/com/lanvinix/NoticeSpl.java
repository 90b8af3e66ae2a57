/*
 * Shows one notice that arrives as a "msg" intent extra. onCreate parses it through ModuleNotiSpl
 * into a NoticeBean1, fills the views, and marks the notice read and seen in local tables. An
 * image attachment is shown inline; any other attachment gets a download button. Downloads are
 * queued with DownloadManager in downLoadDoc1, which writes an ItemDAODownload row, and the
 * receiver registered at the start of onCreate marks that row "success" when the system reports
 * completion. Likes flip bean.Rate and are sent through ModuleNotice, and onComplete later redraws
 * the like state from the local notice table.
 */
package com.lanvinix;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import bean.DownloadBean;
import bean.NoticeBean1;
import bean.NoticeDetailGCMBean;
import bean.NoticeSplBean;
import bean.StudentStreamStdDivBatchBean;

import bussinesslogic.ModuleNotiSpl;
import bussinesslogic.ModuleNotice;
import bussinesslogic.ModuleStudentProfile;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;
import common.DateAndOther;

import databases.ItemDAONotice;

import databases1.ItemDAODownload;
import databases1.ItemDAOUserDetails;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import menu.notice.NewMessageNotification;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * TextToSpeech init results arrive in onInit because tp is built with this as its listener, and
 * DownloadUtility supplies the onComplete callback used for like results.
 */
public class NoticeSpl extends AppCompatActivity implements TextToSpeech.OnInitListener, DownloadUtility {
	private NoticeBean1 bean;
	private ImageView im;

	private DownloadManager dm;
	/**
	 * Holds the id of the most recent request queued by downLoadDoc1; each new request overwrites
	 * it.
	 */
	private long enqueue;
	ImageView imglikeSign;
	ModuleNotice moduleNotice;
	TextToSpeech tp;
	/**
	 * Static, so the last received message text stays visible to every instance after onCreate
	 * sets it from the intent.
	 */
	public static String msg="";
	private ImageView imimp;
	Button btndownload;
	private ModuleNotiSpl objModuleNotiSpl;
	BroadcastReceiver receiver;
	/**
	 * Set by the receiver to the download id of the last completion broadcast it handled.
	 */
	long iidd;
	/**
	 * Copied from bean in onCreate and used to build the LoadNoticeAgain request URL.
	 */
	private int NoticeId;
 TextView txtTopic,txtLikes,txtdetail;
 ArrayList<NoticeBean1> list;
 TextView txtcate;
 TextView txtimp;

 TextView txtpdate;

 DisplayImageOptions doption = null;
 private AnimateFirstDisplayListener animateFirstListener;
protected 	Bitmap bit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticedetail);
		Common.setURL(this);
		// dm must be set before the receiver can fire, because the receiver queries it for the
		// finished download's row.
		dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// The receiver is unregistered in finish() or onDestroy().
		registerReciever();

		txtTopic = (TextView) findViewById(R.id.txtTopic);
		txtdetail = (TextView) findViewById(R.id.txtdetail);
		txtcate=(TextView)findViewById(R.id.txtcategory);
		TextView tw1=(TextView)findViewById(R.id.textView1);
		TextView tw2=(TextView)findViewById(R.id.textView2);
	 	txtpdate=(TextView)findViewById(R.id.txtpdate);
		txtimp=(TextView)findViewById(R.id.txtimportance);
		im=(ImageView)findViewById(R.id.im);
		imimp=(ImageView)findViewById(R.id.imageView1);
		btndownload=(Button)findViewById(R.id.btndownload);
		btndownload.setVisibility(View.GONE);
		txtLikes= (TextView) findViewById(R.id.txtLikes);
		imglikeSign= (ImageView) findViewById(R.id.likeSign);


		// Each static label is replaced by its translated text followed by "  : ".
		tw1.setText(Common.getLangString(tw1.getText().toString())+"  : ");
		tw2.setText(Common.getLangString(tw2.getText().toString())+"  : ");


		moduleNotice = new ModuleNotice(this);

		tf  = Typeface.createFromAsset(getAssets(), "NotoSans-Regular.ttf");

	 
		txtTopic.setTypeface(tf);
		 txtdetail.setTypeface(tf);
		 txtcate.setTypeface(tf);

		 txtpdate.setTypeface(tf);
		 txtimp.setTypeface(tf);



		// If the extra is missing or parsing fails, the catch shows the exception text and bean
		// stays null; the return after tp is created then skips everything that reads bean.
		try {
			Bundle b = getIntent().getExtras();
			msg = b.getString("msg");
			objModuleNotiSpl = new ModuleNotiSpl(msg, this);
			NoticeSplBean noticespl = objModuleNotiSpl.getNoticeSplBean();


			ModuleNotice objModuleNotice=new ModuleNotice(this);

			bean=(noticespl.nbean);





			NoticeId=bean.NoticeId;
			txtTopic.setText(bean.Topic);



			// Both a real null and the literal text "null" display as "-".
			if(bean.Notice!=null && !bean.Notice.equalsIgnoreCase("null"))
			{
				txtdetail.setText(""+ bean.Notice);

			}
			else {
				txtdetail.setText("-");
			}

			// setTextIsSelectable only exists from API 11, hence the check against 10.
			if (android.os.Build.VERSION.SDK_INT > 10) {

				txtdetail.setTextIsSelectable(true);

			}
			 // Linkify turns web addresses, e-mail addresses, phone numbers and map addresses in
			 // the text into tappable links.
			 Linkify.addLinks(txtdetail,Linkify.ALL);

			Linkify.addLinks(txtdetail,Linkify.ALL);
			txtdetail.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
			txtcate.setText(Common.getLangString("Notice Type")+" :"+bean.NoticeCategory);

			txtimp.setText(Common.getLangString("Importance" )+"  :"+bean.Importance );
			// PublishingDate holds epoch milliseconds as text. It is formatted as dd-MM-yyyy and
			// split, so a month part of "03" becomes getMonth(3) followed by the day part.
			Date date=new Date(Long.parseLong(bean.PublishingDate));
			String x[]=new SimpleDateFormat("dd-MM-yyyy").format(date).split("-");

			txtpdate.setText( DateAndOther.getMonth(Integer.parseInt(x[1]))+" "  +  x[0] );
			
			// Flags the notice as read in the local notice table.
			new ItemDAONotice(this).updateNoticeStatus(bean.NoticeId, "Yes");//SET READ STATUS TO YES 

			// The comparison is case-sensitive; any other value leaves imimp with its layout
			// image.
			if(bean.Importance.equals("High"))
			{
				imimp.setImageResource(R.drawable.starh);
			}
			else if(bean.Importance.equals("Medium"))
			{
				imimp.setImageResource(R.drawable.starm);
			}
			else if(bean.Importance.equals("Low"))
			{
				imimp.setImageResource(R.drawable.starl);
			}
			
		} catch (Exception e) {
			AlertDialog.Builder a=new AlertDialog.Builder(this);
			a.setMessage(e.toString());
		a.show();
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Notice" )); 
		getSupportActionBar().setTitle(Common.getLangString("Notice"));
		
		// Shows a stub while loading and a failure icon for an empty or failed URI, caches in
		// memory and on disk, and rounds corners with radius 5.
		doption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_downloadfailed)
				.showImageOnFail(R.drawable.ic_downloadfailed).showStubImage(R.drawable.loading)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5))
				.build();

		animateFirstListener = new AnimateFirstDisplayListener();

		// The view starts hidden. The load below fills it for any attachment type, but only the
		// extension check further down makes it visible. A null bean makes this throw, and the
		// exception is swallowed.
		im.setVisibility(View.GONE);
		try {
			ImageLoader.getInstance().displayImage(bean.Attachment.replace("~",Common.url1), im, doption, animateFirstListener);
		} catch (Exception e) {
		}


		ConnectionDetector detector = new ConnectionDetector(this);
		if(!detector.isConnectingToInternet())
		{
			Toast.makeText(this,Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
		}
		
		// tp is created before the null check so onDestroy always has an engine to shut down.
		tp = new TextToSpeech(this, this);
		if (bean == null) {
			return;
		}
		if(bean.DisplayToStudentIds!=null)
		{
			try {
				
				// DisplayToStudentIds must parse as a single long; otherwise the exception is
				// swallowed and the subtitle is left alone.
				String name = Common.getStudentNameFromMainId(this, Long.parseLong(bean.DisplayToStudentIds));
				getSupportActionBar().setSubtitle(name);
				
			} catch (Exception e2) {
				 
			}
		}
		 

		try {

			// The extension is the text after the last dot of the last path segment, e.g.
			// "~/files/a.b.PNG" gives "PNG". A segment with no dot yields the whole segment, which
			// falls to the download branch.
			String[] x = bean.Attachment.replace("~", Common.url1).split("/");
			String y = x[x.length - 1];
			y = y.split("\\.")[y.split("\\.").length - 1];
			if (y.equalsIgnoreCase("BMP") || y.equalsIgnoreCase("GIF") || y.equalsIgnoreCase("JPG")
					|| y.equalsIgnoreCase("PNG") || y.equalsIgnoreCase("jpeg") || y.equalsIgnoreCase("WEBP")) {
				// Any attachment text containing "null" is treated as having no attachment.
				if (bean.Attachment != null && !bean.Attachment.contains("null")) {
					im.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(bean.Attachment.replace("~", Common.url1), im, doption,
							animateFirstListener);
				}
			}
			else {
				// Only attachments longer than 5 characters get a download button.
				if (bean.Attachment != null && bean.Attachment.length() > 5) {
				btndownload.setVisibility(View.VISIBLE);
				btndownload.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							ConnectionDetector detector = new ConnectionDetector(
									NoticeSpl.this);
							boolean ss = false;

							if (detector.isConnectingToInternet()) {
								ss = true;
							}
							if (ss) {
								// Without storage permission, the click only asks for it, and the
								// user has to tap again once it is granted.
								if (ContextCompat.checkSelfPermission(
										NoticeSpl.this,
										android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
									// Spaces are encoded back into bean.Attachment, so later taps
									// find nothing left to replace.
									bean.Attachment = bean.Attachment.replace(" ", "%20");
									downLoadDoc1(bean.Attachment
											.replace("~",
													Common.url1),
											bean.Topic,
											"Galaxy-"
													+ bean.Topic);
								} else {
									Common.checkPermission(
											NoticeSpl.this);
								}
							} else {
								Toast.makeText(
										NoticeSpl.this,
										"Check Internet Conection",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							 
						}
					}
				});
			}

		} }catch (Exception e) {

		}
		// This replaces any subtitle set from DisplayToStudentIds, and may set it to "" when
		// checkStudent finds no match.
		getSupportActionBar().setSubtitle(checkStudent());

		imglikeSign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLike();
			}
		});
		setLIkeDrawable();

		// Records a local seen entry for this notice; a negative row id is only logged.
		long dddr = new ItemDAOUserDetails(this).saveSeenStatusLocally(-1, System.currentTimeMillis(),
				Common.getUserId(this), "Notice", bean.NoticeId, true, false, 0, Common.getStudenMainId(this),Common.getEmpId(this));
		if (dddr < 0) {
			Log.e("DB", "Data could not saved : ");
		}
		
		if(bean.EnteredBy!=null && !bean.EnteredBy.equals("null"))
		{
			((TextView)findViewById(R.id.textBy)).setText(bean.EnteredBy);
		}

	}
	/**
	 * A Rate above 0 shows the liked icon; the count text comes from Common.getAbsoluteLikes.
	 */
	private void setLIkeDrawable() {
		
		if(bean.Rate > 0)
		{
			imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.liked));
		}
		else{
			imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.bfore_like));
		}
		txtLikes .setText(Common.getAbsoluteLikes(bean.RateCount));
	}

/**
 * Rate is flipped locally before connectivity is checked, so offline it stays flipped but is not
 * sent. The icon is not redrawn here; only onComplete updates it.
 */
private void setLike() {
	
	
	
		if(bean.Rate> 0){
			bean.Rate = 0;
		}else{
			bean.Rate = 1;
		}
	
	
	if(new ConnectionDetector(this).isConnectingToInternet())
	{
		try {
			moduleNotice.sendNoticeLikeResult(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}else{
		Toast.makeText(this, "Please check internet connection", Toast.LENGTH_LONG).show();
	}
	
}
/**
 * Returns the first profile student whose stream name contains the notice entry's stream and whose
 * standard and division match ignoring case, with "null" divisions treated as "". If none match,
 * it falls back to the saved StudentIds list, and any exception yields "".
 */
String checkStudent()
{


	ModuleStudentProfile objModuleStudentProfile=new ModuleStudentProfile(this);
	try {
	NoticeSplBean noticespl = objModuleNotiSpl.getNoticeSplBean();
	ArrayList<StudentStreamStdDivBatchBean> ssstd=	objModuleStudentProfile.getStudentList();
	String ids="";

	for(int i=0;i<noticespl.noticeGCMBean.size();i++)
	{
		NoticeDetailGCMBean nn=noticespl.noticeGCMBean.get(i);
		// After the loop, ids holds the studentMainIds of the last notice entry only.
		ids=nn.studentMainIds;

		if(nn.division.equalsIgnoreCase("null"))
		{
			nn.division="";
		}

		for(int k=0;k<ssstd.size();k++)
		{

			if(ssstd.get(k).Division.equalsIgnoreCase("null"))
			{

				ssstd.get(k).Division="";
			}
			if( ssstd.get(k).StreamName.contains(  nn.streamName))
			{
				if(nn.standardName.equalsIgnoreCase(ssstd.get(k).StandardName))
				{

					if(nn.division.equalsIgnoreCase(ssstd.get(k).Division))
					{
						return	ssstd.get(k).StudentName;

					}
				}
			}
		}
	}

		SharedPreferences preferences = getSharedPreferences("UserExtra", Context.MODE_PRIVATE);
		String s = preferences.getString("StudentIds", "");
		// The fallback assumes StudentIds lists students in the same order as getStudentList. For
		// example, with StudentIds "12,34" and ids "34", the match at u=1 returns the second
		// student's name.
		String y[]	=s.split(",");

		for(int u=0;u<y.length;u++)
		{
			if(ids.contains( y[u]))
			{
				return	ssstd.get(u).StudentName;
			}
		}


	} catch (Exception e) {
		 
	}

	return "";
}

 /**
  * Home finishes this screen and starts SpecialActivity with CLEAR_TOP. Share builds a text of
  * topic, importance, body and the displayed date, then hands it to Common.send.
  */
 @Override
public boolean onOptionsItemSelected(MenuItem item) {
	 
	try {
		if (item.getItemId() == android.R.id.home) {
			finish();
			Intent homeIntent = new Intent(this, SpecialActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			
		}
		if (R.id.action_share == item.getItemId()) {
			
			
		
			
			String  msg = bean.Topic +"\n( Importance : "+bean.Importance+")\n"+bean.Notice + "\n Date : "+ txtpdate.getText().toString();
			
			try {
				// The attachment path is appended as stored, including any "~" prefix, and only
				// when it is longer than 8 characters.
				if(bean.Attachment!=null && bean.Attachment.length()>8)
				{
					msg += "\n\nAttachment : "+ bean.Attachment;
				}
			} catch (Exception e) {
				 
			}
			
			Common common = new Common();
			common.send(bean.Topic, msg, this);
		}
	} catch (Exception e) {
		 
	}
	return super.onOptionsItemSelected(item);
}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.detailmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}





	/**
	 * Shared font loaded in onCreate and applied to the detail views.
	 */
	Typeface tf ;

	/**
	 * For page code 10 with status 200, the notice is re-read by id from ItemDAONotice, so the
	 * icon and count reflect the stored row rather than the in-memory bean.
	 */
	@Override
	public void onComplete(String result, int pageCode, int statusCode) {
		if(pageCode == 10 && statusCode == 200)
		{
			NoticeBean1  bean1 = new ItemDAONotice(this).getNoticeBeanById(bean.NoticeId);
		 
			if(bean1 != null )
				{
					
				if(bean1.Rate > 0){
					imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.liked));
				}else{
					imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.bfore_like));
				}
					
					
					txtLikes .setText(Common.getAbsoluteLikes(bean1.RateCount));
				}
		}
	}

// Speech Code 
	@Override
	public void onInit(int status) {
		// Uses US English; a missing or unsupported language is only logged.
		if (status == TextToSpeech.SUCCESS) {

			int result = tp.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA ||
					result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			} else {
				speakOut();
			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}

	private void speakOut() {
		
	}

	/**
	 * The receiver is unregistered and nulled here so onDestroy does not unregister it again,
	 * since a second unregisterReceiver call throws IllegalArgumentException.
	 */
	@Override
	public void finish() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		// Releases the speech engine created in onCreate.
		if (tp != null) {
			tp.shutdown();
		}
		super.onDestroy();
	}

		/**
		 * If ItemDAODownload already has a "success" row for this URL, the saved file is opened.
		 * Any other state queues a new download into the external storage root, named after the
		 * last URL segment. For example, ".../files/report.pdf" saves as "report.pdf" with title
		 * "Topic-report.pdf".
		 */
		public  void downLoadDoc1(String url, String title,
	String description) {
	ItemDAODownload dd = new ItemDAODownload(this);
	DownloadBean bb = dd.getRecordForUrl(url);
	boolean downloaded = false;
	if (bb != null) {
	if (bb.getStatus().equals("success"))
	downloaded = true;
	}

	if (downloaded) {
	Common.openFile(bb.getSavedPath(), this);
	} else {
	DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
	request.setTitle(title + "-"
	+ url.split("/")[url.split("/").length - 1]);
	request.setDescription("Notice"
	+ "-"
	+ url.split("/")[url.split("/").length - 1]);

	File f = Environment.getExternalStorageDirectory();
	f.mkdirs();
	request.setDestinationUri(Uri.fromFile(new File(f, url
	.split("/")[url.split("/").length - 1])));
	enqueue = dm.enqueue(request);
	
	// The row starts as "inrequest" with an empty path; the receiver fills in the status and path,
	// matched by download id.
	DownloadBean b = new DownloadBean();
	b.setDownloadId(enqueue);
	b.setStatus("inrequest");
	b.setUrl(url);
	b.setSavedPath("");
	dd.insertRecord(b);
	Common.alert(this, "Download in progress , check status "
	+ " in notification drawer");
	}
	}
		/**
		 * Handles completion broadcasts for every download id, not just this screen's. It queries
		 * dm for the id (0 if the extra is absent) and acts only on a successful status.
		 */
		public void registerReciever() {
	receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				DownloadManager.Query query = new DownloadManager.Query();
				long ddd = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0l);
				iidd = ddd;
				query.setFilterById(ddd);
				Cursor c = dm.query(query);
				if (c.moveToFirst()) {
					int columnIndex = c
							.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if (DownloadManager.STATUS_SUCCESSFUL == c
							.getInt(columnIndex)) {
						String uriString = c
								.getString(c
										.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						try {
							Toast.makeText(
									getApplicationContext(),
									"DownLoad Complete ", Toast.LENGTH_LONG).show();
							// The notification id is the download id cast to int.
							NewMessageNotification
									.notify(getApplicationContext(),
											"Download Complete",
											(int) ddd);
							// The "local_filename" column gives the saved path. After the row is
							// updated, the button text changes, and a later tap reaches
							// downLoadDoc1, which now opens the file.
							String uri = (c.getString(c
									.getColumnIndex("local_filename")));

							ItemDAODownload dd = new ItemDAODownload(
									NoticeSpl.this);
							DownloadBean b = new DownloadBean();
							b.setDownloadId(ddd);
							b.setStatus("success");
							b.setSavedPath(uri);
							dd.updateRecord(b);

							btndownload.setText("Open Attachment");
							c.close();
							return;
						} catch (Exception e) {

						}

						// Runs only if the block above threw; the path is then taken from
						// COLUMN_LOCAL_URI converted to an absolute file path.
						String uri = c
								.getString(c
										.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

						if (uri != null) {
							String dffile = new File(Uri.parse(uri)
									.getPath()).getAbsolutePath();
							ItemDAODownload dd = new ItemDAODownload(
									NoticeSpl.this);
							DownloadBean b = new DownloadBean();
							b.setDownloadId(ddd);
							b.setStatus("success");
							b.setSavedPath(dffile);
							dd.updateRecord(b);

						} 
					}
				}
				c.close();

			}
		}
	};
	registerReceiver(receiver, new IntentFilter(
	DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * Refetches the notice from the server and redoes only the attachment handling; the text views
	 * keep their old values.
	 */
	class LoadNoticeAgain extends AsyncTask<Void, Void, String> {
		private int InstituteId;
		private String connectionString;
		ACProgressFlower dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// InstituteId defaults to 0 when the preference is missing.
			InstituteId=Common.getInstitutePrefernce(NoticeSpl.this).getInt("InstituteId", 0);
			connectionString=Common.getConString(NoticeSpl.this);
			setProgressBarIndeterminateVisibility(true);

			  dialog = new ACProgressFlower.Builder(NoticeSpl.this)
						.direction(100)
						.themeColor(Color.BLUE)
						.text("Loading")
						.fadeColor(Color.GREEN).build();
				// Tapping outside cancels the task through cancel(true), so AsyncTask skips
				// onPostExecute.
				dialog.setCanceledOnTouchOutside(true);

			dialog. setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							cancel(true);
						}
					});
				dialog. show();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			String s="";
			try {
				GetServerData g=new GetServerData();
				// Network errors leave s as "", which fails JSON parsing in onPostExecute and
				// shows the error toast.
				s=g.downloadUrl(Common.url + "GetNoticeDetail?InstituteId="+InstituteId+"&NoticeId="+NoticeId+"&connectionString="+connectionString);
			} catch (Exception e) {
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			setProgressBarIndeterminateVisibility(false);

			try {
				JSONArray  jsonarray = new JSONArray(result);
				NoticeBean1 bb = null;
						// Only the first array element is used, and it replaces bean for later
						// clicks and shares.
						JSONObject jobj = jsonarray.getJSONObject(0);
						bb = objModuleNotiSpl.parse(jobj);


						 
						 bean=bb;

				animateFirstListener = new AnimateFirstDisplayListener();

					String[] x = bean.Attachment.replace("~", Common.url1).split("/");
					String y = x[x.length - 1];
					y = y.split("\\.")[y.split("\\.").length - 1];
					if (y.equalsIgnoreCase("BMP") || y.equalsIgnoreCase("GIF") || y.equalsIgnoreCase("JPG")
							|| y.equalsIgnoreCase("PNG") || y.equalsIgnoreCase("jpeg") || y.equalsIgnoreCase("WEBP")) {
						if (bean.Attachment == null ||bean.Attachment.contains("null"))
							return;
						try {
							im.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(bean.Attachment.replace("~", Common.url1), im, doption,
									animateFirstListener);

						} catch (Exception e) {
						}
						return;
					}else{
						if (bean.Attachment != null && bean.Attachment.length() > 5) {
							btndownload.setVisibility(View.VISIBLE);
						 
							// This listener calls downLoadDoc1 directly, without the connectivity
							// and permission checks of the listener set in onCreate.
							btndownload.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										bean.Attachment = bean.Attachment.replace(" ", "%20");
										downLoadDoc1(bean.Attachment.replace("~",Common.url1),bean.Topic,"Galaxy-" + bean.Topic);
									} catch (Exception e) {
									}
								}
							});
						}

					}
			} catch (Exception e2) {
				Toast.makeText(NoticeSpl.this, "Cant Fetch Record", Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * The fade-in runs only the first time each URI loads. A loaded image opens ImageDetail full
	 * screen, with the bitmap passed through the static ImageDetail.bitmap set before
	 * startActivity.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Synchronized list of URIs that have already faded in once during this listener's life.
		 */
		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
			if (loadedImage != null) {
				try {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 50);
						displayedImages.add(imageUri);
					}
					
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent intent=new Intent(NoticeSpl.this,ImageDetail.class);
							ImageDetail.bitmap=loadedImage;
							startActivity(intent);
							
						}
					});
					
				
				} catch (Exception e) {
				}
			}
		}
	}

}
