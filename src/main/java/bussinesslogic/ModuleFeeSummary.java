/*
 * Fetches a selected student's fee data from the server and shows it in a ListView: a per-year fee
 * summary (school or bus fees, chosen by IsBusFee), a per-register breakdown, a receipt list, and
 * an installment report. The first three share one pattern: a public load method checks
 * connectivity and starts an AsyncTask, which shows a progress dialog and builds a query URL from
 * Common.url, institute id, StudentMainId, the stored year and the connection string. The task
 * downloads on a background thread, then on the UI thread parses the JSON, replaces the matching
 * local table and binds an adapter to lv. Callers must assign lv (and sp for the year spinner) and
 * call setStudenMainId before loading, because the tasks read those fields directly. The
 * installment report goes through AsyncUtilities and comes back in onComplete, which fills
 * installmentList and forwards the result to the hosting context as a DownloadUtility.
 */
package bussinesslogic;

import adapter.FeeRegisterwiseAdapter;
import adapter.FeeReieptAdapter;
import adapter.FeeSummaryAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import bean.FeeRecipetBean;
import bean.FeeRegisterwiseBean;
import bean.FeeSummaryBean;
import bean.UserYearDropDown;

import talnotra.GsonFeeInstallmentBean;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvinix.R;

import common.Common;

import databases.ItemDAOFeeRecieptDetails;
import databases.ItemDAOFeeRegisterWiseSummary;
import databases.ItemDAOFeeSummary;
import databases.ItemDAOUserYearDropDown;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import menu.fees.FeeSummary;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleFeeSummary implements DownloadUtility {

    /**
     * Rows parsed by LoadFeeSummary and bound straight to the adapter. They are cleared only after
     * the response parses as a JSON array, so a response that is not an array leaves the previous
     * rows on screen.
     */
    ArrayList<FeeSummaryBean> feeList = new ArrayList<FeeSummaryBean>();
    public ListView lv;
    Context context;
    /**
     * Chooses which JSON keys parseFeeSummary reads (school or bus amounts) and is copied onto the
     * FeeSummaryAdapter, so it must be set before loadFeeSummary.
     */
    public boolean IsBusFee;
    /**
     * Years loaded by fillYearInSpinner, kept in the same order as the spinner entries;
     * getSpToYearId relies on index i here being spinner position i.
     */
    public ArrayList<UserYearDropDown> list;
    public Spinner sp;


    /**
     * Common.setURL is called here and again before every URL is built, so each request reads
     * Common.url only after it has been set for this context.
     */
    public ModuleFeeSummary(Context context) {

        this.context = context;
        Common.setURL(context);

    }

    public void loadFeeSummary() {

        // With no connection no task starts, no message is shown and the list view keeps its
        // current adapter.
        if (new ConnectionDetector(context).isConnectingToInternet())
            new LoadFeeSummary().execute();

    }

    /**
     * Student id as text, read by all three loader URLs and parsed back to int by
     * LoadFeeRegisterSummary.setAdapter. parseFeeReciept overwrites it with each receipt's
     * StudentMainId, so later loads use the last receipt's value.
     */
    String StudentMainId;


    public void setStudenMainId() {

        SharedPreferences sp = context.getSharedPreferences("students", Context.MODE_PRIVATE);

        int StudentIndex = sp.getInt("SelectedStudentIndex", 0);

        // The stored long is turned into text, e.g. 1234L becomes "1234"; with no stored selection
        // the default 0 gives "0".
        StudentMainId = "" + sp.getLong("SelectedStudentMainId", 0);

    }

    public long getStudenMainId() {

        SharedPreferences sp = context.getSharedPreferences("students", Context.MODE_PRIVATE);

        int StudentIndex = sp.getInt("SelectedStudentIndex", 0);

        // Reads preferences on every call, so the result follows the current selection even when
        // the StudentMainId field holds something else; the receipt adapter uses this.
        return sp.getLong("SelectedStudentMainId", 0);

    }

    /**
     * Downloads the per-year fee summary, fills feeList and binds it directly, without reading
     * back from the local table.
     */
    class LoadFeeSummary extends AsyncTask<Void, Void, String> {

        ProgressDialog pd = new ProgressDialog(context);
        private ACProgressFlower dialog;
        private String conString;
        private int InstituteId;


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd.setMessage("Loading...");

            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            // Touching outside cancels the dialog, and the listener cancels the task; a cancelled
            // AsyncTask runs onCancelled instead of onPostExecute, so nothing is parsed or bound.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // the user cancelled it, so cancel the request
                    LoadFeeSummary.this.cancel(true);
                }
            });

            dialog.show();

            // Connection string and institute id are read on the UI thread and kept in fields, so
            // doInBackground uses the values from when the task started; a missing institute id
            // gives 0.
            conString = Common.getConString(context);

            InstituteId = context.getSharedPreferences("IY", Context.MODE_PRIVATE).getInt("InstituteId", 0);

        }

        @Override
        protected String doInBackground(Void... params) {
            String data = null;

            try {

                Common.setURL(context);

                // For example, InstituteId 5, StudentMainId "12" and stored YearId 3 give
                // "GetFeeSummary?InstituteId=5&StudentMainId=12&AcademicYearId=3&connectionString="
                // followed by conString.
                String Url = Common.url
                        + "GetFeeSummary?InstituteId=" + InstituteId + "&StudentMainId="
                        + StudentMainId + "&AcademicYearId="
                        + Common.getInstitutePrefernce(context).getInt("YearId", 0) + "&connectionString=" + conString;

                data = new GetServerData().downloadUrl(Url.toString());
            } catch (Exception ex) {
                // Any failure is logged and data stays null, which onPostExecute treats as a
                // failed load.
                Log.e("ModuleFeeSummary", "" + ex.getMessage(), ex);
            }

            return data;

        }

        @Override
        protected void onPostExecute(String data) {

            super.onPostExecute(data);

            AlertDialog.Builder Build = new AlertDialog.Builder(context).setMessage("" + data);
            // On null, the error dialog is shown but setAdapter still runs, rebinding whatever
            // feeList already holds.
            if (data == null)
                new AlertDialog.Builder(context).setTitle("Error").setMessage("Unable to load fee summary").show();
            else
                parseFeeSummary(data);

            setAdapter();

            dialog.dismiss();
        }

        private void setAdapter() {

            ItemDAOFeeSummary dao = new ItemDAOFeeSummary(context);
            FeeSummaryAdapter m_adapter = new FeeSummaryAdapter(context, 1, feeList);
            m_adapter.IsBusFee = IsBusFee;
            lv.setAdapter(m_adapter);

        }

        /**
         * Each array element is one year row; its amount fields come from different keys depending
         * on IsBusFee. Rows are added both to feeList and to the local table.
         */
        private void parseFeeSummary(String response) {

            try {

                JSONArray ja = new JSONArray(response);
                feeList.clear();

                // An empty array clears feeList but leaves the stored table as it was, since the
                // delete runs only when i is 0.
                for (int i = 0; i < ja.length(); i++)

                {
                    // Clear the stored records once, before the first record is inserted

                    if (i == 0)
                        new ItemDAOFeeSummary(context).deleteRecord();

                    JSONObject jo = ja.getJSONObject(i);


                    int AcademicYearId = jo.getInt("AcademicYearId");

                    int StudentId = jo.getInt("StudentId");
                    String StudentName = jo.getString("StudentName");

                    if (i == 0) {
                        FeeSummary feeSummary = (FeeSummary) context;
                    }

                    String RefundableAmount;
                    String PayableAmount;
                    String PaidAmount;
                    String ConcessionAmount;
                    String RefundAmount;
                    String Pending;
                    String LateFee;
                    String BusLateFee;
                    String BusPayablewithLateFee;


                    // In the school branch the two bus fields are always empty; in the bus branch
                    // LateFee is always empty.
                    if (!IsBusFee) {

                        RefundableAmount = jo.getString("RefundableAmount");

                        PayableAmount = jo.getString("PayableAmount");

                        PaidAmount = jo.getString("PaidAmount");
                        ConcessionAmount = jo.getString("ConcessionAmount");
                        RefundAmount = jo.getString("RefundAmount");
                        Pending = jo.getString("Pending");
                        // LateFee is optional: getString throws when the key is absent, and the
                        // catch sets all three late-fee fields to "".
                        try {
                            LateFee = jo.getString("LateFee");
                            BusLateFee = "";
                            BusPayablewithLateFee = "";
                        } catch (Exception ex) {
                            BusLateFee = LateFee = BusPayablewithLateFee = "";
                        }


                    } else {

                        // Bus rows take payable, paid and pending from the Bus-prefixed keys,
                        // share the refundable and concession keys, and have no refund amount.
                        RefundableAmount = jo.getString("RefundableAmount");
                        PayableAmount = jo.getString("BusPayableAmount");
                        PaidAmount = jo.getString("BusPaidAmount");
                        ConcessionAmount = jo.getString("ConcessionAmount");
                        RefundAmount = "";
                        Pending = jo.getString("BusPendingAmount");


                        // BusLateFee and BusPayablewithLateFee count only as a pair: if BusLateFee
                        // is present but BusPayablewithLateFee is missing, the catch resets
                        // BusLateFee to "" as well.
                        try {

                            BusLateFee = jo.getString("BusLateFee");

                            LateFee = "";

                            BusPayablewithLateFee = jo.getString("BusPayablewithLateFee");

                        } catch (Exception e) {

                            BusLateFee = LateFee = BusPayablewithLateFee = "";
                        }

                    }
                    // AcademicYear is required; a missing key throws, ending the loop, and rows
                    // already added stay in feeList and the table.
                    String AcademicYear = jo.getString("AcademicYear");

                    FeeSummaryBean bean = new FeeSummaryBean(AcademicYearId, StudentId,
                            StudentName,
                            RefundableAmount,
                            PayableAmount,
                            PaidAmount,
                            ConcessionAmount,
                            RefundAmount,
                            Pending, AcademicYear);

                    bean.BusLateFee = BusLateFee;
                    bean.LateFee = LateFee;
                    bean.BusPayablewithLateFee = BusPayablewithLateFee;


                    feeList.add(bean);
                    // Each row is stored as soon as it is built, so a failure later in the array
                    // leaves the earlier rows both stored and shown.
                    new ItemDAOFeeSummary(context).insertRecord(bean);


                }
            } catch (Exception ex) {
                // Any JSON error, missing required key or non-integer id ends up here and is shown
                // as a dialog with the exception message.
                new AlertDialog.Builder(context).setTitle("Error").setMessage("" + ex.getMessage()).show();
            }

        }

    }

    public void loadRegisterWiseFeeSummary() {

        if (new ConnectionDetector(context).isConnectingToInternet())
            new LoadFeeRegisterSummary().execute();

    }

    /**
     * Downloads the register-wise breakdown; unlike LoadFeeSummary, its adapter reads rows back
     * from the local table instead of from memory.
     */
    class LoadFeeRegisterSummary extends AsyncTask<Void, Void, String> {

        ProgressDialog pd = new ProgressDialog(context);
        private ACProgressFlower dialog;
        private String conString;
        private int InstituteId;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd.setMessage("Loading...");

            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // the user cancelled it, so cancel the request
                    LoadFeeRegisterSummary.this.cancel(true);
                }
            });

            dialog.show();

            conString = Common.getConString(context);

            InstituteId = context.getSharedPreferences("IY", Context.MODE_PRIVATE).getInt("InstituteId", 0);

        }

        @Override
        protected String doInBackground(Void... params) {
            String data = null;

            try {

                Common.setURL(context);

                String Url = Common.url
                        + "GetRegisterWiseSummary?InstituteId=" + InstituteId + "&StudentMainId="
                        + StudentMainId + "&AcademicYearId="
                        + Common.getInstitutePrefernce(context).getInt("YearId", 0) + "&connectionString=" + conString;

                // Exceptions are dropped and data stays null; parsing null then fails, and
                // parseRegisterwiseFeeSummary shows its error dialog.
                data = new GetServerData().downloadUrl(Url.toString());
            } catch (Exception ex) {
            }

            return data;

        }

        @Override
        protected void onPostExecute(String data) {

            super.onPostExecute(data);

            AlertDialog.Builder Build = new AlertDialog.Builder(context).setMessage("" + data);
            parseRegisterwiseFeeSummary(data);

            // Runs even after a failed parse, so the list shows whatever the table holds for this
            // student and year.
            setAdapter();
            dialog.dismiss();
        }

        private void setAdapter() {


            ItemDAOFeeRegisterWiseSummary dao = new ItemDAOFeeRegisterWiseSummary(context);

            // Rows are filtered by the StudentMainId field and the stored YearId, so they match
            // the values used in the request URL.
            ArrayList<FeeRegisterwiseBean> list = dao.getFeeSummaryList(Integer.parseInt(StudentMainId), Common.getInstitutePrefernce(context).getInt("YearId", 0));
            FeeRegisterwiseAdapter m_adapter = new FeeRegisterwiseAdapter(context, 1, list);
            lv.setAdapter(m_adapter);

        }

        /**
         * The response is an array of year objects, each holding a "feesPaiding" array of register
         * rows; every inner row is stored with its outer YearId.
         */
        private void parseRegisterwiseFeeSummary(String response) {

            try {

                JSONArray ja = new JSONArray(response);

                for (int i = 0; i < ja.length(); i++)

                {

                    JSONObject jo = ja.getJSONObject(i);

                    int YearId = jo.getInt("YearId");

                    // The table is cleared only after the first element's YearId has been read, so
                    // a first element without YearId throws before the delete and leaves the old
                    // rows.
                    if (i == 0)
                        new ItemDAOFeeRegisterWiseSummary(context).deleteRecord();

                    JSONArray feesPaiding = jo.getJSONArray("feesPaiding");

                    for (int j = 0; j < feesPaiding.length(); j++) {

                        JSONObject jsonObject = feesPaiding.getJSONObject(j);

                        int StudentId = jsonObject.getInt("StudentId");
                        String FeeRegisterId = jsonObject.getString("FeeRegisterId");
                        String FeeRegisterName = jsonObject.getString("FeeRegisterName");
                        String StudentName = jsonObject.getString("StudentName");

                        if (j == 0) {
                            FeeSummary feeSummary = (FeeSummary) context;
                        }
                        String RefundableAmount = jsonObject.getString("RefundableAmount");

                        String PayableAmount = jsonObject.getString("PayableAmount");

                        String PaidAmount = jsonObject.getString("PaidAmount");
                        String ConcessionAmount = jsonObject.getString("ConcessionAmount");
                        String RefundAmount = jsonObject.getString("RefundAmount");
                        String Pending = jsonObject.getString("Pending");

                        FeeRegisterwiseBean bean = new FeeRegisterwiseBean(YearId,
                                StudentId,
                                FeeRegisterId,
                                FeeRegisterName,
                                StudentName,
                                RefundableAmount,
                                PayableAmount,
                                PaidAmount,
                                ConcessionAmount,
                                RefundAmount,
                                Pending

                        );


                        new ItemDAOFeeRegisterWiseSummary(context).insertRecord(bean);

                    }
                }
            } catch (Exception ex) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Errror");
                builder.setMessage(ex.getMessage());
                builder.show();


            }

        }

    }


    /**
     * Linear search for the spinner position of a year id, returning the first match or 0. For
     * list years [7, 8, 9], YearId 8 gives 1; YearId 4, or an empty list, gives 0. list must
     * already be loaded by fillYearInSpinner.
     */
    public int getSpToYearId(int YearId) {

        for (int i = 0; i < list.size(); i++) {

            if (YearId == list.get(i).YearId)

                return i;

        }
        return 0;
    }

    public void loadFeeReciept() {

        if (new ConnectionDetector(context).isConnectingToInternet())
            new LoadFeeRecipet().execute();

    }

    /**
     * Downloads receipts, replaces the receipt table and binds rows read back from it.
     */
    class LoadFeeRecipet extends AsyncTask<Void, Void, String> {

        ProgressDialog pd = new ProgressDialog(context);
        private ACProgressFlower dialog;
        private String conString;
        private int InstituteId;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd.setMessage("Loading...");

            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // the user cancelled it, so cancel the request
                    LoadFeeRecipet.this.cancel(true);
                }
            });

            dialog.show();

            conString = Common.getConString(context);

            InstituteId = context.getSharedPreferences("IY", Context.MODE_PRIVATE).getInt("InstituteId", 0);

        }

        @Override
        protected String doInBackground(Void... params) {
            String data = null;

            try {

                Common.setURL(context);

                String Url = Common.url
                        + "GetRecieptDetails?InstituteId=" + InstituteId + "&StudentMainId="
                        + StudentMainId + "&AcademicYearId="
                        + Common.getInstitutePrefernce(context).getInt("YearId", 0) + "&connectionString=" + conString;

                data = new GetServerData().downloadUrl(Url.toString());
            } catch (Exception ex) {
            }

            return data;

        }

        @Override
        protected void onPostExecute(String data) {

            super.onPostExecute(data);

            AlertDialog.Builder Build = new AlertDialog.Builder(context).setMessage("" + data);
            parseFeeReciept(data);

            setAdapter();
            dialog.dismiss();
        }

        private void setAdapter() {


            try {
                ItemDAOFeeRecieptDetails dao = new ItemDAOFeeRecieptDetails(context);

                // Uses getStudenMainId from preferences instead of the field, because
                // parseFeeReciept has rewritten the field; any exception here is dropped and the
                // list view keeps its old adapter.
                ArrayList<FeeRecipetBean> list = dao.getFeeSummaryList(getStudenMainId() , Common.getInstitutePrefernce(context).getInt("YearId", 0));
                FeeReieptAdapter m_adapter = new FeeReieptAdapter(context,  1, list);
                lv.setAdapter(m_adapter);
            } catch (Exception ex) {

            }

        }

        /**
         * The response is an array of year objects, each with a "recipetList" array; every receipt
         * is stored with its outer YearId.
         */
        private void parseFeeReciept(String response) {

            try {

                JSONArray ja = new JSONArray(response);

                for (int i = 0; i < ja.length(); i++)

                {

                    // The table is cleared before anything of the first element is read; an empty
                    // array leaves it untouched.
                    if (i == 0)
                        new ItemDAOFeeRecieptDetails(context).deleteRecord();

                    JSONObject jo = ja.getJSONObject(i);


                    int YearId = jo.getInt("YearId");

                    JSONArray feesPaiding = jo.getJSONArray("recipetList");

                    for (int j = 0; j < feesPaiding.length(); j++) {

                        JSONObject jsonObject = feesPaiding.getJSONObject(j);

                        // Written to the shared field before the bean is built, and parsed back to
                        // int for the bean.
                        StudentMainId = "" + jsonObject.getInt("StudentMainId");
                        String PayableAmount = jsonObject.getString("PayableAmount");


                        String ReieptDate = jsonObject.getString("ReceiptDate");

                        // "/Date(millis)/" -> millis
                        ReieptDate = ReieptDate.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "");

                        // After stripping, a value such as "/Date(1234567890)/" becomes
                        // "1234567890", which parses as a long. Any other characters left over,
                        // such as an offset suffix, make parseLong throw and end the loop.
                        Long ReceiptLong = Long.parseLong(ReieptDate);
                        String PaidAmount = jsonObject.getString("PaidAmount");
                        String FeeRegisterName = jsonObject.getString("FeeRegisterName");
                        String FeeRegisterId = jsonObject.getString("FeeRegisterId");
                        String ReceiptNo = jsonObject.getString("ReceiptNo");
                        String ReceiptId = jsonObject.getString("ReceiptId");
                        String TransactionType = jsonObject.getString("TransactionType");
                        String PartyName = jsonObject.getString("PartyName");

                        if (j == 0) {
                            FeeSummary feeSummary = (FeeSummary) context;
                        }

                        FeeRecipetBean bean = new FeeRecipetBean(Integer.parseInt(StudentMainId),
                                ReceiptLong,
                                PayableAmount,
                                PaidAmount,
                                FeeRegisterName,
                                FeeRegisterId,
                                ReceiptNo,
                                ReceiptId,
                                TransactionType,
                                PartyName, YearId);


                        new ItemDAOFeeRecieptDetails(context).insertRecord(bean);

                    }
                }
            } catch (Exception ex) {

                // Errors are logged and shown; receipts stored before the failure remain in the
                // table and are still bound by setAdapter.
                Log.d("RRR 1", "" + ex.getMessage());
                new AlertDialog.Builder(context).setTitle("Error").setMessage("" + ex.getMessage()).show();

            }

        }

    }

    /**
     * Fills the spinner with the DisplayYear of each stored year for the institute and selects the
     * position of the stored YearId, or position 0 if none matches. The context is cast to
     * AdapterView.OnItemSelectedListener, so it must implement that interface.
     */
    public void fillYearInSpinner(int defaultIndex, int InstituteId) {

        list = new ItemDAOUserYearDropDown(context).getRecord(InstituteId);

        ArrayList<String> spinnerList = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {

            spinnerList.add(list.get(i).DisplayYear);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                R.layout.item_spinner, R.id.text, spinnerList);

        sp.setAdapter(adapter);
        sp.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) context);
        sp.setSelection(getSpToYearId(Common.getInstitutePrefernce(context).getInt("YearId", 0)));

    }

    /**
     * Filled by onComplete; callers read it after the context receives its own onComplete call.
     */
    public ArrayList<GsonFeeInstallmentBean> installmentList = new ArrayList<GsonFeeInstallmentBean>();

    /**
     * Starts the installment report without a connectivity check; the id values come from Common
     * helpers, not from the StudentMainId field, and this object receives the result as the
     * DownloadUtility.
     */
    public void loadFeeInstallment(int YearId) {
        Common.setURL(context);

        String Url = Common.url
                + "GetFeeInstallmentReport?InstituteId=" + Common.getInstituteId(context) + "&Yearid=" + YearId +
                "&StudentMainid=" + Common.getSelectedStudenMainId(context);


        AsyncUtilities feeInstallementReport = new AsyncUtilities(context, false, Url, "", 1, this);
        feeInstallementReport.execute();

    }


    @Override
    public void onComplete(String result, int reqCode, int statusCode) {

        // Cleared on every callback, so a non-200 status or another request code leaves the list
        // empty and the context is not notified.
        installmentList.clear();

        if (reqCode == 1) {
            if (statusCode == 200) {

                try {

                    JSONArray ja = new JSONArray(result);
                    // First pass: the largest parsable PayableAmount becomes the total due;
                    // entries that fail to parse are skipped.
                    float MaxAmt = 0;
                    float LastAmt = 0;
                    // the highest payable amount is the total to be paid
                    for (int i = 0; i < ja.length(); i++) {
                        try {

                            String PayableAmount = ja.getJSONObject(i).getString("PayableAmount");

                            if (Float.parseFloat(PayableAmount) > MaxAmt)

                                MaxAmt = Float.parseFloat(PayableAmount);


                        } catch (Exception ex) {

                        }
                    }

                    // Second pass: each object is re-serialised and read by Gson into a bean, and
                    // the pending amount is the running balance. For payable 5000 on every row and
                    // paid amounts 2000 then 1500, pending is 3000 and then 1500.
                    for (int i = 0; i < ja.length(); i++) {

                        JSONObject jsonObject = ja.getJSONObject(i);
                        Gson gson = new Gson();
                        ByteArrayInputStream in = null;
                        try {
                            in = new ByteArrayInputStream(jsonObject.toString().getBytes("UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        InputStreamReader reader = null;
                        try {
                            reader = new InputStreamReader(in, "UtF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        JsonReader jr = new JsonReader(reader);
                        GsonFeeInstallmentBean obj = gson.fromJson(reader, GsonFeeInstallmentBean.class);
                        float PendingAmount = 0;
                        // If PaidAmount is missing or not numeric, the running total is unchanged
                        // and PendingAmount keeps whatever Gson set.
                        try {

                            float PaidAmount = Float.parseFloat(obj.PaidAmount);
                            LastAmt = LastAmt + PaidAmount;

                            PendingAmount = MaxAmt - LastAmt;
                            obj.PendingAmount = "" + PendingAmount;

                        } catch (Exception ex) {

                        }
                        jr.close();
                        // Once every row has been added, the context is called with result "Ok"
                        // and the same codes, so it must implement DownloadUtility.
                        installmentList.add(obj);

                    }

                    ((DownloadUtility) context).onComplete("Ok", reqCode, statusCode);

                } catch (Exception ex) {

                    // A JSON error skips the call to the context and leaves installmentList
                    // holding only the rows added so far.
                    ex.printStackTrace();
                }

            }
        }
    }
}
