/*
 * Hosts the student-creation screens in one frame, sharing one ModuleStdCreation between the
 * activity and whichever fragment is shown. onCreate sets up the toolbar and builds the module. It
 * loads local data, asks for the stream list when online, and then shows
 * Frag_CreateStudent_WithKey. Network results come back through onComplete, which either reloads
 * that fragment or hands the result to the visible fragment.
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

import java.util.List;

import menu.stud_creation.fragments.Frag_CreateStreamStdDiv;
import menu.stud_creation.fragments.Frag_CreateStudent_WithKey;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;

public class StudentCreationJazz extends AppCompatActivity implements DownloadUtility {

    /**
     * Assigned only in CallStudentFrag; findFragmentAndCall reads it, so onCreate must call
     * CallStudentFrag before any result arrives.
     */
    FragmentManager  manager ;
    FragmentTransaction transaction ;

    FrameLayout mainFrame ;

    /**
     * Single module instance that is handed to every fragment this activity shows or forwards
     * results to.
     */
    ModuleStdCreation moduleStdCreation ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_creation_jazz);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Student Creation");
        toolbar.setSubtitle(getString(com.paytm.pgsdk.R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainFrame = findViewById(R.id.mainFrame);
        moduleStdCreation = new ModuleStdCreation(this);

        // A JSONException from the local parse is only logged, so the screen still opens with
        // whatever the module holds.
        try {
            moduleStdCreation.parsenandLoad();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ConnectionDetector c = new ConnectionDetector(this);
        // The stream list is requested only when a connection is detected; offline, the fragment
        // opens without that call.
        if ( c.isConnectingToInternet() ){
            try {
                moduleStdCreation.streamListCall();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CallStudentFrag();
    }

    /**
     * Replaces whatever is in mainFrame with a fresh Frag_CreateStudent_WithKey and does not add
     * it to the back stack, so calling it again discards the current screen.
     */
    private void CallStudentFrag() {

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();

        Frag_CreateStudent_WithKey frag = new Frag_CreateStudent_WithKey();
        frag.setModuleStdCreation(moduleStdCreation);
        transaction.replace(R.id.mainFrame,frag);
        transaction.commit();
    }

    @Override
    public void onComplete(String result, int requestType, int statusCode) {

        // Every request type other than 2 is routed to the visible fragment; type 2 rebuilds the
        // student fragment from scratch.
        if (requestType != 2){
            findFragmentAndCall(result, requestType, statusCode);
        }else if (requestType == 2){
            CallStudentFrag();
        }else if (requestType == 4){

            CallStudentFrag();
        }
    }

    private void findFragmentAndCall(String result, int requestType, int statusCode) {

        List<Fragment> fragments = manager.getFragments();

        // Each visible fragment of a matching class gets the module re-attached before its
        // onComplete runs, so it sees the same module state as the activity.
        for (Fragment f : fragments) {

            if (f != null && f.isVisible()) {
                if (f instanceof Frag_CreateStreamStdDiv) {

                    Frag_CreateStreamStdDiv frag = (Frag_CreateStreamStdDiv) f;
                    frag.setStdModule(moduleStdCreation);
                    frag.onComplete(result, requestType, statusCode);
                }

                if (f instanceof Frag_CreateStudent_WithKey) {

                    Frag_CreateStudent_WithKey frag = (Frag_CreateStudent_WithKey) f;
                    frag.setModuleStdCreation(moduleStdCreation);
                    frag.onComplete(result, requestType, statusCode);
                }
            }
        }
    }

    public void updateMenuTitle(String menu){
        getSupportActionBar().setTitle(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
