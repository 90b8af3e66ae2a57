/*
 * Hosts the time-table screens: it sets up the toolbar, builds one ModuleTimeTable and places the
 * menu fragment in the TTFrame container, from which the block list fragment is reached. Download
 * results arrive here through DownloadUtility.onComplete and are passed on only to a visible block
 * list fragment. Fragments change the toolbar text through setActTitle and setSubTitle.
 */
package menu.timetable_module;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bussinesslogic.ModuleTimeTable;

import com.lanvinix.R;

import menu.timetable_module.fragments.Frag_BlockMasterList;
import menu.timetable_module.fragments.Frag_TimeTableMenu;

import zentato.DownloadUtility;

public class TimeTableModuleActivity extends AppCompatActivity implements DownloadUtility {
    ModuleTimeTable moduleTimeTable;
    FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table_module);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Time Table" );
        toolbar.setSubtitle(""+getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        frame=(FrameLayout)findViewById(R.id.TTFrame) ;
        // The ModuleTimeTable built here is given to the menu fragment, which hands the same
        // object to the block list fragment, so both work on one shared instance.
        moduleTimeTable=new ModuleTimeTable(this);
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        Frag_TimeTableMenu menu=new Frag_TimeTableMenu();
        menu.setModuleTimeTable(moduleTimeTable);
        ft.replace(R.id.TTFrame,menu);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts like Back. From the block list it pops the back-stack entry and
            // returns to the menu, and from the menu it closes the activity.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int requestType, int responseCode) {
        // request type 2 is the block list download; 200 is HTTP OK
        if(requestType==2 && responseCode==200){
            findFragmentAndCall(result,requestType,responseCode);
        }
    }

    private void findFragmentAndCall(String result, int requestType, int responseCode) {
        FragmentManager fm=getSupportFragmentManager();
        // Every attached fragment is checked, but only a visible Frag_BlockMasterList receives the
        // result. If the user has already gone back to the menu, the result is dropped.
        for(Fragment fm_fr:fm.getFragments()){
            if(fm_fr.isVisible()){
                if(fm_fr instanceof Frag_BlockMasterList){
                    ((Frag_BlockMasterList)fm_fr).onComplete(result,requestType,responseCode);
                }
            }
        }
    }

    /**
     * Fragments call this through a cast of their host. The support action bar exists only after
     * setSupportActionBar has run in onCreate.
     */
    public void setSubTitle(String sub){
        getSupportActionBar().setSubtitle(sub);
    }
    public void setActTitle(String mot_parents){
        getSupportActionBar().setTitle(mot_parents);
    }

}
