/*
 * Turns each incoming Firebase data message into a local notification whose tap opens a screen
 * chosen by the message's category. The data map's string form is cleaned up and parsed by
 * ModuleNotiSpl into a NoticeSplBean. A chain of category comparisons then sets NOTIFICATION_ID,
 * builds an activity intent and posts it through com.lanvinix.NewMessageNotification. Nothing is
 * shown unless the user table reports a user id above zero. Notices and assignments for a
 * different institute are deleted locally instead of shown, and attendance messages are also saved
 * as AbsentBean records.
 */
package com.evvedor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import bean.AbsentBean;
import bean.NoticeSplBean;

import bussinesslogic.ModuleNotiSpl;

import cal.decorators.BasicActivityDecorated;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvinix.NoticeSpl;
import com.lanvinix.NoticeSplAbsent;
import com.lanvinix.NoticeSplAssignment;
import com.lanvinix.NoticeSplSuggestion;
import com.lanvinix.SpecialActivity;

import common.Common;

import databases.ItemDAOAbsent;
import databases.ItemDAOAssignment;
import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;

import menu.createassignment.ListToVerifyAssignmentsView;
import menu.createassignment.ORecentAssignmentListView;
import menu.createnotice.ListToVerifyNotices;
import menu.gridmenu.BlankActivity;
import menu.leave_student.StudentLeaveAppllication;
import menu.notice.ORecentNoticeView;
import menu.verifystydentprofile.ProfileList;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private NotificationManager mNotificationManager;
    /**
     * Set by whichever category branch runs, and then used as both the PendingIntent request code
     * and the id handed to the notification helper. No branch reads a value left over from an
     * earlier message.
     */
    int NOTIFICATION_ID;

    @Override
    public void onNewToken(String token) {
        // The refreshed token is only logged here and is not passed anywhere else.
        Log.d("JANE", "Refreshed token: " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception in parsing or display is logged here, and a malformed message is dropped
        // without a notification.
        Log.d("ContentValues", "From: " + remoteMessage.getFrom());
        try {
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d("ContentValues", "Message data payload: " + remoteMessage.getData());
                // The whole data map is passed on as its string form, not as separate keys. That
                // same text is what ModuleNotiSpl parses and what some screens later receive in
                // the "msg" extra.
                sendNotification(remoteMessage.getData().toString());
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                // A notification payload is only logged, so a message with no data entries never
                // reaches sendNotification.
                Log.d("ContentValues", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        } catch (Exception e) {
            Log.e("ContentValues", "Failed to handle message", e);
        }
    }


    private void sendNotification(String msg) {
        Log.e("ED", msg);
        try {
            // Each "^^^" becomes a line break before any parsing, so both the parser and the "msg"
            // extras see multi-line text. For example, "Line1^^^Line2" becomes two lines.
            msg = msg.replace("^^^", "\n");
        } catch (Exception e) {
        }
        SharedPreferences sound = getSharedPreferences("Sound", Context.MODE_PRIVATE);
        boolean Stype = sound.getBoolean("Sound", true);
        Log.d("RRR 1", "222");
        // The user table is read once per message, and its user id is the gate for every branch
        // below.
        ItemDAOUserMaster1 db = new ItemDAOUserMaster1(this);
        try {
            ModuleNotiSpl module = new ModuleNotiSpl(msg, this);
            NoticeSplBean bean = module.getNoticeSplBean();
        } catch (Exception e) {
        }
        // With no stored user (id 0 or less), the message is dropped without a notification and
        // without any deletion.
        if (db.getUserID() > 0) {
            {
                mNotificationManager = (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                NoticeSplBean bean = null;
                // This parse is not wrapped, so a parse failure or a null bean goes to the catch
                // in onMessageReceived and no notification is shown.
                ModuleNotiSpl module = new ModuleNotiSpl(msg, this);
                bean = module.getNoticeSplBean();
                // "Notice", "Assignment" and "Bulk-Assignment" must match exactly in case, while
                // every later category ignores case. A category that matches no branch shows
                // nothing.
                if (bean.category.equals("Notice")) {
                    SharedPreferences sp = Common.getInstitutePrefernce(this);
                    // The stored InstituteId is 0 when none has been saved, so a notice matches
                    // only if its own InstituteId is also 0.
                    int InstituteId = sp.getInt("InstituteId", 0);
                    if (bean.nbean.InstituteId == InstituteId) {
                        NOTIFICATION_ID = bean.nbean.NoticeId;
                        // The raw message text goes along so NoticeSpl can rebuild the notice from
                        // it when tapped.
                        Intent intent = new Intent(MyFirebaseMessagingService.this, NoticeSpl.class).putExtra("msg", msg).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same
                        // request code and intent, so a repeated NoticeId opens with the newest
                        // extras.
                        PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                                intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        // The title joins the topic and the stored institute name, e.g. topic
                        // "Exam" and institute "ABC" give "Exam :-ABC". The notice text is the
                        // body.
                        com.lanvinix.NewMessageNotification.notify(this,
                                bean.nbean.Topic + " :-" + Common.getInstitutePrefernce(this).getString("InstituteName", ""),
                                bean.nbean.Notice, bean.nbean.NoticeId, pi);
                    } else {
                        // A notice from another institute shows nothing, and the record with its
                        // NoticeId is removed from the local notice table.
                        new ItemDAONotice(this).deleteRecord(bean.nbean.NoticeId);
                    }


                } else if (bean.category.equals("Assignment")) {
                    SharedPreferences sp = Common.getInstitutePrefernce(this);
                    int InstituteId = sp.getInt("InstituteId", 0);
                    // Uses the same institute check as notices, but compares the assignment's
                    // InstituteId.
                    if (bean.abean.InstituteId == InstituteId) {
                        NOTIFICATION_ID = bean.abean.AssignmentMasterId;
                        // Besides the raw text, the id goes in the "Id" extra.
                        Intent intent = new Intent(MyFirebaseMessagingService.this,
                                NoticeSplAssignment.class).putExtra("msg", msg)
                                .putExtra("Id", NOTIFICATION_ID)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                                intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        com.lanvinix.NewMessageNotification.notify(this,
                                "Assignment :-" + Common.getInstitutePrefernce(this).getString("InstituteName", ""),
                                bean.abean.Subject, NOTIFICATION_ID, pi);
                    } else {
                        // A foreign-institute assignment is removed by its AssignmentMasterId
                        // instead of being shown.
                        new ItemDAOAssignment(this).deleteRecord(bean.abean.AssignmentMasterId);
                    }
                } else if (bean.category.equals("Bulk-Assignment")) {
                    // A fixed id of -47 means every bulk assignment shares one request code and
                    // id, so each new one replaces the previous pending intent. No institute check
                    // is made here.
                    NOTIFICATION_ID = -47;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            BlankActivity.class).putExtra("msg", msg).putExtra("Id", NOTIFICATION_ID)
                            .putExtra("MenuName", "Assignment").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this,
                            "Bulk- Assignment",
                            bean.abean.Subject, NOTIFICATION_ID, pi);
                } else if (bean.category.equalsIgnoreCase("Suggestion")) {
                    // The id goes through its string form, so text that is not an integer throws
                    // NumberFormatException, and the message is then dropped in onMessageReceived.
                    NOTIFICATION_ID = Integer.parseInt(bean.sbean.MsgId + "");
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            NoticeSplSuggestion.class)
                            .putExtra("Id", NOTIFICATION_ID)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("MsgId", bean.sbean.MsgId);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, "Message :-" + bean.sbean.SubjectName,
                            bean.sbean.SubjectName, NOTIFICATION_ID, pi);

                } else if (bean.category.equalsIgnoreCase("Attendace")) {
                    // The absent text is split on "~" into detail, id and date. For example,
                    // "X~15~Y" gives the id 15, the Detail "X" and the Date "Y". Fewer than three
                    // parts, or a non-numeric middle part, throws before anything is shown. The
                    // category is matched as spelled, "Attendace".
                    String[] abs = bean.absent.split("~");
                    NOTIFICATION_ID = Integer.parseInt(abs[1]);
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            NoticeSplAbsent.class)
                            .putExtra("Id", NOTIFICATION_ID)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("Detail", abs[0])
                            .putExtra("Date", abs[2]);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, "Attendance :-" + abs[0], abs[0], NOTIFICATION_ID, pi);
                    // The record is stored after the notification is posted, and a failed insert
                    // is ignored, so the notification still stands.
                    try {
                        AbsentBean absentBean = new AbsentBean(NOTIFICATION_ID, abs[0], abs[2]);
                        new ItemDAOAbsent(this).insertRecord(absentBean);
                    } catch (Exception e) {
                    }
                } else if (bean.category.equalsIgnoreCase("Event")) {
                    // Event, Album, Verify and the verification categories below all use GeneralId
                    // as the id and open their screen with no extras, so the target screen gets no
                    // message data.
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            BasicActivityDecorated.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, "Event :-" + bean.GeneralName, bean.GeneralName, NOTIFICATION_ID, pi);
                } else if (bean.category.equalsIgnoreCase("Album")) {
                    // Opens SpecialActivity, the same screen that Verify_Success opens.
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            SpecialActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, "Album :-" + bean.GeneralName, bean.GeneralName, NOTIFICATION_ID, pi);

                } else if (bean.category.equalsIgnoreCase("Verify")) {
                    // Opens the student-profile list, with GeneralName as both the title suffix
                    // and the body.
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            ProfileList.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, "Verify Student Profile :-" + bean.GeneralName, bean.GeneralName, NOTIFICATION_ID, pi);

                } else if (bean.category.equalsIgnoreCase("Verification_Notice")) {

                    // Opens the list of notices awaiting verification.
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            ListToVerifyNotices.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, "Verification :-" + bean.GeneralName, bean.GeneralName, NOTIFICATION_ID, pi);

                } else if (bean.category.equalsIgnoreCase("Verification_Assignment")) {

                    // Opens the list of assignments awaiting verification.
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            ListToVerifyAssignmentsView.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, "Verification_Assignment :-" + bean.GeneralName, bean.GeneralName, NOTIFICATION_ID, pi);
                } else if (bean.category.equalsIgnoreCase("Verification_Result_Assignment")) {

                    // A verification result for an assignment opens the recent-assignment list
                    // instead of the verification list.
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            ORecentAssignmentListView.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, "Verification_Result_Assignment:-" + bean.GeneralName, bean.GeneralName, NOTIFICATION_ID, pi);
                } else if (bean.category.equalsIgnoreCase("Verification_Result_Notice")) {

                    // A verification result for a notice opens the recent-notice list.
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            ORecentNoticeView.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, "Verification Notice:-" + bean.GeneralName, bean.GeneralName, NOTIFICATION_ID, pi);
                } else if (bean.category.equalsIgnoreCase("Verify_Success")) {

                    // Stores MonthIndex 13 under "MonthMenuRefresh". commit writes synchronously,
                    // so the value is saved before the notification exists.
                    SharedPreferences sp = getSharedPreferences("MonthMenuRefresh", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putInt("MonthIndex", 13);
                    spe.commit();
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            SpecialActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);

                    // The text here is fixed and does not use GeneralName, unlike the other
                    // categories.
                    com.lanvinix.NewMessageNotification.notify(this, "Student profile updated successfully-", "Student profile updated successfully", NOTIFICATION_ID, pi);

                } else if (bean.category.equalsIgnoreCase("ServerConfigue")) {
                    // Server configuration messages show no notification.
                } else if (bean.category.equalsIgnoreCase("leaveRequest")) {

                    // The "GCM"="YES" extra marks that the leave screen was opened from a
                    // notification. The message text is used as both the title and the body.
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            StudentLeaveAppllication.class).putExtra("GCM", "YES")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, bean.GeneralName, bean.GeneralName, NOTIFICATION_ID, pi);


                } else if (bean.category.equalsIgnoreCase("leaveResponse")) {
                    // Behaves the same as leaveRequest: same screen, extra, id and text.
                    NOTIFICATION_ID = bean.GeneralId;
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            StudentLeaveAppllication.class).putExtra("GCM", "YES")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    com.lanvinix.NewMessageNotification.notify(this, bean.GeneralName, bean.GeneralName, NOTIFICATION_ID, pi);

                } else if (bean.category.equalsIgnoreCase("BioAttendance")) {
                    // Unlike Attendace, this takes its id from GeneralId and its detail from
                    // GeneralName, and it stores the record before posting the notification.
                    NOTIFICATION_ID = bean.GeneralId;
                    String Date = "";
                    try {
                        // Date is the text between the first and second word "at". For example, "In at
                        // 9:05" gives " 9:05", leading space included. Without the word "at" the index
                        // throws and Date stays "".
                        Date = bean.GeneralName.split("\\bat\\b")[1];
                    } catch (Exception e) {
                    }
                    try {
                        // The record is still saved when Date is empty, and any insert failure is
                        // ignored.
                        AbsentBean absentBean = new AbsentBean(NOTIFICATION_ID, bean.GeneralName, Date);
                        new ItemDAOAbsent(this).insertRecord(absentBean);
                    } catch (Exception e) {
                    }
                    // Opens the same absence screen as Attendace, with the whole GeneralName as
                    // the Detail.
                    Intent intent = new Intent(MyFirebaseMessagingService.this,
                            NoticeSplAbsent.class)
                            .putExtra("Id", NOTIFICATION_ID)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("Detail", bean.GeneralName)
                            .putExtra("Date", Date);
                    PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    // The title carries the institute name, while the body is the full attendance
                    // text.
                    com.lanvinix.NewMessageNotification.notify(this, "Attendance:-" +
                            Common.getInstitutePrefernce(this).getString("InstituteName", ""), bean.GeneralName, NOTIFICATION_ID, pi);


                }
            }
        }
    }
}
