/*
 * Shows the web page named by a menu entry's DynamicPagePath in a WebView, with a progress dialog
 * while it loads. setType must be called before the view is created, because onCreateView reads
 * menuDetails for both the action bar title and the URL. The inner WEBCLIENT keeps every link
 * inside the same WebView. It shares the loadingFinished and redirect flags with the fragment to
 * decide when a load has really ended and the dialog can close.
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

import bean.AppMenuBean;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAOWebCache;

public class MenuWebView extends Fragment {

	/**
	 * Set only through setType. If it is null, the title step fails quietly inside its try, but
	 * the WEBCLIENT construction below throws.
	 */
	AppMenuBean menuDetails;
	WebView webView1;
	/**
	 * Written by WEBCLIENT. It is true only after a page finishes without a pending redirect.
	 */
	boolean loadingFinished;
	boolean redirect;

	public void setType(AppMenuBean menuDetails) {
		this.menuDetails = menuDetails;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.webview, container, false);
		Common.setURL(getActivity());
		try{
			AppCompatActivity ac=(AppCompatActivity)getActivity();
			// Any failure here, such as a host that is not an AppCompatActivity or a missing
			// action bar, is swallowed and leaves the title unchanged.
			ac.getSupportActionBar().setTitle(menuDetails.MenuName+"");
			ac.getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(getActivity()).getString("InstituteName", ""));
		}catch(Exception ex){

		}
		
		webView1 = (WebView) v.findViewById(R.id.webView1);
		webView1.getSettings().setJavaScriptEnabled(true);
		// The 5 MB application cache limit is applied only on API level 17 and below.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView1.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
		webView1.getSettings().setAppCachePath(
				getActivity().getExternalCacheDir().getAbsolutePath());
		webView1.getSettings().setAllowFileAccess(true);
		webView1.getSettings().setAppCacheEnabled(true);

		webView1.setWebViewClient(new WEBCLIENT(menuDetails.DynamicPagePath));
		ItemDAOWebCache da = new ItemDAOWebCache(getActivity());

			// Uses a cached copy whenever one exists, even an expired one, and goes to the network
			// only when there is none.
			webView1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView1.loadUrl(menuDetails.DynamicPagePath);
		return v;
	}

	class WEBCLIENT extends WebViewClient {

		/**
		 * The dialog is built when WEBCLIENT is constructed and shown in its constructor, so it is
		 * already visible before loadUrl runs.
		 */
		ProgressDialog	progressDialog	= new ProgressDialog(getActivity());
		String url="";
		public WEBCLIENT(String url) {
			progressDialog.setMessage("Loading");
			progressDialog.show();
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
			// Trace: page A starts, then a redirect to B arrives before A finishes, so redirect
			// becomes true. onPageFinished(A) leaves loadingFinished false and clears redirect.
			// onPageFinished(B) then sets loadingFinished and dismisses the dialog.
			if (!redirect) {
				loadingFinished = true;
			}

			if (loadingFinished && !redirect) {
				// HIDE LOADING IT HAS FINISHED
				progressDialog.dismiss();
			} else {
				redirect = false;
			}

		}

		/**
		 * Records the URL through ItemDAOWebCache, swallowing any database exception.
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
