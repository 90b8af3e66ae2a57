/*
 * Uploads each selected gallery image in turn to a server album in the background, while a
 * progress dialog shows a count such as "(2/3)". Each server response that carries a photo path is
 * parsed into an album record and written to the local album database. When the loop ends,
 * onPostExecute hands a result string to AlbumCreateActivity. Cancelling the dialog cancels the
 * task, stops the uploader and calls onPostExecute directly.
 */
package zentato;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import bean.AlbumDetailBean;

import common.Common;

import databases1.ItemDAOAlbum;

import java.util.ArrayList;
import java.util.List;

import menu.createalbum.AlbumCreateActivity;
import menu.custgallary.CustomGallery;

import netrequest.FileUploadClass1;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncMultiPhotoUpload extends AsyncTask<Void, Void, String> {
	FileUploadClass1 uploader;
	List<String> imagepaths;
	ProgressDialog dialog;
	/**
	 * Count of finished uploads, written by the worker thread and read by onProgressUpdate to
	 * build the dialog text.
	 */
	int value;
	Context context;
	String uploadUrl,path;
	List<CustomGallery> list;
	long albumId;

	public AsyncMultiPhotoUpload(Context context,long albumId,String path,  List<CustomGallery> list) {

		uploader = new FileUploadClass1();
		imagepaths = new ArrayList<String>();
		value = 0;
		this.context = context;
		this.albumId = albumId;
		this.path=path;
		this.list=list;



		dialog = new ProgressDialog(context);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog)
			{
				// Cancelling the task keeps the framework from calling onPostExecute afterwards,
				// so calling it here is what closes the dialog and notifies the activity.
				cancel(true);
				uploader.cancleUpload();
				onPostExecute("");
			}
		});

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage(Common.getLangString("Uploading")+" ... (0/"+list.size()+")");
		dialog.show();

	}

	@Override
	protected String doInBackground(Void... params) {
		String response = null;
		try {

			// Any exception, whether from an upload or from parsing its JSON, ends the loop, and
			// the null result is reported as a failure; after a normal run the last response is
			// returned.
			for (int i = 0; i < list.size(); i++) {

				response  = uploader.seveImageWithAlbumId(null, list.get(i).sdcardPath, Common.Entryurl2 + "UploadImageWithAlbumId", Common.getInstituteId(context), "album", albumId);
				JSONObject obj = new JSONObject(response);
				String  path = obj.getString("Photopath");
				Log.e("ImagePath", path);
				// Only a Photopath longer than ten characters is stored locally, and the count
				// still advances either way.
				if(path.length()>10){
					parseAlbumDetail(response);
					Log.e("Image Path :", path );
				}
				// For example, after the second of three images value is 2, and the dialog reads
				// "... (2/3)".
				value = i+1;
				this.publishProgress();

			}


		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	@Override
	protected void onProgressUpdate(Void... values)
	{
		super.onProgressUpdate(values);
		dialog.setMessage(Common.getLangString("Uploading")+" ... ("+value+"/"+list.size()+")");

	}


	/**
	 * Reports "Upload failed" when an upload failed (a null result), else "Success"; the context must
	 * be an AlbumCreateActivity or the cast throws.
	 */
	@Override
	protected void onPostExecute(String result_str) {
		super.onPostExecute(result_str);
		if(dialog.isShowing()){
			dialog.dismiss();
		}
		((AlbumCreateActivity)context).onComplete(result_str == null ? "Upload failed" : "Success", 2, 200);
		
		// Resets the count so a later run starts again from zero.
		value = 0;

	}

	//parse album detail

	private boolean parseAlbumDetail(String tmp) throws JSONException {

		JSONObject json = new JSONObject(tmp);

		AlbumDetailBean  details = new AlbumDetailBean();

		details.photodate = Common.parseDate(json.getString("photodate"));
		details.albumId = json.getLong("AlbumId");
		details.photoId  = json.getLong("PhotoId");
		details.photopath = json.getString("Photopath");
		details.SequenceNo = json.getLong("SequenceNo");
		details.photoDetail  = json.getString("PhotoDetail");
		details.deleteStatus  = json.getString("DeleteStatus");


		// The record is passed to delete and then insert on the album DAO, in that order.
		ItemDAOAlbum adb = new ItemDAOAlbum(context);
		adb.delete(details);
		adb.insert(details);
		return true;
	}



}
