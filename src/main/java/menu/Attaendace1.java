/*
 * Builds an attendance menu from the signed-in employee, the selected student, the biometric
 * setting and the institute and role, then opens the screen named by the tapped entry.
 * onCreateView appends staff entries when Common.getEmpId is non-zero and student entries when a
 * student main id is selected. Both blocks can apply, and the staff entries then come first.
 * onItemClick looks up the entry at the tapped position and compares its MenuName with fixed
 * labels. Positions may therefore shift freely, but each label must match in both methods.
 */
package menu;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.attendance.AbsentListView;
import menu.attendance.AttendaceEntryMainList;
import menu.attendance.AttendaceEntryPendingList;
import menu.attendance.AttendanceClassSelction;
import menu.attendance.AttendanceMonthDemo;
import menu.attendance.AttendanceReport;
import menu.attendance.School_DialougeCreate;
import menu.bioattendance.AttendanceDaySummary;
import menu.bioattendance.PunchLogDetails;
import menu.communication.DialougeCreate_Communication;
import menu.gridmenu.BlankActivity;
import menu.newproj.ProductList;
import menu.stud_creation.StudentCreation;
import menu.timetable_module.TimeTableModuleActivity;

public class Attaendace1 extends Fragment implements AdapterView.OnItemClickListener {

    private ListView lv;
    Button firstButton, secondButton, thirdButton;
    ArrayList<MenuBean> list;

    /**
     * The list lives as long as the fragment instance. onCreateView clears it before
     * appending, so a rebuilt view on the same instance shows each entry once.
     */
    public Attaendace1() {
        list = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fees, container, false);
        // Only a BlankActivity host has setActionBarTitle; any other host throws, the trace is
        // printed, and the view builds without the title.
        try {
            ((BlankActivity) getActivity()).setActionBarTitle(Common.getLangString("Attendance"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        lv = (ListView) rootView.findViewById(R.id.listView1);
        MenuBean b1, b2, b3, b4, b5, b6, b7;
        b1 = new MenuBean(R.drawable.icon_fees, "Student Creation");
        b2 = new MenuBean(R.drawable.icon_fees, "Time table module");
        list.clear();
        // A zero employee id skips every staff entry, including the time table module.
        if (Common.getEmpId(getActivity()) != 0) {
            b3 = new MenuBean(R.drawable.icon_fees, "Attendance Mark");
            list.add(b3);
            b4 = new MenuBean(R.drawable.icon_fees, "Pending Attendance");
            list.add(b4);
            // Reassigning b4 does not change the entry already added, since the list holds the
            // earlier object.
            b4 = new MenuBean(R.drawable.icon_fees, "Previous Attendance");
            list.add(b4);
            MenuBean b8 = new MenuBean(R.drawable.icon_fees, "View Other Student Attendance");
            list.add(b8);
            list.add(b2);
        }
        // For example, with both ids non-zero and neither optional entry below, the list holds
        // five staff entries, then three student entries, eight rows in all.
        if (Common.getSelectedStudenMainId(getActivity()) != 0) {

            b5 = new MenuBean(R.drawable.icon_fees, "Monthwise Attendance");
            list.add(b5);
            // Exactly one of Datewise or Subjectwise is added; Absent Message follows for every
            // selected student, school or not.
            if (Common.isScholl(getActivity())) {
                b7 = new MenuBean(R.drawable.icon_fees, "Datewise Attendance");
                list.add(b7);
            } else {
                b6 = new MenuBean(R.drawable.icon_fees, "Subjectwise Attendance");
                list.add(b6);
            }
            b6 = new MenuBean(R.drawable.icon_fees, "Absent Message");
            list.add(b6);
        }

        if (Common.isBioMetricAttendance(getActivity())) {
            MenuBean b12 = new MenuBean(R.drawable.icon_fees, "Biometric Punch Log");
            list.add(b12);
        }

        // Both conditions must hold, and the role comparison ignores case.
        if (Common.getInstituteId(getActivity()) == 1554 && Common.getUserRole(getActivity()).equalsIgnoreCase("Admin")) {
            MenuBean b13 = new MenuBean(R.drawable.icon_fees, "Attendance Day Summary");
            list.add(b13);
        }

        // The adapter gets the same list the click handler indexes, so the row shown at a position
        // is the entry read there on tap.
        MenuAdapter adapter = new MenuAdapter(getActivity(), 1, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Most labels are compared ignoring case, but Previous and Pending use case-sensitive
        // contains, so they also match any longer label holding those words. A label that matches
        // no branch opens nothing.
        if (list.get(position).MenuName.equalsIgnoreCase("Attendance Mark")) {
            if (Common.isScholl(getActivity())) {
                Intent i = new Intent(getActivity(), School_DialougeCreate.class);
                getActivity().startActivity(i);
            } else {
                Intent i = new Intent(getActivity(), AttendanceClassSelction.class);
                getActivity().startActivity(i);
            }
        } else if (list.get(position).MenuName.contains("Previous Attendance") ) {
            Intent i = new Intent(getActivity(), AttendaceEntryMainList.class);
            getActivity().startActivity(i);
        } else if (list.get(position).MenuName.contains("Pending Attendance")) {
            Intent i = new Intent(getActivity(), AttendaceEntryPendingList.class);
            getActivity().startActivity(i);
        } else if (list.get(position).MenuName.equalsIgnoreCase("Monthwise Attendance")) {
            Intent i = new Intent(getActivity(), AttendanceMonthDemo.class);
            // Key 1 opens the month view; keys 3 and 2 below send Datewise and Subjectwise to the
            // same AttendanceReport screen, as in Attaendace.
            i.putExtra("key", 1);
            getActivity().startActivity(i);
        } else if (list.get(position).MenuName.equalsIgnoreCase("Datewise Attendance")) {
            Intent i = new Intent(getActivity(), AttendanceReport.class);
            i.putExtra("key", 3);
            getActivity().startActivity(i);
        }
        else if (list.get(position).MenuName.equalsIgnoreCase("Subjectwise Attendance")) {
            Intent i = new Intent(getActivity(), AttendanceReport.class);
            i.putExtra("key", 2);
            getActivity().startActivity(i);
        } else if (list.get(position).MenuName.equalsIgnoreCase("Absent Message")) {
            Intent i = new Intent(getActivity(), AbsentListView.class);
            getActivity().startActivity(i);
        } else if (list.get(position).MenuName.equalsIgnoreCase("Student Creation")) {
            Intent i = new Intent(getActivity(), StudentCreation.class);
            getActivity().startActivity(i);
        } else if (list.get(position).MenuName.equalsIgnoreCase("Time table module")) {
            Intent i = new Intent(getActivity(), TimeTableModuleActivity.class);
            getActivity().startActivity(i);
        } else if (list.get(position).MenuName.equalsIgnoreCase("Biometric Punch Log")) {
            Intent i = new Intent(getActivity(), PunchLogDetails.class);
            getActivity().startActivity(i);
        }else if (list.get(position).MenuName.equalsIgnoreCase("Attendance Day Summary")) {
            Intent i = new Intent(getActivity(), AttendanceDaySummary.class);
            getActivity().startActivity(i);
        } else if (list.get(position).MenuName.equalsIgnoreCase("View Other Student Attendance")) {
            // Started from the fragment rather than its activity, with both boolean extras set to
            // true.
            startActivity(new Intent(getActivity(), DialougeCreate_Communication.class).putExtra("IsGetStudentMainId",true).
                    putExtra("ViewOtherAttendacne",true));
        }

    }

}
