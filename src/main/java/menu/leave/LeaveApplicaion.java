/*
 * Builds and submits a leave application from dates, leave type, forwarding authority, total days,
 * a half-day session, a reason and an optional adjustment. onCreate loads leave types and
 * authorities through MOduleLeave and wires the views. Submit checks the reason, yesClick checks
 * both spinners, and doit packs the fields through createLeaveObject and passes the string to
 * SaveLeave. Date picks recompute the total days from both date buttons, and the half-day box
 * moves that total by half a day. The Adjust button starts MakeSelection, and onActivityResult
 * turns its result into the lectures array sent with the leave.
 */
package menu.leave;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.lanvinix.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import common.Common;
import common.DateAndOther;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveApplicaion extends AppCompatActivity implements View.OnClickListener {
	Button btnfromdate;
	Button btntodate;
	Spinner sphalfsession;
	MaterialBetterSpinner spType;
	MaterialBetterSpinner spforword;
	CheckBox halfDayCheckBox;
	EditText edToatalDays;
	EditText edReason;
	Button btnAdjust;
	Button submit;
	TextInputLayout textInputLayout;
	LinearLayout halfSessionLayout;
	int AdjustedEmployeeId = 0;
	/**
	 * Stays null until onActivityResult stores an adjustment, and is passed to createLeaveObject
	 * as it stands at submit time.
	 */
	JSONArray lectures;
	/**
	 * Set by onActivityResult: 0 for no usable result, 1 after a single employee, 2 after a
	 * lecture list.
	 */
	int rflag = 0;
	MOduleLeave objMoLeave;
	private int year;
	private int month;
	private int day;
	private Calendar calendar;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// A press on the home (back arrow) item goes to onBackPressed and then still reaches the
		// superclass handler.
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("ResourceType")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.leavenewapplication1);
		// Both parse calls must run before the adapters below are given leavenms and forwordnms.
		objMoLeave = new MOduleLeave(this);
		objMoLeave.parseLeaveType();
		objMoLeave.parseLeaveAuthority();
		inItView();

		// setOf tool bar with title for back function
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Leave Application"));
		getSupportActionBar().setTitle(
				Common.getLangString("Leave Application"));

		// The layout's hint text is the lookup key for Common.getLangString, the same way the
		// other labels are translated.
		spType.setHint(Common.getLangString(spType.getHint().toString()));
		spType.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_spinner_dropdown_item,
				objMoLeave.leavenms));
		spType.setFloatingLabelTextColor(Color.BLACK);
		spforword.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_spinner_dropdown_item,
				objMoLeave.forwordnms));

		// doit reads position 0 as the first half and any other position as the second half.
		String ar[] = { "First Half", "Second Half" };
		sphalfsession.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_spinner_dropdown_item, ar));

		btnfromdate.setText(DateAndOther.currentDate());
		btntodate.setText(DateAndOther.currentDate());
		// Both dates start at the current date, paired here with a total of one day.
		edToatalDays.setText("1");
		submit = (Button) findViewById(R.id.btnsubmit);
		submit.setText(Common.getLangString(submit.getText().toString()));
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p1) {
				hideSoftKeyBord();
				if (edReason.getText().toString().trim().equals("")) {
					edReason.setError(Common
							.getLangString("Reason is Required"));
					Toast.makeText(LeaveApplicaion.this,
							Common.getLangString("Reason is Required"),
							Toast.LENGTH_LONG).show();
					// Each submit with an empty reason registers one more watcher; each clears the
					// error as soon as the text is non-empty.
					edReason.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							if (s.length() != 0) {
								edReason.setError(null);
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});
				} else {
					yesClick();
				}
			}
		});

	}

	void inItView() {
		TextView txtFrom = (TextView) findViewById(R.id.txtFrom);
		txtFrom.setText(Common.getLangString(txtFrom.getText().toString()));
		TextView txtTo = (TextView) findViewById(R.id.txtTo);
		txtTo.setText(Common.getLangString(txtTo.getText().toString()));
		TextView txtSession = (TextView) findViewById(R.id.txtSession);
		txtSession.setText(Common.getLangString(txtSession.getText().toString()));
		btnfromdate = (Button) findViewById(R.id.btnfromdate);
		btntodate = (Button) findViewById(R.id.btntodate);
		btnAdjust = (Button) findViewById(R.id.btnAdjust);
		halfSessionLayout = (LinearLayout) findViewById(R.id.l7);
		spType = (MaterialBetterSpinner) findViewById(R.id.spleavetype);
		sphalfsession = (Spinner) findViewById(R.id.sphalfsession);
		spforword = (MaterialBetterSpinner) findViewById(R.id.spforword);
		spforword.setFloatingLabelTextColor(Color.BLACK);
		halfDayCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		halfDayCheckBox
				.setText(Common.getLangString(halfDayCheckBox.getText()
						.toString()));
		edToatalDays = (EditText) findViewById(R.id.edTotaldays);
		textInputLayout = (TextInputLayout) findViewById(R.id.textInput);
		String strMsg = ((TextInputLayout) findViewById(R.id.textInput))
				.getHint().toString();
		edToatalDays.setHint(Common.getLangString(strMsg));
		edReason = (EditText) findViewById(R.id.edReason);

		// TextInputLayout keeps its EditText inside its own inner frame.
		TextInputLayout tinputL = (TextInputLayout) edReason.getParent().getParent();
		String str = tinputL.getHint().toString();
		edReason.setHint(Common.getLangString(str));

		btnAdjust.setText(Common.getLangString(btnAdjust.getText().toString()));
		findViewById(R.id.im1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon passes btnfromdate itself, so the picker gets the button's id and
				// writes the date there rather than on the icon.
				LeaveApplicaion.this.onClick(btnfromdate);

			}
		});
		btnfromdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LeaveApplicaion.this.onClick(btnfromdate);
			}
		});
		findViewById(R.id.im2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same routing for the to-date icon.
				LeaveApplicaion.this.onClick(btntodate);

			}
		});
		btntodate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaveApplicaion.this.onClick(btntodate);
			}
		});
		btnAdjust.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is the code onActivityResult checks for.
				startActivityForResult(new Intent(LeaveApplicaion.this,
						MakeSelection.class), 1);

			}
		});

		// The session spinner and its row stay disabled and hidden until the half-day box is
		// checked.
		sphalfsession.setEnabled(false);
		halfSessionLayout.setVisibility(View.INVISIBLE);
		halfDayCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						sphalfsession.setEnabled(isChecked);
						if (isChecked) {
							halfSessionLayout.setVisibility(View.VISIBLE);
							if (!edToatalDays.getText().toString().trim()
									.equals("")) {
								// Each check subtracts half a day from the current total, so "3"
								// becomes "2.5". A result of zero or less, as from "0.5", leaves
								// the text unchanged. Unchecking adds the half day back if the
								// check took it off (the box's tag keeps the total it left) and
								// the total is unchanged since.
								float temp = Float.parseFloat(edToatalDays
										.getText().toString()) - 0.5f;
								if (temp > 0) {
									edToatalDays.setText("" + temp);
									buttonView.setTag("" + temp);

								}
							}
						} else {
							halfSessionLayout.setVisibility(View.INVISIBLE);
							if (edToatalDays.getText().toString().equals(buttonView.getTag()))
								edToatalDays.setText("" + (Float.parseFloat(edToatalDays
										.getText().toString()) + 0.5f));
							// Clearing the tag means a later uncheck cannot add the half day back
							// a second time.
							buttonView.setTag(null);
						}

					}
				});
	}

	void yesClick() {
		try {
			// The code treats -1 as no choice made, so each spinner needs a pick before doit runs.
			if (spType.getSelectedIndex() == -1) {
				Toast.makeText(this, "Select Leave Type", Toast.LENGTH_LONG)
						.show();
			} else if (spforword.getSelectedIndex() == -1) {
				Toast.makeText(this, "Select Forword", Toast.LENGTH_LONG)
						.show();
			} else {
				doit();
			}
		} catch (Exception e) {
		}
	}

	void doit() {
		String fromDate = btnfromdate.getText().toString();
		String toDate = btntodate.getText().toString();
		String reason = edReason.getText().toString();
		// Leave ids, leave names and authority ids are read at the spinner's index, so each id
		// list must line up with the names shown.
		int leaveType = objMoLeave.leaveIds.get(spType.getSelectedIndex()).intValue();
		String leaveTypenm = objMoLeave.leavenms.get(spType.getSelectedIndex());
		long forword = objMoLeave.forwordIds.get(spforword.getSelectedIndex()).intValue();
		boolean halfDay = halfDayCheckBox.isChecked();
		float totalDay = 0;
		try {
			// Text that is not a number, such as an empty field, sends a total of 0.
			totalDay = Float.parseFloat(edToatalDays.getText().toString());
		} catch (Exception e) {
			totalDay = 0;
		}
		String halfSession = "First Half";
		// The session text is passed regardless of the half-day box; halfDay is passed beside it.
		if (sphalfsession.getSelectedItemPosition() == 0) {
			halfSession = "First Half";
		} else {
			halfSession = "Second Half";
		}
		float leaveSession = 0f;
		try {
			objMoLeave.appno = Integer.parseInt("1");
			String newleaveObject = objMoLeave
					.createLeaveObject(
							fromDate,
							toDate,
							reason,
							"",
							"",
							leaveTypenm,
							leaveType,
							forword,
							halfDay,
							totalDay,
							leaveSession,
							halfSession,
							lectures);
			Log.d("RRR 1", newleaveObject);
			// The string is logged and saved only if createLeaveObject returns without a
			// JSONException.
			objMoLeave.SaveLeave(newleaveObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// v must be one of the two date buttons, since onDateSet looks up v's id to place the text
		// and then reads both buttons.
		new DatePickerFragment(v.getId()).show(getSupportFragmentManager(),
				"datePicker");
	}

	/**
	 * Static, as a fragment must be; onDateSet reaches the activity's date buttons and total-days
	 * field through getActivity().
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		int res;

		public DatePickerFragment() {
		}

		DatePickerFragment(int r) {
			this.res = r;
		}

		@SuppressLint("ValidFragment")
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			LeaveApplicaion a = (LeaveApplicaion) getActivity();
			Button btn = (Button) a.findViewById(res);
			if (btn == null)
				return;
			// The date is written as day-month-year with the month counted from 1, and then both
			// buttons are read back to recompute the total.
			btn.setText(day + "-" + (month + 1) + "-" + year);
			long fromDateMillis = DateAndOther
					.getMillisecond(a.btnfromdate.getText().toString());
			long toDateMillis = DateAndOther
					.getMillisecond(a.btntodate.getText().toString());
			// This replaces the total outright, so a half-day change made earlier is overwritten;
			// the box's tag then no longer matches, and unchecking adds nothing back.
			a.edToatalDays.setText("" + DateAndOther.getDayDifference(fromDateMillis,
					toDateMillis));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// rflag is reset on every result, including a cancelled one, while lectures keeps its last
		// value.
		rflag = 0;
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// These Key values match the ones set by AdjustedEmployee and LeaveAdustment.
			if (data.getStringExtra("Key").equals("Employee Adjusted")) {
				rflag = 1;
				try {
					JSONObject objAdjust = new JSONObject();
					objAdjust.put("AdjustedEmployeeId",
							data.getIntExtra("AdjustedEmployeeId", 0));
					String frmDate = btnfromdate.getText().toString();
					// The application's own dates are reordered from day-month-year to
					// month-day-year, so picker text "5-3-year" is sent as "3-5-year"; the split
					// needs at least two dashes, or the catch drops this result.
					String dmy = frmDate.split("-")[0];
					String mon = frmDate.split("-")[1];
					String year = frmDate.split("-")[2];
					objAdjust.put("AdjustedFromDate", mon + "-" + dmy + "-"
							+ year);

					frmDate = btntodate.getText().toString();
					dmy = frmDate.split("-")[0];
					mon = frmDate.split("-")[1];
					year = frmDate.split("-")[2];
					objAdjust.put("AdjustedToDate", mon + "-" + dmy + "-"
							+ year);

					objAdjust.put("AdjustedStatus", "Applied");
					// A single employee adjustment replaces any earlier lectures array with a
					// one-item array, and unlike a lecture-list entry it has no PeriodNo.
					lectures = new JSONArray();
					lectures.put(objAdjust);
					// Green marks the Adjust button once an adjustment is attached.
					if (lectures.length() != 0) {
						btnAdjust.setBackgroundColor(Color.rgb(0, 200, 0));
					}
				} catch (Exception e) {

				}

			} else if (data.getStringExtra("Key").equals("Lecture Adjusted")) {
				try {
					rflag = 2;
					String lect = data.getStringExtra("lectures");
					// The text is parsed as it arrives; LeaveAdustment builds it with dates
					// already reordered and PeriodNo included, and an empty array replaces
					// lectures but leaves the button colour unchanged.
					lectures = new JSONArray(lect);
					if (lectures.length() != 0) {
						btnAdjust.setBackgroundColor(Color.rgb(0, 200, 0));
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the keyboard each time the screen comes back to the front, such as after the
		// adjustment activity closes.
		hideSoftKeyBord();
	}

	void hideSoftKeyBord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = LeaveApplicaion.this.getCurrentFocus();
		if (view == null)
			return;
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
