/*
 * Shows a contact screen: a translated toolbar title, two text views whose layout text is run
 * through Common.getLangString, and a three-row list of call, email and website entries built from
 * SettingBean items. Tapping a row dispatches on its position to Common's call, email or
 * openWebsite helpers, so the row order built in onCreate must match the position checks in
 * onItemClick.
 */
package com.lanvinix;

import adapter.SettingAdapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.SettingBean;

import common.Common;

import java.util.ArrayList;

public class ContactToBiyani extends AppCompatActivity implements AdapterView.OnItemClickListener {

	TextView t2,t3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacttobiyani);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);

		getSupportActionBar().setTitle(Common.getLangString("Biyani Technologies"));
		getSupportActionBar().setIcon(new ColorDrawable(0));
		// This drawable is replaced right after, because changeActionbar sets a solid color
		// background on the same bar.
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.biyani_technologies));

		changeActionbar();

		Typeface typeface=Typeface.createFromAsset(getAssets(),"NotoSans-Regular.ttf");



		t2= (TextView) findViewById(R.id.textView2);
		t3= (TextView) findViewById(R.id.textView3);
		// The text set in the layout serves as the lookup key, and the result replaces it in the
		// same view.
		t2.setText(Common.getLangString(t2.getText().toString()));
		t3.setText(Common.getLangString(t3.getText().toString()));

		t2.setTypeface(typeface);
		t3.setTypeface(typeface);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ListView listView=(ListView) findViewById(R.id.listView1);


		ArrayList<SettingBean> list= new ArrayList<SettingBean>();
		SettingBean bn;
		bn= new SettingBean(R.drawable.ic_contactus, "Call Us");
		// Each bean's etc holds the row's target, but onItemClick passes its own literals, so a
		// changed target must be updated in both places.
		bn.etc="5550100000";
		list.add(bn);

		bn= new SettingBean(R.drawable.ic_action, "Email Us");
		bn.etc="support@vendor.example";
		list.add(bn);

		bn= new SettingBean(R.drawable.ic_website, "Visit Website");
		bn.etc="http://www.vendor.example/";
		list.add(bn);
		listView.setAdapter(new SettingAdapter(this, 1, list));
		listView.setOnItemClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		if (item.getItemId() == android.R.id.home) {

			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	void changeActionbar(){
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(17, 124, 121)));
		if(Build.VERSION.SDK_INT>10) {
			try {
				// Looks up the platform action-bar title view by name; if it cannot be found or
				// coloured, the empty catch swallows the error and the title keeps its color.
				TextView yourTextView = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
				yourTextView.setTextColor(Color.rgb(255, 255, 255));
			}catch(Exception e){}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Position 0 is the first bean added in onCreate (call), 1 the second (email), 2 the third
		// (website); other positions do nothing.
		if(position==0){
			new Common().call("5550100000", this);
		}else if(position==1){
			try {
				// Any exception from starting the email is swallowed, so the tap does nothing
				// visible.
				new Common().email(this, "support@vendor.example");
			}catch(Exception e){}
		}else if(position==2){
			new Common().openWebsite(this, "http://www.vendor.example/");

		}
	}

}
