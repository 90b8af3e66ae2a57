/*
 * Shows the details of one leave application held in the static bean and lets the user cancel it
 * while its status is Applied. onCreate fills the value views through inPreIT and inIt. These turn
 * the server's "/Date(millis)/" strings into dd-MM-yyyy text and inflate one row per adjustment,
 * and onCreate then passes each label's layout text through Common.getLangString. The Cancel
 * button starts CanelTask, which posts the application id and the stored institute id to the
 * CancelLeave endpoint off the main thread. When the reply equals the application id, a dialog
 * confirms it, writes the localized Cancelled status into the bean and closes the screen.
 */
package menu.leave;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.lanvinix.R;

import common.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

import netrequest.HttpURLConnectionExample;

import org.json.JSONObject;

/**
 * Every value shown comes from bean, so it has to be assigned before this activity starts; a null
 * bean or a null field used here fails inside onCreate.
 */
public class LeaveRecentDetails extends AppCompatActivity {
    TextView txt;
    TextView textView1;
    TextView textView3;
    TextView textView5;
    TextView textView7;
    TextView textView9;
    TextView txtLeaveType;
    TextView textViewForword;
    TextView txtTotalDays;
    TextView txtActulDeductDays;
    Button btn;
    TextView txts;
    TextView textVie;
    TextView tex;
   TextView txtContact;
    TextView tcv;
    /**
     * Static, so this activity and whatever assigned it share one object, and the status written
     * on a successful cancel is seen by any code holding that same object.
     */
    public static RecentLeaveAppBean bean;
    ListView lv;
    /**
     * Kept so the inner CanelTask can build its dialogs and read preferences against this
     * activity.
     */
    Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;


        setContentView(R.layout.leaverecentdetail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);

        toolbar.setTitle(Common.getLangString("Leave Application Details"));
        // The title is set on the toolbar and, since the toolbar is now the support action bar, on
        // the action bar too; both use the localized text.
        getSupportActionBar().setTitle(Common.getLangString("Leave Application Details"));


        // Value views are filled first; the label code below then replaces each label's text with
        // Common.getLangString of the text the layout gave it.
        inPreIT();
        inIt();
        btn = (Button) findViewById(R.id.button1);
        // Cancelling is offered only when the status equals Applied, ignoring case; INVISIBLE
        // hides the button but keeps its space in the layout.
        if(!bean.ApplicationStatus.equalsIgnoreCase("Applied"))
        {
            btn.setVisibility(View.INVISIBLE);
        }

        btn = (Button) findViewById(R.id.button1);
        btn.setText(Common.getLangString(btn.getText().toString()));

        // Each tap builds a new CanelTask because an AsyncTask instance can be executed only once.
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CanelTask().execute();
            }
        });
        textView1 = (TextView) findViewById(R.id.textView1);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView5 = (TextView) findViewById(R.id.textView5);
        textView7 = (TextView) findViewById(R.id.textView7);
        textView9 = (TextView) findViewById(R.id.textView9);
        txtLeaveType = (TextView) findViewById(R.id.txtLeaveType);
        textViewForword = (TextView) findViewById(R.id.textViewForword);
        txt = (TextView) findViewById(R.id.txt);
        txtTotalDays = (TextView) findViewById(R.id.txtTotalDays);
        txtActulDeductDays = (TextView) findViewById(R.id.txtActulDeductDays);
        txts = (TextView) findViewById(R.id.txts);
        textVie = (TextView) findViewById(R.id.textVie);
        tex = (TextView) findViewById(R.id.tex);
        txtContact = (TextView) findViewById(R.id.txtContact);
        tcv = (TextView) findViewById(R.id.tcv);
        // The layout strings act as lookup keys here, so changing a label's text in the layout
        // changes the key that is translated.
        textView1.setText(Common.getLangString(textView1.getText().toString()));
        textView3.setText(Common.getLangString(textView3.getText().toString()));
        textView5.setText(Common.getLangString(textView5.getText().toString()));
       textView7.setText(Common.getLangString(textView7.getText().toString()));
        textView9.setText(Common.getLangString(textView9.getText().toString()));
        txtLeaveType.setText(Common.getLangString(txtLeaveType.getText().toString()));
        textViewForword.setText(Common.getLangString(textViewForword.getText().toString()));
        txt.setText(Common.getLangString(txt.getText().toString()));
        txtTotalDays.setText(Common.getLangString(txtTotalDays.getText().toString()));
        txtActulDeductDays.setText(Common.getLangString(txtActulDeductDays.getText().toString()));
        txts.setText(Common.getLangString(txts.getText().toString()));
        textVie.setText(Common.getLangString(textVie.getText().toString()));
        tex.setText(Common.getLangString(tex.getText().toString()));
        txtContact.setText(Common.getLangString(txtContact.getText().toString()));
        tcv.setText(Common.getLangString(tcv.getText().toString()));
    }

    /**
     * Fills type, reason, remark, forwarded-to name, day counts, phone and half-day fields, then
     * appends one leaveitemadjust row per bean.adjust entry, in list order; an empty list adds no
     * rows.
     */
    private void inIt() {
        TextView textfor = (TextView) findViewById(R.id.textForword);
        TextView textReason = (TextView) findViewById(R.id.textReason);
        TextView textRemark = (TextView) findViewById(R.id.textRemark);
        TextView textType = (TextView) findViewById(R.id.textType);
        TextView txtsession = (TextView) findViewById(R.id.txtsession);
        TextView txtdays = (TextView) findViewById(R.id.txtdays);
        TextView txtddays = (TextView) findViewById(R.id.txtddays);
        TextView textphone = (TextView) findViewById(R.id.textphone);

        txtdays.setText(bean.TotalDays);
        // Every substring "null" is swapped, so a value stored as the text "null" shows as "-";
        // TotalDays gets no such replacement.
        txtddays.setText(bean.ActualDeductedLeave.replace("null","-"));
        textphone.setText(bean.MobileNo.replace("null","-"));

        CheckBox ch = (CheckBox) findViewById(R.id.chhalf);

        // The checkbox and session text change only when IsHalfDay reads True in any case;
        // otherwise both keep their layout state.
        if (bean.IsHalfDay.equalsIgnoreCase("True")) {
            ch.setChecked(true);
        txtsession.setText(bean.HalfDaySession);
        }


        textfor.setText(bean.forword.EmpNameForword);
        textReason.setText(bean.ResonForLeave);
        textRemark.setText(bean.Remark.replace("null","-"));

        textType.setText(bean.ApplicationType + "");
        LinearLayout adjust = (LinearLayout) findViewById(R.id.adjustdetail);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < bean.adjust.size(); i++) {
            View refreshView = inflater.inflate(
                    R.layout.leaveitemadjust, null);
            TextView textView = (TextView) refreshView.findViewById(R.id.textView1);
            TextView txt = (TextView) refreshView.findViewById(R.id.textView2);

            TextView periodno = (TextView) refreshView.findViewById(R.id.textView3);


            textView.setText(bean.adjust.get(i).EmployeeName + "");


            periodno.setText("Period No :   " + bean.adjust.get(i).PeriodNo.replace("null","-"));


            // If either adjusted date fails to parse, the row's date view keeps its layout text,
            // but the row is still added below.
            try {
                // Dates arrive as "/Date(millis)/"; strip everything but the millis
                long fd = Long.parseLong(bean.adjust.get(i).AdjustedFromDate.replace("\\", "")
                        .replace("/", "").replace("Date", "").replace("(", "").replace(")", "") + "");
                long td =  Long.parseLong(bean.adjust.get(i).AdjustedToDate.replace("\\", "")
                        .replace("/", "").replace("Date", "").replace("(", "").replace(")", "") + "");

                Date date = new Date(fd);
                // SimpleDateFormat uses the device's default time zone, so the same millis can
                // print as a different day on devices in different zones.
                SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
                String dateText = df2.format(date);
                Date date1 = new Date(td);
                SimpleDateFormat df21 = new SimpleDateFormat("dd-MM-yyyy");
                String dateText1 = df21.format(date1);


                txt.setText(dateText + "" + "  to  " + dateText1);
            }catch(Exception ex){

            }

            adjust.addView(refreshView);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills id, number, status, the leave period and the application date; the application date is
     * written into the view named gender.
     */
    void inPreIT() {

        TextView tid = (TextView) findViewById(R.id.textView2);
        TextView tno = (TextView) findViewById(R.id.textView4);
        TextView tdt = (TextView) findViewById(R.id.textView6);
        TextView tst = (TextView) findViewById(R.id.textView8);
        TextView gender = (TextView) findViewById(R.id.txtgender);
        tid.setText(bean.ApplicationId+"");
        tno.setText(bean.ApplicationNo+"");
        tst.setText(bean.ApplicationStatus+"");
        try {
            // Example: "\/Date(86400000)\/" loses backslashes, slashes, "Date" and parentheses,
            // leaving "86400000", which is 02-01-1970 in UTC. A value with an offset such as
            // "/Date(86400000+0530)/" keeps "+0530", so parseLong throws. Because setText comes
            // after both parses, a bad ToDate also hides a good FromDate.
            long fd = Long.parseLong(bean.FromDate.replace("\\", "")
                    .replace("/", "").replace("Date", "").replace("(", "").replace(")", "") + "");
            long td = Long.parseLong(bean.ToDate.replace("\\", "")
                    .replace("/", "").replace("Date", "").replace("(", "").replace(")", "") + "");

            Date date = new Date(fd);
            SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
            String dateText = df2.format(date);
            Date date1 = new Date(td);
            SimpleDateFormat df21 = new SimpleDateFormat("dd-MM-yyyy");
            String dateText1 = df21.format(date1);
            tdt.setText(dateText + "" + "  to  " + dateText1);
        }catch(Exception ex){

        }
        // Parsed in its own try so a bad application date does not hide the period, and the
        // reverse.
        try {
            long ft = Long.parseLong(bean.ApplicationDate.replace("\\", "")
                    .replace("/", "").replace("Date", "").replace("(", "").replace(")", "") + "");

            Date date = new Date(ft);
            SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
            String dateText = df2.format(date);


            gender.setText(dateText+"");


        }catch(Exception ex){

        }





        }

    /**
     * Shows a progress dialog on the UI thread, posts the cancel request in the background and
     * checks the reply back on the UI thread.
     */
    public class CanelTask extends AsyncTask<Void, Void, String> {


        ProgressDialog pd = new ProgressDialog(context);
        private ACProgressFlower dialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            // Touching outside or backing out of the dialog cancels the task; AsyncTask then skips
            // onPostExecute, so no confirmation appears, though the request may already have been
            // sent.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    cancel(true);
                }
            });
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays empty when anything in the try throws, including a non-numeric ApplicationId,
            // and onPostExecute then treats the empty reply as no success.
            String mylt = "";
            JSONObject mainmyObj = new JSONObject();

            try {
                SharedPreferences sp = context.getSharedPreferences("IY",
                        Context.MODE_PRIVATE);
                // InstituteId falls back to 0 when the "IY" preferences hold no value for it.
                int iid = sp.getInt("InstituteId", 0);
                JSONObject inputscan = new JSONObject();

                // For id "1234" and institute 7 the body is
                // {"inputApplication":{"ApplicationNo":1234,"Mode":2},"InstituteId":7}, with keys
                // in any order; the ApplicationNo key carries ApplicationId, not
                // bean.ApplicationNo.
                inputscan.put("ApplicationNo", Integer.parseInt(bean.ApplicationId));
                inputscan.put("Mode", 2);

                mainmyObj.put("inputApplication", inputscan);

                mainmyObj.put("InstituteId", iid);

                String psend = mainmyObj.toString();

                // Posts the JSON text to Common.url followed by CancelLeave and returns the
                // response body as the task result.
                mylt = new HttpURLConnectionExample().performPostCallJson(
                        Common.url + "CancelLeave", psend);
            } catch (Exception ex) {

            }
            return mylt;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the check, so the spinner also closes when the cancel did not
            // succeed.
            dialog.dismiss();

            // Example: id "1234" with reply "1234" shows the dialog; a reply of "0" fails the
            // comparison, and an empty or non-numeric reply throws inside the try, so the screen
            // stays open with no message.
            try {
                // The server echoes the application id when the cancellation succeeded
                if (Integer.parseInt(bean.ApplicationId) ==Integer.parseInt(result)) {
                    AlertDialog.Builder pDialog = new AlertDialog.Builder(
                            context);

                    pDialog.setMessage(Common.getLangString("Leave Application get Cancelled"));
                    pDialog.setPositiveButton(
                            Common.getLangString("Ok"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The OK button and any cancel of the dialog both write the
                                    // localized Cancelled status into the shared bean and finish,
                                    // so the screen closes either way after a successful cancel.
                                    bean.ApplicationStatus=Common.getLangString("Cancelled");
                                    finish();
                                }
                            });
                    pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface arg0) {
                            bean.ApplicationStatus=Common.getLangString("Cancelled");
                            finish();
                        }
                    });
                    // The title is the app_name string resource from a library's R class, passed
                    // through Common.getLangString like the other texts.
                    pDialog.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
                    pDialog.show();
                }
            } catch (Exception ex) {

            }
        }

    }
}
