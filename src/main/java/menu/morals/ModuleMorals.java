/*
 * Fetches the institute's morals from the GetTodaysMorals endpoint and saves each one through
 * ItemDAOMorals. It then reloads the saved rows and groups them by day. The host sets Key, calls
 * loadTadysMorals, and reads moralList and mList once its DownloadTask.onComplete is called. The
 * download and the reload both run in DownLoadMorals.doInBackground, in that order. The progress
 * dialog and the callback stay on the main thread.
 */
package menu.morals;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import bean.GsonMoralBean;
import bean.MoralBean;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import common.Common;
import common.DownloadTask;

import databases1.ItemDAOMorals;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

import netrequest.HttpURLConnectionExample1;

import org.json.JSONObject;

public class ModuleMorals {

    Context context;
    /**
     * Must be set before loadTadysMorals, because the background step reads it when it queries the
     * saved rows.
     */
    public String Key;

    private HttpURLConnectionExample1 con;

    ArrayList<MoralBean> moralList = new ArrayList<MoralBean>();
    /**
     * Maps a dd-MM-yyyy day key to that day's morals. The LinkedHashMap keeps keys in the order
     * they were first added, and the pager's page positions follow that order. Nothing here clears
     * the map, so each load adds to the groups already present.
     */
    LinkedHashMap<String, ArrayList<MoralBean>> mList = new LinkedHashMap<String, ArrayList<MoralBean>>();

    int InstituteId;


    public ModuleMorals(Context context) {
        this.context = context;
        InstituteId = Common.getInstituteId(context);
    }

    public void loadTadysMorals() {
        new DownLoadMorals().execute();

    }

    /**
     * A list is created only together with its first element, so every list in mList holds at
     * least one moral.
     */
    void addToMap(String key, MoralBean SMS) {
        if (mList.containsKey(key)) {
            ArrayList<MoralBean> mb = mList.get(key);
            mb.add(SMS);
        } else {
            ArrayList<MoralBean> mb = new ArrayList<MoralBean>();
            mb.add(SMS);
            mList.put(key, mb);
        }
    }

    class DownLoadMorals extends AsyncTask<Void, Void, String> {

        private ACProgressFlower dialog;
        ProgressDialog pd = new ProgressDialog(context);
        JSONObject jsonObject;

        public DownLoadMorals() {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("InstituteId", InstituteId);
                jsonObject.put("lastSeen", 0);
            } catch (Exception e) {

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels the task. AsyncTask then runs onCancelled
                    // instead of onPostExecute, so the host's onComplete is not called.
                    DownLoadMorals.this.cancel(true);
                }
            });
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... v) {
            try {
                Common.setURL(context);
                con = new HttpURLConnectionExample1();


                InputStream inputStream = con.performPostCallJsonAndGetStream(Common.url + "GetTodaysMorals", jsonObject.toString());
                // A network or parse failure is caught here, so the database reload below still
                // runs and the screen shows rows saved earlier.
                parseStream(inputStream);
                inputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                ArrayList<MoralBean> _moralList = new ItemDAOMorals(context).getTopMoralList(InstituteId, Key);
                // Whatever parseStream appended is discarded here. The shown list comes only from
                // the database query, which includes rows saved on this pass.
                moralList.clear();
                if (_moralList != null)
                    moralList.addAll(_moralList);

                Collections.reverse(moralList);
                for (int i = 0; i < moralList.size(); i++) {

                    Date date = new Date(moralList.get(i).ChangedDate);
                    // The date is formatted in the device's default time zone, so two morals on
                    // the same local calendar day share one key.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    String dateKey = sdf.format(date);

                    addToMap(dateKey, moralList.get(i));

                }


            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                ((DownloadTask) context).onComplete("Loaded");
            } catch (Exception ex) {

            }
            dialog.dismiss();
        }
    }


    void parseStream(final InputStream inputStream) {
        try {
            Gson gson = new Gson();
            final JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            // The reply must be a top-level JSON array, and its elements are read one at a time
            // from the stream. If one element fails, the elements before it stay saved and the
            // rest are skipped.
            reader.beginArray();
            ItemDAOMorals objIRDAO = new ItemDAOMorals(context);
            while (reader.hasNext()) {
                GsonMoralBean gsonItemBean = gson.fromJson(reader, GsonMoralBean.class);
                moralList.add(gsonItemBean.toMoralBean());
                objIRDAO.insertRecord(gsonItemBean.toMoralBean());
            }
        } catch (Exception ex) {
            Log.d("Er", ex.toString());
        }
    }
}
