/*
 * Downloads new vocab records from the server in the background and stores them in the local
 * table. The constructor reads the institute id and notes whether the context is a VocabService;
 * when it is, no progress dialog appears. loadVocab starts a DownLoadVocab task, whose constructor
 * builds the request body from the institute id and the highest stored id. doInBackground posts
 * that body to GetAllVocab, and parseStream inserts each array element and then records the
 * current week of the year in the "Vocab" preferences. onPostExecute passes "Loaded" or null to
 * the context when it is a DownloadTask.
 */
package menu.vocab;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import bean.GsonVocabBean;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvinix.VocabService;

import common.Common;
import common.DownloadTask;

import databases1.ItemDAOVocab;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import netrequest.HttpURLConnectionExample1;

import org.json.JSONObject;

public class ModuleVocab {
    Context context;
    int InstituteId;
    private HttpURLConnectionExample1 con;
    public ModuleVocab(Context context) {

        this.context = context;
        InstituteId = Common.getInstituteId(context);
        try {
            // The cast throws ClassCastException when the context is not a VocabService, and that
            // skips the next line. isService is therefore true only for a VocabService context.
            VocabService vocabService= (VocabService) context;
            isService=true;
        }catch (Exception e)
        {

        }
    }

    public void loadVocab() {
        DownLoadVocab downLoadVocab=new DownLoadVocab();
        downLoadVocab.execute();
    }
    boolean isService=false;
    class DownLoadVocab extends AsyncTask<Void,Void,String> {
        ProgressDialog progressDialog = new ProgressDialog(context);
        private ACProgressFlower dialog;
        JSONObject jsonObject;
        public DownLoadVocab() {

            try {
                ItemDAOVocab itemDAO = new ItemDAOVocab(context);
                // The value goes to the server as lastSeen. If anything in this block throws
                // before jsonObject is assigned, doInBackground fails on jsonObject.toString(),
                // and the task reports null.
                long lastSeen = itemDAO.getMaxId();
                jsonObject = new JSONObject();
                jsonObject.put("InstituteId", InstituteId);
                jsonObject.put("lastSeen", lastSeen);
            } catch (Exception ex) {

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isService) {
                dialog = new ACProgressFlower.Builder(context)
                        .direction(100)
                        .themeColor(Color.BLUE)
                        .text("Loading")
                        .fadeColor(Color.GREEN).build();
                // Cancelling the dialog cancels the task with an interrupt. AsyncTask then calls
                // onCancelled instead of onPostExecute, so the DownloadTask context is not
                // notified.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel(true);
                    }
                });
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs before Common.url is read on the next lines.
                Common.setURL(context);
                con = new HttpURLConnectionExample1();
                InputStream inputStream = con.performPostCallJsonAndGetStream(Common.url + "GetAllVocab", jsonObject.toString());

                // parseStream catches and logs its own exceptions, so a malformed body still
                // returns "Loaded". Only a failed connection or post leads to null.
                parseStream(inputStream);
                inputStream.close();
                return "Loaded";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is null when the download failed. DownloadTask.onComplete is told either
            // way, with "Loaded" or null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // When the context is not a DownloadTask, the cast fails and the exception is
                // swallowed. The dialog is still dismissed.
                DownloadTask downloadTask = (DownloadTask) context;
                downloadTask.onComplete(s);
            }catch (Exception ex)
            {

            }
            // The dialog exists only when onPreExecute built it, so the same test guards the
            // dismiss.
            if(!isService)
            dialog.dismiss();
        }
    }

    void parseStream(InputStream inputStream) {
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            // The body must be a JSON array. Elements are read one at a time from the stream, so
            // the whole response is never held as one object.
            reader.beginArray();
           ItemDAOVocab itemDAOVocab=new ItemDAOVocab(context);
            while (reader.hasNext()){
                GsonVocabBean vocabBean= gson.fromJson(reader, GsonVocabBean.class);
                // Each record is inserted as soon as it is parsed. A failure partway through keeps
                // the earlier inserts and skips the week update below.
                itemDAOVocab.insertRecord(vocabBean.toVocabBean());
            }
            // Reached only after every element was inserted without an exception.
            int weekOfYear=  Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);

            SharedPreferences sharedPreferences = context.getSharedPreferences("Vocab", Context.MODE_PRIVATE);
            sharedPreferences.getInt("weekOfYear",0);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putInt("weekOfYear", weekOfYear);
            // commit writes synchronously, and here it runs on the background thread of
            // doInBackground.
            ed.commit();

        }catch (Exception ex)
        {
            Log.d("Er",ex.toString());
        }
    }
}
