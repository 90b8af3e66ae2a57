/*
 * Shows a two-entry menu that opens either the certificate request form or the list of recent
 * applications. When online at creation, it starts a background download of the certificate master
 * data. ModuleCertificate saves that data in preferences, where the form and list screens read it
 * later. Each tap checks connectivity again and shows a toast instead of navigating when offline.
 */
package menu.certificate;

import adapter.SubMenuAdapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.SettingBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import netrequest.ConnectionDetector;

public class CertificateMenu extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	ModuleCertificate objModuleCertificate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Any exception during setup is shown as a dialog with its text, and the activity stays
		// open.
		try {
			setContentView(R.layout.certificatemenu);

			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_backwhite);
			toolbar.setTitle(Common.getLangString("Certificate"));
			getSupportActionBar().setTitle(Common.getLangString("Certificate"));

			// Entry order matters: onItemClick maps position 0 to the request form and position 1
			// to recent applications.
			SettingBean objSettingBean = new SettingBean(R.drawable.iccompose, "Certificate Application");
			SettingBean objSettingBean1 = new SettingBean(R.drawable.icinbox, "Recent Application");

			ArrayList<SettingBean> list = new ArrayList<SettingBean>();
			list.add(objSettingBean);
			list.add(objSettingBean1);

			SubMenuAdapter adpater = new SubMenuAdapter(CertificateMenu.this, 1, list);

			ListView listView = (ListView) findViewById(R.id.listView1);
			listView.setAdapter(adpater);
			listView.setOnItemClickListener(this);

			objModuleCertificate = new ModuleCertificate(this);

			ConnectionDetector objConnectionDetector = new ConnectionDetector(this);
			if (objConnectionDetector.isConnectingToInternet())
			{
				// Runs asynchronously, and the result is saved under the "Certificate" preference
				// key only when it finishes, so a screen opened before then reads older or default
				// data.
				objModuleCertificate.load();
			}
			else
			{
				Toast.makeText(this, Common.getLangString(this.getString(R.string.connection_msg)), Toast.LENGTH_LONG).show();
			}
		}catch (Exception e)
		{

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(e.toString());
			builder.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ConnectionDetector objConnectionDetector = new ConnectionDetector(this);
		if (objConnectionDetector.isConnectingToInternet())
		{
			// Positions other than 0 and 1 do nothing.
			if (position == 0)
			{
				startActivity(new Intent(this, MakeRequestCertificate.class));

			}
			else if (position == 1)
			{
				startActivity(new Intent(this, RecentApplication.class));

			}
		}
		else
		{
			Toast.makeText(this, Common.getLangString(this.getString(R.string.connection_msg)), Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if(item.getItemId() == android.R.id.home){
			// The toolbar back arrow behaves like the system back button.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
