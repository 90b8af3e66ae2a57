/*
 * Lets the user enter exam marks for one subject, one student per page of a ViewPager. On create
 * it reads a saved JSON string into ModuleExamEntry; pressing Show checks the total and pass
 * marks, copies them into the static Maxmark and MinMarks, and fills markSheetList with the rows
 * of the selected subject, which TabStudentmarkAdapter pages through. A preview dialog lists the
 * sheet, jumps to a chosen student, and can send the whole list with both limits through
 * ModuleExamEntry. onComplete closes the screen once the save result reports success.
 */
package menu.exam_mark_entry;

import adapter.StudentMarkListAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import talnotra.GsonExamExcelDataBean;
import talnotra.Gson_ExamuniqSubject;

import bussinesslogic.ModuleExamEntry;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import zentato.DownloadUtility;

public class MarkEntryDetail extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, DownloadUtility {
    EditText edTotalMarks;
    int SelectedId;
    /**
     * Static so that the adapters can compare typed marks against it without holding this
     * activity. It holds the last total that passed the check, or 0 after Show resets it.
     */
    public static float Maxmark;
    public static float MinMarks;
    Button btnPreview;
    EditText edPassMarks;
    ViewPager pager;
    ModuleExamEntry moduleExamEntry;

    TextView pagerIndex;
    LinearLayout linearStudent;
    Button btnShow;
    /**
     * The same list instance is handed to every TabStudentmarkAdapter, so clearing or refilling it
     * here changes what the pager shows once the adapter is notified.
     */
    ArrayList<GsonExamExcelDataBean> markSheetList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_entry_detail);
        // The stored value is a JSON array; "[]" is the default when nothing has been saved, so
        // parsing starts from an empty data set rather than failing.
        SharedPreferences sharedPreferences = getSharedPreferences("MarkEntryDeaitls", MODE_PRIVATE);
        String MarkEntryDetails = sharedPreferences.getString("MarkEntryDeaitls", "[]");
        // The launching intent must carry an int extra "SelectedId"; it picks the subject from
        // moduleExamEntry.uniqueSubject in loadStudentSubject.
        SelectedId = getIntent().getExtras().getInt("SelectedId");
        moduleExamEntry = new ModuleExamEntry(this);
        moduleExamEntry.parseExamExcelData(MarkEntryDetails);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Exam Mark Entry"));
        toolbar.setSubtitle(Common.getLangString("Select subject and enter marks"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edTotalMarks = (EditText) findViewById(R.id.edTotalMarks);
        edPassMarks = (EditText) findViewById(R.id.edPassMarks);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setOnPageChangeListener(this);

        // The pager starts with an adapter over the still-empty markSheetList, so it shows no
        // pages until Show loads a subject.
        TabStudentmarkAdapter adapter = new TabStudentmarkAdapter(getSupportFragmentManager(), markSheetList);
        pager.setAdapter(adapter);

        pagerIndex = (TextView) findViewById(R.id.pagerIndex);

        btnShow = (Button) findViewById(R.id.btnShow);
        btnPreview = (Button) findViewById(R.id.btnPreview);

        btnShow.setOnClickListener(this);

        linearStudent = (LinearLayout) findViewById(R.id.linearStudent);
        pager.setHorizontalScrollBarEnabled(false);
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewStudentmarks();
            }
        });
        Common.hideatInItInputBoard(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Common.hideSoftKeyBord(this);
        if (v.getId() == btnShow.getId()) {
            // The limits and the list are reset before validation, so a refused input leaves an
            // empty pager with limits of 0 rather than the previous subject's data.
            Maxmark = 0;
            MinMarks = 0;
            markSheetList.clear();
            pager.getAdapter().notifyDataSetChanged();
            setPagerIndex(0);
            // Empty fields are refused here, and text that Float.parseFloat cannot read is
            // refused below.
            if (edTotalMarks.getText().toString().equalsIgnoreCase("") || edPassMarks.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(this, "Enter Total marks and Pass marks", Toast.LENGTH_SHORT).show();
                return;
            }
            float totalmarks;
            float passmarks;
            try {
                totalmarks = Float.parseFloat(edTotalMarks.getText().toString());
                passmarks = Float.parseFloat(edPassMarks.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Enter Total marks and Pass marks", Toast.LENGTH_SHORT).show();
                return;
            }

            // Equal values pass this check: total 50 with pass 50 is accepted, while total 40 with
            // pass 50 is refused.
            if (totalmarks < passmarks) {
                Toast.makeText(this, "Total marks must be greater than pass marks", Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, total "100" and pass "35" give Maxmark 100 and MinMarks 35, and then
            // the students of the selected subject are loaded.
            Maxmark = totalmarks;
            MinMarks = passmarks;
            loadStudentSubject();
        } else if (v.getId() == R.id.btnPrevious) {
            // Re-reads both fields before moving, so that a limit edited since Show takes effect
            // for the page the user goes to.
            float totalmarks = Float.parseFloat(edTotalMarks.getText().toString());
            float passmarks = Float.parseFloat(edPassMarks.getText().toString());
            if (totalmarks < passmarks) {
                Toast.makeText(this, "Total marks must be greater than pass marks", Toast.LENGTH_SHORT).show();
                return;
            }
            Maxmark = totalmarks;
            MinMarks = passmarks;

            // On the first page the position stays the same, and only the index text is refreshed.
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
            pager.getAdapter().notifyDataSetChanged();
            setPagerIndex(pager.getCurrentItem());
        } else if (v.getId() == R.id.btnNext) {
            float totalmarks = Float.parseFloat(edTotalMarks.getText().toString());
            float passmarks = Float.parseFloat(edPassMarks.getText().toString());
            if (totalmarks < passmarks) {
                Toast.makeText(this, "Total marks must be greater than pass marks", Toast.LENGTH_SHORT).show();
                return;
            }
            Maxmark = totalmarks;
            MinMarks = passmarks;
            // Moving past the last student does not wrap; on the last page the user is offered the
            // preview instead.
            if (pager.getCurrentItem() != markSheetList.size() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Exam mark Entry");
                builder.setMessage("Do you want to get preview ?");
                builder.setPositiveButton("Preview", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        previewStudentmarks();
                    }
                });
                builder.setNegativeButton("No", null);
                builder.show();
            }
            pager.getAdapter().notifyDataSetChanged();
            setPagerIndex(pager.getCurrentItem());
        }
    }

    void setSelection(int position) {
        pager.setCurrentItem(position);
    }

    private void previewStudentmarks() {
        StudentMarkListAdapter adapter = new StudentMarkListAdapter(this, markSheetList);
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Preview");
        // The dialog rows come from markSheetList in the same order as the pager pages, so the
        // tapped row index is also the page position.
        builderSingle.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                setSelection(which);
            }
        });
        builderSingle.setPositiveButton("Save Records", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Saving starts only from this button; the result comes back later through
                // onComplete.
                senMarkSheet();
            }
        });
        builderSingle.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builderSingle.show();
    }

    void senMarkSheet() {
        try {
            // Any exception thrown while sending is caught and shown to the user as an alert with
            // its text, and the activity stays open.
            moduleExamEntry.sendMobEntryData(markSheetList, Maxmark, MinMarks);
        } catch (Exception es) {
            Common.alert(this, es.toString());
        }
    }

    public void loadStudentSubject() {
        markSheetList.clear();
        // Looks up the subject entry for SelectedId among the unique subjects that
        // parseExamExcelData produced.
        Gson_ExamuniqSubject gsonExamuniqSubject = moduleExamEntry.uniqueSubject.get(SelectedId);
        for (int i = 0; i < moduleExamEntry.examsExcelDataList.size(); i++) {
            GsonExamExcelDataBean bean = moduleExamEntry.examsExcelDataList.get(i);
            // A row belongs to the subject only when the id, the subject name and the sub-subject
            // name all match; the names are compared with equals, so the row's names must be
            // non-null.
            if (bean.getSubjectId() == gsonExamuniqSubject.SubjectId && bean.getSubjectName().equals(gsonExamuniqSubject.SubjectName) && bean.getSubSubjectName().equals(gsonExamuniqSubject.SubSubjectName)) {
                markSheetList.add(bean);
            }
        }
        // A new adapter is set rather than only notifying, so the pager builds fresh fragments for
        // the new rows instead of reusing ones tied to earlier beans.
        TabStudentmarkAdapter adapter = new TabStudentmarkAdapter(getSupportFragmentManager(), markSheetList);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        int pagerCount = markSheetList.size();
        setPagerIndex(pager.getCurrentItem());
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setPagerIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    void setPagerIndex(int pos) {
        // The position is 0-based but shown 1-based: position 0 of 12 students reads "1 / 12".
        String s = (pos + 1) + " / " + markSheetList.size();
        pagerIndex.setText(s);
    }

    @Override
    public void onComplete(String ServiceName, int UniqueVal, int Errorcode) {
        // Only a result with service name "Success", UniqueVal 3 and code 200 saves and closes;
        // every other result is ignored, and the screen stays open.
        if (ServiceName.equalsIgnoreCase("Success") && UniqueVal == 3 && Errorcode == 200) {
            Toast.makeText(this, "Record Saved Suceessfully", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public void updatemarks(){
        float totalmarks = Float.parseFloat(edTotalMarks.getText().toString());
        float passmarks = Float.parseFloat(edPassMarks.getText().toString());
        // If the check fails, a toast is shown and Maxmark and MinMarks keep their earlier values.
        if (totalmarks < passmarks) {
            Toast.makeText(this, "Total marks must be greater than pass marks", Toast.LENGTH_SHORT).show();
            return;
        }
        Maxmark = totalmarks;
        MinMarks = passmarks;
    }

}
