package com.lanvinix;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import common.Common;

/**
 * Opened from an attendance push message (absent or biometric punch). Shows its text and date on
 * the notice detail layout, as NoticeSpl shows a notice; the "Detail" and "Date" extras carry the
 * message.
 */
public class NoticeSplAbsent extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticedetail);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(Common.getLangString("Attendance"));
		getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));

		Bundle b = getIntent().getExtras();
		((TextView) findViewById(R.id.txtTopic)).setText(Common.getLangString("Attendance"));
		((TextView) findViewById(R.id.txtdetail)).setText(b.getString("Detail"));
		((TextView) findViewById(R.id.txtpdate)).setText(b.getString("Date"));

		// An attendance message has no category, importance, attachment, likes or author: their
		// labels go with them.
		findViewById(R.id.txtcategory).setVisibility(View.GONE);
		findViewById(R.id.txtimportance).setVisibility(View.GONE);
		findViewById(R.id.imageView1).setVisibility(View.GONE);
		findViewById(R.id.im).setVisibility(View.GONE);
		findViewById(R.id.btndownload).setVisibility(View.GONE);
		findViewById(R.id.likeSign).setVisibility(View.GONE);
		findViewById(R.id.txtLikes).setVisibility(View.GONE);
		findViewById(R.id.textView2).setVisibility(View.GONE);
		findViewById(R.id.textView1).setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// As in NoticeSpl, back goes to the main screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			startActivity(new Intent(this, SpecialActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		return super.onOptionsItemSelected(item);
	}
}
