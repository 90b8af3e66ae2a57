/*
 * Hosts the student-creation screens in one frame and passes network results to whichever of these
 * fragments is visible. onCreate builds ModuleStdCreation, runs parsenandLoad, requests the stream
 * list when a connection is present, and then shows Frag_SubMainStudentCreation. onComplete
 * reloads that main fragment when the request code is 2. For every other code, findFragmentAndCall
 * gives the visible fragment this activity's module and then the response. The manager field is
 * first set in CallMainSubList, which must run before findFragmentAndCall can iterate fragments.
 */
package menu.stud_creation;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import menu.stud_creation.fragments.EmployeeListFrag;
import menu.stud_creation.fragments.Frag_CreateEmployee;
import menu.stud_creation.fragments.Frag_CreateStreamStdDiv;
import menu.stud_creation.fragments.Frag_CreateStudent;
import menu.stud_creation.fragments.Frag_StreamStdList;
import menu.stud_creation.fragments.Frag_StudentFilter;
import menu.stud_creation.fragments.Frag_SubMainStudentCreation;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;

public class StudentCreation extends AppCompatActivity implements DownloadUtility {

    FrameLayout mainFrame;
    FragmentManager manager;
    FragmentTransaction transaction;
    ModuleStdCreation moduleStdCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_creation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Student Creation");
        toolbar.setSubtitle(getString(com.paytm.pgsdk.R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        moduleStdCreation = new ModuleStdCreation(this);
        try {
            // The parse step runs before the network call and before the first fragment is
            // created, so the module already holds its parsed data when the fragment receives it.
            moduleStdCreation.parsenandLoad();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a connection the stream list is not requested, and the main fragment is still
        // shown.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            try {
                moduleStdCreation.streamListCall();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CallMainSubList();

    }

    /**
     * Replaces the frame's content with a new Frag_SubMainStudentCreation, tagged with its class
     * name. It shares this activity's module and does not add the change to the back stack.
     */
    private void CallMainSubList() {
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        Frag_SubMainStudentCreation fragment = new Frag_SubMainStudentCreation();
        fragment.setModuleStdCreation(moduleStdCreation);
        transaction.replace(R.id.mainFrame, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public void onComplete(String response, int requestCode, int responseCode) {

        // Request code 2 only rebuilds the main fragment. Every other code is routed to the
        // visible fragment.
        if (requestCode != 2) {
            findFragmentAndCall(response, requestCode, responseCode);
        } else if (requestCode == 2) {
            CallMainSubList();
        }

    }

    /**
     * Shows Frag_StreamStdList with the module's stream list in module mode 1, replacing the
     * frame's content without adding to the back stack.
     */
    private void callStreamListFragment() {
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        Frag_StreamStdList fragment = new Frag_StreamStdList();
        fragment.setStreamList(moduleStdCreation.streamList);
        fragment.setWhichModule(1);
        transaction.replace(R.id.mainFrame, fragment);
        transaction.commit();
    }

    private void findFragmentAndCall(String response, int requestCode, int responseCode) {
        // Every visible fragment of a known type receives the response. Fragments of other types
        // and hidden fragments are skipped.
        for (Fragment frag : manager.getFragments()) {

            if (frag.isVisible()) {
                if (frag instanceof Frag_CreateStreamStdDiv) {
                    Frag_CreateStreamStdDiv f = ((Frag_CreateStreamStdDiv) frag);
                    // The module is injected just before onComplete so the fragment handles the
                    // response against the activity's current ModuleStdCreation.
                    f.setStdModule(moduleStdCreation);
                    f.onComplete(response, requestCode, responseCode);
                }
                if (frag instanceof Frag_CreateStudent) {
                    Frag_CreateStudent f = ((Frag_CreateStudent) frag);
                    f.setStdModule(moduleStdCreation);
                    f.onComplete(response, requestCode, responseCode);
                }
                if (frag instanceof Frag_StudentFilter) {
                    Frag_StudentFilter f = ((Frag_StudentFilter) frag);
                    f.setModuleStd(moduleStdCreation);
                    f.onComplete(response, requestCode, responseCode);
                }

                if (frag instanceof Frag_CreateEmployee) {
                    Frag_CreateEmployee f = ((Frag_CreateEmployee) frag);
                    f.setModuleStd(moduleStdCreation);
                    f.onComplete(response, requestCode, responseCode);
                }
                if (frag instanceof EmployeeListFrag) {
                    EmployeeListFrag f = ((EmployeeListFrag) frag);
                    f.setModuleStd(moduleStdCreation);
                    f.onComplete(response, requestCode, responseCode);
                }
            }


        }
    }

    /**
     * Lets a hosted fragment change the toolbar title.
     */
    public void updateMenuTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Pops a fragment off the back stack while one exists, and only then lets the activity
        // close.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        else
            super.onBackPressed();

    }
}
