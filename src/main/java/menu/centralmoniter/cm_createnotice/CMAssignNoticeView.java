/*
 * Lets the user pick institutes and roles as the filter for a new notice, then opens
 * CMCreateNotice with the chosen institute ids and role names, each joined by commas, in the
 * extras "Ids" and "Roles". Institute beans come from ModuleCentralMonitor.getInstitutes and role
 * names from its getRoles, and each gets one inflated row with a checkbox. Each row's checkbox
 * listener writes its state back into its bean, so the beans, not the views, hold the selection
 * that Done reads. Two "all" checkboxes drive every row at once, and checkBoxFlag keeps the role
 * rows and the role "all" box from undoing each other. When onComplete gets flag 1 with "Success",
 * both lists are read again and every row is rebuilt.
 */
package menu.centralmoniter.cm_createnotice;

import adapter.SelectInstiAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.InstituteDetailsBean;
import bean.RoleSelectBean;

import bussinesslogic.ModuleCentralMonitor;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import zentato.DownloadUtility;

public class CMAssignNoticeView extends AppCompatActivity implements DownloadUtility,View.OnClickListener {


    /**
     * Holds one bean per role name, and its selected flag is what Done reads; getRoles rebuilds it
     * with every entry unselected.
     */
    List<RoleSelectBean> roleList;
    LinearLayout layoutInsti,layoutRole;
    LayoutInflater inflater;
    List<InstituteDetailsBean>instituteDetailList;
    CheckBox chkAll,chkAllInstitute;
    Button btnDone;
    /**
     * Holds the role rows in roleList order so the "all" handlers can reach their checkboxes;
     * inflateRoles clears and refills it.
     */
    List<View> roleViews;
    SelectInstiAdapter adapter;
    // Set when a single role is unchecked, so the resulting un-check of "all" does not clear every role
    int checkBoxFlag = 0;

    ModuleCentralMonitor moduleCentralMonitor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmassign_notice_view);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Create Notice"));
        toolbar.setSubtitle(Common.getLangString("Filter"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txtInsti=(TextView)findViewById(R.id.selInsti),txtRole=(TextView)findViewById(R.id.selRole);
        txtInsti.setText(Common.getLangString(txtInsti.getText().toString()));
        txtRole.setText(Common.getLangString(txtRole.getText().toString()));
        layoutInsti=(LinearLayout)findViewById(R.id.linearInsti);
        layoutRole=(LinearLayout)findViewById(R.id.linearRole);
        chkAll=(CheckBox)findViewById(R.id.chkAll);
        chkAllInstitute=(CheckBox)findViewById(R.id.chkAllInstitute);
        chkAllInstitute.setText(Common.getLangString(chkAllInstitute.getText().toString()));
        chkAll.setText(Common.getLangString(chkAll.getText().toString()));
        // Checking sets every role row, and each row's listener marks its bean. Unchecking by the
        // user (flag 0) unchecks the old rows, which clears their beans, and then rebuilds the
        // rows from those beans. Unchecking caused by a single role row (flag 1) leaves the other
        // roles alone, and the flag is reset either way.
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    docheckAll();
                }else{
                    if(checkBoxFlag==0) {
                        layoutRole.removeAllViews();
                        dounSelectAll();
                        inflateRoles();
                    }
                    checkBoxFlag=0;
                }
            }
        });
        // Rebuilds the rows before changing them, so arrayOfInst holds the views now on screen.
        chkAllInstitute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    layoutInsti.removeAllViews();
                    inflateInstitutes();
                    doCheckAll_Institute();
                }else{
                    layoutInsti.removeAllViews();
                    inflateInstitutes();
                    doUnCheckAll_Institute();
                }
            }
        });
        btnDone=(Button)findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        btnDone.setText(Common.getLangString(btnDone.getText().toString()));
        inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        moduleCentralMonitor=new ModuleCentralMonitor(CMAssignNoticeView.this);
        instituteDetailList=new ArrayList<>();
        roleList=new ArrayList<>();
        // Replaces the empty list made just above, and the first rows are built from whatever
        // getInstitutes returns at this point.
        instituteDetailList=moduleCentralMonitor.getInstitutes();
        getRoles();
        // A failure here is only printed, so the screen still opens with the rows built below.
        try {
            moduleCentralMonitor.loadInstitutes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must exist before inflateRoles, which clears and fills it.
        roleViews=new ArrayList<>();
        inflateInstitutes();
        inflateRoles();
    }
    /**
     * Wraps each role name as unselected, so any earlier role selection is lost. If getRoles
     * throws JSONException, the list stays empty and no role rows appear.
     */
    private void getRoles() {
        roleList.clear();
        try {
            java.util.List<String> roles=moduleCentralMonitor.getRoles();
            for (String str:roles){
                roleList.add(new RoleSelectBean(str, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When a row is unchecked, its listener clears its bean. chkAll is already unchecked at that
     * point, so the listener does not touch checkBoxFlag or chkAll again.
     */
    private void dounSelectAll() {
        for(View v:roleViews){
            CheckBox ch=(CheckBox)v.findViewById(R.id.chk);
            ch.setChecked(false);
        }
    }

    private void docheckAll() {

        for(View v:roleViews){
            CheckBox ch=(CheckBox)v.findViewById(R.id.chk);
            ch.setChecked(true);
        }
    }
    /**
     * Works on arrayOfInst, so it only reaches rows made by the latest inflateInstitutes.
     */
    private void doCheckAll_Institute() {
        for(View v:arrayOfInst){
            CheckBox ch=(CheckBox)v.findViewById(R.id.chk);
            ch.setChecked(true);
        }
    }
    private void doUnCheckAll_Institute() {
        for(View v:arrayOfInst){
            CheckBox ch=(CheckBox)v.findViewById(R.id.chk);
            ch.setChecked(false);
        }
    }

    /**
     * Adds rows without removing old ones, so callers first call layoutRole.removeAllViews to
     * avoid duplicate rows.
     */
    private void inflateRoles() {
        roleViews.clear();
        for(final RoleSelectBean item:roleList){
            View view=inflater.inflate(R.layout.item_select_role,null);
            TextView role=(TextView)view.findViewById(R.id.roleName);
            final CheckBox selected=(CheckBox)view.findViewById(R.id.chk);
            // The listener is attached before the initial setChecked, so that call writes the
            // bean's own value back into it with no other effect.
            selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setSelected(isChecked);
                    // For example, roles A, B and C are all checked through "all", and the user
                    // unchecks B. B's bean goes false, the flag becomes 1, and chkAll unchecks.
                    // Its listener sees flag 1 and skips the reset, so A and C stay checked.
                    if(!isChecked && chkAll.isChecked()){
                        checkBoxFlag = 1;
                        chkAll.setChecked(false);
                    }
                }
            });
            selected.setChecked(item.isSelected());
            role.setText(item.getRoleName());
            // Tapping anywhere on the row flips the checkbox based on the bean's state, and the
            // checkbox listener then updates the bean.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.isSelected()){
                        selected.setChecked(false);
                    }else{
                        selected.setChecked(true);
                    }
                }
            });
            layoutRole.addView(view);
            roleViews.add(view);
        }
    }
    /**
     * Is set up when the object is built, so it is ready before onCreate first calls
     * inflateInstitutes.
     */
    ArrayList<View>arrayOfInst=new ArrayList<View>();
    /**
     * Follows the same pattern as inflateRoles: one row per bean, the checkbox mirrors into
     * bean.setSelected, and old views must be removed by the caller.
     */
    private void inflateInstitutes() {
        arrayOfInst.clear();
        for(final InstituteDetailsBean bean:instituteDetailList){
            View view=inflater.inflate(R.layout.item_selectinstitute,null);
            TextView alias=(TextView)view.findViewById(R.id.InstiAliseName);
            TextView insti=(TextView)view.findViewById(R.id.InstiName);
            final CheckBox selected=(CheckBox)view.findViewById(R.id.chk);
            selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setSelected(isChecked);
                }
            });
            selected.setChecked(bean.isSelected());
            alias.setText(bean.getInstituteAlias());
            insti.setText(bean.getInstituteName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bean.isSelected()){
                        selected.setChecked(false);
                    }else{
                        selected.setChecked(true);
                    }
                }
            });

            layoutInsti.addView(view);
            arrayOfInst.add(view);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh action asks for the institutes again. Any exception is only printed, and
        // rows change only through onComplete.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }else if(item.getItemId()==R.id.action_refresh){
            try {
                moduleCentralMonitor.loadInstitutes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int flag, int mode) {
        // Only flag 1 with the exact result "Success" triggers a rebuild; any other callback is
        // ignored. The institute selection follows the beans that getInstitutes returns, while
        // roles always come back unselected.
        if(flag==1){
            if(result.equals("Success")){
                instituteDetailList=moduleCentralMonitor.getInstitutes();
                layoutInsti.removeAllViews();
                layoutRole.removeAllViews();
                getRoles();
                inflateInstitutes();
                inflateRoles();
            }
        }
    }
    @Override
    public void onClick(View v) {
        if(btnDone.getId()==v.getId()){
            boolean flag=false,flag2=false;
            String Insti="",roles="";
            // Joins the ids of the selected institutes in list order. For example, if ids 3 and 7
            // are selected, Insti becomes "3,7". The flag stops a leading comma.
            for(InstituteDetailsBean b:instituteDetailList){
                if(b.isSelected()){
                    if(!flag){
                        Insti+=b.getInstituteId();
                        flag=true;
                    }else {
                        Insti+=","+b.getInstituteId();
                    }
                }
            }
            // Stops with a message if no institute is selected, so the role check and the next
            // screen are never reached.
            if(!flag){
                Toast.makeText(CMAssignNoticeView.this,Common.getLangString("Please select the institute"),Toast.LENGTH_LONG).show();
                return;
            }
            // Joins the selected role names the same way, so Smith and Admin give "Smith,Admin".
            for(RoleSelectBean b:roleList){
                if(b.isSelected()){
                    if(!flag2){
                        roles+=b.getRoleName();
                        flag2=true;
                    }else {
                        roles+=","+b.getRoleName();
                    }
                }
            }
            if(!flag2){
                Toast.makeText(CMAssignNoticeView.this,Common.getLangString("Please select the role"),Toast.LENGTH_LONG).show();
                return;
            }
            // Opens CMCreateNotice with both comma-joined strings.
            startActivity(new Intent(CMAssignNoticeView.this,CMCreateNotice.class)
                    .putExtra("Ids",Insti).putExtra("Roles",roles));
        }
    }

    class ViewHolder {
        TextView name,alias;
        CheckBox selected;
        LinearLayout lMain;
    }
}
