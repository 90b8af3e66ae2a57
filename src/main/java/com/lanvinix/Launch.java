/*
 * Runs the splash screen: onCreate sets up shared settings, deletes notices older than six months,
 * picks a launch background, starts three background services when an employee id is set and calls
 * FcmUtility, then post() waits four seconds and opens the next activity. Which activity opens
 * depends on whether the local user table has a record (chk), on the institute and year
 * preferences, and on stored student selections. Connectivity decides between a login screen and
 * an offline message. onComplete is the DownloadUtility callback: after a successful language
 * result it stores a language choice and schedules the same routing. The Handler h holds the
 * delayed routing, and onDestroy clears it.
 */
package com.lanvinix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bean.NoticeBean1;
import bean.UserBean1;

import bussinesslogic.ModuleLanguage;
import bussinesslogic.ModuleLaunch;
import bussinesslogic.ModuleStudentProfile;

import com.evvedor.FcmUtility;
import com.google.android.gms.common.api.GoogleApiClient;

import common.Common;

import databases.ItemDAOMonthlyLoginCheck;
import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import menu.attendance.AttendancePendingService;
import menu.profile.SelectProfile;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

import services.CMNoticeServices;
import services.NoticeServices;

public class Launch extends Activity implements DownloadUtility {
	/**
	 * The same activity as this, kept so the delayed Runnable in post() can read the app name
	 * through it.
	 */
	Context context;
    static final String TAG = "GCMDemo";
    ModuleLanguage moduleLanguage;
    SharedPreferences prefs;
    protected ArrayList<UserBean1> user;
    /**
     * Stays 0 unless onCreate finds at least one row in the local user table, which sets it to 1;
     * post() uses it to choose between the returning-user route and the first-use route.
     */
    int chk = 0;
    /**
     * When this is 1, onCreate checks the stored language list before routing. It starts at 0 and
     * nothing in this class sets it, so onCreate calls post() directly.
     */
    int isLanguage=0;
    
    /**
     * Static counter, reset to 1 every time this screen is created.
     */
    public static int menucnt;
    /**
     * Created along with the activity, so it posts to the main thread's looper; onDestroy clears
     * this same instance.
     */
    Handler h = new Handler();
    
    
    /*Start GCM Changes*/
    @SuppressWarnings("unused")
	private GoogleApiClient mGoogleApiClient;	
    public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	AtomicInteger msgId = new AtomicInteger();
    /*End GCM Changes*/
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Common.setURL(this);
		moduleLanguage = new ModuleLanguage(this);
		// A window feature must be requested before setContentView further down, because Android
		// throws if a feature is requested after the content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		menucnt = 1;
		context = this;
		
		/*Set Jazz Public Institute Id*/
		if (getString(R.string.app_name).contains("Jazz Public")) {			
			// The app-name resource is the only condition here, so renaming the app changes
			// whether this institute id is set.
			Common.setJazzInstituteId(this);
		}
		
		// Runs before the layout is inflated; deleteOldNotice swallows its own errors, so startup
		// carries on if pruning fails.
		deleteOldNotice();
		setContentView(R.layout.launch);
		// This local variable hides the field of the same name; "conString" holds the IsBackground
		// flag and the two background paths read below.
		SharedPreferences prefs = getSharedPreferences("conString", Context.MODE_PRIVATE);
		try{
		// isLaunchImageDownloaded runs first and, when both saved images decode, sets the first
		// one as the background as a side effect. Only when that returns false and IsBackground is
		// true are the stored paths passed to ModuleLaunch.
		if(!isLaunchImageDownloaded()&&prefs.getBoolean("IsBackground", false)){
		String path1 = prefs.getString("Background1", "");
		 String path2 = prefs.getString("Background2", "");
		new ModuleLaunch(Launch.this).getBitmap(path1,path2);
		}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		new ModuleStudentProfile(this).getStudentList();
		try {			
			// Passes the three stored virtual-login ids to Common; a failure is printed and
			// startup continues.
			Common.setVirtualLogout(this, Common.getVLoggedUserId(this), Common.getVLoggedInstituteId(this), Common.getVLoggedEmpId(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each of the three services is started only when Common returns a nonzero employee id;
		// with id 0, none of them start.
		if (Common.getEmpId(this)!=0) {
			//For Push Notification
			Intent notice_notification = new Intent(this, NoticeServices.class);
			startService(notice_notification);
			Log.e("Launch", "Service Started..");
			
			//For CMNotice Notifiaction
			Intent cm_notice_notification = new Intent(this, CMNoticeServices.class);
			startService(cm_notice_notification);
			Log.e("Launch", "Service Started..");
			
			//For Attendance Notification
			Intent att_notification = new Intent(this,AttendancePendingService.class);
			startService(att_notification);
			Log.e("Launch", "Service Started..");
		}
		
		try {
			// The InstituteId stored in "conString" picks a bundled drawable that replaces any
			// background set above. Because this is an if/else chain, at most one branch runs, and
			// an id outside the seven listed keeps the earlier background. Any exception in this
			// block, for example from a missing view, is ignored.
			SharedPreferences prefs2 = getSharedPreferences("conString", Context.MODE_PRIVATE);
			
			if(prefs2.getInt("InstituteId", 0) == 1300){
				
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
		                 R.drawable.seyanschool);
				
				RelativeLayout rlbgimg = (RelativeLayout) findViewById(R.id.main);
				
				
				BitmapDrawable bdrawable = new BitmapDrawable(bitmap);
				int sdk = android.os.Build.VERSION.SDK_INT;
				// setBackground only exists from API 16 (Jelly Bean), so older devices need the
				// deprecated setBackgroundDrawable; every branch below repeats this check.
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				    rlbgimg.setBackgroundDrawable(bdrawable);
				} else {
				    rlbgimg.setBackground(bdrawable);
				}								
				
			}

			else if(prefs2.getInt("InstituteId", 0) == 1383){

				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.logopunjab);

				RelativeLayout rlbgimg = (RelativeLayout) findViewById(R.id.main);


				BitmapDrawable bdrawable = new BitmapDrawable(bitmap);
				int sdk = android.os.Build.VERSION.SDK_INT;
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					rlbgimg.setBackgroundDrawable(bdrawable);
				} else {
					rlbgimg.setBackground(bdrawable);
				}								

			}
			
			else if(prefs2.getInt("InstituteId", 0) == 7195){
				
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
		                 R.drawable.smitkirannew);
				
				RelativeLayout rlbgimg = (RelativeLayout) findViewById(R.id.main);
				
				
				BitmapDrawable bdrawable = new BitmapDrawable(bitmap);
				int sdk = android.os.Build.VERSION.SDK_INT;
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				    rlbgimg.setBackgroundDrawable(bdrawable);
				} else {
				    rlbgimg.setBackground(bdrawable);
				}				
				
			}
			else if(prefs2.getInt("InstituteId", 0) == 7187){
				
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
		                 R.drawable.kids);
				
				RelativeLayout rlbgimg = (RelativeLayout) findViewById(R.id.main);
				
				
				BitmapDrawable bdrawable = new BitmapDrawable(bitmap);
				int sdk = android.os.Build.VERSION.SDK_INT;
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				    rlbgimg.setBackgroundDrawable(bdrawable);
				} else {
				    rlbgimg.setBackground(bdrawable);
				}				
				
			}
			else if(prefs2.getInt("InstituteId", 0) == 1758){
				
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
		                 R.drawable.img_daulat);
				
				RelativeLayout rlbgimg = (RelativeLayout) findViewById(R.id.main);
				
				
				BitmapDrawable bdrawable = new BitmapDrawable(bitmap);
				int sdk = android.os.Build.VERSION.SDK_INT;
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				    rlbgimg.setBackgroundDrawable(bdrawable);
				} else {
				    rlbgimg.setBackground(bdrawable);
				}				
				
			}
			
			else if(prefs2.getInt("InstituteId", 0) == 1554){
				/*Start Program of Back Ground Image Set from Android Code*/
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
		                 R.drawable.dems);
				
				RelativeLayout rlbgimg = (RelativeLayout) findViewById(R.id.main);
				
				
				BitmapDrawable bdrawable = new BitmapDrawable(bitmap);
				int sdk = android.os.Build.VERSION.SDK_INT;
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				    rlbgimg.setBackgroundDrawable(bdrawable);
				} else {
				    rlbgimg.setBackground(bdrawable);
				}
				/*End Program of Back Ground Image Set from Android Code*/
			}
			else if(prefs2.getInt("InstituteId", 0) == 2126){
				

				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
		                 R.drawable.rushi2);
				
				RelativeLayout rlbgimg = (RelativeLayout) findViewById(R.id.main);
				
				
				BitmapDrawable bdrawable = new BitmapDrawable(bitmap);
				int sdk = android.os.Build.VERSION.SDK_INT;
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				    rlbgimg.setBackgroundDrawable(bdrawable);
				} else {
				    rlbgimg.setBackground(bdrawable);
				}										
			}
		} catch (Exception e) {
		}
		
		
		// An empty list leaves chk at 0, which sends post() down the first-use route.
		user=new ItemDAOUserMaster1(this).getRecord();
		if (user.size() > 0){
			chk=1;			
		}
			// With languages enabled and none stored, callForLanguageData is expected to report
			// back through onComplete, which then calls post(); when languages already exist,
			// routing is scheduled straight away.
			if (isLanguage == 1) {
					
					moduleLanguage.getAllLanguages();
					if (moduleLanguage.languages.size() == 0) {
							try {
									moduleLanguage.callForLanguageData();
							} catch (Exception e) {
							}
					} else {
							post();
					}
			} else {
					post();
			}
		try{
			// Runs after routing has been scheduled; because post() waits 4000 ms, this call
			// happens before navigation. A failure is shown through Common.alert instead of
			// stopping startup.
			new FcmUtility().callProcedure(Launch.this);	
		} catch(Exception  ex ){
			Common.alert(this,ex.toString());
		}
		
	}

    /**
     * Schedules the routing decision 4000 ms ahead on h, so the splash layout stays visible for
     * that long. Each path finishes this activity and opens another one, except the offline
     * returning-user path (toast only) and the offline first-use path (a dialog whose Ok button
     * finishes).
     */
    void post(){
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // chk != 0 means a local user record exists, so the stored institute and year
                // choice decides the route.
                if(chk != 0){
                    SharedPreferences prefs1 = getSharedPreferences("IY", Context.MODE_PRIVATE);
                    int InstituteId = prefs1.getInt("InstituteId",0);
                    int YearId = prefs1.getInt("YearId",0);

                    // Both ids must be nonzero; with either one at its default 0, the user is
                    // logged out and sent to a login screen.
                    if(InstituteId != 0 && YearId != 0){
                        ItemDAOMonthlyLoginCheck idaoMonthyLoginCheck = new ItemDAOMonthlyLoginCheck(Launch.this);
                        SharedPreferences pref = Launch.this.getSharedPreferences("UserExtra",Context.MODE_PRIVATE);

                        String StudentIds = pref.getString("StudentIds","");

                        // StudentIds has three cases: empty opens SpecialActivity, the text "NULL"
                        // in any letter case opens it after a toast, and anything else moves on to
                        // the stored student selection.
                        if (StudentIds.length() == 0) {
                            Intent intt = new Intent(Launch.this, SpecialActivity.class);
                            intt.putExtra("IsFromLaunchScreen", true);
                            finish();
                            startActivity(intt);
                            Launch.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        } else {
                            if (StudentIds.equalsIgnoreCase("NULL")) {
                                Toast.makeText(Launch.this, "Student Profile Not Available", Toast.LENGTH_LONG).show();
                                Intent intt = new Intent(Launch.this, SpecialActivity.class);
                                finish();
                                intt.putExtra("IsFromLaunchScreen", true);
                                startActivity(intt);
                                Launch.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else {
                                SharedPreferences pref1 = Launch.this.getSharedPreferences("students",Context.MODE_PRIVATE);
                                int selectedStudentIndex = pref1.getInt("SelectedStudentIndex",0);
                                long SelectedStudentMainId = pref1.getLong("SelectedStudentMainId",0);
                                // A nonzero SelectedStudentMainId means a student was chosen
                                // earlier, so SpecialActivity opens; the default 0 sends the user
                                // to SelectProfile to choose one.
                                if(SelectedStudentMainId != 0){
                                    Intent login = new Intent(Launch.this,SpecialActivity.class);
                                    login.putExtra("IsFromLaunchScreen", true);
                                    finish();
                                    startActivity(login);
                                    Launch.this.overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                                } else {
                                    Intent login = new Intent(Launch.this,SelectProfile.class);
                                    finish();
                                    startActivity(login);
                                    Launch.this.overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                                }
                            }
                        }
                    } else {
                        // Clears the login state before a login screen is chosen. When offline,
                        // only a toast appears and this activity stays open with nothing more
                        // scheduled.
                        new Common().logOut(Launch.this);

                        boolean connection = new ConnectionDetector(Launch.this).isConnectingToInternet();
                        if(connection){
                            // The same app-name phrase used in onCreate chooses Launch1 over the
                            // institute-code login screen.
                            if(context.getString(R.string.app_name).contains("Jazz Public")){
                                Intent login = new Intent(Launch.this, Launch1.class);
                                finish();
                                startActivity(login);
                            } else {
                                Intent login = new Intent(Launch.this, LoginWithInstituteCoce.class);
                                finish();
                                startActivity(login);
                            }
                        } else {
                            Toast.makeText(Launch.this, "Internet Connection is Not Available",Toast.LENGTH_LONG).show();
                        }
                    }
                }  else { //else part for Check InstituteCode
                    boolean connection = new ConnectionDetector(Launch.this).isConnectingToInternet();
                    if(connection){
                        /*Start Code for Luncher Application*/
                        SharedPreferences login_prefs = Launch.this.getSharedPreferences("LastLogin",Context.MODE_PRIVATE);
                        
                        // A nonzero USERID from the last login, together with a nonzero stored
                        // InstituteId, counts as a returning login and opens Launch1 with that
                        // institute id as an extra.
                        long userIdPrefs = login_prefs.getLong("USERID", 0);
                        
                        if(userIdPrefs != 0 && Common.getInstitutePrefernce(Launch.this).getInt("InstituteId", 0) != 0){
                        	
                        	Intent intent = new Intent(Launch.this, Launch1.class);
                        	intent.putExtra("InstituteId",Common.getInstitutePrefernce(Launch.this).getInt("InstituteId", 0));
                        	finish();
                        	overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                        	startActivity(intent);
                        } else {
                        	// Institute 1472 also goes to Launch1 without a saved login; the extra
                        	// repeats the stored preference value, which can be 0 here.
                        	if (Common.getInstituteId(context) == 1472) {
                        		Intent intent = new Intent(Launch.this, Launch1.class);
                        		intent.putExtra("InstituteId", Common.getInstitutePrefernce(Launch.this).getInt("InstituteId", 0));
                        		finish();
                        		overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                        		startActivity(intent);
                        	} else {
                        		Intent login = new Intent(Launch.this, LoginWithInstituteCoce.class);
                        		finish();
                        		overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                        		startActivity(login);
                        	}
                        }
                        /*End Code for Luncher Application*/
                    } else {
                        //return Toast for Not Connected 
                      AlertDialog.Builder builder = new AlertDialog.Builder(Launch.this);
                      // Offline on first use: the dialog's Ok button finishes the activity, and a
                      // toast is shown at the same time.
                      builder.setMessage("The first time that you use " + getString(R.string.app_name)+ " ,you need to be online");
                      builder.setTitle("Not Connected");
	                  builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
    	                  @Override
    	                  public void onClick(DialogInterface dialog, int which) {
    	                	  finish();
    	                  }
                      });
    	              builder.show();
                      Toast.makeText(Launch.this, "Internet Connection is Not Available",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, 4000);
    }
    
    /**
     * Returns true only when both launch1.jpg and launch2.jpg in the private "LaunchImg" directory
     * decode to a bitmap wider than a sliver; in that case it also sets launch1.jpg as the
     * background of R.id.main.
     */
    private boolean isLaunchImageDownloaded(){

		boolean isNotEmpty = false;
    	 try {
			ContextWrapper cw = new ContextWrapper(this);
    		 File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);
			    File mypath1=new File(directory,"launch1.jpg");
			    File mypath2=new File(directory,"launch2.jpg");
			    Bitmap b1 = null;
			    Bitmap b2=null;
		 
			    // A missing file throws FileNotFoundException, which is caught below and leaves
			    // the result false. Only that exception is caught here; any other one reaches the
			    // catch around the call in onCreate.
			    b1 = BitmapFactory.decodeStream(new FileInputStream(mypath1));
			    b2 = BitmapFactory.decodeStream(new FileInputStream(mypath2));
			    // Row bytes grow with width. At 4 bytes per pixel (ARGB_8888), a 1-pixel-wide
			    // image has 4 row bytes and fails this check, while a 2-pixel-wide image has 8 and
			    // passes. Both images must pass.
			    if(b1.getRowBytes()>5 && b2.getRowBytes()>5 ){

			    	RelativeLayout rlbgimg = (RelativeLayout) findViewById(R.id.main);
					
					
					// Only the first image becomes the background; the second is decoded just to
					// confirm that it exists and is usable.
					BitmapDrawable bdrawable = new BitmapDrawable(b1);
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						    rlbgimg.setBackgroundDrawable(bdrawable);
						} else {
						    rlbgimg.setBackground(bdrawable);
						}
							
						isNotEmpty=true;
			    }

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
		} 
    	 return isNotEmpty;
	}
    
    /*This is used for delete old notice which send before 6 Months*/
    private void deleteOldNotice(){
    	try {
			ItemDAONotice itemOldNotice=new ItemDAONotice(this);
			// The DAO chooses which notices count as older than six months. Each one is deleted by
			// NoticeId together with its Attachment; an exception stops the remaining deletions
			// and is ignored.
			ArrayList<NoticeBean1> deleteOldNotice=itemOldNotice.getBeforeSixMonth();
			for (int i = 0; i < deleteOldNotice.size(); i++) {
				itemOldNotice.deleteRecordwithPhoto(deleteOldNotice.get(i).NoticeId, deleteOldNotice.get(i).Attachment);
			}
			
			
		} catch (Exception e) {
		}
    }
    
    /*Get Application Version Code For validate new Version*/
    private static int getAppVersion(Context context) {
        try {
            // Reads versionCode from this app's own package. NameNotFoundException is wrapped in a
            // RuntimeException, so callers get an int or an unchecked failure.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
    
   @Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The navigation that post() delays must not run once the user has left this screen.
		h.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onComplete(String result, int statusCode, int type) {
		// Acts only when statusCode is 1 and the result text is exactly "Success"; any other
		// result leaves routing unscheduled from this path.
		if (statusCode == 1 && result.equals("Success")) {
			SharedPreferences Iprefs = getSharedPreferences("IsFirstSync", Context.MODE_PRIVATE);
			SharedPreferences.Editor Ieditor = Iprefs.edit();
			Ieditor.putBoolean("IsFirstSync", true);
			// commit writes synchronously, so the IsFirstSync flag is saved before the language
			// choice below is made.
			Ieditor.commit();
			try {				
				for (int i = 0; i < moduleLanguage.languages.size(); i++) {
					// Picks the language whose name matches this literal in any letter case. Each
					// match saves its id in Common and in "LanguagePref", reloads the resource map
					// and calls post(), so a duplicated name would queue more than one delayed
					// routing.
					if (moduleLanguage.languages.get(i).getLanguageName().equalsIgnoreCase("मराठी")) {
						Common.setLanguageId(moduleLanguage.languages.get(i).getLanguageId());
						Common.setLanguageName(moduleLanguage.languages.get(i).getLanguageName());
						SharedPreferences prefs = getSharedPreferences("LanguagePref", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("LanguagePref", moduleLanguage.languages.get(i).getLanguageId());
						editor.commit();
						moduleLanguage.setLangResourceMap();
						post();
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
}
