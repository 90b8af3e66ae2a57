/*
 * Hosts the screen where a password-reset request is made. It sets up the toolbar and places a
 * FragRequest in R.id.Frag, and that fragment shares one ModuleStdCreation with this activity.
 * When a connection is available, it asks the module for its lists. The module is built with this
 * activity, which implements DownloadUtility, and replies arrive in onComplete. Replies with code
 * 2 or 6 and status 200 go to the visible FragRequest, and every other reply shows a failure
 * alert.
 */
package menu.forget_password;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import menu.forget_password.fragments.FragRequest;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class ForgetPassword extends AppCompatActivity implements DownloadUtility {
    /**
     * manager is kept so findFragmentAndCall can look up fragments later; transaction is only used
     * once, in onCreate.
     */
    FragmentTransaction transaction; FragmentManager manager; ModuleStdCreation moduleStdCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        toolbar.setTitle("Reset Password");toolbar.setSubtitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        moduleStdCreation = new ModuleStdCreation(ForgetPassword.this);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        FragRequest fragRequest = new FragRequest();
        // The module must be set before the commit, because FragRequest's onCreateView builds its
        // spinner adapters from the module's lists.
        fragRequest.setStdModule(moduleStdCreation);
        transaction.replace(R.id.Frag, fragRequest);
        transaction.commit();

        ConnectionDetector detector = new ConnectionDetector(this);
        // Without a connection, no list request is made and the spinners show only what the
        // module's lists already hold.
        if(detector.isConnectingToInternet()){
            try {
                moduleStdCreation.streamListCall();
            }catch (Exception e){e.printStackTrace();Common.alert(ForgetPassword.this,"Server communication failed");}
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes back, and the item is still passed on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String response, int responseCode, int responseStatus) {
        // A code of 2 or 6 with any status other than 200 also falls through to the alert.
        if((responseCode==2 || responseCode==6) && responseStatus==200){
            findFragmentAndCall(response, responseCode, responseStatus);
        } else {
            Common.alert(ForgetPassword.this,"Server communication failed");
        }
    }
    private void findFragmentAndCall(String response, int responseCode, int responseStatus){
        List<Fragment> fragments = manager.getFragments();
        for(Fragment fragment:fragments){
            // Only visible fragments receive the reply, so a reply that arrives while FragRequest
            // is not visible reaches no fragment.
            if(fragment.isVisible()) {
                if(fragment instanceof FragRequest){
                    ((FragRequest) fragment).onComplete(response, responseCode, responseStatus);
                }
            }
        }
    }

}
