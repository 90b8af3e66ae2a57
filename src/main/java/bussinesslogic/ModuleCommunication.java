/*
 * Fetches a user's sent and received messages from a server, keeps them in a local suggestion
 * table, and caches the list of people they can message. The constructor reloads student ids and
 * the cached person list from shared preferences. loadMasterData runs Download, which posts the
 * user, institute, year and student ids, then passes the reply to parseSuggestion and
 * parsePersonsList. getInbox, getSentItems and fillSp read this stored state back.
 * UpdateServerSuggestion posts read and delete flags for one message, and changes the local row
 * only when the server answers with JSON. Set OtherUserId before loading or reading to act for
 * another user.
 */
package bussinesslogic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import bean.PersonBean;
import bean.SuggestionBean;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import common.Common;
import common.DateAndOther;

import databases.ItemDAOSuggestion;
import databases.ItemDAOUserMaster1;

import java.util.ArrayList;
import java.util.HashMap;

import menu.communication.Comm_Tab_Demo;
import menu.communication.ViewInbox3;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleCommunication {
    /**
     * toList and toIds are parallel: the name at index i in toList belongs to the user id string
     * at the same index in toIds, so both are always cleared and refilled together.
     */
    public ArrayList<String> toList = new ArrayList<>();
    public ArrayList<String> toIds = new ArrayList<>();
    public boolean IsOtherUser;
    /**
     * Zero means the logged-in user's id, read from the local user table, is used. Any other value
     * replaces it in the download request and in the inbox and sent queries.
     */
    public long OtherUserId;
    Context context;
    private MaterialBetterSpinner spto;


    /**
     * Read once in the constructor from the UserExtra preferences and sent unchanged with every
     * download request. It stays empty when the preference is absent.
     */
    String StudentIds = "";

    /**
     * Filled only by parseComm_Person and never cleared, so a later call overwrites names for ids
     * it sees again and keeps entries for ids it does not.
     */
    HashMap<Long, String> personMap = new HashMap<>();
    /**
     * personList and map hold the same PersonBean objects. map is keyed by the int UserId so
     * getCommuncationName can look a name up without scanning the list.
     */
    public ArrayList<PersonBean> personList = new ArrayList<>();
    public HashMap<Integer, PersonBean> map = new HashMap<>();

    /**
     * Each preference read has its own try block, so a missing or malformed cache leaves that
     * field at its default. The "[]" default for Comm_Person gives an empty person list.
     */
    public ModuleCommunication(Context context) {
        this.context = context;

        try {
            SharedPreferences prefs = context.getSharedPreferences("UserExtra", context.MODE_PRIVATE);
            StudentIds = prefs.getString("StudentIds", "");
        } catch (Exception e) {

        }

        try {
            SharedPreferences pre = context.getSharedPreferences("Comm_Person", context.MODE_PRIVATE);
            String str = pre.getString("Comm_Person", "[]");

            parsePersonsList(str);
        } catch (Exception e) {

        }

    }

    /**
     * Creates a new DAO on every call, so each use reads the local database again.
     */
    public long getUserID() {
        ItemDAOUserMaster1 ob = new ItemDAOUserMaster1(context);
        return ob.getUserID();
    }

    public void loadMasterData() {
        new Download().execute();
    }

    /**
     * The getJSONArray("sent") call runs before deleteRecord, so a reply without "sent" leaves the
     * stored messages untouched. Sent items are stored first, then inbox items, then the raw
     * person array. If "inbox" or "person" is missing, the table keeps only the sent items, and
     * the exception text is shown as a toast.
     */
    public void parseSuggestion(String jso) {

        try {

            JSONObject jsonObjMain = new JSONObject(jso);

            JSONArray jArray = jsonObjMain.getJSONArray("sent");

            ItemDAOSuggestion object = new ItemDAOSuggestion(context);
            object.deleteRecord();

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObj = jArray.getJSONObject(i);
                parseSuggestionObjectSent(jsonObj);
            }

            jArray = jsonObjMain.getJSONArray("inbox");

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObj = jArray.getJSONObject(i);
                parseSuggestionObject(jsonObj);
            }

            // Stored as raw JSON text under CommunicationPersons, which parseComm_Person reads
            // back later.
            JSONArray per = jsonObjMain.getJSONArray("person");

            String result = per.toString();

            SharedPreferences pre = context.getSharedPreferences("CommunicationPersons", context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pre.edit();
            ed.putString("CommunicationPersons", result);
            ed.commit();
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works in three guarded stages. First it reads the ids; a failure there returns null. Then it
     * reads the text fields, then it builds and stores the bean. A missing MsgCateId or YearId
     * becomes 0, a missing UserNames stays empty, and a missing ReferenceId leaves samvatYear at
     * 0. Any other missing field returns null without storing anything. For example, RoleName
     * "Teacher" with Name1 "A" gives roleName1 "Teacher-A".
     */
    public SuggestionBean parseSuggestionObject(JSONObject jsonObj) {

        SuggestionBean suggestionObj = null;
        long msgId;
        long fromId;
        String toIds;
        String subjectName;
        String detail;
        String reed;
        String deleteBySender;
        String deleteByReceiver;
        String deleteStatus;
        int msgCateId;
        int instituteId;
        int yearId;
        long messageDatetime;
        String date = "";
        String userNames = "";
        String name1 = "", roleName1 = "", mobileNO1 = "";
        long samvatYear = 0;
        try {
            msgId = jsonObj.getLong("MsgId");
            fromId = jsonObj.getLong("fromId");
            try {
                msgCateId = jsonObj.getInt("MsgCateId");
            } catch (Exception e) {
                msgCateId = 0;
            }
            instituteId = jsonObj.getInt("InstituteId");


        } catch (Exception e) {
            Log.d("Error", e.toString());
            return suggestionObj;
        }

        try {
            try {
                yearId = jsonObj.getInt("YearId");
            } catch (Exception e) {
                yearId = 0;
            }
            toIds = jsonObj.getString("toIds");

            subjectName = jsonObj.getString("SubjectName");
            // The server sends "^" where the text has a line break, so "Hi^All" becomes two lines.
            subjectName = subjectName.replace("^", "\n");

            detail = jsonObj.getString("Detail");
            detail = detail.replace("^", "\n");
            reed = jsonObj.getString("Reed");
            deleteBySender = jsonObj.getString("DeleteBySender");
            deleteByReceiver = jsonObj.getString("DeleteByReciever");
            deleteStatus = jsonObj.getString("DeleteStatus");

            try {
                userNames = jsonObj.getString("UserNames");
            } catch (Exception e) {
            }

            name1 = jsonObj.getString("Name1");

            // An empty Name1, or the literal text "null", falls back to UserName before it is
            // joined with the role name.
            if (name1.equalsIgnoreCase("null") || name1.equalsIgnoreCase("")) {
                name1 = jsonObj.getString("UserName");
            }

            roleName1 = jsonObj.getString("RoleName");

            roleName1 = roleName1 + "-" + name1;

            mobileNO1 = jsonObj.getString("MobileNo1");
            messageDatetime = 0;

            // The strips turn "\/Date(1500000000000)\/" into "1500000000000", which is parsed as a
            // long. If anything else is left, such as an offset in "1500000000000+0530", parseLong
            // throws and messageDatetime stays 0.
            try {
                date = jsonObj.getString("MsgDate");
                date = date.replace("\\", "");
                date = date.replace("/", "");
                date = date.replace("Date", "");
                date = date.replace("(", "");
                date = date.replace(")", "");
                messageDatetime = Long.parseLong(date);
            } catch (Exception e) {

            }


        } catch (Exception e) {
            Log.d("Error", e.toString());
            return suggestionObj;
        }

        try {
            try {
                samvatYear = jsonObj.getLong("ReferenceId");
            } catch (Exception e) {
            }
            suggestionObj = new SuggestionBean(msgId, fromId, msgCateId, instituteId, yearId, toIds, subjectName, detail, reed, deleteBySender, deleteByReceiver, deleteStatus, userNames, roleName1, mobileNO1, messageDatetime, samvatYear);

            try {
                suggestionObj.StreamStdDIv = jsonObj.getString("StreamStdDIv");
            } catch (Exception e) {

            }

            try {
                suggestionObj.Stud_StreamStdDIv = jsonObj.getString("Stud_StreamStdDIv");
            } catch (Exception e) {

            }


            // Attachment is required here. If it is missing, the method returns null and the
            // message is not stored.
            suggestionObj.Attachment = jsonObj.getString("Attachment");
            ItemDAOSuggestion object = new ItemDAOSuggestion(context);
            // Any row with the same msgId is removed before the insert. Because sent items are
            // parsed before inbox items, a message present in both arrays ends as one row holding
            // the inbox version.
            object.deleteRecord(msgId);
            object.insertRecord(suggestionObj);


        } catch (Exception e) {
            Log.d("Error", e.toString());
            return null;
        }

        return suggestionObj;
    }

    /**
     * Follows the same three stages as parseSuggestionObject, but the name fields are arranged
     * differently. The userNames argument becomes RoleName plus "-" plus Name, with Name falling
     * back to UserNames when it is empty or "null". The roleName1 argument gets the raw UserName.
     */
    public SuggestionBean parseSuggestionObjectSent(JSONObject jsonObj) {

        SuggestionBean suggestionObj = null;
        long msgId;
        long fromId;
        String toIds;
        String subjectName;
        String detail;
        String reed;
        String deleteBySender;
        String deleteByReceiver;
        String deleteStatus;
        int msgCateId;
        int instituteId;
        int yearId;
        long messageDatetime;
        String date = "";
        String userNames = "";
        String name1 = "", roleName1 = "", mobileNO1 = "";
        long samvatYear = 0;

        try {
            msgId = jsonObj.getLong("MsgId");
            fromId = jsonObj.getLong("fromId");
            try {
                msgCateId = jsonObj.getInt("MsgCateId");
            } catch (Exception e) {
                msgCateId = 0;
            }
            instituteId = jsonObj.getInt("InstituteId");
        } catch (Exception e) {
            Log.d("Error", e.toString());
            return suggestionObj;
        }

        try {
            try {
                yearId = jsonObj.getInt("YearId");
            } catch (Exception e) {
                yearId = 0;
            }
            toIds = jsonObj.getString("toIds");
            subjectName = jsonObj.getString("SubjectName");
            subjectName = subjectName.replace("^", "\n");

            detail = jsonObj.getString("Detail");
            detail = detail.replace("^", "\n");
            reed = jsonObj.getString("Reed");
            deleteBySender = jsonObj.getString("DeleteBySender");
            deleteByReceiver = jsonObj.getString("DeleteByReciever");
            deleteStatus = jsonObj.getString("DeleteStatus");

            // A missing Name, UserNames or RoleName is caught here, so userNames stays empty and
            // the message is still stored.
            try {
                name1 = jsonObj.getString("Name");
                if (name1.equalsIgnoreCase("null") || name1.equals("")) {
                    name1 = jsonObj.getString("UserNames");
                }
                userNames = jsonObj.getString("RoleName");
                userNames = userNames + "-" + name1;


            } catch (Exception e) {
            }

            roleName1 = jsonObj.getString("UserName");
            mobileNO1 = jsonObj.getString("MobileNo1");

            messageDatetime = 0;

            try {
                date = jsonObj.getString("MsgDate");
                date = date.replace("\\", "");
                date = date.replace("/", "");
                date = date.replace("Date", "");
                date = date.replace("(", "");
                date = date.replace(")", "");
                messageDatetime = Long.parseLong(date);
            } catch (Exception e) {

            }

        } catch (Exception e) {
            Log.d("Error", e.toString());
            return suggestionObj;
        }

        try {
            try {
                samvatYear = jsonObj.getLong("ReferenceId");
            } catch (Exception e) {
            }
            suggestionObj = new SuggestionBean(msgId, fromId, msgCateId, instituteId, yearId, toIds, subjectName, detail, reed, deleteBySender, deleteByReceiver, deleteStatus, userNames, roleName1, mobileNO1, messageDatetime, samvatYear);

            // Attachment is read before the optional StreamStdDIv fields. A missing attachment
            // therefore drops the message before either optional field is tried.
            suggestionObj.Attachment = jsonObj.getString("Attachment");

            try {
                suggestionObj.StreamStdDIv = jsonObj.getString("StreamStdDIv");
            } catch (Exception e) {

            }

            try {
                suggestionObj.Stud_StreamStdDIv = jsonObj.getString("Stud_StreamStdDIv");
            } catch (Exception e) {

            }
            ItemDAOSuggestion object = new ItemDAOSuggestion(context);
            object.deleteRecord(msgId);
            object.insertRecord(suggestionObj);

        } catch (Exception e) {
            Log.d("Error", e.toString());
            return null;
        }

        return suggestionObj;
    }

    /**
     * The inbox query takes the id as a string, while getSentItems passes it as a long. Both use
     * OtherUserId whenever it is not zero.
     */
    public ArrayList<SuggestionBean> getInbox() {
        ItemDAOSuggestion object = new ItemDAOSuggestion(context);

        if (OtherUserId == 0) {
            return object.getInbox(getUserID() + "");
        } else {
            return object.getInbox(OtherUserId + "");
        }
    }

    public ArrayList<SuggestionBean> getSentItems() {
        ItemDAOSuggestion object = new ItemDAOSuggestion(context);

        if (OtherUserId == 0) {
            return object.getSentBox(getUserID());
        } else {
            return object.getSentBox(OtherUserId);
        }
    }

    /**
     * Reads the person array that parseSuggestion stored under CommunicationPersons into
     * personMap, using UserName when Name is empty or "null". It also clears toList and toIds
     * without refilling them. A bad element stops the loop and keeps the entries already added.
     */
    public void parseComm_Person() {

        try {
            toList.clear();
            toIds.clear();


            SharedPreferences preference = context.getSharedPreferences("CommunicationPersons", context.MODE_PRIVATE);
            String obj = preference.getString("CommunicationPersons", "[]");

            JSONArray jArray = new JSONArray(obj);

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObj = jArray.getJSONObject(i);

                String name = jsonObj.getString("Name");

                if (name.equalsIgnoreCase("null") || name.equalsIgnoreCase("")) {
                    name = jsonObj.getString("UserName");
                }
                personMap.put(jsonObj.getLong("UserId"), name);

            }

        } catch (Exception e) {

        }

    }

    /**
     * The spinner position selected by the user maps to toIds.get(position) because both lists
     * follow personList order. An empty personList gives an empty spinner.
     */
    public void fillSp(MaterialBetterSpinner s) {
        try {
            spto = s;
            toList.clear();
            toIds.clear();

            for (int i = 0; i < personList.size(); i++) {
                toIds.add(personList.get(i).UserId + "");
                toList.add(personList.get(i).CommunicationName);
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, toList);
            spto.setAdapter(dataAdapter);
        } catch (Exception e) {

        }
    }

    /**
     * Offers only the sender of obj as the recipient, selects it and shows its name as text, so
     * the spinner holds exactly one choice.
     */
    public void fillSp(MaterialBetterSpinner s, SuggestionBean obj) {
        try {
            spto = s;
            toList.clear();
            toIds.clear();

            toList.add(obj.Name1);
            toIds.add(obj.fromId + "");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, toList);
            spto.setAdapter(dataAdapter);
            spto.setSelection(0);
            s.setText(obj.Name1);
        } catch (Exception e) {

        }
    }

    /**
     * Uses the task constructor that shows no dialog, so onPostExecute skips its toast and
     * ClearBack call.
     */
    public void UpdateServerSuggestion(long msgId, String serverReed, boolean flag, boolean deleteByReceiver, boolean deleteBySender) {

        new UpdateServerSuggestion(msgId, serverReed, flag, deleteByReceiver, deleteBySender).execute();
    }

    /**
     * The value of i is not used. This overload always picks the task constructor that shows the
     * "Loading..." dialog at once.
     */
    public void UpdateServerSuggestion(long msgId, String serverReed, boolean flag, boolean deleteByReceiver, boolean deleteBySender, int i) {
        new UpdateServerSuggestion(msgId, serverReed, flag, deleteByReceiver, deleteBySender, 1).execute();
    }

    /**
     * The maps are cleared only after the text parses as an array, so invalid text keeps the
     * previous list. A bad element halfway keeps the elements before it. Duplicate UserIds appear
     * twice in personList, and map keeps the last one.
     */
    public void parsePersonsList(String jso) {
        try {
            JSONArray people = new JSONArray(jso);
            map.clear();
            personList.clear();
            for (int i = 0; i < people.length(); i++) {
                PersonBean obj = new PersonBean();
                JSONObject jsonObj = people.getJSONObject(i);
                obj.UserId = jsonObj.getInt("UserId");
                obj.UserName = jsonObj.getString("UserName");
                obj.CommunicationName = jsonObj.getString("CommunicationName");
                obj.RoleName = jsonObj.getString("RoleName");
                obj.UserPhoto = jsonObj.getString("UserPhoto");
                personList.add(obj);
                map.put(obj.UserId, obj);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The id is cast to int to match map's Integer keys. An unknown id makes the lookup return
     * null, and the resulting exception is logged before "" is returned.
     */
    public String getCommuncationName(long UserID) {
        try {
            return map.get((int) UserID).CommunicationName;
        } catch (Exception e) {
            Log.d("Error", e.toString());
        }
        return "";
    }

    /**
     * Posts one message's read and delete flags to UpdateSuggestions, then mirrors them into the
     * local row.
     */
    public class UpdateServerSuggestion extends AsyncTask<Void, Void, String> {

        ProgressDialog pd;
        private long MsgId;
        private String ServerReed;
        private boolean Reed;
        private boolean DeleteByReciever;
        private boolean DeleteBySender;
        private String conString;
        private int InstituteId;

        public UpdateServerSuggestion(long msgId, String serverReed, boolean flag, boolean deleteByReceiver, boolean deleteBySender) {
            pd = new ProgressDialog(context);
            MsgId = msgId;
            ServerReed = serverReed;
            Reed = flag;
            DeleteByReciever = deleteByReceiver;
            DeleteBySender = deleteBySender;
        }

        /**
         * The dialog is shown here, on the thread that creates the task, before execute is called.
         */
        public UpdateServerSuggestion(long msgId, String serverReed, boolean flag, boolean deleteByReceiver, boolean deleteBySender, int i) {
            pd = new ProgressDialog(context);
            MsgId = msgId;
            ServerReed = serverReed;
            Reed = flag;
            DeleteByReciever = deleteByReceiver;
            DeleteBySender = deleteBySender;
            pd.setMessage("Loading...");
            pd.show();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The connection string and institute id are read on the calling thread before the
            // background work starts. InstituteId is 0 when the IY preference lacks it.
            conString = Common.getConString(context);
            InstituteId = context.getSharedPreferences("IY", context.MODE_PRIVATE).getInt("InstituteId", 0);
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String result = null;

            try {

                JSONObject newObj = new JSONObject();
                newObj.put("MsgId", MsgId);
                newObj.put("Reed", Reed);
                newObj.put("InstituteId", InstituteId);
                newObj.put("DeleteBySender", DeleteBySender);
                newObj.put("DeleteByReciever", DeleteByReciever);

                JSONObject mainOBJ = new JSONObject();
                mainOBJ.put("connectionString", conString);
                // accumulate on a key not yet present acts like put, giving {"connectionString":
                // ..., "suggestion": {...}}.
                mainOBJ.accumulate("suggestion", newObj);

                Log.d("RRRR 1", newObj.toString());

                Common.setURL(context);

                result = new HttpURLConnectionExample().performPostCallJson(Common.url + "UpdateSuggestions", mainOBJ.toString());

                // only update the local record when the server answered with valid JSON
                new JSONObject(result);
                ItemDAOSuggestion object = new ItemDAOSuggestion(context);

                // The boolean flags are stored as "true" or "false" text through string
                // concatenation, and the third column is always set to "True".
                object.updateSuggestionReed(MsgId, Reed + "", "True", DeleteByReciever + "", DeleteBySender + "");


            } catch (Exception e) {

            }
            // Returns the raw reply even when it is not JSON; it is null only if the request
            // itself threw.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Acts only while the dialog is showing, which is true only with the six-argument
                // constructor. A null or non-JSON result throws after the dismiss, skipping the
                // toast and ClearBack. A context that is not ViewInbox3 fails the cast after the
                // toast.
                if (pd.isShowing()) {
                    pd.dismiss();

                    new JSONObject(result);

                    Toast.makeText(context, "Deleted Message", Toast.LENGTH_LONG).show();

                    ((ViewInbox3) context).ClearBack();
                }
            } catch (Exception e) {

            }

        }
    }


    /**
     * Downloads the user's messages and person list, refreshes the local caches, then asks the
     * Comm_Tab_Demo screen to rebuild.
     */
    class Download extends AsyncTask<Void, Void, String> {

        private int InstituteId;
        private String conString;
        private ACProgressFlower dialog;

        ProgressDialog pd = new ProgressDialog(context);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text(Common.getLangString("Loading"))
                    .fadeColor(Color.GREEN).build();

            // Touching outside the dialog cancels the task with interruption. A cancelled
            // AsyncTask skips onPostExecute, so recreateACT is not called.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                }
            });
            conString = Common.getConString(context);
            InstituteId = context.getSharedPreferences("IY", context.MODE_PRIVATE).getInt("InstituteId", 0);

            dialog.show();


        }

        @Override
        protected String doInBackground(Void... arg0) {

            String result = null;

            try {

                JSONObject newObj = new JSONObject();
                if (OtherUserId == 0) {
                    newObj.put("UserId", getUserID());
                } else {
                    newObj.put("UserId", OtherUserId);
                }

                newObj.put("InstituteId", InstituteId);
                // YearId comes from the institute preferences and defaults to 0.
                newObj.put("YearId", common.Common.getInstitutePrefernce(context).getInt("YearId", 0));
                newObj.put("StudentIds", StudentIds);

                Log.d("RRRR 1", newObj.toString());

                Common.setURL(context);

                result = new HttpURLConnectionExample().performPostCallJson(Common.url + "getSuggestionsFilter", newObj.toString());


                try {
                    // The reply is parsed as an object first, so a non-JSON reply skips
                    // parseSuggestion and leaves the stored messages and the last-sync date
                    // unchanged. parseSuggestion runs here on the background thread.
                    JSONObject jsonObj = new JSONObject(result);
                    parseSuggestion(result);
                    SharedPreferences prefs = context.getSharedPreferences("CommunicationLast", context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();
                    // Records the date of the last reply that parsed as JSON.
                    ed.putString("CommunicationLast", DateAndOther.currentDate());
                    ed.commit();

                    // A missing personsList throws after the messages are already stored, so the
                    // Comm_Person cache and personList keep their old values.
                    JSONArray per = jsonObj.getJSONArray("personsList");
                    SharedPreferences pre = context.getSharedPreferences("Comm_Person", context.MODE_PRIVATE);
                    SharedPreferences.Editor ed1 = pre.edit();
                    ed1.putString("Comm_Person", per.toString());
                    ed1.commit();
                    parsePersonsList(per.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {

            }

            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // recreateACT runs only when the context is a Comm_Tab_Demo. For any other context the
            // cast fails, and only the dialog is dismissed.
            dialog.dismiss();
            try {
                ((Comm_Tab_Demo) context).recreateACT();
            } catch (Exception e) {

            }
        }

    }

}
