/*
 * Lets an admin pick extra menus for one user and save them. onCreate fetches the institute's full
 * menu list and the user's current menus as request 1. onComplete turns these into check-box rows
 * in mList. The save button posts the checked names as request 2, and a successful save restarts
 * the activity so the list is reloaded. The target user comes from static fields that a caller
 * sets before launch.
 */
package menu.stud_creation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class UserExtraMenu extends AppCompatActivity implements DownloadUtility {

    ArrayList<MenuExtraBean> mList = new ArrayList<>();
    /**
     * Static, so they must be set before starting this activity and they persist across the
     * restart after a save; the load URL uses UserId, while the saved body uses both.
     */
    public static  long UserId , InstituteId ;
    ListView listView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_extra_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        listView = findViewById(R.id.listview);
        String url = Common.url+"getMenusOfUser?InstituteId="+
                Common.getInstituteId(this)+"&UserId="+UserId;
        new AsyncUtilities(this,false,url,"",1,this).execute();

        findViewById(R.id.btnSaveMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
    }

    /**
     * The body carries InstituteId, UserId, enterby and a "menus" array holding only the names of
     * checked rows, in list order. For example, rows Fees(checked) and Exam(unchecked) give menus
     * ["Fees"]. accumulate on the new key stores the array itself.
     */
    void click(){
        try{
            JSONObject object = new JSONObject();
            object.put("InstituteId",InstituteId);
            object.put("UserId",UserId);
            object.put("enterby",Common.getUserName(this));

            List<String> list = new ArrayList<>();

            JSONArray array = new JSONArray();
            for (MenuExtraBean bean : mList){
                list.add(bean.MenuName);
                if (bean.IsChecked){
                    array.put(bean.MenuName);
                }

            }

            object.accumulate("menus",array);
            String url = Common.url+"AddExtraMenu";
            new AsyncUtilities(this,true,url,object.toString(),2,this).execute();
        }catch (Exception e){}
    }

    @Override
    public void onComplete(String result, int requestType, int statusCode) {

        // Request 1 is the menu load and request 2 is the save; results with any other status than
        // 200 are ignored without a message.
        if (requestType == 1){
            if (statusCode == 200){
               try {
                   JSONObject object = new JSONObject(result);
                   JSONArray array = object.getJSONArray("allmenu");
                   JSONArray userarray = object.getJSONArray("usermenu");
                   for (int i = 0 ; i< array.length() ; i++){
                       MenuExtraBean bean = new MenuExtraBean();
                       JSONObject item = array.getJSONObject(i);
                       bean.MenuName = item.getString("MenuName");
                       // A menu is pre-checked when its name matches any user menu, ignoring case.
                       // For example, allmenu Fees and usermenu fees checks the Fees row.
                       for (int u = 0 ; u < userarray.length() ; u++){
                           if (bean.MenuName.equalsIgnoreCase(userarray.getJSONObject(u).getString("MenuName"))){
                               bean.IsChecked = true ;
                               break;
                           }
                       }

                       mList.add(bean);
                   }

                   listView.setAdapter(new MenuCheckBoxAdapter(this,0,mList));
               }catch (Exception e){
                   Toast.makeText(this, "Unable to load menus", Toast.LENGTH_SHORT).show();
               }

            }
        }else if (requestType == 2){
            if (statusCode == 200){
                // Restarting the same class creates a fresh mList and reruns the load, so the rows
                // reflect what the server now stores.
                finish();
                startActivity(new Intent(this,getClass()));
            }
        }

    }
}
