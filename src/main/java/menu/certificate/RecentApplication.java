/*
 * Lists the student's certificate applications in two steps: first from the copy stored with the
 * master data, then, when online, from a fresh download that replaces the list's adapter.
 * Certificate and year names in each row come from stored master data. Cancelling the progress
 * dialog stops the download, and the stored copy stays on screen.
 */
package menu.certificate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.lanvinix.R;

import common.Common;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

public class RecentApplication extends AppCompatActivity
{
	ModuleCertificate objModuleCertificate;

	ListView lv;

	Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		// Reuses the menu layout, which supplies the toolbar and the list view used here.
		setContentView(R.layout.certificatemenu);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Certificate"));
		getSupportActionBar().setTitle(Common.getLangString("Recent Certificate Application"));

		objModuleCertificate = new ModuleCertificate(this);
		objModuleCertificate.parseCertificateMaster();
		
		
		// Shows stored applications at once, so the screen has rows offline and while loading.
		CertificateApplicationAdapter adpater = new CertificateApplicationAdapter(this, objModuleCertificate.parseApplication());
		lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(adpater);
		
		ConnectionDetector objConnectionDetector = new ConnectionDetector(this.context);
		if (objConnectionDetector.isConnectingToInternet())
		{
			new Load().execute();
		} else
		{
			Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if(item.getItemId() == android.R.id.home){
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Downloads the student's applications for the stored institute and swaps in a new adapter
	 * built from the response.
	 */
	class Load extends AsyncTask<Void, Void, String> {
		ProgressDialog pd = new ProgressDialog(context);
		private ACProgressFlower dialog;
		private int InstituteId;
		private String conString;
		private String toids;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ACProgressFlower.Builder(context).direction(100)
					.themeColor(Color.BLUE).text(Common.getLangString("Loading"))
					.fadeColor(Color.GREEN).build();
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Load.this.cancel(true);
				}
			});

			dialog.show();
			InstituteId = Common.getInstitutePrefernce(context).getInt("InstituteId", 0);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Must run before Common.url is read for the request.
			Common.setURL(RecentApplication.this.context);
			String result = null;
			long studenMainId = Common.getStudenMainId(context);
			try {
				GetServerData gd = new GetServerData();
				String urlAcemicYear = Common.url + "getStudentCertificate?InstituteId=" + InstituteId
						+ "&StudentId="+studenMainId;
				String s1 = gd.downloadUrl(urlAcemicYear);
				return s1;
			} catch (Exception e) {

			}
			// Null when the download throws.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			try {

				// A response that is not a JSON array gives an empty list, which replaces the
				// stored rows; if parsing throws instead, the catch keeps the current adapter.
				CertificateApplicationAdapter adpater = new CertificateApplicationAdapter(RecentApplication.this, objModuleCertificate.parseApplication1(result));
				
				RecentApplication.this.lv = (ListView) findViewById(R.id.listView1);
				
				RecentApplication.this.lv.setAdapter(adpater);

			} catch (Exception e) {
			}
		}
	}
}
