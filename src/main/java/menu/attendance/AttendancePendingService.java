/*
 * Uploads attendance entries that are still pending in the local database, then broadcasts a
 * "RefreshAttendance" action and stops itself. onStart reads the institute and year ids and the
 * pending list on the calling thread, then a worker thread passes each qualifying entry to
 * sendAttendance. sendAttendance joins the entry with its student rows, found by the entry's
 * token, and posts them as JSON. It hands the server's reply to parseMainObject, which rewrites
 * the local entry, and to parseStudentDetails, which replaces the local student rows for that
 * token.
 */
package menu.attendance;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;

import common.Common;
import common.DateAndOther;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;

import java.util.ArrayList;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendancePendingService extends Service {
    Context context;
    ArrayList<AttendanceEntryBean_new> list;
    /**
     * Set in onStart before the worker thread starts, and read by sendAttendance on that thread.
     */
    private int InstituteId;
    private int YearId;

    @Override
    public void onStart(Intent intent, int startId) {
        context = this;
        Common.setURL(context);
        InstituteId = Common.getInstituteId(context);
        YearId = Common.getYearId(context);
        list = new ItemDAOAttendanceEntry_New(context).getAttendanceListForPending();
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // An entry is sent if it has never got a server id (AttendanceId below
                            // 1), or if it was deleted on the device and the server has not
                            // confirmed the delete. Because || short-circuits, the flags are only
                            // read for entries with an id of 1 or more.
                            if (list.get(i).AttendanceId < 1 || (list.get(i).IsDeleteFromMobile.equalsIgnoreCase("true") && list.get(i).DeleteStatus.equalsIgnoreCase("false"))) {
                                sendAttendance(list.get(i));
                            }
                        }
                    }
                    // sendAttendance catches its own exceptions, so one failed upload does not
                    // stop the loop, and the broadcast comes only after every entry has been
                    // tried.
                    Intent i = new Intent();
                    i.setAction("RefreshAttendance");
                    context.sendBroadcast(i);
                    stopSelf();
                } catch (Exception ex) {
                }
            }
        });
        thread.start();

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    void sendAttendance(AttendanceEntryBean_new bean) throws Exception {

        try {
            JSONObject jObj = new JSONObject();
            jObj.put("InstituteId", InstituteId);
            jObj.put("AcademicYearId", YearId);
            jObj.put("SubjectId", bean.SubjectId);
            jObj.put("STREAMID", bean.StreamId);
            jObj.put("STANDARDID", bean.StandardId);
            jObj.put("EmployeeId", bean.EmployeeId);
            jObj.put("EmployeeMainId", bean.EmployeeId);
            jObj.put("NoOfClassesConducted", bean.LecCount);
            try {
                // The date comes from the stored milliseconds with slashes turned into dashes; if
                // the conversion throws, the FromDate key is left out of the request.
                jObj.put("FromDate", DateAndOther.getStringDateFromMillisecond(bean.FromDate).replace("/", "-"));
            } catch (Exception ex) {
            }
            jObj.put("SendSMS", bean.SendSMS);
            jObj.put("Subject", bean.SubSubjectName);
            jObj.put("subsubjectname", bean.SubSubjectName);
            jObj.put("sessionId", bean.SessionId);
            jObj.put("lectureType", bean.lecType);
            jObj.put("send", bean.send);
            jObj.put("DivisionName", bean.DivisionName);
            jObj.put("connectionString", Common.getConString(context));
            jObj.put("Token", bean.Token);
            jObj.put("DeleteStatus", bean.DeleteStatus);
            jObj.put("lecNos", bean.lecNos);
            try {
                jObj.put("BatchName", bean.Batch);
                if (bean.IsDeleteFromMobile.equalsIgnoreCase("true")) {
                    // This overwrites the earlier string DeleteStatus with boolean true for
                    // entries deleted on the device; if IsDeleteFromMobile is null, the inner
                    // catch leaves the earlier value in place.
                    jObj.put("DeleteStatus", true);
                }
            } catch (Exception e) {
            }
            Log.e("SendNotice", "" + bean.send);
            JSONArray jArray = new JSONArray();
            ArrayList<AttendanceStudentBean_new> list = new ItemDAOAttendanceDetail_New(context).getAttendanceListByToken(bean.Token);
            // Any non-zero stored attendance is sent as the entry's lecture count, for example 1
            // becomes 3 when LecCount is 3, while 0 (absent) is sent unchanged.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).Attendance != 0) {
                    list.get(i).Attendance = bean.LecCount;
                }
                JSONObject studjObj = new JSONObject();
                studjObj.put("studentId", list.get(i).StudentId);
                studjObj.put("studentMainId", list.get(i).StudentMainId);
                studjObj.put("attendance", list.get(i).Attendance);
                jArray.put(studjObj);
            }
            // accumulate on a key that is not yet present stores the array itself as the value of
            // "studlit".
            jObj.accumulate("studlit", jArray);
            String result;
            // The base URL is set again so that the endpoint path is added to the current server
            // address.
            Common.setURL(context);
            if (Common.isScholl(context))
                result = new HttpURLConnectionExample().performPostCallJson(Common.url + "insertpresentyschool_token", jObj.toString());
            else
                result = new HttpURLConnectionExample().performPostCallJson(Common.url + "insertpresentyschool_token", jObj.toString());

            // The reply must hold "tokenAttendanceMaster" and "attndanceDetails". A missing key
            // ends the upload in the outer catch, which logs it. If only the details are missing,
            // the entry has already been stored by parseMainObject.
            JSONObject jsonObj = new JSONObject(result);
            JSONObject jObjEntry = jsonObj.getJSONObject("tokenAttendanceMaster");
            // parseMainObject returns null when parsing fails; reading Token then throws and is
            // caught below.
            bean = parseMainObject(jObjEntry, context);
            if (bean.Token != null && !bean.Token.equalsIgnoreCase("null")) {
                JSONArray jArray1 = jsonObj.getJSONArray("attndanceDetails");
                parseStudentDetails(jArray1, bean.Token, context);
            }
        } catch (Exception ex) {
            Log.e("Onkar",ex.toString());
        }
    }

    /**
     * Ids, the text fields and Token are required, so any missing one returns null. SemesterId,
     * SessionId, SubjectId, NoOfClassesConducted, send and the dates fall back to 0. The entry is
     * stored only when Token is present and not the text "null". It keeps the device-side update
     * and delete flags of the stored row with that token. A server DeleteStatus of "true" forces
     * the delete flag to "true". Database failures are swallowed and the bean is still returned.
     */
    public AttendanceEntryBean_new parseMainObject(JSONObject jObjEntry, Context context) {

        try {
            long FromDate = 0;

            int AttendanceId = jObjEntry.getInt("AttendanceId");
            int EmployeeId = jObjEntry.getInt("EmployeeId");
            int EmployeeMainId = jObjEntry.getInt("EmployeeMainId");
            int StreamId = jObjEntry.getInt("StreamId");
            int StandardId = jObjEntry.getInt("StandardId");
            int SemesterId = 0;
            try {
                SemesterId = jObjEntry.getInt("SemesterId");
            } catch (Exception ex) {
            }
            int AcademicYearId = jObjEntry.getInt("AcademicYearId");
            int InstituteId = jObjEntry.getInt("InstituteId");
            int SessionId = 0;
            try {
                SessionId = jObjEntry.getInt("SessionId");
            } catch (Exception ex) {
            }

            int SubjectId = 0;
            try {
                SubjectId = jObjEntry.getInt("SubjectId");
            } catch (Exception ex) {
            }

            int LecCount = 0;
            try {
                LecCount = jObjEntry.getInt("NoOfClassesConducted");
            } catch (Exception ex) {
            }

            int send = 0;
            try {
                send = jObjEntry.getInt("send");
            } catch (Exception ex) {
            }

            try {
                FromDate = Common.parseDate(jObjEntry.getString("FromDate"));

            } catch (Exception ex) {
            }
            long ChangedDate = 0;
            try {
                ChangedDate = Common.parseDate(jObjEntry.getString("ChangedDate"));
            } catch (Exception ex) {
            }
            long EnteredDate = 0;
            try {
                EnteredDate = Common.parseDate(jObjEntry.getString("EnteredDate"));
            } catch (Exception ex) {
            }

            // These keys are required even though several of them are not put into the bean, so a
            // reply without one of them makes the method return null.
            String Term = jObjEntry.getString("Term");
            String SubSubjectName = jObjEntry.getString("SubSubjectName");
            String DivisionName = jObjEntry.getString("DivisionName");
            String Batch = jObjEntry.getString("BatchName");
            String lecType = jObjEntry.getString("LectureType");
            String lecNos = jObjEntry.getString("LectureNo");
            String EnteredBy = jObjEntry.getString("EnteredBy");
            String ChangedBy = jObjEntry.getString("ChangedBy");
            String DeleteStatus = jObjEntry.getString("DeleteStatus");
            String send_notification = jObjEntry.getString("SendNotice");
            String SendSMSAll = jObjEntry.getString("SendSmsToAllUser");
            String SendSMSForNonApp = jObjEntry.getString("SendSmsToNonAppUser");
            String Token = jObjEntry.getString("Token");

            try {
                DeleteStatus = jObjEntry.getString("DeleteStatus");
            } catch (Exception ex) {
            }

            AttendanceEntryBean_new bean = new AttendanceEntryBean_new(AttendanceId, EmployeeMainId, StreamId, StandardId, SubjectId, LecCount, SubSubjectName, DivisionName,
                    FromDate, lecType,
                    lecNos, SessionId, Token, SendSMSAll, SendSMSForNonApp, send_notification);
            try {
                ItemDAOAttendanceEntry_New dao = new ItemDAOAttendanceEntry_New(context);
                bean.DeleteStatus = DeleteStatus;
                if (Token != null && !Token.equalsIgnoreCase("null")) {
                    AttendanceEntryBean_new bean1 = dao.getAttendanceEntryyByToken(Token);
                    if (bean.DeleteStatus.equalsIgnoreCase("true")) {
                        bean1.IsDeleteFromMobile = "true";
                    }
                    bean.IsUpdateFromMobile = bean1.IsUpdateFromMobile;
                    bean.IsDeleteFromMobile = bean1.IsDeleteFromMobile;
                    dao.insertRecord(bean);
                }
            } catch (Exception ex) {

            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Existing detail rows for the token are deleted first, and then each student object is parsed
     * and inserted in turn. If an object fails to parse, the loop stops. Rows inserted before it
     * stay stored, later ones are lost, and the returned list holds only the students parsed so
     * far.
     */
    public
    ArrayList<AttendanceStudentBean_new> parseStudentDetails(JSONArray jArray, String Token, Context context) {

        ItemDAOAttendanceDetail_New dao = new ItemDAOAttendanceDetail_New(context);
        dao.deleteRecordByToken(Token);

        ArrayList<AttendanceStudentBean_new> list = new ArrayList<AttendanceStudentBean_new>();
        try {
            list.clear();
            for (int j = 0; j < jArray.length(); j++) {
                JSONObject jObjDetails = jArray.getJSONObject(j);
                long StudentId = jObjDetails.getLong("StudentId");
                String JointRollNo = jObjDetails.getString("JointRollNo");
                long StudentMainId = jObjDetails.getLong("StudentMainId");
                int StreamId = jObjDetails.getInt("StreamId");
                int StandardId = jObjDetails.getInt("StandardId");
                int AcademicYearId = jObjDetails.getInt("AcademicYearId");
                int SemesterId = 0;
                try {
                    SemesterId = jObjDetails.getInt("SemesterId");
                } catch (Exception ex) {
                }
                String StudentName = jObjDetails.getString("StudentName");
                String DivisionName = jObjDetails.getString("DivisionName");
                // The reply key is spelled "onDuety", and that exact spelling must be read.
                String onDuty = jObjDetails.getString("onDuety");
                String BatchName = jObjDetails.getString("BatchName");
                String Term = jObjDetails.getString("Term");
                String GrNo = jObjDetails.getString("GeneralRegNo");
                String Gender = jObjDetails.getString("Gender");
                AttendanceStudentBean_new bean = new AttendanceStudentBean_new(StudentId, JointRollNo, StudentMainId, StreamId, StandardId, AcademicYearId, SemesterId,
                        StudentName, DivisionName, onDuty, BatchName, Term, GrNo, Gender, Token);
                try {
                    // Attendance is optional in each student object; when it is missing, the bean
                    // keeps whatever value its constructor gave it.
                    bean.Attendance = jObjDetails.getInt("attendance");
                } catch (Exception ex) {
                }
                list.add(bean);
                ItemDAOAttendanceDetail_New dao1 = new ItemDAOAttendanceDetail_New(context);
                dao1.insertRecord(bean, bean.AttendanceId, bean.Attendance);
            }
        } catch (Exception e) {
        }
        return list;
    }
}
