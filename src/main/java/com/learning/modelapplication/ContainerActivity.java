/*
 * Hosts the resource list screen for either a student or an admin, chosen by whether StudentMainId
 * is positive. getLogInCredentials reads the ids from the launching intent and adds
 * lower-camel-case copies of them to the same bundle. It passes that bundle as arguments to a new
 * ListScreenFragment, placed in R.id.home under the tag "listscreen"; on the admin path it also
 * saves SubjectId in SharedPreference. onGetFragment asks the first supported fragment it finds to
 * reload. clicked, the TopicListFragment callback, rebuilds the list screen by running the whole
 * setup again.
 */
package com.learning.modelapplication;

import Preference.SharedPreference;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class ContainerActivity extends AppCompatActivity implements TopicListFragment.Communicator {

    public int instituteId, studentMainId, academicYearId;
    public int empID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getLogInCredentials();

    }

    private void getLogInCredentials() {
        Bundle bundle = getIntent().getExtras();
        instituteId = bundle.getInt("InstituteID");
        studentMainId = bundle.getInt("StudentMainId");
        academicYearId = bundle.getInt("AcademicID");
        empID = bundle.getInt("empID");

        // Bundle.getInt returns 0 when the key is absent, so a launch without SubjectId passes 0
        // on.
        final int savedsubectId = bundle.getInt("SubjectId");
        // For example, a launch with StudentMainId 12 takes the student branch, while 0 (including
        // a launch that never set it) takes the admin branch.
        if (studentMainId > 0) {
            // Keys are repeated in lower camel case, so the fragment sees both "InstituteID" and
            // "instituteId" holding the same value.
            bundle.putInt("instituteId", instituteId);
            bundle.putInt("studentMainId", studentMainId);
            bundle.putInt("academicYearId", academicYearId);
            bundle.putInt("empID", empID);

            ListScreenFragment listScreenFragment1 = new ListScreenFragment();

            listScreenFragment1.setArguments(bundle);
            FragmentManager manager1 = getSupportFragmentManager();
            FragmentTransaction transaction1 = manager1.beginTransaction();
            transaction1.replace(R.id.home, listScreenFragment1, "listscreen");
            transaction1.commit();

        } else {
            bundle.putInt("instituteId", instituteId);
            bundle.putInt("studentMainId", studentMainId);
            bundle.putInt("academicYearId", academicYearId);
            bundle.putInt("empID", empID);
            bundle.putInt("SubjectId",savedsubectId);
            // SubjectId is saved only on this branch; the student branch leaves the stored value
            // as it was.
            SharedPreference prefs = new SharedPreference(getApplicationContext());
            prefs.setInt("SubjectId",savedsubectId);

            ListScreenFragment listScreenFragment1 = new ListScreenFragment();

            listScreenFragment1.setArguments(bundle);
            FragmentManager manager1 = getSupportFragmentManager();
            FragmentTransaction transaction1 = manager1.beginTransaction();
            transaction1.replace(R.id.home, listScreenFragment1, "listscreen");
            transaction1.commit();

        }
    }

    /**
     * Stops at the first matching fragment in the manager's list order, so only one fragment is
     * refreshed. For ListScreenFragment, the student or admin loader is chosen by the same
     * studentMainId test used during setup.
     */
    public void onGetFragment() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment frag : list) {
            if (frag instanceof ViewResourceAssignToDetailsFragment) {
                ViewResourceAssignToDetailsFragment viewResourceAssignToDetailsFragment = (ViewResourceAssignToDetailsFragment) frag;
                viewResourceAssignToDetailsFragment.getDetails();
                break;
            }
            if(frag instanceof ListScreenFragment){
                ListScreenFragment listScreenFragment=(ListScreenFragment) frag;
                if(studentMainId>0) {
                    listScreenFragment.getStudentResourceData();
                }
                else {
                    listScreenFragment.getAdminResourceData();
                }
                break;
            }
        }

    }


    @Override
    public void clicked() {
        // Replacing R.id.home with a new ListScreenFragment discards the current one, so the list
        // reloads from scratch.
        getLogInCredentials();
    }
}
