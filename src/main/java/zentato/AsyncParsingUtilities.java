package zentato;

import android.content.Context;

/**
 * AsyncUtilities that also hands a successful (200) reply to a ParsingUtilities on the worker
 * thread, so large replies are stored before onComplete runs on the main thread.
 */
public class AsyncParsingUtilities extends AsyncUtilities {
	ParsingUtilities parser;

	public AsyncParsingUtilities(Context context, boolean isPost, String url, String payload, int requestCode, DownloadUtility downloadUtility, ParsingUtilities parser) {
		super(context, isPost, url, payload, requestCode, downloadUtility);
		this.parser = parser;
	}

	public void setCancableDialoge(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	@Override
	protected ResponseBody doInBackground(Void... params) {
		ResponseBody result = super.doInBackground(params);
		if (result.getResponseCode() == 200) {
			parser.parseStreamingData(result.getResponseString());
		}
		return result;
	}
}
