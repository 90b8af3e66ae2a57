/*
 * Hosts the admin list of password requests. It asks a shared ModuleStdCreation to load the
 * requests, shows a ChangePassRequestsView in R.id.fFrame, and routes replies to whichever request
 * fragment is visible. The module is built with this activity, so its replies come to onComplete.
 * Codes 7, 8 and 9 with status 200 are forwarded, and any other reply is ignored without a
 * message. The list fragment and the PassRequestDetail it opens share the same module, so the
 * detail's show and reset calls also report back through this activity.
 */
package menu.forget_password;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import menu.forget_password.fragments.ChangePassRequestsView;
import menu.forget_password.fragments.PassRequestDetail;

import zentato.DownloadUtility;

public class ForgotPassRequestsActivity extends AppCompatActivity implements DownloadUtility {
    FragmentManager manager;FragmentTransaction transaction;ModuleStdCreation moduleStdCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass_requests_view);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Requests for password");
        toolbar.setSubtitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        moduleStdCreation = new ModuleStdCreation(ForgotPassRequestsActivity.this);
        try {
            // A failure here only shows a Toast; the list fragment is still added and shows
            // whatever passRequests already holds.
            moduleStdCreation.loadPassRequests();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ForgotPassRequestsActivity.this, "Could not load password requests", Toast.LENGTH_LONG).show();
        }

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ChangePassRequestsView passRequestsView = new ChangePassRequestsView();
        // setModule must come before the commit, because the fragment's onCreateView reads
        // module.passRequests.
        passRequestsView.setModule(moduleStdCreation);
        transaction.replace(R.id.fFrame, passRequestsView);
        transaction.commit();
    }

    @Override
    public void onComplete(String response, int responseCode, int responseStatus) {
        // The three branches forward identical arguments. Each fragment then acts only on the
        // codes it handles: ChangePassRequestsView on 7, and PassRequestDetail on 8 and 9.
        if(responseCode==7 && responseStatus==200) {
            findFragmentAndCall(response, responseCode, responseStatus);
        } else if(responseCode==8 && responseStatus==200){
            findFragmentAndCall(response, responseCode, responseStatus);
        }else if(responseCode==9 && responseStatus==200){
            findFragmentAndCall(response, responseCode, responseStatus);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void findFragmentAndCall(String response, int responseCode, int responseStatus){
        List<Fragment> fragments = manager.getFragments();
        for(Fragment fragment:fragments){
            // Only a visible fragment gets the reply. When the detail has replaced the list, a
            // code 7 reply reaches the detail, which does nothing with it.
            if(fragment.isVisible()) {
                if (fragment instanceof ChangePassRequestsView) {
                    ((ChangePassRequestsView) fragment).onComplete(response, responseCode, responseStatus);
                } else if (fragment instanceof PassRequestDetail) {
                    ((PassRequestDetail) fragment).onComplete(response, responseCode, responseStatus);
                }
            }
        }
    }
}
