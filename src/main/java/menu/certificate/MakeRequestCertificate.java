/*
 * Presents the certificate application form: student name, today's date, a certificate spinner, an
 * academic year spinner and a reason field. Spinner contents come from master data that
 * ModuleCertificate reads from preferences, with parallel id lists in the same order. On submit,
 * the selected positions are mapped to ids and passed to ModuleCertificate. ModuleCertificate
 * posts the request and finishes this activity once the server returns an application id.
 */
package menu.certificate;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import netrequest.ConnectionDetector;

public class MakeRequestCertificate extends AppCompatActivity implements View.OnClickListener
{

	Spinner spCertificate;
	Spinner spYear;
	ModuleCertificate objModuleCertificate;

	TextView txtStudent;

	EditText edreason;

	Button btnSubMit;

	TextView txtStdNameTitle, txtCertNo, txtAcedY, txtReason,txtDateLable,txtDate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificaterequest);

		Toolbar toolbar = (Toolbar) findViewById(R.id.include);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Certificate"));
		getSupportActionBar().setTitle(Common.getLangString("Certificate Application"));

		spCertificate = (Spinner) findViewById(R.id.sp);
		spYear = (Spinner) findViewById(R.id.spyear);

		txtStudent = (TextView) findViewById(R.id.StudentName);

		txtStdNameTitle = (TextView) findViewById(R.id.txtStdName);
		txtCertNo = (TextView) findViewById(R.id.certNO);
		txtAcedY = (TextView) findViewById(R.id.txtAcademicY);
		txtReason = (TextView) findViewById(R.id.txtReason);
		txtDateLable = (TextView) findViewById(R.id.txtDate);
		txtDate=(TextView)findViewById(R.id.eddate);
		
		// The date is shown for display only; the submitted request carries no date.
		txtDate.setText(DateAndOther.currentDate());

		txtStudent.setText(Common.getSelectedStudentName(this));

		edreason = (EditText) findViewById(R.id.edreason);

		btnSubMit = (Button) findViewById(R.id.button1);

		objModuleCertificate = new ModuleCertificate(this);
		// Must run before the adapters are built, because they wrap listCName and listYName; with
		// nothing stored, both spinners are empty.
		objModuleCertificate.parseCertificateMaster();

		// Each label's layout text is passed through Common.getLangString, and the result replaces
		// it.
		txtStdNameTitle.setText(Common.getLangString(txtStdNameTitle.getText().toString()));
		txtCertNo.setText(Common.getLangString(txtCertNo.getText().toString()));
		txtAcedY.setText(Common.getLangString(txtAcedY.getText().toString()));
		txtReason.setText(Common.getLangString(txtReason.getText().toString()));
		txtDateLable.setText(Common.getLangString(txtDateLable.getText().toString()));
		btnSubMit.setText(Common.getLangString(btnSubMit.getText().toString()));
		edreason.setHint(Common.getLangString(edreason.getHint().toString()));

		// The adapters take the name lists themselves, so position i in a spinner lines up with
		// index i of listCid or listYid.
		ArrayAdapter adapter = new ArrayAdapter(MakeRequestCertificate.this,
				 android.R.layout.simple_spinner_dropdown_item,
				objModuleCertificate.listCName);

		ArrayAdapter adapter1 = new ArrayAdapter(MakeRequestCertificate.this,
				android.R.layout.simple_spinner_dropdown_item,
				objModuleCertificate.listYName);

		spCertificate.setAdapter(adapter);
		spYear.setAdapter(adapter1);

		findViewById(R.id.button1).setOnClickListener(this);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if(item.getItemId() == android.R.id.home){
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		// Any exception from the checks or from the submit call is caught, and no message is
		// shown.
		try
		{
			ConnectionDetector objConnectionDetector = new ConnectionDetector(this);
			if (objConnectionDetector.isConnectingToInternet())
			{
				// With an empty spinner the selected position is -1, so the user is asked to
				// choose before anything is submitted.
				if (spCertificate.getSelectedItemPosition() < 0 || spYear.getSelectedItemPosition() < 0)
				{
					Toast.makeText(this, Common.getLangString("Please select certificate and academic year"), Toast.LENGTH_LONG).show();
					return;
				}
				// The selected positions index the parallel id lists; the reason text is sent as
				// typed, even when it is empty.
				objModuleCertificate.submitStudentApplication(objModuleCertificate.listCid.get(spCertificate.getSelectedItemPosition()), objModuleCertificate.listYid.get(spYear.getSelectedItemPosition()), edreason.getText().toString());
			}
			else
			{
				Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception e)
		{
		}

	}

}
