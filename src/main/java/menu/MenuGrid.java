/*
 * A fragment that shows a grid of menu tiles and opens the screen behind whichever tile is tapped.
 * Callers fill myList through setMenu, setAdminMenu or createMobScreenMenu, and onCreateView hands
 * that list to a MenuGridAdapter. Nothing here tells the adapter about later additions, so the
 * list is filled before the view is built. A tap goes to setView, which matches the tile title
 * against a fixed chain of names and starts an activity, shows a toast or dialog, or hands the
 * position back to the hosting SpecialActivity. Pull-to-refresh repeats the stored login through
 * ModuleLaunch1, and closeRefresh stops the spinner.
 */
package menu;

import adapter.MenuGridAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bean.AppMenuBean;

import bussinesslogic.ModuleLaunch1;

import cal.decorators.BasicActivityDecorated;

import com.biyani.youtubeapidemo.ModuleYoutube;
import com.learning.modelapplication.ChapterSummaryActivity;
import com.learning.modelapplication.LearningResourceActivity;
import com.lanvinix.ChangePassword;
import com.lanvinix.ContactToBiyani;
import com.lanvinix.Launch1;
import com.lanvinix.R;
import com.lanvinix.RowItem;
import com.lanvinix.SpecialActivity;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;
import java.util.List;

import menu.Feedback.FeedbackList;
import menu.alumini.AlumniList;
import menu.alumini.AlumniSearch;
import menu.alumini.ViewAlumniProfile;
import menu.assignment.Ass_Detail;
import menu.attendance.AttendancePendingService;
import menu.bioattendance.BioMenu;
import menu.birthday.BirthDayList;
import menu.centralmoniter.CentralMonitorMainList;
import menu.certificate.CertificateMenu;
import menu.communication.Comm_Tab_Demo;
import menu.createalbum.AlbumActivity;
import menu.createassignment.AssignmentOptionActivity;
import menu.createevent.EventMenu;
import menu.createnotice.CreateNotice;
import menu.createnotice.NoticeOptionActivity;
import menu.createuser.CreateUser;
import menu.empattendance.EmplyeeAttendanceDashboard;
import menu.empattendance.FragmentHolderActivity;
import menu.exam_registration.ExamRegistration;
import menu.excel_import_export.ClassSelectionView;
import menu.extracurrieculam.ExtraCuriculamActivity;
import menu.fees.WebViewactivity;
import menu.games.GamesList;
import menu.gridmenu.BlankActivity;
import menu.holiday.HolidayListView;
import menu.leave_student.StudentLeaveAppllication;
import menu.library.LibraryMenu;
import menu.menu_admin.AdminMenu;
import menu.mocktest.MockTestList;
import menu.promotion.PromoActivity;
import menu.sendmassage.SMSMenu;
import menu.stud_creation.StudentCreation;
import menu.stud_creation.StudentCreationJazz;
import menu.summary_at_a_glance.SelectEmployeeView;
import menu.teacher_info.TeacherInfo;
import menu.testmodule.StudentTestDashBoard;
import menu.testmodule.SubjectListActivity;
import menu.timetable.TimeTableViewPager;
import menu.verification_menu.VerifyAssignmentNotices;
import menu.verifystydentprofile.ProfileList;
import menu.vocab.VocabMenu;

import netrequest.ConnectionDetector;

import services.AssignmentService;
import services.CMNoticeServices;
import services.NoticeServices;

public class MenuGrid extends Fragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Source list for createMobScreenMenu. Nothing in this class assigns it, so it must be set
     * from inside the package before that method runs, or the loop fails with a
     * NullPointerException.
     */
    List<RowItem> list;
    private GridView gv;

    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList< AppMenuBean > menulist = new ArrayList < AppMenuBean >();

    // Skips the first two entries of the given menu
    public void setMenu(List < RowItem > menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (i != 0 && i != 1)
                myList.add(menu.get(i));
        }

    }

    /**
     * Set only by setAdminMenu and read once in onCreateView, so it must be set before the view is
     * created to turn pull-to-refresh off.
     */
    boolean disableSwipeRefreshLayout = false;

    /**
     * Unlike setMenu, this keeps every entry and appends them all, so calling it after setMenu
     * mixes both lists. It also marks the grid as one that cannot be pulled to refresh.
     */
    public void setAdminMenu(List < RowItem > menu) {
        this.myList.addAll(menu);
        disableSwipeRefreshLayout = true;
    }

    /**
     * The tiles actually shown. The grid position passed to onItemClick indexes straight into this
     * list, so its order must match what the adapter draws.
     */
    List < RowItem > myList = new ArrayList < RowItem >();
    TextView txtSignIn, txtSignUp;
    LinearLayout linear;
    boolean isGuest = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gridpage1, container, false);

        // The adapter gets the same myList instance that setView later reads by position, which
        // keeps taps and tiles in step.
        MenuGridAdapter adapter = new MenuGridAdapter(this.getActivity(), 1, myList);

        gv = (GridView) v.findViewById(R.id.gridview);
        txtSignIn = (TextView) v.findViewById(R.id.txtSignIn);
        txtSignUp = (TextView) v.findViewById(R.id.txtSignUp);
        gv.setOnItemClickListener(this);
        linear = (LinearLayout) v.findViewById(R.id.linear);
        // The sign-in row starts hidden and is shown again only for guest logins further down.
        linear.setVisibility(View.GONE);
        gv.setAdapter(adapter);

        // The cast or getSupportActionBar can fail when the host is not an AppCompatActivity or
        // has no action bar. Any exception is swallowed, so the only effect is a missing subtitle.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(Common.getSelectedStudentName(getActivity()));
        } catch (Exception e) {

        }

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout_listView);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Admin grids keep the layout but ignore the pull gesture, so onRefresh is reached for
        // them only through the month check below.
        if (disableSwipeRefreshLayout)
            swipeRefreshLayout.setEnabled(false);

        // Refresh the menu once per month
        if (!checkLastRefresh()) {
            onRefresh();
        }
        txtSignIn.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);
        // Guests are recognised only by the login id prefix "Guest". Only the sign-in text and its
        // row are made visible here; the sign-up text keeps whatever visibility the layout gives
        // it.
        if (Common.getUserLoginId(getActivity()).startsWith("Guest")) {
            txtSignIn.setVisibility(View.VISIBLE);
            linear.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Returns true when the month index stored under "MonthIndex" equals the index DateAndOther
     * computes for now. If the key was never written, the stored value is 0, so the result is true
     * only when the current index is also 0.
     */
    boolean checkLastRefresh() {
        SharedPreferences preferences = getActivity().getSharedPreferences("MonthMenuRefresh", getActivity().MODE_PRIVATE);
        int MonthIndex = preferences.getInt("MonthIndex", 0);
        int currentMonthIndex = DateAndOther.getCurrentMonthIndex(System.currentTimeMillis());
        return MonthIndex == currentMonthIndex;
    }

    /**
     * Writes the current month index, after which checkLastRefresh returns true until DateAndOther
     * yields a different index.
     */
    void updateLastRefresh() {
        SharedPreferences preferences = getActivity().getSharedPreferences("MonthMenuRefresh", getActivity().MODE_PRIVATE);
        preferences.edit().putInt("MonthIndex", DateAndOther.getCurrentMonthIndex(System.currentTimeMillis())).apply();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Navigation runs first. For employees, meaning a non-zero employee id, every tile tap
        // then starts four background services, whatever the tile was.
        setView(position);
        if (Common.getEmpId(getActivity()) != 0) {
            getActivity().startService(new Intent(getActivity(), AttendancePendingService.class));


            Intent k = new Intent(getActivity(), AssignmentService.class);
            getActivity().startService(k);


            Intent is = new Intent(getActivity(), NoticeServices.class);
            getActivity().startService(is);

            Intent in = new Intent(getActivity(), CMNoticeServices.class);
            getActivity().startService(in);
        }
    }

    /**
     * Static, so the value written by the last Learning Resource tap is shared by every instance
     * of this fragment.
     */
    static int empId;
    int StudentMainId;

    /**
     * Branch order matters: the first matching test wins. Some tests use equals and others
     * contains, so a title such as "Holidays 2024" still reaches the Holidays branch. A title that
     * matches nothing falls through to the host activity.
     */
    void setView(int position) {

        // When the app name contains the given text, any title containing "Fee" opens an external
        // web page, including "Fee Dues" and "Paid Fees". It returns before any other branch is
        // tried.
        if (getString(R.string.app_name).contains("Jazz Public") && myList.get(position).getTitle().contains("Fee")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("https://paytm.com/education"));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
            return;
        }
        // This check and the next are separate ifs, not part of the chain below. Each returns once
        // handled, so their titles never reach the chain.
        if (myList.get(position).getTitle().equals("Leave")) {
            // Only employees get these two screens. BlankActivity receives the tile title as
            // "MenuName". Everyone else sees a toast and nothing opens.
            if (Common.getEmpId(getActivity()) != 0) {
                Intent n = new Intent(getActivity(), BlankActivity.class).putExtra("MenuName", myList.get(position).getTitle());
                getActivity().startActivity(n);
            } else {
                Toast.makeText(getActivity(), "This Service Is Not Available", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (myList.get(position).getTitle().equals("Verify Student Registration")) {
            if (Common.getEmpId(getActivity()) != 0) {
                Intent n = new Intent(getActivity(), BlankActivity.class).putExtra("MenuName", myList.get(position).getTitle());
                getActivity().startActivity(n);
            } else {
                Toast.makeText(getActivity(), "This Service Is Not Available", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (myList.get(position).getTitle().equals("Visit Web Dashboard")) {
            // The address comes from Common.url1 and is opened with a plain ACTION_VIEW intent, so
            // an installed browser handles it.
            String url = Common.url1;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (myList.get(position).getTitle().equals("Upload Achievement")) {
            startActivity(new Intent(getActivity(), CreateNotice.class));
        } else if (myList.get(position).getTitle().equals("Find Alumni")) {
            startActivity(new Intent(getActivity(), AlumniSearch.class));
        } else if (myList.get(position).getTitle().equals("Verify Alumni Profile")) {
            startActivity(new Intent(getActivity(), AlumniList.class));
        } else if (myList.get(position).getTitle().equals("Alumni Profile")) {
            // An AlumniID of 0 from Common.getAlumni is treated as having no profile, so the
            // viewer is never opened empty.
            if (Common.getAlumni(getActivity()).AlumniID == 0) {
                Toast.makeText(getActivity(), "No Alumni Profile Found", Toast.LENGTH_LONG).show();
            } else {
                startActivity(new Intent(getActivity(), ViewAlumniProfile.class));
            }

        } else if (myList.get(position).getTitle().equals("My Attendance Log")) {
            // The screen to show is passed through a static field on FragmentHolderActivity, not
            // an intent extra, so it is assigned before the activity starts.
            FragmentHolderActivity.fragmentName = "My Attendance Log";
            startActivity(new Intent(this.getActivity(), FragmentHolderActivity.class));
        } else if (myList.get(position).getTitle().equals("Donation") || myList.get(position).getTitle().equals("Online Payment")) {
            startActivity(new Intent(this.getActivity(), WebViewactivity.class));
        } else if (myList.get(position).getTitle().equals("Admin Menu")) {
            startActivity(new Intent(this.getActivity(), AdminMenu.class));
        } else if (myList.get(position).getTitle().equals("Communication")) {

            startActivity(new Intent(this.getActivity(), Comm_Tab_Demo.class));
        } else if (myList.get(position).getTitle().equals("Assignment")) {

            startActivity(new Intent(this.getActivity(), Ass_Detail.class));
        } else if (myList.get(position).getTitle().equals("Mock Test")) {
            startActivity(new Intent(this.getActivity(), MockTestList.class));
        } else if (myList.get(position).getTitle().equals("Promotion")) {
            startActivity(new Intent(this.getActivity(), PromoActivity.class));
        } else if (myList.get(position).getTitle().equals("Feedback")) {

            startActivity(new Intent(this.getContext(), FeedbackList.class));
        } else if (myList.get(position).getTitle().contains("Exam Registration")) {

            startActivity(new Intent(this.getActivity(), ExamRegistration.class));
        } else if (myList.get(position).getTitle().contains("Create Album")) {
            startActivity(new Intent(this.getActivity(), AlbumActivity.class));
        } else if (myList.get(position).getTitle().equalsIgnoreCase("Video Channel")) {
            // Matched case-insensitively. The video list loads only when ConnectionDetector
            // reports a connection; otherwise a toast is shown and nothing starts.
            if (new ConnectionDetector(this.getActivity()).isConnectingToInternet()) {
                ModuleYoutube mLaunch = new ModuleYoutube(getActivity());
                mLaunch.loadVideos();
            } else {
                Toast.makeText(this.getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            }
        } else if (myList.get(position).getTitle().equals("Calendar")) {
            startActivity(new Intent(getActivity(), BasicActivityDecorated.class));
        } else if (myList.get(position).getTitle().contains("Create Album")) {
            startActivity(new Intent(this.getActivity(), AlbumActivity.class));
        } else if (myList.get(position).getTitle().contains("User Creation")) {
            startActivity(new Intent(this.getActivity(), CreateUser.class));
        } else if (myList.get(position).getTitle().contains("Birthdays")) {
            startActivity(new Intent(this.getActivity(), BirthDayList.class));
        } else if (myList.get(position).getTitle().contains("Create Event")) {
            startActivity(new Intent(this.getActivity(), EventMenu.class));
        } else if (myList.get(position).getTitle().contains("Verify Student Profile")) {
            startActivity(new Intent(this.getActivity(), ProfileList.class));
        } else if (myList.get(position).getTitle().contains("Send SMS")) {
            startActivity(new Intent(this.getActivity(), SMSMenu.class));
        } else if (myList.get(position).getTitle().contains("Holidays")) {
            startActivity(new Intent(this.getActivity(), HolidayListView.class));
        } else if (myList.get(position).getTitle().contains("Time Table")) {
            startActivity(new Intent(this.getActivity(), TimeTableViewPager.class));
        } else if (myList.get(position).getTitle().contains("Paid Fees")) {
            startActivity(new Intent(this.getActivity(), ClassSelectionView.class));
        } else if (myList.get(position).getTitle().contains("Extra Curricular Timetable")) {
            startActivity(new Intent(this.getActivity(), ExtraCuriculamActivity.class));
        } else if (myList.get(position).getTitle().contains("Leave Application")) {
            startActivity(new Intent(this.getActivity(), StudentLeaveAppllication.class));
        } else if (myList.get(position).getTitle().contains("Games")) {
            startActivity(new Intent(this.getActivity(), GamesList.class));
        } else if (myList.get(position).getTitle().contains("Central Monitoring")) {
            startActivity(new Intent(this.getActivity(), CentralMonitorMainList.class));
        } else if (myList.get(position).getTitle().contains("Exam Mark Entry")) {
            startActivity(new Intent(this.getActivity(), BlankActivity.class).putExtra("MenuName", "Exam Mark Entry"));
        } else if (myList.get(position).getTitle().contains("Utility")) {
            startActivity(new Intent(this.getActivity(), StudentCreation.class).putExtra("MenuName", "Exam Mark Entry"));
        } else if (myList.get(position).getTitle().contains("Vocab")) {
            startActivity(new Intent(this.getActivity(), VocabMenu.class));
        } else if (myList.get(position).getTitle().contains("Biometric Attendance")) {
            startActivity(new Intent(this.getActivity(), BioMenu.class));
        } else if (myList.get(position).getTitle().equals("Certificate")) {

            // Three checks are made in order: a network connection, a non-empty "StudentIds" value
            // in the "UserExtra" preferences, and a value that is not the literal text "NULL" in
            // any case. For example, a stored "null" fails the third check and shows "Student
            // Profile Not Available".
            if (new ConnectionDetector(getActivity()).isConnectingToInternet() == true) {
                String studentIds = getActivity().getSharedPreferences("UserExtra", getActivity().MODE_PRIVATE).getString("StudentIds", "");
                if (studentIds.length() != 0) {
                    if (!studentIds.equalsIgnoreCase("NULL")) {
                        startActivity(new Intent(this.getActivity(), CertificateMenu.class));
                    } else {
                        Toast.makeText(getActivity(), "Student Profile Not Available", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Student Profile Not Available", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Check Network Connectivity", Toast.LENGTH_SHORT).show();
            }

        } else if (myList.get(position).getTitle().equals("Change Password")) {
            startActivity(new Intent(this.getActivity(), ChangePassword.class));
        } else if (myList.get(position).getTitle().equals("Verification Menu")) {
            startActivity(new Intent(this.getActivity(), VerifyAssignmentNotices.class));
        } else if (myList.get(position).getTitle().equals("Summary at a glance")) {
            startActivity(new Intent(this.getActivity(), SelectEmployeeView.class));
        } else if (myList.get(position).getTitle().equals("Qualified Staff")) {
            startActivity(new Intent(this.getActivity(), TeacherInfo.class));
        } else if (myList.get(position).getTitle().equals("OPAC")) {
            startActivity(new Intent(this.getActivity(), LibraryMenu.class));
        } else if (myList.get(position).getTitle().equals("Support On Request")) {
            startActivity(new Intent(this.getActivity(), ContactToBiyani.class));
        } else if (myList.get(position).getTitle().contains("Create Notice")) {
            startActivity(new Intent(this.getActivity(), NoticeOptionActivity.class));
        } else if (myList.get(position).getTitle().contains("Create Assignment")) {
            startActivity(new Intent(this.getActivity(), AssignmentOptionActivity.class));
        } else if (myList.get(position).getTitle().contains("Employee Attendance")) {
            startActivity(new Intent(this.getActivity(), EmplyeeAttendanceDashboard.class));
        } else if (myList.get(position).getTitle().equals("Logout")) {
            // The host is cast to SpecialActivity only when the positive button is pressed, so a
            // different host fails at that moment, not when the dialog opens. The negative button
            // has no listener and simply dismisses the dialog.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(Common.getLangString("Logout"));
            alert.setMessage(Common.getLangString("Do You Want To Logout ?"));
            alert.setPositiveButton(Common.getLangString("Logout"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((SpecialActivity) getActivity()).logOut();
                }
            });

            alert.setNegativeButton(Common.getLangString("Cancel"), null);
            alert.show();
        } else if (myList.get(position).getTitle().equals("Student Profile")) {
            // Same "StudentIds" check as the Certificate branch, but with no network test. An
            // empty value and "NULL" show the same toast.
            String studentIds = getActivity().getSharedPreferences("UserExtra", getActivity().MODE_PRIVATE).getString("StudentIds", "");
            if (studentIds.length() != 0) {
                if (!studentIds.equalsIgnoreCase("NULL")) {
                    startActivity(new Intent(this.getActivity(), StudentProfile.class));
                } else {
                    Toast.makeText(getActivity(), "Student Profile Not Available", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Student Profile Not Available", Toast.LENGTH_LONG).show();
            }
        } else if (myList.get(position).getTitle().equals("Notice") ||
                myList.get(position).getTitle().equals("Fee Dues") ||
                myList.get(position).getTitle().equals("Calendar") ||
                myList.get(position).getTitle().equals("Leave") ||
                myList.get(position).getTitle().equals("Communication") ||
                myList.get(position).getTitle().equals("Certificate") ||
                myList.get(position).getTitle().equals("Student Profile") ||
                myList.get(position).getTitle().equals("Gallery") ||
                myList.get(position).getTitle().equals("Gallary") ||
                myList.get(position).getTitle().equals("Attendance Module") ||
                myList.get(position).getTitle().equals("Leave") ||
                myList.get(position).getTitle().equals("Exam") ||
                myList.get(position).getTitle().equals("Morals") ||
                myList.get(position).getTitle().equals("Pricipal Dashboard") ||
                myList.get(position).getTitle().equals("Principal Dashboard") ||
                myList.get(position).getTitle().equals("Student Dashboard")) {
            // BlankActivity receives the tile title as "MenuName", so each of these titles must be
            // text that BlankActivity can use to choose its content.
            Intent intent = new Intent(this.getActivity(), BlankActivity.class).putExtra("MenuName", myList.get(position).getTitle());
            getActivity().startActivity(intent);
        } else if (!myList.get(position).getTitle().equals("Test Module") && !myList.get(position).getTitle().equals("Learning Resource"))
            // The first two menu entries are skipped in setMenu
            ((SpecialActivity) getActivity()).updateDisplayForGridMenu(position + 2);

        // Runs after the chain, because the fallback above deliberately passes these two titles
        // through untouched.
        if (myList.get(position).getTitle().equals("Test Module")) {
            // A student main id above 0 takes priority. An employee without one gets the subject
            // list. A user with neither id above 0 gets no reaction at all.
            if(Common.getStudenMainId(getActivity())>0)
            startActivity(new Intent(this.getActivity(),StudentTestDashBoard.class));
            else if(Common.getEmpId(getActivity())>0)
            startActivity(new Intent(getActivity(), SubjectListActivity.class));
        }else if (myList.get(position).getTitle().equals("Learning Resource")) {
            // The ids are read fresh on each tap and also stored in fields, with empId being
            // static. Students open LearningResourceActivity. Otherwise employees open
            // ChapterSummaryActivity with an extra "empID". If neither id is above 0, nothing
            // starts.
            String role = Common.getUserRole(getContext());
            StudentMainId =(int)Common.getStudenMainId(getContext());
            int yearId = Common.getYearId(getContext());
            int InstID = Common.getInstituteId(getContext());
            empId =(int) Common.getEmpId(getContext());
            Bundle mBundle = new Bundle();
            mBundle.putInt("InstituteID", InstID);
            mBundle.putInt("AcademicID", yearId);
            mBundle.putInt("StudentMainId", StudentMainId);
            mBundle.putString("rollName", role);

        if(StudentMainId>0){
            mBundle.putInt("InstituteID", InstID);
            mBundle.putInt("AcademicID", yearId);
            mBundle.putInt("StudentMainId", StudentMainId);
            mBundle.putString("rollName", role);

            Intent intent = new Intent(this.getActivity(), LearningResourceActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        }else if(empId>0){
            mBundle.putInt("InstituteID", InstID);
            mBundle.putInt("AcademicID", yearId);
            mBundle.putInt("StudentMainId", StudentMainId);
            mBundle.putString("rollName", role);
            mBundle.putInt("empID", empId);

            Intent intent = new Intent(this.getActivity(), ChapterSummaryActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
        }
    }

    /**
     * Appends to myList, in source order, only entries whose title exactly equals one of the
     * listed names. For example, a list of Notice, Games, Leave adds Notice and Leave. Repeated
     * names in the test are harmless, and calling the method twice adds each match twice.
     */
    public void createMobScreenMenu() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTitle().equals("Notice") ||
                    list.get(i).getTitle().equals("Fee Dues") ||
                    list.get(i).getTitle().equals("Calendar") ||
                    list.get(i).getTitle().equals("Leave") ||
                    list.get(i).getTitle().equals("Communication") ||
                    list.get(i).getTitle().equals("Certificate") ||
                    list.get(i).getTitle().equals("Student Profile") ||
                    list.get(i).getTitle().equals("Assignment") ||
                    list.get(i).getTitle().equals("Gallery") ||
                    list.get(i).getTitle().equals("Gallary") ||
                    list.get(i).getTitle().equals("Attendance Module") ||
                    list.get(i).getTitle().equals("Leave"))
                myList.add(list.get(i));
        }

    }

    @Override
    public void onRefresh() {
        // A login is retried only when the stored user id is above 1 and a connection is
        // available. Every other path just makes sure the spinner is off.
        if (Common.getUserId(getActivity()) > 1) {
            if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                // Posting puts the work on the layout's message queue. This matters when onRefresh
                // is called directly from onCreateView, before the layout is attached, so
                // setRefreshing(true) can take effect.
                swipeRefreshLayout.post(new Runnable() { @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    ModuleLaunch1 mLaunch = new ModuleLaunch1(getActivity());
                    // The login helper gets the same layout this fragment shows, so it holds a
                    // reference to the spinner started here.
                    mLaunch.swipeRefreshLayout = swipeRefreshLayout;
                    String userName = Common.getUserLoginId(getActivity());
                    String userPass = Common.getUserPassord(getActivity());
                    // The push id defaults to "no" when none has been stored under "gcmid".
                    String gcmid = getActivity().getSharedPreferences("GCMID", getActivity().MODE_PRIVATE).getString("gcmid", "no");
                    String password = userPass;
                    // Guest logins of institute 1472 use the login id as password
                    if (Common.getInstituteId(getActivity()) == 1472 && userName.startsWith("Guest_")) {
                        password = userName;
                    }
                    mLaunch.setFlowerDialougeVisibility(false);
                    // The institute id is passed as text through string concatenation; an id of
                    // 1472 becomes "1472".
                    mLaunch.InstituteId = "" + Common.getInstituteId(getActivity());
                    mLaunch.performLogin(userName, password, gcmid);
                }
                });
            } else {

                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                // Without a connection the toast shows at once, while turning the spinner off is
                // posted so it also works when called before the layout is attached.
                swipeRefreshLayout.post(new Runnable() { @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
                });
            }
        } else {
            // Guests are not shown the toast in this branch. Non-guests see "No Internet
            // Connection", and for everyone the spinner is turned off.
            if (!Common.getUserLoginId(getActivity()).startsWith("Guest"))
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            swipeRefreshLayout.post(new Runnable() { @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
            });
        }
    }

    /**
     * Public so code outside this fragment can end the refresh. The outer catch covers a call made
     * before onCreateView has set the layout, when the field is still null. The inner catch covers
     * a failure when the posted task runs later.
     */
    public void closeRefresh() {
        try {
            swipeRefreshLayout.post(new Runnable() { @Override
            public void run() {
                try {
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the flag; the guest row in onCreateView is driven by the login id prefix, not by
     * this value.
     */
    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    @Override
    public void onClick(View v) {
        // The two texts are told apart by view id. Sign-in opens Launch1, sign-up opens
        // StudentCreationJazz, and a click from any other view does nothing.
        if (txtSignIn.getId() == v.getId()) {
            Intent n = new Intent(getActivity(), Launch1.class);
            getActivity().startActivity(n);
        } else if (txtSignUp.getId() == v.getId()) {
            Intent n = new Intent(getActivity(), StudentCreationJazz.class);
            getActivity().startActivity(n);
        }
    }
}
