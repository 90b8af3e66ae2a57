package zentato;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import common.Common;

/**
 * Calls the web service in the background behind a progress dialog: a POST of payload when isPost,
 * else a GET of url (payload unused). The reply text and HTTP status come back through
 * DownloadUtility.onComplete(response, requestCode, status); status 0 means no reply arrived.
 * Cancelling the dialog cancels the call, and onComplete is then not called.
 */
public class AsyncUtilities extends AsyncTask<Void, Void, ResponseBody> {
	Context context;
	boolean isPost;
	String url, payload;
	int requestCode;
	DownloadUtility downloadUtility;
	ProgressDialog dialog;

	public AsyncUtilities(Context context, boolean isPost, String url, String payload, int requestCode, DownloadUtility downloadUtility) {
		this.context = context;
		this.isPost = isPost;
		this.url = url;
		this.payload = payload;
		this.requestCode = requestCode;
		this.downloadUtility = downloadUtility;

		dialog = new ProgressDialog(context);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancel(true);
			}
		});
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage(Common.getLangString("Loading") + "...");
		dialog.show();
	}

	@Override
	protected ResponseBody doInBackground(Void... params) {
		if (isPost)
			return new ConnectServer().performPostCallJson(url, payload);
		return new ConnectServer().performGetCall(url);
	}

	@Override
	protected void onPostExecute(ResponseBody result) {
		super.onPostExecute(result);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		downloadUtility.onComplete(result.getResponseString(), requestCode, result.getResponseCode());
	}
}
