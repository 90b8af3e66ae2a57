/*
 * Shows one student's exam marks for a chosen year and exam as a chart, a table or a comparison
 * bar view. onCreate builds the toolbar, the exam spinner sp and a year spinner, and gives this
 * activity to ModuleExam, whose year map feeds both spinners. Choosing a year swaps the exams
 * listed in sp. The show button copies the chosen exam and year ids into ModuleExam and starts
 * loadExamData when online. The view field keeps the last display mode, so onComplete(String)
 * redraws the same kind of fragment from ModuleExam's lists.
 */
package menu.exam;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.ExamYearBean;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import java.util.ArrayList;
import java.util.Set;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class ExamMarkSheet extends AppCompatActivity implements View.OnClickListener,
        DownloadTask, AdapterView.OnItemSelectedListener, DownloadUtility {

    TextView titleText;
    Spinner sp, spinner_toolbar;
    Button btn,btn3;
    ModuleExam moduleExam;
    /**
     * Display mode read by onComplete: 0 is the chart, 1 the table and anything else the bar view;
     * btn2, btn1 and btn3 set 0, 1 and 2.
     */
    int view = 0;
    String newStudentName = "";
    /**
     * Zero means no student came in the extras, so ModuleExam keeps its own StudentMainId.
     */
    long newStudentMainId = 0;
    ArrayList<String> yearNames= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exammarksheet);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);

        getSupportActionBar().setTitle(Common.getLangString("Exam Marksheet"));
        getSupportActionBar().setSubtitle(
                Common.getInstitutePrefernce(this).getString("InstituteName",""));

        sp = (Spinner) findViewById(R.id.sp);
        sp.setOnItemSelectedListener(this);
        moduleExam = new ModuleExam(this);
        // Missing extras are swallowed here, leaving the name empty and the id at 0.
        try {
            newStudentName = getIntent().getExtras().getString("StudentName");
            newStudentMainId = getIntent().getExtras().getLong("StudentMainId");
        } catch (Exception e) {

        }

        btn = (Button) findViewById(R.id.btnshow);
        btn.setOnClickListener(this);

        findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExamMarkSheet.this.view = 0;
                setChartView();
            }
        });
        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExamMarkSheet.this.view = 1;
                setTableView();
            }
        });
        findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExamMarkSheet.this.view =2;
                setBarView();
            }
        });

        spinner_toolbar=(Spinner)findViewById(R.id.spinner_toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The exam list is filled before fillYears, which may then replace sp's adapter with the
        // exams of the current year.
        moduleExam.fillExamSpiiner(sp);
        setString(Common.getSelectedStudentName(this));
        // A student passed in the extras overrides the globally selected name set just above.
        if (newStudentMainId != 0) {
            setString(newStudentName);
        }
        fillYears();
        btn3=(Button)findViewById(R.id.btn3);
        // For this one institute id only the third button's label changes; its click still opens
        // the bar view.
        if(Common.getInstituteId(getApplicationContext())==6159){
            btn3.setText("Compare");
        }
    }

    /**
     * Each key of mYearWiseArray becomes one entry labelled by the DisplayYear of its first bean,
     * so every list in the map needs at least one bean. The listener maps a position back to a key
     * by walking the same key set again. For example, keys 3, 5, 7 with current year id 5 give pos
     * 1, and picking position 2 loads the exams of key 7. An empty map selects nothing.
     */
    void fillYears() {
        yearNames.clear();
        final Set<Integer> intList = moduleExam.mYearWiseArray.keySet();
        int i= 0;
        int pos = -1;
        for(Integer year : intList) {
            yearNames.add(moduleExam.mYearWiseArray.get(year).get(0).DisplayYear);
            if(Common.getYearId(this)==year)pos=i;
            i++;
        }
        ArrayAdapter<String> dataAdapter=new ArrayAdapter<>(this,
                R.layout.item_spinner,androidx.media.R.id.text, yearNames);
        spinner_toolbar.setAdapter(dataAdapter);
        spinner_toolbar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int i =0;
                for(Integer year : intList) {
                    if (position==i) {
                        ArrayList<ExamYearBean> list = moduleExam.mYearWiseArray.get(year);
                        ArrayAdapter<ExamYearBean> adapter = new ArrayAdapter<ExamYearBean>(ExamMarkSheet.this, android.R.layout.simple_spinner_dropdown_item, list);
                        sp.setAdapter(adapter);
                        break;
                    }
                    i++;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selecting the current year makes the listener load that year's exams into sp.
        if(pos != -1) spinner_toolbar.setSelection(pos);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return true;
    }
    /**
     * Does nothing when offline. Any exception, such as no exam being selected, ends the handler
     * without feedback.
     */
    @Override
    public void onClick(View v) {

        try {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                ExamYearBean eb = (ExamYearBean) sp.getSelectedItem();
                moduleExam.ExamId = eb.ExamId;
                moduleExam.mYearId = eb.YearId;
                if (newStudentMainId != 0) {
                    moduleExam.StudentMainId = newStudentMainId;
                }

                moduleExam.loadExamData();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete(String result) {
        if(view==0){
            setChartView();
        }
        else if(view==1){
            setTableView();
        }
        else{
            setBarView();
        }
    }

    /**
     * Each view builds a new fragment and replaces whatever is in R1, without adding a back stack
     * entry.
     */
    void setTableView() {
        ReportExamwiseTable table = new ReportExamwiseTable();
        table.setList(moduleExam.marksheetList);
        getSupportFragmentManager().beginTransaction().replace(R.id.R1, table).commit();
    }

    void setChartView() {
        ReportExamwiseChart1 table = new ReportExamwiseChart1();
        table.setList(moduleExam.marksheetList);
        getSupportFragmentManager().beginTransaction().replace(R.id.R1, table).commit();
    }

    /**
     * Unlike the other two views this reads topperCList, which onItemSelected does not clear.
     */
    void setBarView() {
        TopperCompareChartView table = new TopperCompareChartView();
        table.setList(moduleExam.topperCList);
        getSupportFragmentManager().beginTransaction().replace(R.id.R1, table).commit();
    }

    public void setString(String name) {
        TextView t = (TextView) findViewById(R.id.txtnm);
        t.setText(name);

    }

    /**
     * Clearing marksheetList before redrawing keeps the previous exam's marks from showing until
     * the show button loads the new exam.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        moduleExam.marksheetList.clear();
        onComplete("");
    }

    @Override
    public void onComplete(String response, int code, int error) {
        if(code==1) {
           if (response.equals("Success")) {

           }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
