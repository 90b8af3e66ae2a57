package zentato;

import android.content.Context;
import android.content.DialogInterface;

import common.Common;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import netrequest.FileUploadClass1;

/**
 * Uploads one file of the test module to the web service's UploadFile behind a progress dialog.
 * The server's reply (JSON with "serverpath") comes back through DownloadUtility.onComplete with
 * status 200, or "" with status 0 when the upload failed. Cancelling the dialog stops the upload.
 */
public class AsyncFileUpload extends AsyncUtilities {
	File file;
	FileUploadClass1 uploader = new FileUploadClass1();

	public AsyncFileUpload(Context context, File file, int requestCode, DownloadUtility downloadUtility) {
		super(context, true, null, null, requestCode, downloadUtility);
		this.file = file;
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancel(true);
				uploader.cancleUpload();
			}
		});
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage(Common.getLangString("Uploading") + "...");
	}

	@Override
	protected ResponseBody doInBackground(Void... params) {
		String reply = "";
		try {
			reply = uploader.checkinstream(null, file.getPath(), Common.Entryurl2 + "UploadFile", Common.getInstituteId(context), "test");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The uploader returns the server's reply only for HTTP 200, and "" otherwise.
		return new ResponseBody(reply.length() > 0 ? HttpURLConnection.HTTP_OK : 0, reply);
	}
}
