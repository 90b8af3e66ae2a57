/*
 * Lists student profiles awaiting verification and opens a review screen for the tapped one. It
 * first shows profiles already stored locally through ModuleStudentProfile, then asks that module
 * to fetch all profiles. When the fetch reports success through DownloadUtility.onComplete, the
 * local rows are read again and the list is refreshed. Both the adapter and the click handler use
 * the module's profilesForVerfication list.
 */
package menu.verifystydentprofile;

import adapter.ProfileListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.StudentProfileInfo;

import bussinesslogic.ModuleStudentProfile;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.studentprofile.ProfileReview;

import zentato.DownloadUtility;

public class ProfileList extends AppCompatActivity implements AdapterView.OnItemClickListener,DownloadUtility {
    ModuleStudentProfile moduleStudentProfile;
    List<StudentProfileInfo> profiles;
    ProfileListAdapter adapter;
    ListView profileListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);
        profileListView=(ListView)findViewById(R.id.profileList);

        profileListView.setOnItemClickListener(this);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString(getString(R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Student Profiles"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);



        profiles=new ArrayList<>();
        // The module receives this activity, which implements DownloadUtility and handles the
        // fetch result in onComplete.
        moduleStudentProfile=new ModuleStudentProfile(this);
        moduleStudentProfile.getProfileFromDB();
        // The adapter is bound to the module's list object, so later refreshes show only if
        // getProfileFromDB updates that same list rather than replacing it.
        adapter=new ProfileListAdapter(this,android.R.layout.simple_list_item_1,moduleStudentProfile.profilesForVerfication);
        profileListView.setAdapter(adapter);
        // Fetch failures are only printed, and the screen keeps the stored rows.
        try {
            moduleStudentProfile.getAllProfiles();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the same list the adapter shows. Only the profile's
        // verifyStudentDetailId is passed on to ProfileReview.
        StudentProfileInfo sprofile=moduleStudentProfile.profilesForVerfication.get(i);
        startActivity(new Intent(this,ProfileReview.class).putExtra("verifyStudentDetailId",sprofile.verifyStudentDetailId));
    }

    @Override
    public void onComplete(String result, int requestType, int responseCode) {
        // A reload happens only for request type 2 with a result of exactly "Success". Any other
        // combination, including other request types, logs a parsing error.
        boolean requestCodeVal=requestType==2;
        if((result.equals("Success")) & requestCodeVal){
            moduleStudentProfile.getProfileFromDB();
            adapter.notifyDataSetChanged();
        }
        else{
            Log.e("Error ","Parsing failed");
        }
    }
}
