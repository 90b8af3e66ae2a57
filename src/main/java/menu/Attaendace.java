/*
 * Builds an attendance menu whose entries depend on the UserType value in the UserExtra
 * preferences, and opens the matching screen on tap. onCreateView gives students and parents
 * Monthwise, then Subjectwise and Absent Message unless Common.isScholl is true, then Datewise.
 * Every other user type gets Attendance Mark and Recent Attendance. A Biometric Punch Log entry is
 * appended when Common.isBioMetricAttendance is true. onItemClick reads the same preference again
 * and dispatches by position alone, so both methods must agree on the order. Student and parent
 * taps need an internet connection; staff taps do not check one.
 */
package menu;

import adapter.MenuAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;

import java.util.ArrayList;

import menu.attendance.AbsentListView;
import menu.attendance.AttendaceEntryMainList;
import menu.attendance.AttendanceClassSelction;
import menu.attendance.AttendanceMonthDemo;
import menu.attendance.AttendanceReport;
import menu.attendance.School_DialougeCreate;
import menu.bioattendance.PunchLogDetails;

import netrequest.ConnectionDetector;

public class Attaendace extends Fragment implements AdapterView.OnItemClickListener {

    private ListView lv;
    Button firstButton, secondButton, thirdButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fees, container, false);
        try {
            // The cast requires a SpecialActivity host; otherwise the exception is caught and the
            // view builds without a title.
            SpecialActivity activity = (SpecialActivity) getActivity();
            activity.setTitle("Attendance");
            activity.setSubtitle(Common.getInstitutePrefernce(getActivity()).getString(
                    "InstituteName", ""));
        } catch (Exception e) {
        }
        lv = (ListView) rootView.findViewById(R.id.listView1);
        MenuBean b1 = new MenuBean(R.drawable.icon_fees, "Attendance Mark");
        MenuBean b2 = new MenuBean(R.drawable.icon_fees, "Recent Attendance");
        MenuBean b3 = new MenuBean(R.drawable.icon_fees, "Monthwise Attendance");
        MenuBean b4 = new MenuBean(R.drawable.icon_fees,
                "Subjectwise Attendance");
        MenuBean b5 = new MenuBean(R.drawable.icon_fees, "Datewise Attendance");
        MenuBean b6 = new MenuBean(R.drawable.icon_fees, "Absent Message");

        ArrayList<MenuBean> list = new ArrayList<MenuBean>();
        SharedPreferences prefs = getActivity().getSharedPreferences(

                "UserExtra", Context.MODE_PRIVATE);
        prefs.getString("EmployeeId", "1");
        // The test uses contains, so any UserType holding Student or Parent takes this branch; a
        // missing key yields "" and falls to the staff list.
        if (prefs.getString("UserType", "").contains("Student") || prefs.getString("UserType", "").contains("Parent")) {
            // Non-school order is Monthwise 0, Subjectwise 1, Absent Message 2 and Datewise 3;
            // school order is Monthwise 0 and Datewise 1.
            list.add(b3);

                try {
                    if (!Common.isScholl(getActivity())) {
                        list.add(b4);
                        list.add(b6);
                    }
                }catch (Exception e){}
            list.add(b5);


        } else {
            list.add(b1);
            list.add(b2);
        }

        // Appended last, so the biometric entry sits at 4 for a non-school student and at 2 for a
        // school student or staff.
        if (Common.isBioMetricAttendance(getActivity())) {
            MenuBean b12 = new MenuBean(R.drawable.icon_fees, "Biometric Punch Log");
            list.add(b12);
        }

        MenuAdapter adapter = new MenuAdapter(getActivity(),1, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Must repeat the UserType test from onCreateView exactly, or a tap would be read against
        // the other branch's positions.
        SharedPreferences prefs = getActivity().getSharedPreferences(

                "UserExtra", Context.MODE_PRIVATE);
        prefs.getString("EmployeeId", "1");
        if (prefs.getString("UserType", "").contains("Student") || prefs.getString("UserType", "").contains("Parent")) {
            ConnectionDetector connDec = new ConnectionDetector(
                    getActivity());
            // Offline, only a toast appears and no screen opens.
            if (connDec.isConnectingToInternet()) {
                if (position == 0) {
                    Intent i = new Intent(getActivity(),
                            AttendanceMonthDemo.class);
                    i.putExtra("key", 1);
                    getActivity().startActivity(i);
                } else if (position == 1) {
                    Intent i = new Intent(getActivity(),
                            AttendanceReport.class);
                    // Position 1 is Datewise for a school and Subjectwise otherwise, so key 3 goes
                    // with Datewise and key 2 with Subjectwise, as at position 3 below.
                    if (Common.isScholl(getActivity())) {
                        i.putExtra("key", 3);
                    } else {
                        i.putExtra("key", 2);
                    }
                    getActivity().startActivity(i);
                } else if (position == 2) {
                    // A school's list has no Absent Message, so position 2 is the biometric entry.
                    if (Common.isScholl(getActivity())) {
                        Intent i = new Intent(getActivity(),
                                PunchLogDetails.class);
                        getActivity().startActivity(i);
                    } else {
                        Intent i = new Intent(getActivity(),
                                AbsentListView.class);
                        getActivity().startActivity(i);
                    }

                } else if (position == 3) {
                    // Position 3 exists only in the non-school list, where it is Datewise.
                    Intent i = new Intent(getActivity(), AttendanceReport.class);
                    i.putExtra("key", 3);
                    getActivity().startActivity(i);
                } else if (position == 4) {
                    // Reached only for a non-school student with biometric attendance enabled.
                    Intent i = new Intent(getActivity(), PunchLogDetails.class);
                    getActivity().startActivity(i);
                }
            } else {
                Toast.makeText(getActivity(), "Check Internet Connection",
                        Toast.LENGTH_LONG).show();
            }

        } else {
            // Staff: position 0 marks attendance, with a screen chosen by isScholl, and position 2
            // is the biometric entry. Position 1 opens AttendaceEntryMainList.
            if (position == 0) {
                if (Common.isScholl(getActivity())) {
                    Intent i = new Intent(getActivity(),
                            School_DialougeCreate.class);
                    getActivity().startActivity(i);
                } else {
                    Intent i = new Intent(getActivity(),
                            AttendanceClassSelction.class);
                    getActivity().startActivity(i);
                }
            } else if (position == 2) {
                Intent i = new Intent(getActivity(), PunchLogDetails.class);
                getActivity().startActivity(i);
            } else {
                Intent i = new Intent(getActivity(),
                        AttendaceEntryMainList.class);
                getActivity().startActivity(i);
            }
        }

    }

}
