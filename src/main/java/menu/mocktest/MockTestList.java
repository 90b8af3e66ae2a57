/*
 * Shows a list of mock tests and routes a tap to one of two detail screens. onCreate builds a
 * ModuleMockTest with this activity, asks it to load the exam list and copies its current test
 * list into the adapter's backing list. onComplete later refills that list or, for statuses 3 and
 * 51, opens MockTestAdainDashboard or MockTestStudentDashBoard with the raw reply. Whether
 * Common.getEmpId returns zero decides the add button, the options menu and which detail request a
 * tap sends.
 */
package menu.mocktest;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.mocktest.adapter.MockTestAdapter;
import menu.mocktest.bean.MockTestMasterBean;
import menu.mocktest.module.ModuleMockTest;

import netrequest.ConnectionDetector;

import org.json.JSONObject;

import zentato.DownloadUtility;

public class MockTestList extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility{
    ListView listView;
    FloatingActionButton floatingAddButton;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object and notifyDataSetChanged is enough.
     */
    ArrayList<MockTestMasterBean> list=new ArrayList<>();
    MockTestAdapter adapter;
    ModuleMockTest moduleMockTest;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_list);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);

        toolbar.setTitle(Common.getLangString("Mock Test"));
        getSupportActionBar().setTitle(Common.getLangString("Mock Test"));



        listView=(ListView)findViewById(R.id.listView);
        floatingAddButton=(FloatingActionButton)findViewById(R.id.floatingAddButton);


        // A zero employee id hides the add button with INVISIBLE, so it still takes its layout
        // space. Any other id wires it to CreateMockTest.
        if(Common.getEmpId(this)==0){
            floatingAddButton.setVisibility(View.INVISIBLE);
        }else {
            floatingAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(MockTestList.this, CreateMockTest.class));
                }
            });
        }

        moduleMockTest=new ModuleMockTest(this);
        moduleMockTest.loadExamList();

        // Whatever getTestList holds right after loadExamList is shown at once. The status 1 reply
        // in onComplete refreshes it later.
        list.addAll(moduleMockTest.getTestList());
        adapter=new MockTestAdapter(this,list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        // The connectivity check only warns. The load above has already been started either way.
        if(!new ConnectionDetector(this).isConnectingToInternet()){
            Toast.makeText(this,"Internet Is Not Avaialable",Toast.LENGTH_LONG).show();
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add-room item is inflated only for a nonzero employee id, the same rule that shows
        // the add button in onCreate.
        if(Common.getEmpId(this)!=0){
            getMenuInflater().inflate(R.menu.addroom,menu);
        }

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        if(item.getItemId()==R.id.action_addroom){
            startActivity(new Intent(this, MockRoomActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly, which matches the rows because the adapter was built on
        // this same list object.
        if(Common.getEmpId(this)!=0) {
            moduleMockTest.loadTestDetails(list.get(position).MockTestId);
        }else{
            moduleMockTest.loadTestDetailsForStudent(list.get(position).MockTestId);
        }

    }

    @Override
    public void onComplete(String result, int statuscode, int requestCode) {
        // Every branch also requires requestCode 200. A reply with any other code is ignored,
        // whatever its status.
        if(statuscode==1 && requestCode==200){

            list.clear();
            list.addAll(moduleMockTest.getTestList());
            adapter.notifyDataSetChanged();


        }

        if(statuscode==3 && requestCode==200){
            try {

                // startActivity is reached only when the reply parses as a JSON object. Otherwise
                // the exception is caught and a message is shown. The raw string is passed on as the
                // "Str" extra.
                JSONObject jsonObject=new JSONObject(result);
                startActivity(new Intent(this, MockTestAdainDashboard.class).putExtra("Str",result));

            }catch (Exception e){
                Toast.makeText(this,"Unable To Load Test Details",Toast.LENGTH_LONG).show();
            }

        }
        // Handled like status 3 but opens the student dashboard, whose onCreate reads the "Str"
        // extra and parses it.
        if(statuscode==51 && requestCode==200){
            try {

                JSONObject jsonObject=new JSONObject(result);
                startActivity(new Intent(this, MockTestStudentDashBoard.class).putExtra("Str",result));

            }catch (Exception e){
                Toast.makeText(this,"Unable To Load Test Details",Toast.LENGTH_LONG).show();
            }

        }
    }
}
