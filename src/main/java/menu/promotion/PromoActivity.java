/*
 * Hosts the promotion screens as fragments swapped inside the pFrame container. onCreate builds
 * one ModulePromotion and one ModuleStdCreation and hands both to the first fragment,
 * PromoSubList. Later screens arrive through changeFragment or changeFragmentWithPopUpAction.
 * Network results reach this activity through onComplete. findFragmentAndCall then forwards them
 * to whichever visible fragment is a FragDefineLevel, FragSearchStudent or FragEnterMarks,
 * re-injecting the matching shared module first.
 */
package menu.promotion;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bussinesslogic.ModulePromotion;
import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import java.util.List;

import menu.promotion.fragments.FragDefineLevel;
import menu.promotion.fragments.FragEnterMarks;
import menu.promotion.fragments.FragSearchStudent;
import menu.promotion.fragments.PromoSubList;

import zentato.DownloadUtility;

public class PromoActivity extends AppCompatActivity implements DownloadUtility
{
    FrameLayout mainFrame;
    FragmentTransaction transaction;
    FragmentManager manager;
    ModulePromotion modulePromotion;
    ModuleStdCreation moduleStdCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Promotion"));
        toolbar.setSubtitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainFrame=findViewById(R.id.pFrame);
        modulePromotion=new ModulePromotion(this);
        moduleStdCreation=new ModuleStdCreation(this);
        PromoSubList list=new PromoSubList();
        list.setModulePromotion(modulePromotion);
        list.setModuleStdCreation(moduleStdCreation);
        manager=getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        // The first fragment is not added to the back stack, so pressing back while it shows
        // closes the activity.
        transaction.replace(R.id.pFrame,list,list.getClass().getName());
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateTitle(String Title){
        getSupportActionBar().setTitle(Title);
    }
    public void updateSubTitle(String Title){
        getSupportActionBar().setSubtitle(Title);
    }
    /**
     * Each call pushes a back-stack entry named after the fragment's class, so back returns to the
     * screen shown before.
     */
    public void changeFragment(Fragment frag){
        manager=getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.replace(R.id.pFrame,frag,frag.getClass().getName());
        transaction.addToBackStack(frag.getClass().getName());
        transaction.commit();
    }
    /**
     * Pops back to and including the most recent entry with this class name before adding the new
     * one. For example, stack A,B,C opening B again becomes A,B. When no entry has that name,
     * nothing is popped and this acts like changeFragment.
     */
    public void changeFragmentWithPopUpAction(Fragment frag){
        manager=getSupportFragmentManager();

        String backEntry = frag.getClass().getName();
        manager.popBackStack(backEntry, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction=manager.beginTransaction();
        transaction.replace(R.id.pFrame,frag,frag.getClass().getName());
        transaction.addToBackStack(frag.getClass().getName());
        transaction.commit();
    }
    @Override
    public void onComplete(String ServerResponce, int CallingIdentifire, int statusCode) {
        findFragmentAndCall(ServerResponce,CallingIdentifire,statusCode);
    }

    /**
     * Only visible fragments of the three listed types receive the result; every other fragment,
     * such as PromoSubList, is skipped. If several qualify, each one is called.
     */
    private void findFragmentAndCall(String ServerResponce, int CallingIdentifire, int statusCode){
        List<Fragment> fragments = manager.getFragments();
        for(Fragment fragment : fragments)
        {
            if(fragment != null && fragment.isVisible()){
                if(fragment instanceof FragDefineLevel){
                    FragDefineLevel frag=(FragDefineLevel) fragment;
                    frag.setModulePromotion(modulePromotion);
                    frag.onComplete(ServerResponce,CallingIdentifire,statusCode);
                }else if(fragment instanceof FragSearchStudent){
                    FragSearchStudent frag=(FragSearchStudent) fragment;
                    frag.setModuleStdCreation(moduleStdCreation);
                    frag.onComplete(ServerResponce,CallingIdentifire,statusCode);
                }else if(fragment instanceof FragEnterMarks){
                    FragEnterMarks frag=(FragEnterMarks) fragment;
                    frag.setModuleStdCreation(moduleStdCreation);
                    frag.onComplete(ServerResponce,CallingIdentifire,statusCode);
                }
            }
        }
    }
}
