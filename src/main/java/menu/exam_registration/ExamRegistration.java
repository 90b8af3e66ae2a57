/*
 * Hosts the exam registration screens in the examFrame container and receives the results of the
 * registration requests. On creation it builds a ModuleExamRegistration that starts loading the
 * saved registrations and puts the registered-list fragment in place. The module's onComplete
 * forwards successful responses to this activity, whose onComplete refreshes every
 * FragExamRegistedList on screen. After a save (request type 2) it also shows a toast and goes
 * back one screen. A delete (type 3) is forwarded too but causes nothing here.
 */
package menu.exam_registration;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvinix.R;

import common.Common;

import java.util.List;

import menu.exam_registration.fragments.FragExamRegistedList;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class ExamRegistration extends AppCompatActivity implements DownloadUtility{

    FrameLayout mainFrame;
    FragmentManager manager;
    public ModuleExamRegistration moduleExamRegistration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_registration);
        // The module keeps this activity as its context and later casts it to DownloadUtility, so
        // it must be built with this activity.
        moduleExamRegistration= new ModuleExamRegistration(this);
        // The response comes back only after onCreate, by which time the list fragment below is
        // committed and can be found through getFragments.
        moduleExamRegistration.loadPrevoiusData();


        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Exam Registration"));
        toolbar.setSubtitle(getString(com.paytm.pgsdk.R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainFrame = (FrameLayout)findViewById(R.id.examFrame);

        FragExamRegistedList fragExamRegisration = new FragExamRegistedList();
        manager =  getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Not put on the back stack, so pressing back from the list closes the activity.
        transaction.replace(R.id.examFrame,fragExamRegisration, fragExamRegisration.getClass().getName());
        transaction.commit();


        ConnectionDetector connectionDetector =new ConnectionDetector(this);
        // Only a warning: the load started above has already been sent either way.
        if(!connectionDetector.isConnectingToInternet()){
            Toast.makeText(this,"Internet Is Not Available",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back; super still runs afterwards.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void updateSubTitle(String title) {
        getSupportActionBar().setSubtitle(title);
    }

    /**
     * The class name is both the tag and the back-stack name, which lets
     * changeFragmentWithPopUpAction pop by that name.
     */
    public void changeFragment(Fragment fragment) {

        manager =  getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.examFrame,fragment, fragment.getClass().getName());
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    public void changeFragmentWithPopUpAction(Fragment fragment) {

        manager =  getSupportFragmentManager();
        // Pops back-stack entries down to and including one named for this fragment's class, so
        // the screen is not stacked twice; if no such entry exists, nothing is popped.
        manager.popBackStack (fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.examFrame,fragment, fragment.getClass().getName());
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public void onComplete(String response, int requestType,int responseCode) {
        // Non-200 results stop here; the module has already shown its error toast.
        if(responseCode!=200)return;

        // Type 1 is the list load; every FragExamRegistedList held by the manager is refreshed
        // from the module's reparsed list.
        if(requestType==1){
            manager =  getSupportFragmentManager();
            List<Fragment> fragList = manager.getFragments();
            for (int i = 0; i < fragList.size(); i++) {
                if(fragList.get(i) instanceof  FragExamRegistedList) {
                    FragExamRegistedList temp = (FragExamRegistedList) fragList.get(i);
                    temp.refreshList();
                }
            }
        }

        if(requestType==2){
            Toast.makeText(this,"Record Saved Successfully",Toast.LENGTH_LONG).show();
            manager =  getSupportFragmentManager();
            List<Fragment> fragList = manager.getFragments();
            for (int i = 0; i < fragList.size(); i++) {
                if(fragList.get(i) instanceof  FragExamRegistedList) {
                    FragExamRegistedList temp = (FragExamRegistedList) fragList.get(i);
                    temp.refreshList();
                }
            }
            // Once saved, back leaves the entry screen and returns to the refreshed list.
            onBackPressed();
        }


    }
}
