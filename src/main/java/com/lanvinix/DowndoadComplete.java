/*
 * Handles the download manager's completion broadcast. It queries the finished download by id and,
 * when its status is successful, stores status "success" and the local path through
 * ItemDAODownload. The path comes from COLUMN_LOCAL_FILENAME. If reading that column throws
 * SecurityException, the path component of COLUMN_LOCAL_URI is used instead. Each update is posted
 * with a 4000 ms delay.
 */
package com.lanvinix;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import bean.DownloadBean;

import databases1.ItemDAODownload;

import java.io.File;

public class DowndoadComplete extends BroadcastReceiver {

	private DownloadManager dm;
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		 if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			    dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			    // An absent extra gives an id of 0.
			    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			    DownloadManager.Query query = new DownloadManager.Query();
			    query.setFilterById(downloadId);
			    Cursor c = dm.query(query);
			    try {
			    // If no row matches the id, or the status is not successful, nothing is recorded.
			    if (c.moveToFirst()) {
			        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
			            try
			            {
			        	c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						// reading the local file name may throw a SecurityException on newer platforms
						final String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
				     	final ItemDAODownload itemDAODownload= new ItemDAODownload(context);
						final DownloadBean downloadBean= new DownloadBean();
						downloadBean.setDownloadId(downloadId);
						downloadBean.setStatus("success");
						downloadBean.setSavedPath(path);
						
							// The Handler posts to the looper of the thread running onReceive. The
							// bean is filled before posting, so the update does not need the
							// cursor that the finally block closes. Errors from updateRecord are
							// dropped.
							new Handler().postDelayed(new Runnable() {
								
								public void run() {
								
									try
								 	{
						     		itemDAODownload.updateRecord(downloadBean);
								 	}
									catch(Exception exception){}
								}
							}, 4000);

			            } 
			        catch(SecurityException securityException)
			        {
			        	final String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			        	if (uriString != null) {
			        		File saveFile = new File(Uri.parse(uriString).getPath());
							String fileUri = saveFile.getAbsolutePath();
							final ItemDAODownload itemDAODownload= new ItemDAODownload(context);
							final DownloadBean downloadBean= new DownloadBean();
							downloadBean.setDownloadId(downloadId);
							downloadBean.setStatus("success");
							downloadBean.setSavedPath(fileUri);
							
							new Handler().postDelayed(new Runnable() {
								
								public void run() {
								
									try
								 	{
						     		itemDAODownload.updateRecord(downloadBean);
								 	}
									catch(Exception exception){}
								}
							}, 4000);
			        	}	
			        }
			        }
			    }
			    } finally {
			        // Runs whether or not a row was found or an exception escaped, so the cursor
			        // is always closed.
			        c.close();
			    }
			}
	}

}
