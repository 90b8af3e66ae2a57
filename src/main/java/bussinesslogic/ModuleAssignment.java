/*
 * Downloads a student's assignments from a web service, stores them in a local database and binds
 * them to a ListView. loadStudentAssignMent starts DownLoadAssignMent, which fetches JSON on a
 * worker thread and hands it to parseAssignment to write each row through ItemDAOAssignment. It
 * then reads the stored rows back in reversed order and gives them to an AssignmentAdapter on the
 * UI thread. setListAdapter runs BgTask, which does the same read and bind without a network call.
 * The shared list field holds what the screen shows, so getAssignmentBean positions match the
 * adapter; inItView and setStudentProfile must be called first, because the binding uses lv and
 * the database reads use the profile fields.
 */
package bussinesslogic;

import adapter.AssignmentAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import bean.AssignmentBean;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOAssignment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleAssignment {


    //    UI
    ListView lv;
    /**
     * Notified through onComplete("") at the end of parseAssignment, whether or not parsing
     * succeeded.
     */
    DownloadTask objDownloadTask;
    /**
     * Built by loadStudentAssignMent and then shown and dismissed by DownLoadAssignMent, so it
     * must exist before that task executes.
     */
    private ACProgressFlower dialog;
    /**
     * Rows currently bound to the list view; each task's result replaces it, and getAssignmentBean
     * indexes into it.
     */
    ArrayList<AssignmentBean> list = new ArrayList<>();
    Context context;
    /**
     * Filter values passed to the DAO's getAssignmentList; they stay null until setStudentProfile
     * is called.
     */
    String StandardName, StreamName, SemesterName, Division, Batch;
    /**
     * Used for every database read; the id passed to loadStudentAssignMent is used only for the
     * download.
     */
    long StudentId;


    /**
     * Stores the context used for dialogs, preferences and DAOs, plus the completion callback; no
     * work starts here.
     */
    public ModuleAssignment(Context context, DownloadTask objDownloadTask) {
        this.context = context;
        this.objDownloadTask = objDownloadTask;


    }


    /**
     * Changes only the id; the profile filter fields keep their earlier values.
     */
    public void setStudentId(long StudentId1) {
        StudentId = StudentId1;
    }

    public void setStudentProfile(long studentId,
                                  String standardName, String streamName,
                                  String semesterName, String division, String batch) {
        StudentId = studentId;
        StandardName = standardName;
        StreamName = streamName;
        SemesterName = semesterName;
        Division = division;
        Batch = batch;


    }


    /**
     * The dialog is built before the task starts because the task's onPreExecute shows it and its
     * onPostExecute dismisses it.
     */
    public void loadStudentAssignMent(long StudentId1) {

        dialog = new ACProgressFlower.Builder(context)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.BLUE)
                .text("Loading")
                .fadeColor(Color.GREEN).build();

        dialog.setCanceledOnTouchOutside(true);

        // A missing preference falls back to 0, which is sent to the server unchanged.
        int InstituteId = Common.getInstitutePrefernce(context).getInt("InstituteId", 0);

        new DownLoadAssignMent(StudentId1, InstituteId).execute();


    }


    /**
     * Reads one row by assignment number straight from the database, independent of the list
     * field.
     */
    public AssignmentBean getAssignmentFromLDB(int AssignmentNo) {

        ItemDAOAssignment dc = new ItemDAOAssignment(context);
        return dc.getAssignment(AssignmentNo);

    }

    /**
     * An inShow of 1 shows the progress dialog during the read; any other value keeps it hidden,
     * though it is still dismissed at the end.
     */
    public void setListAdapter(int inShow) {


        new BgTask(inShow).execute();
    }


    /**
     * Raw AsyncTask, so the result travels as Object and is cast back in onPostExecute.
     */
    class BgTask extends AsyncTask {
        private final ACProgressFlower dialog1;

        BgTask(int inShow) {
            dialog1 = new ACProgressFlower.Builder(context)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();

            dialog1.setCanceledOnTouchOutside(true);

            if (inShow == 1)
                dialog1.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return storedAssignmentsNewestFirst();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                // Any failure here, including a cast problem or lv not yet set through inItView,
                // is shown as an alert containing the exception text.
                list = (ArrayList<AssignmentBean>) o;
                AssignmentAdapter adapter = new AssignmentAdapter(context,
                        list);
                lv.setAdapter(adapter);
            } catch (Exception e) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(e.toString());
                builder.show();
            }

            // Runs after the try/catch, so the dialog closes even when binding failed.
            dialog1.dismiss();
        }
    }

    //Parse the String into Object
    public ArrayList<AssignmentBean> parseAssignment(String response) {
        // The locals are declared outside the loop, but each optional field is reset per element
        // so a missing value does not inherit the previous element's value.
        ArrayList<AssignmentBean> list_assignment = new ArrayList<>();
        int assignmentMasterId = 0, assignmentNo = 0, streamId = 0,
                standardId = 0, semesterId = 0, instituteId = 0, Rate = 0;
        long RateCount = 0;
        String assignmentName = "", division = "", batch = "", topicName = "",
                assignmentDetail = "", assignmentFormat = "", assignmentSample = "", employeeName = "", subjectName = "",
                subSubjectName = "", enterBy = "", changedBy = "", deleteStatus = "", standardName = "",
                streamName = "", semesterName = "";

        float marks = 0;
        long assignmentDate = 0, submissionDate = 0, enterDate = 0, changedDate = 0;
        try {
            // If the response is null or not a JSON array, the outer catch swallows it:
            // deleteRecord is never called and an empty list is returned.
            JSONArray array = new JSONArray(response);
            ItemDAOAssignment obj = new ItemDAOAssignment(context);
            // The argument-less deleteRecord runs once, before any element is inserted.
            obj.deleteRecord();

            for (int i = 0; i < array.length(); i++) {
                // Per-element try: if a required key such as AssignmentNo or Division is missing,
                // only that element is dropped, and earlier inserts stay.
                try {
                JSONObject object = array.getJSONObject(i);
                assignmentMasterId = object.getInt("AssignmentMasterId");

                assignmentNo = object.getInt("AssignmentNo");
                assignmentName = object.getString("AssignmentName");
                streamId = 0;
                // StreamId, StandardId and SemesterId are optional and default to 0.
                try {
                    streamId = object.getInt("StreamId");

                } catch (Exception e) {
                    streamId = 0;
                }
                standardId = 0;
                try {
                    standardId = object.getInt("StandardId");
                } catch (Exception e) {
                    standardId = 0;
                }
                semesterId = 0;
                try {
                    semesterId = object.getInt("SemesterId");
                } catch (Exception e) {

                }
                division = object.getString("Division");
                batch = object.getString("Batch");
                topicName = object.getString("TopicName");
                // These key names must match the JSON exactly, because getString throws on a
                // missing key and would drop every element.
                assignmentDetail = object.getString("AssignmentDatail");
                assignmentFormat = object.getString("AssignmentFormate");
                assignmentSample = object.getString("AssignmentSample");
                instituteId = object.getInt("InstituteId");
                employeeName = object.getString("EmployeeName");
                subjectName = object.getString("SubjectName");
                subSubjectName = object.getString("SubSubjectName");
                enterBy = object.getString("EnterBy");
                changedBy = object.getString("ChangedBy");
                deleteStatus = object.getString("DeleteStatus");
                standardName = object.getString("StandardName");
                streamName = object.getString("StreamName");
                semesterName = object.getString("SemesterName");
                marks = 0;
                try {
                    // A missing or non-numeric Marks value falls back to 0.
                    marks = (float) object.getDouble("Marks");
                } catch (Exception e) {
                    marks = 0;
                }

                assignmentDate = 0;
                submissionDate = 0;
                enterDate = 0;
                changedDate = 0;
                RateCount = 0;
                // Dates arrive as "\/Date(millis)\/"; strip everything but the number
                try {
                    // Example: "\/Date(1500000000000)\/" becomes "1500000000000". Any other
                    // leftover character, such as an offset suffix, makes parseLong throw, and the
                    // date stays 0.
                    assignmentDate = Long.parseLong
                            (object.getString("AssignmentDate").replace("\\", "")
                                    .replace("/", "").replace("Date", "").replace("(", "")
                                    .replace(")", ""));
                } catch (Exception e) {
                }
                try {

                    submissionDate = Long.parseLong
                            (object.getString("SubmissionDate").replace("\\", "")
                                    .replace("/", "").replace("Date", "").replace("(", "")
                                    .replace(")", ""));
                } catch (Exception e) {
                }
                try {

                    enterDate = Long.parseLong
                            (object.getString("EnterDate").replace("\\", "")
                                    .replace("/", "").replace("Date", "").replace("(", "")
                                    .replace(")", ""));
                } catch (Exception e) {
                }
                try {

                    changedDate = Long.parseLong
                            (object.getString("ChangedDate").replace("\\", "")
                                    .replace("/", "").replace("Date", "").replace("(", "")
                                    .replace(")", ""));
                } catch (Exception e) {

                }

                Rate = 0;
                // Both keys share one try: if Rate parses but Rating is missing, Rate keeps its
                // value and RateCount stays 0; if Rate is missing, Rating is never read.
                try {
                    Rate = object.getInt("Rate");
                    RateCount = object.getLong("Rating");
                } catch (Exception e) {

                    e.printStackTrace();
                }

                AssignmentBean objAssignmentBean = new AssignmentBean(assignmentMasterId, assignmentNo,
                        streamId, standardId, semesterId, instituteId, assignmentName,
                        division, batch, topicName, assignmentDetail, assignmentFormat,
                        assignmentSample, employeeName, subjectName, subSubjectName, enterBy,
                        changedBy, deleteStatus, standardName, streamName, semesterName,
                        assignmentDate, submissionDate, enterDate, changedDate, marks);

                // Rate and RateCount are not constructor parameters, so they are set on the bean
                // directly.
                objAssignmentBean.Rate = Rate;
                objAssignmentBean.RateCount = RateCount;
                ItemDAOAssignment ItealmDAOAssignment = new ItemDAOAssignment(context);
                ItealmDAOAssignment.deleteRecord(assignmentMasterId);
                // Marks are stored in string form, so 7.5f is written as "7.5".
                ItealmDAOAssignment.insertRecord(assignmentMasterId, assignmentNo,
                        streamId, standardId, semesterId, instituteId,
                        assignmentName, division, batch,
                        topicName, assignmentDetail, assignmentFormat,
                        assignmentSample, employeeName,
                        subjectName, subSubjectName, enterBy,
                        changedBy, deleteStatus, standardName,
                        streamName, semesterName, assignmentDate,
                        submissionDate, enterDate, changedDate,
                        "" + marks,
                        Rate,
                        RateCount);
                // The bean is added only if the insert returned without throwing, so the returned
                // list matches the elements that were written.
                list_assignment.add(objAssignmentBean);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        // Reached on every path, including an unparseable response, because every exception above
        // is caught.
        objDownloadTask.onComplete("");
        return list_assignment;
    }


    /**
     * Must be called before any task's onPostExecute runs; otherwise setAdapter fails inside the
     * caught block.
     */
    public void inItView(ListView lv) {
        this.lv = lv;
    }

    /**
     * Indexes whatever the last task or getAssignmentList left in list; an out-of-range position
     * throws IndexOutOfBoundsException.
     */
    public AssignmentBean getAssignmentBean(int pos) {

        return list.get(pos);
    }


    /**
     * Unlike storedAssignmentsNewestFirst, this refills the shared list in place and keeps DAO
     * order, so existing holders of list see the change.
     */
    public ArrayList<AssignmentBean> getAssignmentList() {
        ItemDAOAssignment dynamicAssignment1 = new ItemDAOAssignment(context);
        list.clear();
        list.addAll(dynamicAssignment1.getAssignmentList(StudentId, StandardName, StreamName, SemesterName, Division, Batch));

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(
                        StreamName + " " + StandardName

                );

        return list;
    }


    /**
     * The stored assignments, newest first, in a new list: the list the screen shows is not
     * touched, so a background task may call this.
     */
    private ArrayList<AssignmentBean> storedAssignmentsNewestFirst() {
        ArrayList<AssignmentBean> stored = new ItemDAOAssignment(context).getAssignmentList(StudentId, StandardName, StreamName, SemesterName, Division, Batch);
        // Reverses the returned list in place, so a DAO order of [A, B, C] becomes [C, B, A].
        Collections.reverse(stored);
        return stored;
    }

    /**
     * Steps run in order: fetch from the network, write the rows to the database, reread them,
     * then bind them on the UI thread.
     */
    class DownLoadAssignMent extends AsyncTask<Void, Void, String> {
        long studentid;

        ProgressDialog pd = new ProgressDialog(context);


        int instituteid;
        private String connectionString;
        ArrayList<AssignmentBean> loaded;

        public DownLoadAssignMent(long studentId, int InstituteId) {
            this.studentid = studentId;
            this.instituteid = InstituteId;
            // The connection string is read once, when the task is constructed.
            connectionString = Common.getConString(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Touching outside the dialog cancels it, which cancels this task with interruption;
            // AsyncTask then calls onCancelled instead of onPostExecute, so nothing is bound.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DownLoadAssignMent.this.cancel(true);
                }
            });
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... v) {
            GetServerData sd = null;
            String response = null;
            try {
                // setURL runs before Common.url is read to build the request.
                Common.setURL(context);
                String ACCurl = Common.url + "GetStudentAssignment?StudentId=" + studentid + "&InstituteId=" + instituteid + "&YearId=" + Common.getInstitutePrefernce(context).getInt("YearId", 0) + "&connectionString=" + connectionString + "&UserId=" + Common.getUserId(context);
                // The full URL carries the connection string, so only the endpoint is logged
                Log.d("RRR 1", Common.url + "GetStudentAssignment");
                sd = new GetServerData();
                response = sd.downloadUrl(ACCurl);
                // The returned list is ignored; the rows shown are reread from the database so
                // they pass through the profile filter and the reversal.
                parseAssignment(response);
                loaded = storedAssignmentsNewestFirst();
            } catch (IOException e) {
                // Only IOException is caught here; loaded then stays null.
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before binding, so the dialog closes even if binding throws.
            dialog.dismiss();

            try {
                // After a failed download, loaded is null and the previous contents of list are
                // rebound with a new adapter.
                if (loaded != null)
                    list = loaded;
                AssignmentAdapter adapter = new AssignmentAdapter(context,
                        list);
                 lv.setAdapter(adapter);
            } catch (Exception e) {
                Log.e("VK-Assignment", e.toString());
            }

        }
    }


}
