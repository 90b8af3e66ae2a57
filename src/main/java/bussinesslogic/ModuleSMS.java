/*
 * Builds JSON requests for SMS reports, a user's recent messages, message sending and a send
 * pre-check, and keeps SMS notices in a local store through ItemDAOSMS. Network calls go out
 * through AsyncUtilities tagged with a numeric flag (1 first report, 2 second report, 3 user
 * messages, 101 pre-check), and the answer comes back to onComplete, which parses it and forwards
 * a status string to the context. Parsed rows land in the public lists, which callers read after
 * they receive "Success". Offline messages are posted one at a time on a background thread, and
 * each server reply replaces the local copy.
 */
package bussinesslogic;

import android.content.Context;
import android.util.Log;

import bean.SMSReportSecond;
import bean.SmsNoticeBean;
import bean.SmsReportInputOne;

import common.Common;

import databases1.ItemDAOSMS;

import java.util.ArrayList;
import java.util.List;

import netrequest.HttpURLConnectionExample1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleSMS implements DownloadUtility {
    Context context;
    /**
     * Filled only by parseReportOne on a flag 1 reply; the list is cleared and refilled in place,
     * so a caller holding this reference sees the new rows.
     */
    public List<SmsReportInputOne> report1List = new ArrayList<SmsReportInputOne>();
    /**
     * Filled only by parseReportTwo on a flag 2 reply, cleared and refilled in place like
     * report1List.
     */
    public List<SMSReportSecond> report2List = new ArrayList<SMSReportSecond>();
    /**
     * Refreshed by getLocalDbPendingMessages; sentOfflineMessages reads the store itself and does
     * not use this list.
     */
    public List<SmsNoticeBean> localPendingList = new ArrayList<SmsNoticeBean>();
    /**
     * Refreshed by getSuccessMessages for one user and institute.
     */
    public List<SmsNoticeBean> successNoticesList = new ArrayList<SmsNoticeBean>();

    public ModuleSMS(Context context) {
        this.context = context;
    }

    /**
     * Sends the date range together with the employee, user, institute and year ids that Common
     * reads for this context; the parsed rows arrive later through onComplete with flag 1.
     */
    public void loadSMSReport1(long fromDate, long toDate) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fromDate", fromDate);
        jsonObject.put("toDate", toDate);
        jsonObject.put("employeeId", Common.getEmpId(context));
        jsonObject.put("userId", Common.getUserId(context));
        jsonObject.put("instituteId", Common.getInstituteId(context));
        jsonObject.put("yearId", Common.getYearId(context));
        jsonObject.put("etc1", "");
        jsonObject.put("mobileNo", "");

        // Called before Common.url is read, because the endpoint is built by appending to it.
        Common.setURL(context);
        new AsyncUtilities(context, true, Common.url + "GetSmsReportFirst", jsonObject.toString(), 1, this).execute();
    }

    /**
     * Same payload as loadSMSReport1, but it goes to the second report endpoint and its reply is
     * routed by flag 2.
     */
    public void loadSMSReport2(long fromDate, long toDate) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fromDate", fromDate);
        jsonObject.put("toDate", toDate);
        jsonObject.put("employeeId", Common.getEmpId(context));
        jsonObject.put("userId", Common.getUserId(context));
        jsonObject.put("instituteId", Common.getInstituteId(context));
        jsonObject.put("yearId", Common.getYearId(context));
        jsonObject.put("etc1", "");
        jsonObject.put("mobileNo", "");

        Common.setURL(context);
        new AsyncUtilities(context, true, Common.url + "GetSmsReportSecond", jsonObject.toString(), 2, this).execute();
    }

    /**
     * Uses the userId and instituteId it is given rather than Common's values. If building the
     * request throws, the error is only printed and no callback ever arrives.
     */
    public void loadRecentMessages(long userId, int instituteId) {
        Common.setURL(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("instituteId", instituteId);
            jsonObject.put("yearId", Common.getYearId(context));
            jsonObject.put("userId", userId);
            new AsyncUtilities(context, true, Common.url + "GetMessagesOfUser", jsonObject.toString(), 3, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String result, int flag, int statusCode) {
        // The context must implement DownloadUtility; otherwise this cast throws
        // ClassCastException before any flag is handled.
        DownloadUtility downloadUtility = (DownloadUtility) context;
        // A 200 reply to flag 1 is parsed into report1List. The caller gets "Success" or a failure
        // text with the original flag and status, so it knows which list to read.
        if (flag == 1 && statusCode == 200) {
            try {
                boolean check = parseReportOne(result);
                if (check) {
                    downloadUtility.onComplete("Success", flag, statusCode);
                } else {
                    downloadUtility.onComplete("Server Communication Failed",
                            flag, statusCode);
                }
            } catch (JSONException jsone) {
                jsone.printStackTrace();
            }
        } else if (flag == 2 && statusCode == 200) {
            try {
                boolean check = parseReportTwo(result);
                if (check) {
                    downloadUtility.onComplete("Success", flag, statusCode);
                } else {
                    downloadUtility.onComplete("Server Communication Failed",
                            flag, statusCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == 101) {
            // Pre-condition check result is passed through unchanged
            downloadUtility.onComplete(result, flag, statusCode);
        } else {
            // Flags 1 to 3 with a status other than 200 reach this branch and are reported as
            // failures, as is a flag 3 body that fails to parse.
            try {
                if (flag == 3 && statusCode == 200) {
                    boolean b = parseUsrerMessages(result);
                    if (b) {
                        downloadUtility.onComplete("Success", flag, statusCode);
                    } else {
                        downloadUtility.onComplete("Server Communication Failed", flag, statusCode);
                    }
                } else if (flag >= 1 && flag <= 3) {
                    downloadUtility.onComplete("Server Communication Failed", flag, statusCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reply must be a JSON array; each element is taken as text and handed to
     * parseSmsResponse, which stores it locally. The per-element result is ignored, so this
     * returns false only when the outer array cannot be parsed. For example, with three elements
     * where the second lacks "SmsId", the first and third are saved and the method still returns
     * true.
     */
    private boolean parseUsrerMessages(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                parseSmsResponse(jsonArray.getString(i));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The array is parsed before the clear, so a body that is not a JSON array leaves the previous
     * rows intact. An empty array clears the list and returns true. NumberOfMsg arrives as text:
     * "3" becomes 3, while "three" throws NumberFormatException, which is caught, so the method
     * returns false.
     */
    private boolean parseReportOne(String result) throws JSONException {
        try {
            JSONArray jsonArray = new JSONArray(result);
            report1List.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                SmsReportInputOne smsBean = new SmsReportInputOne();
                smsBean.date = json.getString("Date");
                smsBean.date1 = Common.parseDate(json.getString("Date1"));
                smsBean.messageBody = json.getString("MessageBody");
                smsBean.noOfMsgs = Integer.parseInt(json
                        .getString("NumberOfMsg"));
                // Rows are appended to a list cleared at the start of each load. If a later row
                // fails to parse, the earlier rows stay in the list while the method returns false.
                report1List.add(smsBean);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Works like parseReportOne, with the same clearing and partial-fill behaviour. Any missing
     * key, for example "deliveryStatus", ends parsing at that row and returns false.
     */
    private boolean parseReportTwo(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            report2List.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                SMSReportSecond smsReportSecond = new SMSReportSecond();
                smsReportSecond.date = json.getString("Date");
                smsReportSecond.date1 = Common.parseDate(json
                        .getString("Date1"));
                smsReportSecond.time = json.getString("Time");
                smsReportSecond.mobileNo = json.getString("MobileNo");
                smsReportSecond.message = json.getString("Message");
                smsReportSecond.dStatus = json.getString("deliveryStatus");
                report2List.add(smsReportSecond);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens a fresh ItemDAOSMS on each call; no DAO instance is kept between methods.
     */
    public void saveToLocalDb(SmsNoticeBean smsNoticeBean) {
        ItemDAOSMS itemDAOSMS = new ItemDAOSMS(context);
        itemDAOSMS.saveMessage(smsNoticeBean);
    }

    public void getSuccessMessages(long userId, int instituteId) {
        ItemDAOSMS itemDAOSMS = new ItemDAOSMS(context);
        successNoticesList.clear();
        successNoticesList.addAll(itemDAOSMS.getSuccessMessages(userId, instituteId));
    }

    /**
     * Clears and refills the same list instance, so adapters bound to localPendingList keep their
     * reference.
     */
    public void getLocalDbPendingMessages() {
        ItemDAOSMS itemDAOSMS = new ItemDAOSMS(context);
        localPendingList.clear();
        localPendingList.addAll(itemDAOSMS.getPendingMessages());
    }

    /**
     * The pending messages are read on the calling thread, and only the network posts run on the
     * new thread. Nothing reports back to the caller when the thread finishes; the outcome of each
     * message shows only in the log and in the local store.
     */
    public void sentOfflineMessages() {
        ItemDAOSMS itemDAOSMS = new ItemDAOSMS(context);
        final List pendingList = itemDAOSMS.getPendingMessages();
        // Pending messages are sent one by one off the main thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pendingList.size(); i++) {
                    SmsNoticeBean smsNoticeBean = (SmsNoticeBean) pendingList.get(i);
                    try {
                        // A JSONException for one message is printed and the loop moves on, so
                        // later messages are still sent.
                        sentToServerBackly(smsNoticeBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        thread.start();
    }

    /**
     * Posts one stored message to CreateSms with a blocking call, which is why it runs only inside
     * the background thread. Topic prefixes the institute name from preferences, or nothing if no
     * name is stored. EmployeeId comes from Common rather than from the bean.
     */
    private void sentToServerBackly(SmsNoticeBean smsNoticeBean) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("TemplateID", smsNoticeBean.TemplateID);
        jsonObject.put("Topic", "Message From " + Common.getInstitutePrefernce(context).getString("InstituteName", ""));
        jsonObject.put("Detail", smsNoticeBean.detail);
        jsonObject.put("EnterBy", smsNoticeBean.enterBy);
        jsonObject.put("ChangedBy", smsNoticeBean.changedBy);
        jsonObject.put("InstituteId", smsNoticeBean.instituteId);
        jsonObject.put("YearId", smsNoticeBean.yearId);
        jsonObject.put("ExpiryDate", smsNoticeBean.expiryDate);
        jsonObject.put("EnterDate", smsNoticeBean.enterDate);
        jsonObject.put("ChangedDate", smsNoticeBean.changedDate);

        jsonObject.put("EmployeeId", Common.getEmpId(context));
        jsonObject.put("UserId", smsNoticeBean.userId);
        jsonObject.put("DisplayAll", smsNoticeBean.displayToAll);
        jsonObject.put("DisplayClass", smsNoticeBean.displayToClass);
        jsonObject.put("DisplayStudent", smsNoticeBean.displayToStudent);
        jsonObject.put("DisplayToEmployee", false);
        jsonObject.put("StreamId", smsNoticeBean.streamId);
        jsonObject.put("Stdid", smsNoticeBean.standardId);
        jsonObject.put("Div", smsNoticeBean.div);
        jsonObject.put("StudentIds", smsNoticeBean.studentIds);
        jsonObject.put("DeleteStatus", smsNoticeBean.deleteStatus);
        jsonObject.put("isAppUser", smsNoticeBean.isAppUser);
        jsonObject.put("isNonAppUser", smsNoticeBean.isNonAppUser);
        jsonObject.put("sendAsNotice", smsNoticeBean.sendAsNotice);
        jsonObject.put("isFatherMobileNo", smsNoticeBean.isFatherMobileNo);
        jsonObject.put("isMontherMobileNo", smsNoticeBean.isMotherMobileNo);

        jsonObject.put("Token", smsNoticeBean.token);
        jsonObject.put("RefId", smsNoticeBean.refId);
        jsonObject.put("SmsId", smsNoticeBean.smsId);
        jsonObject.put("RefType", smsNoticeBean.refType);
        jsonObject.put("ClassInfo", smsNoticeBean.classInfo);
        jsonObject.put("StudentsInfo", smsNoticeBean.studentsInfo);
        jsonObject.put("functionality", "MobileAppSMS");

        // The reply is handled like a single element from the user messages endpoint, so a
        // successful send also refreshes the local copy.
        String response = new HttpURLConnectionExample1().performPostCallJson(Common.url + "CreateSms", jsonObject.toString());

        if (parseSmsResponse(response)) {
            Log.e("SMSBACKPARSE", "SUCCESS");
        } else {
            Log.e("SMSBACKPARSE", "FAILED");
        }
    }

    /**
     * Package-private so that both the bulk fetch and the per-message send share one parser. Every
     * field is required: one missing key or wrong type throws, the exception is caught, the method
     * returns false and nothing is written. The stored userId is taken from "EnteredBy", and the
     * dates are converted by Common.parseDate.
     */
    boolean parseSmsResponse(String result) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(result);

            SmsNoticeBean msgBean = new SmsNoticeBean();
            msgBean.smsId = jsonObject.getInt("SmsId");
            msgBean.refId = jsonObject.getInt("RefId");
            msgBean.refType = jsonObject.getString("RefType");
            msgBean.token = jsonObject.getString("Token");
            msgBean.smsStatus = jsonObject.getString("SmsStatus");

            msgBean.detail = jsonObject.getString("SmsDetails");
            msgBean.displayToAll = jsonObject.getBoolean("DisplayToAll");
            msgBean.displayToClass = jsonObject.getBoolean("DisplayToClass");
            msgBean.displayToStudent = jsonObject.getBoolean("DisplayToStudents");
            msgBean.classInfo = jsonObject.getString("ClassInfo");

            msgBean.studentsInfo = jsonObject.getString("StudentsInfo");

            msgBean.instituteId = jsonObject.getInt("InstituteId");
            msgBean.yearId = jsonObject.getInt("YearId");
            msgBean.deleteStatus = jsonObject.getBoolean("DeleteStatus");
            msgBean.userId = jsonObject.getInt("EnteredBy");
            msgBean.enterDate = Common.parseDate(jsonObject.getString("EnteredDate"));
            msgBean.changedDate = Common.parseDate(jsonObject.getString("ChangedDate"));

            // Replace any existing local copy with the server version
            ItemDAOSMS itemDAOSMS = new ItemDAOSMS(context);
            // The delete runs before the save, so the new row is written after any earlier copy
            // has been removed rather than removed together with it.
            itemDAOSMS.delete(msgBean);
            itemDAOSMS.saveMessage(msgBean);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Issues one updateMessage per bean in list order; an empty list does nothing.
     */
    public void updateSMSByToken(List<SmsNoticeBean> tokenList) {
        ItemDAOSMS itemDAOSMS = new ItemDAOSMS(context);
        for (int i = 0; i < tokenList.size(); i++) {
            itemDAOSMS.updateMessage(tokenList.get(i));
        }
    }

    /**
     * Asks the server to check the chosen recipients before sending. EmployeeId comes from the
     * bean, while the user, institute and year ids come from Common. The reply returns as flag
     * 101, and onComplete hands the raw body to the context without parsing it.
     */
    public void checkSMSPreview(SmsNoticeBean smsNoticeBean) throws Exception {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("DisplayAll", smsNoticeBean.displayToAll);
        jsonObject.put("EmployeeId", smsNoticeBean.empid);
        jsonObject.put("EnteredBy", Common.getUserId(context));
        jsonObject.put("EnterDate", smsNoticeBean.enterDate);
        jsonObject.put("InstituteId", Common.getInstituteId(context));
        jsonObject.put("DisplayClass", smsNoticeBean.displayToClass);
        jsonObject.put("SelectedEmployee", false);
        jsonObject.put("DisplayStudent", smsNoticeBean.displayToStudent);
        jsonObject.put("YearId", Common.getYearId(context));
        jsonObject.put("CreatedBy", Common.getUserId(context));
        jsonObject.put("StreamId", smsNoticeBean.streamId);
        jsonObject.put("Stdid", smsNoticeBean.standardId);
        jsonObject.put("Div", smsNoticeBean.div);
        jsonObject.put("StudentIds", smsNoticeBean.studentIds);
        jsonObject.put("UserId", Common.getUserId(context));
        jsonObject.put("isAppUser", smsNoticeBean.isAppUser);

        new AsyncUtilities(context, true, Common.url
                + "CreateSmsCheckPreCondition", jsonObject.toString(), 101,
                this).execute();
    }

}
