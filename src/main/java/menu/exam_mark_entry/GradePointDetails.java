/*
 * Creates, edits or deletes one grade point scheme: a name plus rows that each hold a grade name
 * with from and to marks. A nonzero GradePointId in the launching intent switches the screen to
 * edit mode, which loads the scheme and its rows from ModuleExamEntry and adds a delete action.
 * Rows live only as views in linearList; add() appends one from the input boxes, removeItem drops
 * one after confirmation, and submit reads every row back from its text views before passing the
 * list to saveEditGradePoint. onComplete returns to GradePointMaster once request id 61 reports
 * status 200.
 */
package menu.exam_mark_entry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.GradePointDetailsBean;
import bean.GradePointMasterBean;

import bussinesslogic.ModuleExamEntry;

import com.lanvinix.R;

import common.Common;

import java.text.DecimalFormat;
import java.util.ArrayList;

import zentato.DownloadUtility;

public class GradePointDetails extends AppCompatActivity implements DownloadUtility,View.OnClickListener {
    /**
     * True while creating a new scheme and set false in onCreate when an id arrives; it decides
     * both whether the delete menu appears and which flags submit sends.
     */
    boolean IsSave=true;
    /**
     * Stays 0 for a new scheme; submit sends this value in both modes.
     */
    int GradePointId=0;
    EditText edGradePoint,edGradeName,edFromMark,edToMark,edRemark;
    Button btnAdd,btnSave;
    LinearLayout linearList;
    ModuleExamEntry moduleExamMarkEntry;
    GradePointMasterBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_point_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Grade Point");


        moduleExamMarkEntry=new ModuleExamEntry(this);

        try {
            // A launch with no extras makes getExtras() return null, and the catch leaves the id
            // at 0, so the screen opens in create mode.
            GradePointId=getIntent().getExtras().getInt("GradePointId");
        }
        catch (Exception ex){}

        if(GradePointId!=0){
            IsSave=false;
        }

        // initView needs GradePointId already read, since it loads the existing scheme when the id
        // is nonzero.
        initView();

        Common.hideatInItInputBoard(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The system builds the options menu after onCreate has set IsSave, so only edit mode gets
        // the delete item.
        if(!IsSave) {
            getMenuInflater().inflate(R.menu.menu_delete, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // After going back the method still falls through to the super call.
            onBackPressed();
        }

        if (item.getItemId() == R.id.actionDelete) {

            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("Delete Grade Point");
            builder.setMessage("Do you want to delete this Grade Point ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Delete goes through the same checks as save, so it needs a name and at least
                    // one row, and in edit mode sends pIsDeleted as true.
                    submit(true);
                }
            });
            builder.setNegativeButton("No",null);
            builder.show();

        }

        return super.onOptionsItemSelected(item);

    }

    void initView(){
        edGradePoint=findViewById(R.id.edGradePoint);
        edGradeName=findViewById(R.id.edGradeName);
        edFromMark=findViewById(R.id.edFromMark);
        edToMark=findViewById(R.id.edToMark);
        edRemark=findViewById(R.id.edRemark);
        btnAdd=findViewById(R.id.btnAdd);
        btnSave=findViewById(R.id.btnSave);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.hideSoftKeyBord(GradePointDetails.this);
                add();
            }
        });

        btnSave.setOnClickListener(this);

        linearList=findViewById(R.id.linearList);

        if(GradePointId!=0){

            // Searches the whole master list and keeps the last entry whose id matches.
            ArrayList<GradePointMasterBean> list=moduleExamMarkEntry.getGradePointMaster();
            for(int i=0;i<list.size();i++){
                if(list.get(i).GradePointId==GradePointId){
                    mBean=list.get(i);
                }
            }

            edGradePoint.setText(mBean.GradePointName);

            // Each stored row goes through addGradeToList, the same path add() uses, so loaded and
            // new rows are built and submitted alike.
            ArrayList<GradePointDetailsBean> list_grade=moduleExamMarkEntry.getGradeDetail(GradePointId);
            for(int i=0;i<list_grade.size();i++){
                addGradeToList(list_grade.get(i));
            }

        }

    }

    private void add(){
        String fromMark=edFromMark.getText().toString().trim();
        String toMark=edToMark.getText().toString().trim();
        String gradePoint=edGradePoint.getText().toString().trim();
        String gradeName=edGradeName.getText().toString().trim();

        // The first empty field in this order stops the add with a toast; the remark box is not
        // checked.
        if(gradePoint.equals("")){
            Toast.makeText(this,"Enter Grade Point Name",Toast.LENGTH_LONG).show();
            return;
        }

        if(fromMark.equals("")){
            Toast.makeText(this,"Enter from Mark",Toast.LENGTH_LONG).show();
            return;
        }

        if(toMark.equals("")){
            Toast.makeText(this,"Enter To Mark",Toast.LENGTH_LONG).show();
            return;
        }

        if(gradeName.equals("")){
            Toast.makeText(this,"Enter Grade Name",Toast.LENGTH_LONG).show();
            return;
        }

        GradePointDetailsBean bean=new GradePointDetailsBean();
        // The boxes are only checked for emptiness, so text that is not a number throws
        // NumberFormatException here.
        bean.FromMark=Float.parseFloat(fromMark);
        bean.ToMark=Float.parseFloat(toMark);
        bean.GradeName=gradeName;
        bean.Remark=edRemark.getText().toString();

        addGradeToList(bean);

        // The grade point name and remark boxes are not cleared, so they carry over to the next
        // row.
        edFromMark.setText("");
        edToMark.setText("");
        edGradeName.setText("");

    }


    /**
     * The bean is kept as the row's tag for removeItem's prompt; submit rebuilds the marks from
     * the displayed text instead.
     */
    void addGradeToList(GradePointDetailsBean bean){
        LayoutInflater inflater=(LayoutInflater)getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
        final View itemView= inflater.inflate(R.layout.item_grade,null);

        final TextView txtName=itemView.findViewById(R.id.txtName);
        final TextView txtToMark=itemView.findViewById(R.id.txtToMark);
        final TextView txtFromMark=itemView.findViewById(R.id.txtFromMark);

        txtName.setText(bean.GradeName);
        // At most three decimals are shown, and since submit parses this text back, a from mark of
        // 33.33333 is saved as 33.333.
        DecimalFormat df=new DecimalFormat();
        df.setMaximumFractionDigits(3);
        txtToMark.setText(""+df.format(bean.ToMark));
        txtFromMark.setText(""+df.format(bean.FromMark));

        ImageView btnRemove=itemView.findViewById(R.id.btnRemove);
        btnRemove.setTag(bean);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(itemView);
            }
        });
        itemView.setTag(bean);
        linearList.addView(itemView);
    }

    private void removeItem(View v){
        // The tag set in addGradeToList supplies the grade name for the prompt; the row leaves
        // linearList only on Yes.
        GradePointDetailsBean mBean=(GradePointDetailsBean)v.getTag();
        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
        builder.setTitle("Remove Grade");
        builder.setMessage("Do you want to remove this grade -? \n"+mBean.GradeName);
        builder.setNegativeButton("No",null);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                linearList.removeView(v);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {

        submit(false);

    };

    void submit(boolean pIsDeleted){
        String gradePointName=edGradePoint.getText().toString().trim();

        if(gradePointName.equalsIgnoreCase("")){
            Toast.makeText(this,"Grade Point Name Required",Toast.LENGTH_LONG).show();
            return;
        }

        // The child views of linearList are the only record of the rows, so their count decides
        // whether there is anything to save.
        int count=linearList.getChildCount();
        if(count==0){
            Toast.makeText(this,"At Least One Grade Required",Toast.LENGTH_LONG).show();
            return;
        }

        ArrayList<GradePointDetailsBean> list=new ArrayList<>();
        for(int i=0;i<count;i++){

            // Each child is an inflated item_grade view, cast to LinearLayout so its text views
            // can be looked up.
            LinearLayout linearLayout=(LinearLayout)linearList.getChildAt(i);

            TextView txtFromMark=linearLayout.findViewById(R.id.txtFromMark);
            TextView txtToMark=linearLayout.findViewById(R.id.txtToMark);
            TextView txtName=linearLayout.findViewById(R.id.txtName);

            float FromMark=Float.parseFloat(txtFromMark.getText().toString());
            float ToMark=Float.parseFloat(txtToMark.getText().toString());
            String GradeName=txtName.getText().toString();

            GradePointDetailsBean bean=new GradePointDetailsBean();
            bean.FromMark=FromMark;
            bean.ToMark=ToMark;
            bean.GradeName=GradeName;
            bean.Remark="";
            list.add(bean);
        }

        // A new scheme is sent with the third argument true and the deleted flag false; an
        // existing one with the third argument false and pIsDeleted passed through.
        if(IsSave){

            moduleExamMarkEntry.saveEditGradePoint(GradePointId,gradePointName,true,false,list);

        }
        else{
            moduleExamMarkEntry.saveEditGradePoint(GradePointId,gradePointName,false,pIsDeleted,list);
        }

    }

    @Override
    public void onComplete(String response, int RequestId, int Statuscode) {

        // Only request id 61 with status 200 is acted on; with CLEAR_TOP, if GradePointMaster is
        // already in the task, the screens above it, this one included, are closed.
        if(RequestId==61 && Statuscode==200){
            Toast.makeText(this,"Grade Point Added Suceessfully",Toast.LENGTH_LONG).show();
            startActivity(new Intent(this,GradePointMaster.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

    }
}
