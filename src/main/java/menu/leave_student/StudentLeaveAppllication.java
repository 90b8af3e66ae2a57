/*
 * Hosts the student leave screens in one frame and receives the results of every request made
 * through its ModuleStudentLeave. onCreate creates the module and starts the recent-applications
 * load. When a student main id is stored it shows LeaveMenu, and a GCM extra of YES opens the
 * recent list directly. The call methods swap the form, recent list or detail fragment into the
 * frame, each given the same module instance. onComplete reacts by request code, parsing the cache
 * and refreshing a visible recent list.
 */
package menu.leave_student;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bean.LeaveApplicationBean;

import com.lanvinix.R;

import common.Common;

import zentato.DownloadUtility;

public class StudentLeaveAppllication extends AppCompatActivity implements DownloadUtility{
	FrameLayout frame;
	/**
	 * Shared with each fragment opened here, so the fragments read the lists this module parses
	 * and send requests whose results come back to this activity.
	 */
	ModuleStudentLeave moduleStudentLeave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_leave_appllication);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
        frame = (FrameLayout) findViewById(R.id.frame);


		moduleStudentLeave = new ModuleStudentLeave(this);
		
		// The load runs asynchronously, and its result may reach onComplete with code 1 after the
		// fragments below are already shown.
		moduleStudentLeave.loadRecentAppicaation();
		// With a student main id of 0 no menu fragment is placed, which leaves the frame empty
		// unless the GCM branch below opens the recent list.
		if( Common.getStudenMainId(this )==0){

		}else{


			callMenuFragment();
		}
        getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);




		// A missing extras bundle or GCM key throws a NullPointerException that the catch absorbs,
		// so a normal launch skips this branch.
		try{
			String gcm = getIntent().getExtras().getString("GCM");

			if(gcm.equalsIgnoreCase("YES")){
				callRecentApplication();

			}

		}
		catch (Exception e){

		}
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow behaves like Back: it pops one fragment, or finishes the activity
		// when the back stack is empty.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * The menu is not added to the back stack, so it is the bottom screen, and Back from it leaves
	 * the activity.
	 */
	void callMenuFragment(){
    	
    	FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		
		LeaveMenu leaveMenu = new LeaveMenu();
		
		fragmentTransaction.replace(frame.getId(),leaveMenu);
		
		fragmentTransaction.commit();
    }
	@Override
	public void onComplete(String response, int myrequestCode, int statusCode) {

		// A non-200 status shows the error alert for every request code, including the code 1
		// load, whose list then replaces the cached one that an open recent list shows.
		if(statusCode==200){
			// parseData runs before the refresh so that the visible list reads the newly cached
			// applications.
			if(myrequestCode==1){
				moduleStudentLeave.parseData();
				refreshRecentList();
			}
			
			if(myrequestCode==2){
				Common.alert(this, "Request Sent Suceesfully");
				// Back pops the screen that sent the request; the refresh that follows affects
				// only a Frag_RecentApplication that is visible at that moment.
				onBackPressed();
				refreshRecentList();
			}




            if(myrequestCode==3){

                Common.alert(this, "Leave Application Status Changed");


                onBackPressed();

                refreshRecentList();


			}
		}
		else{
			Common.alert(this, "Unable to perform operation with server");
		}
		
		
	}

	
	/**
	 * Removes a visible Frag_LeaveApplication with a plain remove transaction that bypasses the
	 * back stack; the fragment list is copied to an array before the loop.
	 */
	private void closeApplicationFragment(){

        Fragment fragArray[] = getSupportFragmentManager().getFragments().toArray(new Fragment[]{});

        for(Fragment f: fragArray){
            if(f instanceof Frag_LeaveApplication ){

                if(f.isVisible()){

                    FragmentTransaction fragmentTxnRemove = getSupportFragmentManager().beginTransaction();
                    fragmentTxnRemove.remove(f);
                    fragmentTxnRemove.commit();

                }
            }
        }

    }


	/**
	 * Same steps as closeApplicationFragment, and also matches Frag_LeaveApplication.
	 */
	private void closeEditApplicationFragment(){

		Fragment fragArray[] = getSupportFragmentManager().getFragments().toArray(new Fragment[]{});

		for(Fragment f: fragArray){
			if(f instanceof  Frag_LeaveApplication){

				if(f.isVisible()){

					FragmentTransaction fragmentTxnRemove = getSupportFragmentManager().beginTransaction();
					fragmentTxnRemove.remove(f);
					fragmentTxnRemove.commit();

				}
			}
		}

	}

	/**
	 * Only a visible Frag_RecentApplication is refreshed; if none is on screen, this does nothing.
	 */
	void refreshRecentList(){
		Fragment fragArray[] = getSupportFragmentManager().getFragments().toArray(new Fragment[]{});

		for(Fragment f: fragArray){
			if(f instanceof Frag_RecentApplication){

				if(f.isVisible()){

					Frag_RecentApplication frag_recentApplication =((Frag_RecentApplication)f);
					frag_recentApplication.refreshList();
				}

			}
		}
	}

	/**
	 * Replaces the frame content with the application form and records the change on the back
	 * stack, so Back returns to the previous screen. All three call methods use the same
	 * back-stack name.
	 */
	public void callLeaveApplication(){
    	
    	FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		
		Frag_LeaveApplication frag_leaveApplication = new Frag_LeaveApplication();
		
		frag_leaveApplication.setModuleStudentLeave(moduleStudentLeave);
		
		fragmentTransaction.replace(frame.getId(),frag_leaveApplication);
		fragmentTransaction.addToBackStack(frame.getClass().toString());
		fragmentTransaction.commit();
    }
	/**
	 * Also opened directly from onCreate when the app is launched with the GCM extra.
	 */
	public void callRecentApplication(){
    	
    	FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		
		Frag_RecentApplication frag_recentApplication = new Frag_RecentApplication();
		
		frag_recentApplication.setModuleStudentLeave(moduleStudentLeave);
		
		fragmentTransaction.replace(frame.getId(),frag_recentApplication);
		fragmentTransaction.addToBackStack(frame.getClass().toString());
		fragmentTransaction.commit();
    }
		/**
		 * Passes the selected application and the shared module to the detail fragment before the
		 * transaction commits.
		 */
		public void callLeaveDetails(LeaveApplicationBean bean){

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


			Frag_LeaveApplicationDetails frag_recentApplication = new Frag_LeaveApplicationDetails();

			frag_recentApplication.setLeaveApplicationBean(bean);

			frag_recentApplication.setModuleStudentLeave(moduleStudentLeave);

			fragmentTransaction.replace(frame.getId(),frag_recentApplication);
			fragmentTransaction.addToBackStack(frame.getClass().toString());
			fragmentTransaction.commit();
		}
}
