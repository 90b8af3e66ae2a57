/*
 * Confirmation screen for marked attendance. It shows the date and the present, absent and total
 * counts passed in the intent, then returns the user's choice to the caller. Confirm ends with
 * RESULT_OK and an intent carrying Key "Confirm", Key1 for the notify box and KeySMS for the SMS
 * box, each set to 1 or 0. The SMS box becomes visible only when notification is checked and the
 * SMS menu is present. A total of zero closes the screen at once.
 */
package menu.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAOMobMenu;

public class AttendanceSummary extends AppCompatActivity implements View.OnClickListener{
	TextView textdate,textPcount,textAcount,texttot;
	
	int TotalCount;
	Button confirmButton;
	CheckBox notifyCheckBox;
    CheckBox chSMS;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		
		setContentView(R.layout.attendancesummary);
		
		textdate = (TextView) findViewById(R.id.textdate);
		textPcount = (TextView) findViewById(R.id.textPcount);
		textAcount = (TextView) findViewById(R.id.textAcount);
		texttot = (TextView) findViewById(R.id.texttot);
		
		confirmButton = (Button) findViewById(R.id.button1);
		confirmButton.setOnClickListener(this);
		
		notifyCheckBox = (CheckBox) findViewById(R.id.checkBox);

        chSMS = (CheckBox)findViewById(R.id.chSMS);


		notifyCheckBox.setText(Common.getLangString(notifyCheckBox.getText().toString()));
		chSMS.setText(Common.getLangString(chSMS.getText().toString()));
		confirmButton.setText(Common.getLangString(confirmButton.getText().toString()));
		TextView  textView2 = (TextView) findViewById(R.id.textView2);
		TextView  textView3 = (TextView) findViewById(R.id.textView3);
		TextView  textView4 = (TextView) findViewById(R.id.textView4);
		TextView  textView1 = (TextView) findViewById(R.id.textView1);
		textView2.setText(Common.getLangString(textView2.getText().toString()));
		textView3.setText(Common.getLangString(textView3.getText().toString()));
		textView4.setText(Common.getLangString(textView4.getText().toString()));
		textView1.setText(Common.getLangString(textView1.getText().toString()));
		
        // The SMS box starts hidden. The listener below is attached only when the SMS menu exists,
        // so without that menu the box never becomes visible here.
        chSMS.setVisibility(View.INVISIBLE);
        if (new ItemDAOMobMenu(this).isSendSMSMenuPresent()) {
			notifyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every toggle of the notify box clears the SMS choice, so SMS cannot stay
                    // selected once notification is turned off.
                    chSMS.setChecked(false);
                    if (isChecked) {
                        chSMS.setVisibility(View.VISIBLE);
                    } else {
                        chSMS.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
		
		int PresentCount = getIntent().getExtras().getInt("PresentCount");
		int AbsentCount = getIntent().getExtras().getInt("AbsentCount");
		TotalCount = getIntent().getExtras().getInt("TotalCount");
		
		textdate.setText(getIntent().getExtras().getString("Date"));
		textPcount.setText(PresentCount + "");
		textAcount.setText(AbsentCount + "");
		texttot.setText(TotalCount + "");
		
		Toolbar toolbar = (Toolbar)findViewById(R.id.include1);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Attendance Summary"));
		getSupportActionBar().setTitle(Common.getLangString("Attendance Summary"));
		// A zero total closes the screen without setResult, so the caller receives the default
		// cancelled result.
		if (TotalCount == 0) {
			finish();
			return;
		}
		// these institutes send notifications by default
		if (Common.getInstituteId(this) == 1776 || Common.getInstituteId(this) == 1777) {
			// When the listener is attached, this setChecked call fires it, which unticks the SMS
			// box and shows it. The check below then sets the same visibility for that case.
			notifyCheckBox.setChecked(true);
			if (new ItemDAOMobMenu(this).isSendSMSMenuPresent()) {
				chSMS.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId()==confirmButton.getId())
		{
			Intent i=new Intent();
			i.putExtra("Key","Confirm");
			if(notifyCheckBox.isChecked())
				i.putExtra("Key1",1);
			else
				i.putExtra("Key1",0);

            if(chSMS.isChecked())
                i.putExtra("KeySMS",1);
            else
                i.putExtra("KeySMS",0);

			// The caller gets Key1 and KeySMS independently. Leaving by Back or the toolbar arrow
			// sets no result, which the caller sees as cancelled.
			setResult(RESULT_OK,i);
			finish();
		}
	}
	
		/**
		 * The toolbar navigation icon arrives as android.R.id.home and is handled as a back press.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    int id = item.getItemId();
		    if (id == android.R.id.home) {
		        onBackPressed();
		    }
		    return super.onOptionsItemSelected(item);
		}
}
