/*
 * Shows a set of notices one per page in a swipeable pager, with previous and next buttons, a
 * "current/total" counter, sharing and attachment downloads. The notices come from the static
 * list, which the caller fills before the activity starts and which finish() clears. Every page
 * that is shown is marked as read through ItemDAONotice. Downloads go through the system
 * DownloadManager and are logged in ItemDAODownload. A broadcast receiver, registered in onCreate
 * and unregistered in finish() or onDestroy(), marks each finished download as "success" with its
 * local path so that a later request opens the stored file.
 */
package menu.notice;

import adapter.TabsPagerAdapter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bean.DownloadBean;
import bean.NoticeBean1;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAONotice;

import databases1.ItemDAODownload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zentato.DownloadUtility;

public class NoticesDetails extends AppCompatActivity implements
		ViewPager.OnPageChangeListener, DownloadUtility {
	/**
	 * Shared static input read in onCreate and in every page callback; it must be non-null and
	 * non-empty when the activity is created, and finish() sets it back to null.
	 */
	public static ArrayList<NoticeBean1> list;
	TabsPagerAdapter adapter;
	ViewPager pager;
	Button next, prev;
	BroadcastReceiver receiver;
	TextView pageCounter;
	private DownloadManager downloadManager;
	/**
	 * Id that DownloadManager returned for the most recent request made in downLoadDoc1; it is
	 * also the key of the matching ItemDAODownload row.
	 */
	private long enqueue;
	long downloadId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of the saved bundle means no saved instance state is restored, so
		// the pages are always rebuilt from list.
		super.onCreate(null);
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		// The receiver needs downloadManager, so the lookup above must run first.
		registerReciever();
		Common.setURL(this);
		setContentView(R.layout.noticedetailpager);
		pageCounter=(TextView)findViewById(R.id.textView1);
		next = (Button) findViewById(R.id.btnnext);
		prev = (Button) findViewById(R.id.butprevous);
		// The button listeners use pager, which is only assigned further down; this works because
		// clicks can only arrive after onCreate returns. ViewPager clamps an index outside the
		// valid range, so going below 0 or past the last page does nothing.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
			}
		});
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(pager.getCurrentItem() - 1, true);
			}
		});
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new TabsPagerAdapter(
				NoticesDetails.this.getSupportFragmentManager(), list);
		pager.setPageTransformer(true, new ZoomOutPageTransformer());
		pager.setAdapter(adapter);
		
		
		
		// The page is selected before the page-change listener is attached, so onPageSelected does
		// not fire for it. That is why the button visibility, the counter and the read status are
		// set by hand below.
		pager.setCurrentItem(getIntent().getExtras().getInt("cuurentPage"));
		if (getIntent().getExtras().getInt("cuurentPage") == 0) {
			prev.setVisibility(View.GONE);
		}
		if (getIntent().getExtras().getInt("cuurentPage") == list
				.size() - 1) {
			next.setVisibility(View.GONE);
		}
		// The stored index is zero-based and the counter is one-based, so index 2 in a list of 5
		// shows "3/5".
		pageCounter.setText((getIntent().getExtras().getInt("cuurentPage")+1)+"/"+list.size());
		ItemDAONotice db = new ItemDAONotice(this);
		db.updateNoticeStatus(
				list.get(getIntent().getExtras().getInt("cuurentPage"))
						.NoticeId, "Yes");
		pager.setOnPageChangeListener(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Notice"));
		getSupportActionBar().setTitle(Common.getLangString("Notice"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));

	}
	/**
	 * Back is sent to onBackPressed and then still passed on to the default key handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	onBackPressed();
        	
        }
        return super.onKeyDown(keyCode, msg);
}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.detailmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_share) {
			NoticeBean1 noticebean = list.get(pager.getCurrentItem());
			// PublishingDate holds epoch milliseconds as text; for example it becomes "05-03-2021"
			// in day-month-year form.
			Date date = new Date(Long.parseLong(noticebean.PublishingDate));
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			String publishDate = dateFormat.format(date);
			String msg =noticebean.Topic +"\n( Importance : "+ noticebean.Importance+")\n\n"+noticebean.Notice +"\n\n Date : "+ publishDate;
			try{
				if(noticebean.Attachment!=null){
					// The attachment is only added when it is longer than 8 characters, so short
					// placeholder values are left out of the shared text. Any exception here is
					// ignored and the message goes without it.
					if(noticebean.Attachment.length()>8){
						msg =msg+ "\n\nAttachment : "+noticebean.Attachment;
					}
				}
			}catch(Exception e){}
			Common c=new Common();
			c.send(noticebean.Topic, msg,
					this);
		} else if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void finish() {
		// The receiver is set to null after it is unregistered so that the unregister in
		// onDestroy, which runs after this, is skipped instead of being repeated.
		this.list = null;
		try {
			if (receiver != null)
				unregisterReceiver(receiver);
			receiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		try {
			if (receiver != null)
				unregisterReceiver(receiver);
			receiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		ItemDAONotice db = new ItemDAONotice(this);
		db.updateNoticeStatus(list.get(position).NoticeId, "Yes");
		if (position == 0) {
			prev.setVisibility(View.GONE);
			if (list.size() == 1) {
				next.setVisibility(View.GONE);
			}else{
				next.setVisibility(View.VISIBLE);
			}
		} else if (list.size() == 2 && position == 1) {
			next.setVisibility(View.GONE);
			prev.setVisibility(View.VISIBLE);
		} else if (position == list.size() - 1) {
			next.setVisibility(View.GONE);
		} else {
			prev.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
		}
		pageCounter.setText((position+1)+"/"+list.size());
		NoticeBean1 noticebean = list.get(position);
		getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));

	}

	@Override
	public void onComplete(String result, int requestId, int serverResponseId) {
		if (requestId == 10 && serverResponseId == 200) {
			ItemDAONotice db = new ItemDAONotice(this);
			this.list.clear();
			this.list.addAll(db.getNoticeList(Common.getInstitutePrefernce(this)
					.getInt("InstituteId", 0)));
			int curent = this.pager.getCurrentItem();
			adapter = new TabsPagerAdapter(
					NoticesDetails.this.getSupportFragmentManager(), list);
			pager.setAdapter(adapter);
			pager.setCurrentItem(curent);
			adapter.notifyDataSetChanged();

		}

	}
	/**
	 * At position 0.5 a page fades to alpha 0.5, is pulled back by half its width so it stays in
	 * place, and scales to 0.75 + 0.25 × 0.5 = 0.875.
	 */
	public class DepthPageTransformer implements ViewPager.PageTransformer {
	    private static final float MIN_SCALE = 0.75f;

	    public void transformPage(View view, float position) {
	        int pageWidth = view.getWidth();

	        if (position < -1) { // [-Infinity,-1)
	            // This page is way off-screen to the left.
	            view.setAlpha(0);

	        } else if (position <= 0) { // [-1,0]
	            // Use the default slide transition when moving to the left page
	            view.setAlpha(1);
	            // Pages are reused while swiping, so translation and scale are reset here to undo
	            // values set while a page was on the right.
	            view.setTranslationX(0);
	            view.setScaleX(1);
	            view.setScaleY(1);

	        } else if (position <= 1) { // (0,1]
	            // Fade the page out.
	            view.setAlpha(1 - position);

	            // Counteract the default slide transition
	            view.setTranslationX(pageWidth * -position);

	            // Scale the page down (between MIN_SCALE and 1)
	            float scaleFactor = MIN_SCALE
	                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
	            view.setScaleX(scaleFactor);
	            view.setScaleY(scaleFactor);

	        } else { // (1,+Infinity]
	            // This page is way off-screen to the right.
	            view.setAlpha(0);
	        }
	    }
	    }

	/**
	 * Applied to the pager in onCreate. Pages within one width of the centre shrink to no less
	 * than 85% and fade to no less than half opacity.
	 */
	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	    private static final float MIN_SCALE = 0.85f;
	    private static final float MIN_ALPHA = 0.5f;

	    public void transformPage(View view, float position) {
	        int pageWidth = view.getWidth();
	        int pageHeight = view.getHeight();

	        if (position < -1) { // [-Infinity,-1)
	            // This page is way off-screen to the left.
	            view.setAlpha(0);

	        } else if (position <= 1) { // [-1,1]
	            // Modify the default slide transition to shrink the page as well
	            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
	            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
	            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
	            // The page is shifted toward the centre by the horizontal margin its shrinking
	            // leaves, less half the vertical margin. At position 0.1 this is -0.05 × width +
	            // 0.025 × height.
	            if (position < 0) {
	                view.setTranslationX(horzMargin - vertMargin / 2);
	            } else {
	                view.setTranslationX(-horzMargin + vertMargin / 2);
	            }

	            // Scale the page down (between MIN_SCALE and 1)
	            view.setScaleX(scaleFactor);
	            view.setScaleY(scaleFactor);

	            // Fade the page relative to its size.
	            view.setAlpha(MIN_ALPHA +
	                    (scaleFactor - MIN_SCALE) /
	                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

	        } else { // (1,+Infinity]
	            // This page is way off-screen to the right.
	            view.setAlpha(0);
	        }
	    }
	}
	/**
	 * If the URL already has a download row with status "success", the saved file is opened.
	 * Otherwise a new DownloadManager request is queued and a row with status "inrequest" is
	 * added, which the receiver later updates.
	 */
	public void downLoadDoc1(String url, String Topic, String publisherName){
		ItemDAODownload db = new ItemDAODownload(this);
		DownloadBean downloadBean = db.getRecordForUrl(url); 
		boolean isavailable = (downloadBean!=null && downloadBean.getStatus().equals("success") ? true :false);
		if(isavailable){
			Common.openFile(downloadBean.getSavedPath() , this);
		}else{
			DownloadManager.Request r = new DownloadManager.Request(Uri.parse(url));
			// The file name is the part after the last "/" of the URL, so "x/y/a.pdf" gives the
			// title "Topic-a.pdf", and the file is saved as "a.pdf" in the root of external
			// storage.
			r.setTitle(Topic+"-"+url.split("/")[url.split("/").length-1]);
			r.setDescription("Notice-"+url.split("/")[url.split("/").length-1]);
			File folder=Environment.getExternalStorageDirectory();
			folder.mkdirs();
			r.setDestinationUri(Uri.fromFile(new File(folder, url.split("/")[url.split("/").length-1])));
			enqueue=downloadManager.enqueue(r);
			DownloadBean downloadBean1 = new DownloadBean();
			downloadBean1.setDownloadId(enqueue);
			downloadBean1.setStatus("inrequest");
			downloadBean1.setUrl(url);
			downloadBean1.setSavedPath("");
			// The saved path is left empty until the completion broadcast fills it in.
			db.insertRecord(downloadBean1);
			Common.alert(this, Common.getLangString("Download in progress, check status in notification drawer"));
		}
		
	}
	public void registerReciever(){
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
					// A broadcast without the id extra yields 0. No download row uses that id, so
					// the cursor below is then empty and nothing is updated.
					long downloadId1 = intent.getLongExtra(
							DownloadManager.EXTRA_DOWNLOAD_ID, 0);
					downloadId = downloadId1;
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId1);
					Cursor c = downloadManager.query(query);
					if (c.moveToFirst()) {
						int columnIndex = c
								.getColumnIndex(DownloadManager.COLUMN_STATUS);
						if (DownloadManager.STATUS_SUCCESSFUL == c
								.getInt(columnIndex)) {
							try{
							// If the "local_filename" column or one of the steps after it throws,
							// the catch block below records the path taken from the local URI
							// instead.
							String uriString = c
									.getString(c
											.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							Toast.makeText(getApplicationContext(), Common.getLangString("DownLoad Complete"),
									Toast.LENGTH_LONG).show();
							NewMessageNotification.notify(
									getApplicationContext(), Common.getLangString("Download Complete"),
									(int) downloadId1);
							String savedPath =c.getString(c.getColumnIndex("local_filename"));
							ItemDAODownload db =new ItemDAODownload(NoticesDetails.this);
							DownloadBean downloadBean = new DownloadBean();
							downloadBean.setDownloadId(downloadId1);
							downloadBean.setStatus("success");
							downloadBean.setSavedPath(savedPath);
							db.updateRecord(downloadBean);
							}catch(Exception e){
								
								String uriString = c
										.getString(c
												.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
								if(uriString!=null){
									String savedPath =new File(Uri.parse(uriString).getPath()).getAbsolutePath();
									
									ItemDAODownload db =new ItemDAODownload(NoticesDetails.this);
									DownloadBean downloadBean = new DownloadBean();
									downloadBean.setDownloadId(downloadId1);
									downloadBean.setStatus("success");
									downloadBean.setSavedPath(savedPath);
									db.updateRecord(downloadBean);
												
								}
							}
						}
					}
					// The cursor is closed whether or not a row or a successful status was found.
					c.close();
				}

			}
		};
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

	}

}
