/*
 * Lists a selected student's assignments and opens one on tap. The profile values must be set
 * through setStudentProfile or setStudentId before onCreateView, which passes them to a new
 * ModuleAssignment along with this fragment as its DownloadTask. The list view is handed to
 * ModuleAssignment. Online the list is filled by loading the student's assignments; offline it
 * gets a different adapter flag. A tap hands the chosen bean to AssignmentDetail through a static
 * field.
 */
package menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bussinesslogic.ModuleAssignment;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;
import common.DownloadTask;

import menu.assignment.AssignmentDetail;

import netrequest.ConnectionDetector;

public class Assignment extends Fragment implements DownloadTask, AdapterView.OnItemClickListener {
    ModuleAssignment objModuleAssignment;
    long StudentId;

    /**
     * Sets only the id; the other profile fields keep their values, null if never set, and reach
     * ModuleAssignment as they are.
     */
    public void setStudentId(long studentId) {
        this.StudentId = studentId;
    }

    public void setStudentProfile(long studentId, String standardName,
                                  String streamName, String sem, String devisionname,
                                  String batch) {
        this.StudentId = studentId;
        this.StandardName = standardName;
        this.StreamName = streamName;
        this.SemesterName = sem;
        this.Division = devisionname;
        this.Batch = batch;
    }

    String StandardName, StreamName, SemesterName, Division, Batch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.setting, container, false);
        objModuleAssignment = new ModuleAssignment(getActivity(), this);
        objModuleAssignment.setStudentProfile(StudentId, StandardName,
                StreamName, SemesterName, Division, Batch);
        try {
            // The cast expects a SpecialActivity; any other host throws ClassCastException, which
            // the catch absorbs, leaving the titles unchanged.
            AppCompatActivity activity = (SpecialActivity) getActivity();
            if (Common.getInstituteId(getActivity()) == 1457) {
                activity.getSupportActionBar().setTitle(Common.getLangString("Homework"));
            } else {
                activity.getSupportActionBar().setTitle(Common.getLangString("Assignment"));
            }
            activity.getSupportActionBar().setSubtitle(Common.getSelectedStudentName(getActivity()));
        } catch (Exception e) {
        }
        ListView lv = (ListView) rootView.findViewById(R.id.listView1);
        lv.setOnItemClickListener(this);
        // inItView gets the list before setListAdapter below picks an adapter for it.
        objModuleAssignment.inItView(lv);

        ConnectionDetector connDec = new ConnectionDetector(
                getActivity());
        // Online the flag is 0 and the load starts for StudentId; offline the flag is 1 and no
        // load is started.
        if (connDec.isConnectingToInternet()) {
            objModuleAssignment.setListAdapter(0);
            objModuleAssignment.loadStudentAssignMent(StudentId);
        } else {
            objModuleAssignment.setListAdapter(1);
        }
        return rootView;
    }

    @Override
    public void onComplete(String result) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
        Intent instituteList = new Intent(getActivity(), AssignmentDetail.class);
        // The tapped position indexes ModuleAssignment's beans, and the static field is set before
        // startActivity so AssignmentDetail finds it.
        AssignmentDetail.bean = objModuleAssignment.getAssignmentBean(position);
        getActivity().startActivity(instituteList);

    }
}
