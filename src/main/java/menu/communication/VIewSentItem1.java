/*
 * Shows one sent message, loaded from the local suggestion store by the "MsgId" extra, then
 * appends one inflated view for each earlier message reached through each bean's ReferenceId.
 * Attachment buttons look up a download record keyed by Common.url2 plus "/" plus the attachment
 * name. A record with status "success" opens the saved file. Otherwise the URL is queued with the
 * system DownloadManager and an "inrequest" record is stored. A receiver registered in onCreate
 * marks finished downloads as "success" with their local path, which later clicks and lookups read
 * back. Whichever of finish or onDestroy runs first releases that receiver.
 */
package menu.communication;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.DownloadBean;
import bean.SuggestionBean;

import bussinesslogic.ModuleCommunication;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAOSuggestion;
import databases.ItemDAOUserMaster1;

import databases1.ItemDAODownload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import menu.assignment.NewMessageNotification;

/**
 * Implements View.OnClickListener, but its own onClick has no body; every button here gets its own
 * anonymous listener.
 */
public class VIewSentItem1 extends AppCompatActivity implements View.OnClickListener {

	TextView txtdate, txtfrom, eddetail, edsubject;

	SuggestionBean bean;
	private DownloadManager dm;
	/**
	 * Id returned by the latest DownloadManager.enqueue call; each new download overwrites it.
	 */
	private long enqueue;
	BroadcastReceiver receiver;
	/**
	 * Set to the download id of each broadcast the receiver gets, whatever its action.
	 */
	long iidd;
	private Button buttonCap;
	TextView txtDate,txtSubject,txtDetail,txtAttachment;
	Button btnAttachement;
	TextView textView24;
	ModuleCommunication objModuleCommunication;
	/**
	 * These two values are copied into objModuleCommunication before any name lookup, so they take
	 * effect for both the header and the appended messages.
	 */
	public boolean IsOtherUser = false;
	public long OtherUserId = 0;
	private String OtherName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.communicationmessagedetail2sent);
		// dm has to be set before registerReciever, because both the receiver and downLoadDoc
		// query or enqueue through it.
		dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		registerReciever();
		Common.setURL(VIewSentItem1.this);
		txtdate = (TextView) findViewById(R.id.date);

		txtfrom = (TextView) findViewById(R.id.from);
		textView24 = (TextView) findViewById(R.id.textView24);
		textView24.setText(Common.getLangString("To"));

		edsubject = (TextView) findViewById(R.id.subject);


		eddetail = (TextView) findViewById(R.id.detail);

		txtDate = (TextView) findViewById(R.id.txtDate);
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtDetail = (TextView) findViewById(R.id.txtDetail);
		txtAttachment = (TextView) findViewById(R.id.txtAttachment);
		btnAttachement = (Button) findViewById(R.id.btnAttachement);


		// Each label's layout text is passed through Common.getLangString, so the text in the
		// layout serves as the key for the translated string.
		txtDate.setText(Common.getLangString(txtDate.getText().toString()));
		textView24.setText(Common.getLangString(textView24.getText().toString()));
		txtSubject.setText(Common.getLangString(txtSubject.getText().toString()));
		txtDetail.setText(Common.getLangString(txtDetail.getText().toString()));


		txtAttachment.setText(Common.getLangString(txtAttachment.getText().toString()));
		btnAttachement.setText(Common.getLangString(btnAttachement.getText().toString()));




		ItemDAOSuggestion dbOp = new ItemDAOSuggestion(this);

		// With no "MsgId" extra the id is 0, and that 0 is passed to the lookup.
		long msgid = getIntent().getLongExtra("MsgId", 0);
		bean = dbOp.getInboxMsg(msgid);
		objModuleCommunication = new ModuleCommunication(VIewSentItem1.this);
		// If the intent has no extras bundle, the first call throws and the catch keeps
		// IsOtherUser false, OtherUserId 0 and OtherName empty. If the bundle exists but lacks a
		// key, the missing values come back as false, 0 or null.
		try
		{
			IsOtherUser = getIntent().getExtras().getBoolean("IsOtherUser");
			OtherUserId = getIntent().getExtras().getLong("OtherUserId");
			objModuleCommunication.IsOtherUser = IsOtherUser;
			objModuleCommunication.OtherUserId = OtherUserId;
			OtherName = getIntent().getExtras().getString("OtherName");
		}
		catch (Exception e)
		{
			String kkk = e.toString();
		}

		boolean isnamefound = false;
		// UserNames is only the fallback. It is replaced when toIds parses as one int and the
		// lookup returns a non-empty name. For example "42" can be resolved, while "12,15" throws
		// NumberFormatException and the names stay.
		txtfrom.setText(bean.UserNames);





		try
		{
			int toid = Integer.parseInt(bean.toIds);
			String namerrrr = objModuleCommunication.getCommuncationName(toid);
			if(namerrrr!=null && !namerrrr.equalsIgnoreCase(""))
			{
				txtfrom.setText(namerrrr);
				isnamefound = true;
			}
		}
		catch (Exception e)
		{

		}
        // The stream, standard and division line appears only when no recipient name was found and
        // the bean's value is non-empty.
        if(isnamefound==false) {


            if (bean.Stud_StreamStdDIv != null && !bean.Stud_StreamStdDIv.equalsIgnoreCase("")) {
                TextView stdname = (TextView) findViewById(R.id.StreamStdDiv);
                stdname.setText(bean.Stud_StreamStdDIv);
                stdname.setVisibility(View.VISIBLE);
            }
        }
		edsubject.setText(bean.SubjectName);
		eddetail.setText(bean.Detail);
		// MsgDate is read as epoch milliseconds and formatted in the device time zone. A time on
		// 15 March 2024 shows as "15-03-2024".
		Date _date = new Date(bean.MsgDate);

		SimpleDateFormat s1 = new SimpleDateFormat("dd-MM-yyyy");
		String date = s1.format(_date);

		txtdate.setText(date);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Sent Items"));
		getSupportActionBar().setTitle(Common.getLangString("Sent Items"));
		getSupportActionBar().setSubtitle(OtherName);


		if (bean.Reed.equalsIgnoreCase("true")) {
		} else {
			if (bean.DeleteByReciever == null) {

			} else if (bean.DeleteByReciever
					.equalsIgnoreCase("true")) {
			}
			if (bean.DeleteBySender == null) {

			} else if (bean.DeleteBySender.equalsIgnoreCase("true")) {

			}
		}

		// Attachment names shorter than 10 characters count as no attachment. For example "a.pdf",
		// with 5 characters, hides the button, and INVISIBLE keeps its space in the layout.
		if(bean.Attachment == null || bean.Attachment.length()<10)
			btnAttachement.setVisibility(View.INVISIBLE);


		setPreviousMassege();


		ItemDAODownload dbDownload = new  ItemDAODownload(VIewSentItem1.this);
		// This URL string is built the same way as the one downLoadDoc stores, so a record saved
		// by an earlier download is found here.
		DownloadBean downloadBean = dbDownload.getRecordForUrl(Common.url2 +"/"+ bean.Attachment);
		if(downloadBean != null)
		{
			if(downloadBean.getStatus().equals("success")){
				btnAttachement.setText(Common.getLangString("Open Attachment"));
			}
		}


		// The record is looked up again at click time, so a download that finished after onCreate
		// is opened instead of being queued again. Any status other than "success", including
		// "inrequest", queues a new download.
		btnAttachement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemDAODownload dbDownload = new  ItemDAODownload(VIewSentItem1.this);
				DownloadBean downloadBean = dbDownload.getRecordForUrl(Common.url2 +"/"+ bean.Attachment);
				if(downloadBean != null)
				{
					if(downloadBean.getStatus().equals("success"))
					{
						Common.openFile(downloadBean.getSavedPath(),VIewSentItem1.this);
					}
					else {
						downLoadDoc(Common.url2 +"/"+ bean.Attachment);
					}
				}
				else
				{
					downLoadDoc(Common.url2 +"/"+ bean.Attachment);
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's navigation icon arrives as android.R.id.home and is handled as a back
		// press.
		if (id == android.R.id.home) {

			onBackPressed();

		}

		return super.onOptionsItemSelected(item);
	}

	public void ClearBack() {

		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above Comm_Tab_Demo if it is already in
		// the task, instead of stacking a new copy on top.
		Intent myIntent = new Intent(VIewSentItem1.this, Comm_Tab_Demo.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);

	}

	/**
	 * Views are added to l1 from the nearest earlier message to the oldest. Any exception ends the
	 * loop, and the views already added stay on screen.
	 */
	public void setPreviousMassege() {

		try {
			LinearLayout ll = (LinearLayout) findViewById(R.id.l1);
			long referid = bean.ReferenceId;

			// walk the reply chain back to the first message
			while (referid != 0) {

				ItemDAOSuggestion dbOp = new ItemDAOSuggestion(
						VIewSentItem1.this);

				SuggestionBean bb = dbOp.getInboxMsg(referid);
				// The next id is read before this message's view is built, so the loop stops after
				// showing the message whose ReferenceId is 0.
				referid = bb.ReferenceId;

				LayoutInflater vi =
						(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The view is inflated with no parent and attached to l1 only at the end of the
				// iteration.
				View v = vi.inflate(R.layout.communicationmessagedetail2item, null);

				TextView txtdate = (TextView) v.findViewById(R.id.date);

				TextView txtfrom = (TextView) v.findViewById(R.id.from);

				Date _date = new Date(bb.MsgDate);

				SimpleDateFormat s1 = new SimpleDateFormat("dd-MM-yyyy");
				String date = s1.format(_date);
				txtdate.setText(date);



				TextView edsubject = (TextView) v.findViewById(R.id.subject);

				TextView eddetail = (TextView) v.findViewById(R.id.detail);

				// This reassigns the activity's textView24 field. After the loop it refers to the
				// label of the last appended view, not the header.
				textView24 = (TextView) v.findViewById(R.id.textView24);
				// Unlike the header label, this text is fixed and not passed through the
				// translation lookup.
				textView24.setText("To :");
				edsubject.setText(bb.SubjectName);
                eddetail.setText(bb.Detail);
                txtfrom.setText(bb.UserNames);
                boolean isnamefound = false;

                try
                {
                    int toid = Integer.parseInt(bb.toIds);
                    String namerrrr = objModuleCommunication.getCommuncationName(toid);
                    if(namerrrr!=null && !namerrrr.equalsIgnoreCase(""))
                    {
                        txtfrom.setText(namerrrr);
                        isnamefound = true;
                    }
                }
                catch (Exception e)
                {

                }



				// This check runs after the name lookup, so a recipient equal to the current user
				// shows "Me" even when a name was found.
				ItemDAOUserMaster1 c = new ItemDAOUserMaster1(this);


				// A toIds that is not a single number (several recipients) is skipped here. A match
				// with the current user shows "Me" instead of a name.
				try {
				if (Long.parseLong(bb.toIds) == c.getUserID()) {

					txtfrom.setText("Me");
					isnamefound = true;
				}
				} catch (NumberFormatException e) {
				}
                // When no name was found, the stream line is hidden with GONE if it is null or
                // empty, so it takes no space.
                if(isnamefound==false) {
                    TextView stdname = (TextView) v.findViewById(R.id.StreamStdDiv);
                    if (bb.Stud_StreamStdDIv != null) {
                        if (!bb.Stud_StreamStdDIv.equalsIgnoreCase("")) {
                            stdname.setText(bb.Stud_StreamStdDIv);
                            stdname.setVisibility(View.VISIBLE);
                        } else {
                            stdname.setVisibility(View.GONE);
                        }
                    } else {
                        stdname.setVisibility(View.GONE);
                    }
                }

				Button button = (Button) v.findViewById(R.id.btnAttachement);

				if (bb.Attachment == null || bb.Attachment.length()<10)
					button.setVisibility(View.INVISIBLE);
                else
                {
					// The final copy lets each listener keep this iteration's bean rather than a
					// later one.
					final SuggestionBean bean__ = bb;
	                ItemDAODownload dbDownload = new  ItemDAODownload(VIewSentItem1.this);
	                // The record is read once, while the view is built, so each listener is fixed
	                // then. A download finishing later still leads to another download from this
	                // button until the screen is rebuilt.
	                final DownloadBean downloadBean = dbDownload.getRecordForUrl(Common.url2 + "/" + bean__.Attachment);
	                if(downloadBean != null)
	                {
	                    if(downloadBean.getStatus().equals("success"))
	                    {
	                        button.setText(Common.getLangString("Open Attachment"));
	                        button.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                Common.openFile(downloadBean.getSavedPath(), VIewSentItem1.this);
	                            }
	                        });
	                    }
	                    else {
	                        button.setOnClickListener(new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                downLoadDoc(Common.url2 + "/" + bean__.Attachment);
	                            }
	                        });
	                    }
	                }
	                else
	                {
	                    button.setOnClickListener(new View.OnClickListener() {
	                        @Override
	                        public void onClick(View v) {
	                            downLoadDoc(Common.url2 + "/" + bean__.Attachment);

	                        }
	                    });
	                }
                }
				ll.addView(v);

			}

		} catch (Exception e) {
		}
	}

	/**
	 * The file name is the text after the last "/". For example ".../files/report.pdf" gives
	 * "report.pdf", saved at the root of external storage under the title
	 * "Comminication-report.pdf".
	 */
	public void downLoadDoc(String url) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle("Comminication-" + url.split("/")[url.split("/").length - 1]);
		request.setDescription("Eduscoop-");
		File root = Environment.getExternalStorageDirectory();
		root.mkdirs();
		request.setDestinationUri(Uri.fromFile(new File(root, url.split("/")[url.split("/").length - 1])));
		// The id is kept in the record so the completion broadcast, which carries only the id, can
		// be matched to it.
		enqueue = dm.enqueue(request);

		ItemDAODownload dbDownload = new  ItemDAODownload(VIewSentItem1.this);
		DownloadBean downloadBean = new  DownloadBean();
		downloadBean.setDownloadId(enqueue);
		downloadBean.setStatus("inrequest");
		downloadBean.setUrl(url);
		downloadBean.setSavedPath("");
		// The record starts with status "inrequest" and an empty saved path. Until the receiver
		// updates it, clicks will queue the download again.
		dbDownload.insertRecord(downloadBean);
		AlertDialog.Builder builder = new AlertDialog.Builder(VIewSentItem1.this);
		builder.setTitle(Common.getLangString("Download"));
		builder.setMessage(Common.getLangString("Download in progress , Check Status in Notification Drawer"));
		builder.setPositiveButton(Common.getLangString("Ok"), null);
		builder.show();
	}

	@Override
	public void onClick(View v) {

	}
	/**
	 * Opens the system list of downloads. EXTRA_LOCAL_ONLY asks for local items only.
	 */
	public void showDownload(View v)
	{
		Intent intent = new Intent();
		intent.setAction(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
		startActivity(intent);
	}
	public void registerReciever(){
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// A broadcast without the id extra yields 0.
				long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				iidd = downloadId;
				if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
				{
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);
					Cursor c = dm.query(query);
					// If the query returns no row for the id, nothing is updated, but the cursor
					// is still closed below.
					if(c.moveToFirst())
					{
						int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
						if(DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex))
						{
							try{
								String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
								// If this block throws, the catch below takes over.
								String uriString1 = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
								Toast.makeText(getApplicationContext(), Common.getLangString("DownLoad Complete"),Toast.LENGTH_LONG).show();
								ItemDAODownload dbDownload = new  ItemDAODownload(VIewSentItem1.this);
								// The bean carries only the id, the status and the path, and
								// updateRecord gets nothing else to match the stored row by.
								DownloadBean downloadBean = new  DownloadBean();
								downloadBean.setDownloadId(downloadId);
								downloadBean.setStatus("success");
								downloadBean.setSavedPath(uriString1);
								dbDownload.updateRecord(downloadBean);
								// The download id, cast to int, is used as the notification id, so
								// each download's notice stands on its own.
								NewMessageNotification.notify(getApplicationContext(), "DC "+uriString +"\n"+uriString1, (int)downloadId);
							}
							catch (Exception e)
							{
								// fall back to the path taken from the local URI
								String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
								if(uriString != null) {
									// The local URI is turned into a plain file path, so the value
									// stored matches what Common.openFile receives on later
									// clicks.
									String path = new File(Uri.parse(uriString).getPath()).getAbsolutePath();


									ItemDAODownload dbDownload = new ItemDAODownload(VIewSentItem1.this);
									DownloadBean downloadBean = new DownloadBean();
									downloadBean.setDownloadId(downloadId);
									downloadBean.setStatus("success");
									downloadBean.setSavedPath(path);
									dbDownload.updateRecord(downloadBean);
									NewMessageNotification.notify(getApplicationContext(), "DC " + uriString + "\n" + path, (int) downloadId);
								}
							}
						}
						else if(DownloadManager.STATUS_FAILED == c.getInt(columnIndex))
						{
							// The reason column is read as a string and shown in the error
							// notification.
							String rs =  c.getString(c.getColumnIndex(DownloadManager.COLUMN_REASON));
							NewMessageNotification.notify(getApplicationContext(), "Error- "+rs, (int)downloadId);
						}
					}
					c.close();
				}
			}
		};
		// The filter admits only download-complete broadcasts, but the receiver still checks the
		// action before it queries.
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}
	@Override
	public void finish() {

		// Both finish and onDestroy may run. Setting the field to null after unregistering stops
		// the second call from unregistering again.
		if(receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.finish();
		// The bean is cleared only after the receiver is released, so any click handler
		// still reading it afterwards finds null.
		bean = null;
	}

	@Override
	protected void onDestroy() {
		// If the activity is destroyed without finish being called, this is where the receiver
		// gets released.
		if(receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}
}
