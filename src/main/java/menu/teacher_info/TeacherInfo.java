/*
 * Shows staff profiles in one Frag_TeacherProfiles fragment inside teacherFrame, backed by a
 * ModuleStaffInfo that it shares with that fragment. onCreate first calls parseAndLoad, then calls
 * loadAllStaffInfo only when online, and shows the list fragment whatever the outcome. A later
 * onComplete with request code 1 and "Success" goes to the visible profiles fragment, which
 * receives the module again before the call.
 */
package menu.teacher_info;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bussinesslogic.ModuleStaffInfo;

import com.lanvinix.R;

import java.util.List;

import menu.teacher_info.fragments.Frag_TeacherProfiles;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class TeacherInfo extends AppCompatActivity implements DownloadUtility {

    FrameLayout frame;
    ModuleStaffInfo moduleStaffInfo;
    FragmentManager manager;
    FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);

        frame=findViewById(R.id.teacherFrame);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Staff Info");
        toolbar.setSubtitle(getString(com.paytm.pgsdk.R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        manager=getSupportFragmentManager();
        moduleStaffInfo = new ModuleStaffInfo(this);
        ConnectionDetector con=new ConnectionDetector(this);
        // parseAndLoad runs whether or not a connection exists, and its exceptions are only
        // logged, so the online load and the fragment still follow.
        try {
            moduleStaffInfo.parseAndLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (con.isConnectingToInternet()) {
            try {
                moduleStaffInfo.loadAllStaffInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fragment is shown at once, before any onComplete result; a later success reaches it
        // through findFragmentAndCall.
        callListFragment();
    }

    public void updateMenuTitle(String className) {
        getSupportActionBar().setTitle(className);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String oper, int requestCode, int resultCode) {
        // Other request codes and any oper besides "Success" are ignored, with no message shown.
        if(requestCode==1&&oper.equals("Success")){
            findFragmentAndCall(oper,requestCode,resultCode);
        }
    }

    private void callListFragment() {
        Frag_TeacherProfiles frag = new Frag_TeacherProfiles();
        // Before the fragment is shown, any back-stack entry named by this fragment's class name
        // is cleared, inclusive. The replace below is not added to the back stack.
        manager.popBackStack(frag.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        frag.setModuleStaffInfo(moduleStaffInfo);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.teacherFrame, frag);
        transaction.commit();
    }

    private void findFragmentAndCall(String oper,int reqCode,int resCode){
        List<Fragment> fragments=manager.getFragments();
        for(Fragment f:fragments){
            // Only visible fragments get the result, so a profiles fragment that is hidden or not
            // yet attached misses it.
            if(f.isVisible()){
                if(f instanceof Frag_TeacherProfiles){
                    Frag_TeacherProfiles frag=(Frag_TeacherProfiles)f;
                    // The module is set again before forwarding, so the fragment reads the same
                    // instance this activity loaded.
                    frag.setModuleStaffInfo(moduleStaffInfo);
                    frag.onComplete(oper, reqCode, resCode);
                }
            }
        }
    }


}
