/*
 * Shows one pending student profile to a reviewer and sends an approve or reject decision for it.
 * onCreate reads a detail id from the launching intent, loads the profile through
 * ModuleStudentProfile, translates every label and fills the fields in renderView. The Approve and
 * Reject buttons open confirmation dialogs that call sendVerficationResult with the shared profile
 * bean. The outcome comes back through the DownloadUtility callback onComplete, which on success
 * returns to ProfileList.
 */
package menu.studentprofile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.StudentProfileInfo;

import bussinesslogic.ModuleStudentProfile;

import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.verifystydentprofile.ProfileList;
import menu.verifystydentprofile.StudentProfileEditViewAdmin;

import org.json.JSONException;

import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so this activity can be handed to ModuleStudentProfile, which makes
 * onComplete reachable as the result callback.
 */
public class ProfileReview extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
	TextView textView14, txtMother, txtFather, txtAdhar, txtCAddr, txtBloodG, txtPAddr, txtSName, txtContact, txtEmail, textView15;

	ImageView img;
	/**
	 * Profile loaded in onCreate; renderView reads it, and onClick stamps the institute id on it
	 * before it is sent.
	 */
	StudentProfileInfo bean;
	TextView txtDOB, txtLMother, txtLFather, txtLDob, txtStudentName, txtBG, txtLPAddress, txtLCAdd, textViewbank,
			txtLContacts, txtLAdhar, txtEAdd, txt, txtGen, txtGender;
	Button btnApprove, btnDecline;
	ModuleStudentProfile moduleStudentProfile;
	private ImageLoader imageLoader;
	/**
	 * One listener per activity instance, so its record of faded-in images starts empty each time
	 * the activity is created.
	 */
	private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Holds the text of the most recent rejection dialog; approvals send an empty string instead.
	 */
	String rejReason = "";
	DisplayImageOptions doption = null;

	TextView txtLMicr, txtLIfsc, txtLBranchName, txtLBankAcc, txtLBankName;
	TextView txtMicr, txtIfsc, txtBranchName, txtBankAcc, txtBankName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_review);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		txtCAddr = (TextView) findViewById(R.id.txtCorrespondeceAd);
		txtPAddr = (TextView) findViewById(R.id.txtPermanentAd);
		txtContact = (TextView) findViewById(R.id.txtContact);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		txtFather = (TextView) findViewById(R.id.txtFather);
		txtMother = (TextView) findViewById(R.id.txtMother);
		txtBloodG = (TextView) findViewById(R.id.txtBloodGroup);
		txtAdhar = (TextView) findViewById(R.id.txtAdharNo);
		txtSName = (TextView) findViewById(R.id.txtName);

		txtLMicr = (TextView) findViewById(R.id.txtLMicr);
		txtLIfsc = (TextView) findViewById(R.id.txtLIfsc);
		txtLBranchName = (TextView) findViewById(R.id.txtLBranchName);
		txtLBankAcc = (TextView) findViewById(R.id.txtLBankAcc);
		txtLBankName = (TextView) findViewById(R.id.txtLBankName);
		textViewbank = (TextView) findViewById(R.id.textViewbank);

		// Each label's layout text is used as the lookup key for Common.getLangString and then
		// replaced by the returned string; the same pattern repeats for the labels below.
		txtLMicr.setText(Common.getLangString(txtLMicr.getText().toString()));
		txtLIfsc.setText(Common.getLangString(txtLIfsc.getText().toString()));
		txtLBranchName.setText(Common.getLangString(txtLBranchName.getText().toString()));
		txtLBankAcc.setText(Common.getLangString(txtLBankAcc.getText().toString()));
		txtLBankName.setText(Common.getLangString(txtLBankName.getText().toString()));
		textViewbank.setText(Common.getLangString(textViewbank.getText().toString()));

		img = (ImageView) findViewById(R.id.img);
		txtDOB = (TextView) findViewById(R.id.txtDob);
		btnApprove = (Button) findViewById(R.id.btnApprove);
		btnDecline = (Button) findViewById(R.id.btnReject);
		btnApprove.setOnClickListener(this);
		btnDecline.setOnClickListener(this);
		textView14 = (TextView) findViewById(R.id.textView14);
		txtLMother = (TextView) findViewById(R.id.txtLMother);
		txtLFather = (TextView) findViewById(R.id.txtLFather);
		txtLDob = (TextView) findViewById(R.id.txtLDob);
		txtStudentName = (TextView) findViewById(R.id.txtStudentName);
		txtBG = (TextView) findViewById(R.id.txtBG);
		textView15 = (TextView) findViewById(R.id.textView15);
		txtLPAddress = (TextView) findViewById(R.id.txtLPAddress);
		txtLCAdd = (TextView) findViewById(R.id.txtLCAdd);
		txtLContacts = (TextView) findViewById(R.id.txtLContacts);
		txtLAdhar = (TextView) findViewById(R.id.txtLAdhar);
		txtEAdd = (TextView) findViewById(R.id.txtEAdd);
		txt = (TextView)findViewById(R.id.txt);
		txtGen = (TextView)findViewById(R.id.txtGen);
		txtGender = (TextView)findViewById(R.id.txtGender);

		txtBankName = (TextView) findViewById(R.id.txtBankName);
		txtBankAcc = (TextView) findViewById(R.id.txtBankAcc);
		txtBranchName = (TextView) findViewById(R.id.txtBranchName);
		txtIfsc = (TextView) findViewById(R.id.txtIfsc);
		txtMicr = (TextView) findViewById(R.id.txtMicr);


		textView14.setText(Common.getLangString(textView14.getText().toString()));
		txtLMother.setText(Common.getLangString(txtLMother.getText().toString()));
		txtLFather.setText(Common.getLangString(txtLFather.getText().toString()));
		txtLDob.setText(Common.getLangString(txtLDob.getText().toString()));
		txtStudentName.setText(Common.getLangString(txtStudentName.getText().toString()));
		txtBG.setText(Common.getLangString(txtBG.getText().toString()));
		textView15.setText(Common.getLangString(textView15.getText().toString()));
		txtLPAddress.setText(Common.getLangString(txtLPAddress.getText().toString()));
		txtLCAdd.setText(Common.getLangString(txtLCAdd.getText().toString()));
		txtLContacts.setText(Common.getLangString(txtLContacts.getText().toString()));
		txtLAdhar.setText(Common.getLangString(txtLAdhar.getText().toString()));
		txtEAdd.setText(Common.getLangString(txtEAdd.getText().toString()));
		txt.setText(Common.getLangString(txt.getText().toString()));
		textView14.setText(Common.getLangString(textView14.getText().toString()));
		txtGen.setText(Common.getLangString(txtGen.getText().toString()));
		btnApprove.setText(Common.getLangString(btnApprove.getText().toString()));
		btnDecline.setText(Common.getLangString(btnDecline.getText().toString()));

		// Shows the loading drawable while the image loads and when the URI is empty, and the
		// default photo icon on failure. Images are cached in memory and on disk, and corners are
		// rounded with radius 5.
		doption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading).
				showImageOnFail(R.drawable.icon_defailt_photo).showStubImage(R.drawable.loading)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(5)).cacheOnDisc(true).build();
		// Falls back to id 0 when the launching intent has no "verifyStudentDetailId" extra.
		long id = getIntent().getLongExtra("verifyStudentDetailId", 0);
		// Passes this activity, which is also the DownloadUtility, to the module.
		moduleStudentProfile = new ModuleStudentProfile(this);
		bean = new StudentProfileInfo();
		bean = moduleStudentProfile.getStudentProfileById(id);
		getSupportActionBar().setTitle(Common.getLangString("Verify Student Profile"));
		// Subtitle is the three name parts joined with single spaces, so an empty middle name
		// leaves two spaces between first and last name.
		getSupportActionBar().setSubtitle(bean.firstName + " " + bean.middleName + " " + bean.lastName);

		// Must run after bean is assigned, because renderView reads every field from it.
		renderView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		else if (item.getItemId() == R.id.action_edit) {
			// Sends the same extra key this activity reads, so the edit screen opens the profile
			// shown here.
			startActivity(new Intent(this, StudentProfileEditViewAdmin.class).putExtra("verifyStudentDetailId", bean.verifyStudentDetailId));
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_edit, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Copies bean fields into the value views and starts the asynchronous photo load.
	 */
	private void renderView() {
		// Prefixing with "" turns a null field into the text "null" for these nine fields.
		txtMother.setText("" + bean.motherName);
		txtFather.setText("" + bean.fatherName);
		txtAdhar.setText("" + bean.adharCardNo);
		txtBloodG.setText("" + bean.bloodGroup);
		txtCAddr.setText("" + bean.correspondanceAddress);
		txtSName.setText("" + bean.studentName);
		txtContact.setText("" + bean.studentMobileNo);
		txtEmail.setText("" + bean.studentEmailAddress);
		txtPAddr.setText("" + bean.permanentAddress);
		txtDOB.setText("" + Common.convertToDate(bean.birthDate));
		// Gender and the bank fields show " - " when null.
		txtGender.setText(bean.gender == null ? " - " : bean.gender);
		txtMicr.setText(bean.MIcrNo == null ? " - " : bean.MIcrNo);
		txtBankName.setText(bean.bankName == null ? " - " : bean.bankName);
		txtBankAcc.setText(bean.bankAccNo == null ? " - " : bean.bankAccNo);
		txtIfsc.setText(bean.ifscCode == null ? " - " : bean.ifscCode);
		txtBranchName.setText(bean.branchName != null ? bean.branchName : " - ");
		imageLoader = ImageLoader.getInstance();
		// The image loader shares one instance across the app; doption and animateFirstListener
		// control placeholders and the fade-in.
		imageLoader.displayImage(bean.photoPath, img, doption, animateFirstListener);
	}

	@Override
	public void onClick(View v) {
		// Set before either branch so both the approve and the reject paths send the current
		// institute id.
		bean.instituteId = Common.getInstituteId(this);
		if (v.getId() == btnApprove.getId()) {
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle(Common.getLangString("Confirm"));
			d.setMessage(Common.getLangString("Are you sure?"));
			d.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// Status 1 marks approval and carries no reason. A JSONException is only
						// printed, so the user sees no message and onComplete is not reached from
						// this path.
						moduleStudentProfile.sendVerficationResult(bean, 1, "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			d.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			d.show();
		}
		// Checked separately rather than with else, but a view id matches at most one button, so
		// at most one dialog opens.
		if (v.getId() == btnDecline.getId()) {
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle(Common.getLangString("Reject Reason"));
			// Final so the positive-button listener can read the typed reason when it runs.
			final EditText editText = new EditText(this);
			d.setMessage(Common.getLangString("Specify rejection reason"));
			d.setView(editText);
			d.setPositiveButton(Common.getLangString("Send Result"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Read only when "Send Result" is pressed; an empty field sends an empty
					// reason with no check.
					rejReason = editText.getText().toString();

					try {
						// Status -1 marks rejection, sent together with the reason.
						moduleStudentProfile.sendVerficationResult(bean, -1, rejReason);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			// Cancelling does nothing and leaves the profile unsent.
			d.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			d.show();
		}
	}

	@Override
	public void onComplete(String result, int responseCode, int viewId) {
		// Success needs both the literal string "Success" and response code 3; any other
		// combination shows the failure toast and stays on this screen.
		if (result.equals("Success") && responseCode == 3) {
			Toast.makeText(this, Common.getLangString("Result sent successfully"), Toast.LENGTH_LONG).show();
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing ProfileList in the
			// back stack, this one included, instead of stacking a new list on top.
			startActivity(new Intent(this, ProfileList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else {
			Toast.makeText(this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fades an image in only the first time its URI finishes loading through this listener, so
	 * later loads of the same URI appear without animation.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Synchronized list so that concurrent reads and adds are serialized; a LinkedList search
		 * is linear, which is fine for the single photo here.
		 */
		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is skipped, so a failed load is neither animated nor recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// 500 ms fade; the URI is recorded right after, so a second load of the same
					// photo shows instantly.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
