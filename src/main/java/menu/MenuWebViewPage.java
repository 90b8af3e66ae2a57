/*
 * Shows a web page in a WebView with a loading dialog, taking the URL and action bar title from
 * the static fields url and title, which must be assigned before the fragment view is created. The
 * inner WEBCLIENT keeps link navigation inside the view and uses the shared loadingFinished and
 * redirect flags to detect the end of a load. When a load ends, it records the starting URL
 * through ItemDAOWebCache and closes the dialog.
 */
package menu;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAOWebCache;

public class MenuWebViewPage extends Fragment {

	/**
	 * Static, so it is shared by every instance, and the last value assigned before onCreateView
	 * is the one loaded.
	 */
	public static String url;
	public static String title;
	WebView webView1;
	boolean loadingFinished;
	boolean redirect;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.webview, container, false);
		Common.setURL(getActivity());
		try{
			AppCompatActivity ac=(AppCompatActivity)getActivity();
			ac.getSupportActionBar().setTitle(title);
			ac.getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(getActivity()).getString("InstituteName", ""));
		}catch(Exception ex){

		}
		
		webView1 = (WebView) v.findViewById(R.id.webView1);
		webView1.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView1.getSettings().setAppCacheMaxSize(10 * 1024 * 1024);
		webView1.getSettings().setAppCachePath(
				getActivity().getExternalCacheDir().getAbsolutePath());
		webView1.getSettings().setAllowFileAccess(true);
		webView1.getSettings().setAppCacheEnabled(true);

		webView1.setWebViewClient(new WEBCLIENT(url));
		ItemDAOWebCache da = new ItemDAOWebCache(getActivity());

			webView1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView1.loadUrl(url);
		return v;
	}

	class WEBCLIENT extends WebViewClient {

		ProgressDialog	progressDialog	= new ProgressDialog(getActivity());
		String url="";
		public WEBCLIENT(String url) {
			progressDialog.setMessage("Loading");
			progressDialog.show();
			// Keeps the URL passed in at construction. Later link navigations do not change it, so
			// storeToDB always records this first page.
			this.url=url;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {

			if (!loadingFinished) {
				redirect = true;
			}

			loadingFinished = false;
			view.loadUrl(urlNewString);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadingFinished = false;
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Same redirect handling as the flags above. A load that finishes while redirect is
			// set only clears the flag and leaves the dialog open.
			if (!redirect) {
				loadingFinished = true;
			}

			if (loadingFinished && !redirect) {
				// HIDE LOADING IT HAS FINISHED
				storeToDB(this.url);
				progressDialog.dismiss();
			} else {
				redirect = false;
			}

		}

		/**
		 * The catch keeps a database error from escaping onPageFinished. Without it, the dismiss
		 * after the call would never run.
		 */
		private void storeToDB(String url) {
			try {
				ItemDAOWebCache da = new ItemDAOWebCache(getActivity());
				da.insertRecord(url);
			} catch (Exception ex) {

			}
		}

	}
}
