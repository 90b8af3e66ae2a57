/*
 * Lets a user pick a stream, standard, division and exam for mark entry. From there it either
 * fetches that exam's mark details and opens a per-subject entry screen, or imports marks from an
 * .xls workbook. Selections cascade: the stream spinner fills the standard spinner, and the
 * standard fills the division and exam spinners. A division choice then refilters exams through
 * the shared gsonExamsList that examAdapter displays. Network replies come back to onComplete with
 * a type code that picks the follow-up: rebuild the spinners, show a subject chooser, or confirm a
 * finished import. Imported sheets are parsed by readExamExcelSheet in the same sixteen-column
 * order examExcelSheet writes, checked against the current selection, and sent only after the user
 * confirms.
 */
package menu.exam_mark_entry;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import talnotra.GsonExamExcelDataBean;
import talnotra.Gson_ExamuniqSubject;
import talnotra.GsonExamsBean;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleExamEntry;
import bussinesslogic.ModuleFeeImportExportSheet;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;
import common.DownloadTask;
import common.FilePicker;

import databases.ItemDAOStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import netrequest.ConnectionDetector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.json.JSONException;

import zentato.DownloadUtility;

/**
 * Acts as its own listener for the stream spinner and both buttons. It also receives the two
 * onComplete overloads from the completion interfaces it implements.
 */
public class ExamClassSelectionViewForMobEntry extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DownloadUtility, DownloadTask {
    /**
     * Holds the stream list li and standard list liStd that spinner positions index into directly,
     * so each spinner's order must match its list.
     */
    ModuleAttendanceStdSelection objModule;
    ModuleExamEntry moduleExamEntry;
    ArrayAdapter adapter;
    ArrayAdapter<GsonExamsBean> examAdapter;
    /**
     * Backing list for examAdapter. It is cleared and refilled in place, followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    List<GsonExamsBean> gsonExamsList;
    Spinner spnDiv, spnStream, spnStand, spnExam;
    Button btnSend, btnImport;
    TextView txtStream, txtDiv, txtStand, txtfilePath;
    /**
     * Ids of the last chosen stream and standard. Next copies them into its request, and the
     * import check compares the sheet's first data row against them.
     */
    int streamIdC, stdIdC;
    ModuleFeeImportExportSheet moduleFeeImportExportSheet;
    /**
     * Workbook chosen in the file picker; its path is shown in txtfilePath while the import waits
     * for confirmation.
     */
    private File selectedFile;

    /**
     * Name of the .xls that createExcelSheet writes; onClick resets it to empty before each button
     * action.
     */
    private String fileName = "";
    /**
     * Last reply string passed to the three-argument onComplete. On a type 7 reply it is saved
     * under "MarkEntryDeaitls" before the subject dialog opens.
     */
    String stP="";

    /**
     * Wires the toolbar, spinners and buttons, passing visible labels through
     * Common.getLangString, then decides what to load. With no streams stored locally for the
     * institute (id from preferences, 0 if unset), it loads master data. Otherwise it refreshes
     * the institute's exams. Both loads need a connection; offline they only show a toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_activity_class_selection);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Exam Mark Entry"));
        toolbar.setSubtitle(Common.getLangString("Select Class"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.objModule = new ModuleAttendanceStdSelection(this);
        this.moduleFeeImportExportSheet = new ModuleFeeImportExportSheet(this);

        this.txtfilePath = (TextView) findViewById(R.id.txtSelFile);
        this.spnDiv = (Spinner) findViewById(R.id.spdiv);
        this.spnStream = (Spinner) findViewById(R.id.spstream);
        this.spnStand = (Spinner) findViewById(R.id.spstandard);
        this.spnExam = (Spinner) findViewById(R.id.spnSelectExam);
        this.btnSend = (Button) findViewById(R.id.btnSend);
        // The label becomes Next before it goes through the language lookup below, so the
        // translated text is the one for Next, not the layout's own text.
        this.btnSend.setText("Next");
        this.btnImport = (Button) findViewById(R.id.btnImport);
        this.btnSend.setOnClickListener(this);
        this.btnImport.setOnClickListener(this);
        this.txtStream = (TextView) findViewById(R.id.txtStream);
        this.txtDiv = (TextView) findViewById(R.id.txtdiv);
        this.txtStand = (TextView) findViewById(R.id.txtStandard);
        this.txtStream.setText(Common.getLangString(this.txtStream.getText().toString()));
        this.txtDiv.setText(Common.getLangString(this.txtDiv.getText().toString()));
        this.txtStand.setText(Common.getLangString(this.txtStand.getText().toString()));
        this.btnSend.setText(Common.getLangString(this.btnSend.getText().toString()));
        this.btnImport.setText(Common.getLangString(this.btnImport.getText().toString()));

        moduleExamEntry=new ModuleExamEntry(this);

        gsonExamsList=new ArrayList<>();
        ItemDAOStream itemDAOStream=new ItemDAOStream(this);
        // Zero stored streams selects the master load; one or more stored streams selects the exam
        // refresh instead.
        if(itemDAOStream.getStreamList(Common.getInstitutePrefernce(this).getInt("InstituteId",0)).size()==0)
        {
            if(new netrequest.ConnectionDetector(this).isConnectingToInternet())
            {
                // A JSONException from either load is only printed, so the user sees no message
                // for it.
                objModule.loadMaster(0);
            }
            else
            {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            if(new netrequest.ConnectionDetector(this).isConnectingToInternet())
            {
                try
                {
                    moduleExamEntry.loadExamsOfInstitutes();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }

        }
        // Runs even while a load is under way, so the spinners first show whatever is stored
        // locally right now; a type 1 success reply builds them again.
        initialiseSpinners();

        // Asks for storage permission at startup; exporting a workbook writes to external storage.
        checkSDCardsWrite();
    }

    /**
     * Binds the stream spinner to the institute's streams and the exam spinner to gsonExamsList.
     * It runs at startup and again on each type 1 success reply, each time with new adapters.
     */
    private void initialiseSpinners()
    {
        ArrayList<String> streams = objModule.getStreams(Common.getInstituteId(ExamClassSelectionViewForMobEntry.this));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ExamClassSelectionViewForMobEntry.this, android.R.layout.simple_spinner_dropdown_item, streams);

        spnStream.setAdapter(adapter);
        spnStream.setOnItemSelectedListener(this);
        // A fresh examAdapter wraps the same gsonExamsList, so in-place updates of that list reach
        // whichever adapter is current.
        examAdapter=new ArrayAdapter<GsonExamsBean>(this,android.R.layout.simple_spinner_dropdown_item,gsonExamsList);
        spnExam.setAdapter(examAdapter);
    }

    /**
     * Home acts as back, and the refresh action reloads the institute's exams; both cases still
     * fall through to the superclass call, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (android.R.id.home == item.getItemId())
        {
            onBackPressed();

        }
        if(item.getItemId()==R.id.action_refresh)
        {
            try
            {
                moduleExamEntry.loadExamsOfInstitutes();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stream spinner callback. Position i is used as an index into objModule.li. It records that
     * stream's id, then rebuilds the standard spinner from that stream's standards, with a
     * listener that forwards to onStdItemSelected.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        this.streamIdC = this.objModule.li.get(i).StreamId;
        ArrayList<String> std = this.objModule.getStandardFromStream(this.objModule.li.get(i).StreamId);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, std);
        this.spnStand.setAdapter(adapter);
        this.spnStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> stadapter, View stview, int sti, long stl) {
                onStdItemSelected(stadapter, stview, sti, stl);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }

    /**
     * Standard spinner callback. It reads the stream id from the stream spinner's current position
     * and the standard id from objModule.liStd at stdi, then stores both for Next and import. The
     * exam list is filled for that pair with an empty division name. The division spinner is then
     * rebuilt, and picking a division reloads exams for the same pair with that name. For example,
     * stream 3 and standard 7 first list the exams for division "", and picking "A" lists those
     * for "A".
     */
    public void onStdItemSelected(AdapterView<?> stdadapter, View stdview, int stdi, long stdl)
    {
        try
        {
            int streamId=this.objModule.li.get(spnStream.getSelectedItemPosition()).StreamId;
            int stdId=this.objModule.liStd.get(stdi).StandardId;
            streamIdC=streamId;
            stdIdC=stdId;
            gsonExamsList.clear();
            // clear, then addAll, then notify keeps adapter and list in step. Skipping the notify
            // would leave the spinner drawing stale rows.
            gsonExamsList.addAll(moduleExamEntry.getExamsByStreamStd(streamId,stdId,""));
            examAdapter.notifyDataSetChanged();

            ArrayList list = this.objModule.getDivdFromStreamStandard(this.objModule.li.get(spnStream.getSelectedItemPosition()).StreamId, this.objModule.liStd.get(stdi).StandardId);
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list);
            this.spnDiv.setAdapter(adapter);
            // The listener captures this call's streamId and stdId, so division changes refilter
            // within the standard chosen when this spinner was built.
            this.spnDiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l)
                {
                    // The division list is indexed by the spinner position, so the name passed
                    // matches the row the user tapped.
                    String div= (String) list.get(i);
                    gsonExamsList.clear();
                    gsonExamsList.addAll(moduleExamEntry.getExamsByStreamStd(streamId,stdId,div));
                    examAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });
        }
        catch (Exception e)
        {
            // Any exception ends the update without a message, leaving spinners and the exam list
            // in whatever state they reached.
            e.toString();
        }
    }

    /**
     * Each click first clears the "MarkEntryDeaitls" preferences, so no reply stored by an earlier
     * Next survives into this action. Offline, neither button does more than show a toast.
     */
    @Override
    public void onClick(View v)
    {
        SharedPreferences marksEntryDetailsPrefernce=getSharedPreferences("MarkEntryDeaitls",MODE_PRIVATE);
        SharedPreferences.Editor editor=marksEntryDetailsPrefernce.edit();
        editor.clear();
        editor.commit();
        if(new netrequest.ConnectionDetector(this).isConnectingToInternet())
        {

                fileName = "";
                if (this.btnSend.getId() == v.getId())
                {
                    if (isValid())
                    {
                        // Only the exam's id and name come from the chosen exam. Division text,
                        // stream id and standard id come from this screen's current selection. The
                        // division is sent as the spinner text, which can be the "Select" entry.
                        GsonExamsBean gsonExamsBean=(GsonExamsBean)spnExam.getSelectedItem();
                        GsonExamsBean gsonExamsBean2=new GsonExamsBean();
                        gsonExamsBean2.setExamId(gsonExamsBean.getExamId());
                        gsonExamsBean2.setExamName(gsonExamsBean.getExamName());
                        gsonExamsBean2.setDivisionName((String) spnDiv.getSelectedItem());
                        gsonExamsBean2.setStreamId(this.streamIdC);
                        gsonExamsBean2.setStandardId(this.stdIdC);
                        try {
                            // A JSONException while building the request is only printed.
                            moduleExamEntry.getExamDetailsForExcel(gsonExamsBean2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (this.btnImport.getId() == v.getId())
                {
                    if (isValid())
                    {
                        // The picker's result comes back through onActivityResult with request
                        // code 200.
                        showFileChooser();
                    }
                }

        }
        else
        {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Checks stream, standard and exam in that order, showing one toast for the first failure and
     * returning false. For stream and standard, both null and empty text fail. The exam fails only
     * when nothing is selected. The division is not checked, so any division passes.
     */
    private boolean isValid()
    {

        if ((String) this.spnStream.getSelectedItem() != null && !((String) this.spnStream.getSelectedItem()).equals(""))
        {
            if ((String) this.spnStand.getSelectedItem() == null || ((String) this.spnStand.getSelectedItem()).equals("")) {
                Toast.makeText(ExamClassSelectionViewForMobEntry.this, Common.getLangString("Please select valid standard"), Toast.LENGTH_LONG).show();
                return false;
            } else
                {
                if (this.spnExam.getSelectedItem() == null)
                {
                    Toast.makeText(ExamClassSelectionViewForMobEntry.this, Common.getLangString("Please select valid exam"), Toast.LENGTH_LONG).show();
                    return false;
                }

            }
            return true;

        } else
            {
            Toast.makeText(ExamClassSelectionViewForMobEntry.this, Common.getLangString("Please select valid stream"), Toast.LENGTH_LONG).show();
            return false;
            }
    }

    /**
     * Completion callback whose type and status choose the follow-up. Type 1 with "Success"
     * rebuilds the spinners. Type 7 with status 200 stores the reply and offers a subject choice.
     * Type 3 with "Success" confirms an import. Anything else, such as type 7 with status 500,
     * shows a failure alert. A type 7 reply with status 200 but an empty uniqueSubject list does
     * nothing.
     */
    @Override
    public void onComplete(String s, int type, int statusCode)
    {
        stP="";
        stP=s;
        if(type==1 && ("Success").equals(s))
        {
            initialiseSpinners();
            Log.e("Exams", "Exams Of stream fetched");
        }
       else if(type==7 && statusCode==200)
       {
           // The reply string is saved before the dialog opens, so it is already in preferences
           // whenever a subject is picked.
           if(moduleExamEntry.uniqueSubject.size()>0) {
               SharedPreferences marksEntryDetailsPrefernce = getSharedPreferences("MarkEntryDeaitls", MODE_PRIVATE);
               SharedPreferences.Editor editor = marksEntryDetailsPrefernce.edit();
               editor.putString("MarkEntryDeaitls", stP);
               editor.commit();
               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               builder.setTitle("Select Subject ");
               ArrayAdapter<Gson_ExamuniqSubject> adapter = new ArrayAdapter<Gson_ExamuniqSubject>(this, android.R.layout.simple_list_item_1,moduleExamEntry.uniqueSubject);
               // Preselects the first subject. Tapping a row closes the dialog and starts
               // MarkEntryDetail with that row's position as "SelectedId"; picking the third
               // subject sends 2. Positions follow uniqueSubject's order.
               builder.setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener()
               {
                   @Override
                   public void onClick(DialogInterface dialog, int which)
                   {
                       dialog.cancel();
                       Intent intent=new Intent(ExamClassSelectionViewForMobEntry.this,MarkEntryDetail.class);
                       startActivity(intent.putExtra("SelectedId",which));
                   }
               });
               builder.setNegativeButton("Cancel",null);
               builder.show();
           }

       }
       else if(type==3 && ("Success").equals(s))
       {
           androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
           builder.setTitle(Common.getLangString("Success"));
           builder.setMessage(Common.getLangString("Exam mark entry successfully done"));
           builder.setPositiveButton(Common.getLangString("OK"), new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   // OK and cancel both return to SpecialActivity with FLAG_ACTIVITY_CLEAR_TOP,
                   // which finishes activities above an existing instance of it, including this
                   // screen.
                   startActivity(new Intent(ExamClassSelectionViewForMobEntry.this,SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
               }
           });
           builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
               @Override
               public void onCancel(DialogInterface dialog) {
                   startActivity(new Intent(ExamClassSelectionViewForMobEntry.this,SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
               }
           });
           builder.show();
       }
       else
       {
           // Also reached for any type 7 reply whose status is not 200.
           Common.alert(this, Common.getLangString("Server communication failed"));
       }
    }

    /**
     * Writes moduleExamEntry.examsExcelDataList to an .xls file and shows its full path. The
     * folder sits in external storage and is named after the app name with spaces removed. The
     * list must not be empty, since its first entry supplies the exam name.
     */
    private void createExcelSheet()
    {
        Workbook wb = new HSSFWorkbook();

        CellStyle csHd = wb.createCellStyle();
        csHd.setFillForegroundColor((short) 50);
        csHd.setFillPattern((short) 1);
        String div = "";
        if (spnDiv.getSelectedItem() != null)
        {
            div = spnDiv.getSelectedItem().toString();
        }
        // Joins exam, stream, standard and division with underscores, removing the word "Select".
        // Exam "Unit1", stream "Science", standard "10" and division "Select" give
        // "Unit1_Science_10_.xls".
        fileName=moduleExamEntry.examsExcelDataList.get(0).getExamName()+"_"+spnStream.getSelectedItem().toString()+"_"+spnStand.getSelectedItem().toString()+"_"+div.replace("Select", "")+ ".xls";

        Cell header = null;
        examExcelSheet(wb, moduleExamEntry.examsExcelDataList, header, csHd);

        String strFileName = getResources().getString(R.string.app_name);
        File sd = new File(Environment.getExternalStorageDirectory() + "/" + strFileName.replace(" ", ""));
        // mkdir does nothing when the folder already exists, and the file then goes into the
        // existing folder.
        sd.mkdir();
        File file = new File(sd, fileName);

        // saving xl sheet
        FileOutputStream os = null;

        // A write failure is only logged, and the path dialog below appears either way.
        try {
            os = new FileOutputStream(file);
            wb.write(os);
            Log.w("FileUtils", "Writing file" + file);
        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);
        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
        } finally {
            try {
                if (null != os)
                    os.close();
            } catch (Exception ex) {
            }
        }
        androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(Common.getLangString("Excel Sheet Created"));
        builder.setMessage( "File Path :  "+file.getAbsolutePath());
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(ExamClassSelectionViewForMobEntry.this,SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                startActivity(new Intent(ExamClassSelectionViewForMobEntry.this,SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        builder.show();

    }

    /**
     * Builds one sheet named after the first entry's exam. Row 0 holds sixteen column titles, and
     * list entry i goes to row i+1. readExamExcelSheet reads these columns back by position, so
     * reordering a column here needs the same change there. Text fields that are null or empty are
     * written as "-", as is a division equal to "Select" in any letter case.
     */
    static void examExcelSheet(Workbook wb, List<GsonExamExcelDataBean> examExcelDataList, Cell header, CellStyle csHd)
    {

        Sheet sheet = wb.createSheet(examExcelDataList.get(0).getExamName());
        for (int i = 0; i < examExcelDataList.size(); i++)
        {
            // The title row is created on the first pass only; every pass then writes its own
            // entry one row below its index.
            if (i == 0)
            {
                Row headerRow = sheet.createRow(0);
                header = headerRow.createCell(0);
                header.setCellValue("StudentId");
                header.setCellStyle(csHd);

                header = headerRow.createCell(1);
                header.setCellValue("StudentMainId");
                header.setCellStyle(csHd);

                header = headerRow.createCell(2);
                header.setCellValue("StreamId");
                header.setCellStyle(csHd);

                header = headerRow.createCell(3);
                header.setCellValue("StandardId");
                header.setCellStyle(csHd);

                header = headerRow.createCell(4);
                header.setCellValue("Division");
                header.setCellStyle(csHd);

                header = headerRow.createCell(5);
                header.setCellValue("ExamId");
                header.setCellStyle(csHd);

                header = headerRow.createCell(6);
                header.setCellValue("SubjectId");
                header.setCellStyle(csHd);

                header = headerRow.createCell(7);
                header.setCellValue("Student Name");
                header.setCellStyle(csHd);

                header = headerRow.createCell(8);
                header.setCellValue("Numeric RollNo");
                header.setCellStyle(csHd);

                header = headerRow.createCell(9);
                header.setCellValue("Roll No");
                header.setCellStyle(csHd);

                header = headerRow.createCell(10);
                header.setCellValue("Exam Name");
                header.setCellStyle(csHd);

                header = headerRow.createCell(11);
                header.setCellValue("SubSubject Name");
                header.setCellStyle(csHd);

                header = headerRow.createCell(12);
                header.setCellValue("Subject Name");
                header.setCellStyle(csHd);

                header = headerRow.createCell(13);
                header.setCellValue("Total Marks");
                header.setCellStyle(csHd);

                header = headerRow.createCell(14);
                header.setCellStyle(csHd);
                header.setCellValue("Pass Marks");

                header = headerRow.createCell(15);
                header.setCellStyle(csHd);
                header.setCellValue("Obtained Marks");
            }
            Row row = sheet.createRow(i+1);
            Cell absenceCell = row.createCell(0);
            absenceCell.setCellValue(examExcelDataList.get(i).getStudentId());

            Cell monthCell = row.createCell(1);
            monthCell.setCellValue(examExcelDataList.get(i).getStudentMainId());

            Cell dailyStatusCell = row.createCell(2);
            dailyStatusCell.setCellValue(examExcelDataList.get(i).getStreamId());

            Cell specialRemarkCell = row.createCell(3);
            specialRemarkCell.setCellValue(examExcelDataList.get(i).getStandardId());

            Cell specialRemarkCell14 = row.createCell(4);
            // A division of null, "", or "select" in any case becomes "-"; "A" is written as "A".
            specialRemarkCell14.setCellValue((examExcelDataList.get(i).getDivisionName()!=null && !examExcelDataList.get(i).getDivisionName().equals("") && !examExcelDataList.get(i).getDivisionName().equalsIgnoreCase("Select"))?examExcelDataList.get(i).getDivisionName():"-");

            Cell specialRemarkCell5 = row.createCell(5);
            specialRemarkCell5.setCellValue((examExcelDataList.get(i).getExamId()));

            Cell specialRemarkCell8 = row.createCell(6);
            specialRemarkCell8.setCellValue((examExcelDataList.get(i).getSubjectId()));

            Cell specialRemarkCell2 = row.createCell(7);
            specialRemarkCell2.setCellValue((examExcelDataList.get(i).getStudentName()!=null && !examExcelDataList.get(i).getStudentName().equals(""))?examExcelDataList.get(i).getStudentName():"-");

            Cell specialRemarkCell3 = row.createCell(8);
            specialRemarkCell3.setCellValue((examExcelDataList.get(i).getNumericRollNo()));

            Cell specialRemarkCell4 = row.createCell(9);
            specialRemarkCell4.setCellValue((examExcelDataList.get(i).getRollNo()!=null && !examExcelDataList.get(i).getRollNo().equals(""))?examExcelDataList.get(i).getRollNo():"-");

            Cell specialRemarkExamName = row.createCell(10);
            specialRemarkExamName.setCellValue((examExcelDataList.get(i).getExamName()!=null && !examExcelDataList.get(i).getExamName().equals(""))?examExcelDataList.get(i).getExamName():"-");

            Cell specialRemarkSubSubjectName = row.createCell(11);
            specialRemarkSubSubjectName.setCellValue((examExcelDataList.get(i).getSubSubjectName()!=null && !examExcelDataList.get(i).getSubSubjectName().equals(""))?examExcelDataList.get(i).getSubSubjectName():"-");

            Cell specialRemarkSubjectName = row.createCell(12);
            specialRemarkSubjectName.setCellValue((examExcelDataList.get(i).getSubjectName()!=null && !examExcelDataList.get(i).getSubjectName().equals(""))?examExcelDataList.get(i).getSubjectName():"-");

            Cell specialRemarkTotalSubjectMarks = row.createCell(13);
            specialRemarkTotalSubjectMarks.setCellValue((examExcelDataList.get(i).getTotalSubjectMarks()));

            Cell specialRemarkTotalSubSubjectMarks = row.createCell(14);
            // Column 14, titled Pass Marks, gets the pass marks, and column 15, titled Obtained
            // Marks, gets the obtained marks; readExamExcelSheet maps both back to the same
            // fields.
            specialRemarkTotalSubSubjectMarks.setCellValue((examExcelDataList.get(i).getPassSubjectMarks()));


            Cell specialRemarkPassSubjectMarks = row.createCell(15);
            specialRemarkPassSubjectMarks.setCellValue((examExcelDataList.get(i).getSubjectMarks()));
        }
        // POI column widths are in units of 1/256 of a character, so 6000 and 7500 make the
        // student name and exam name columns about 23 and 29 characters wide.
        sheet.setColumnWidth(7, 6000);
        sheet.setColumnWidth(10, 7500);

    }

    /**
     * This overload reloads the institute's exams, then finishes this screen and starts a new
     * instance of it, so spinners and listeners are built again from scratch.
     */
    @Override
    public void onComplete(String s)
    {
        try
        {
            moduleExamEntry.loadExamsOfInstitutes();
            finish();
            startActivity(new Intent(ExamClassSelectionViewForMobEntry.this,ExamClassSelectionViewForMobEntry.class));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void viewFile(String pathString, String name, int viewFileDialogCode)
    {
        Uri path = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory() + "//Galaxy"));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.setDataAndType(path, "*/*");
        try {
            startActivity(intent);

        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
        }
    }

    private String getIntentDataAndType(String filePath)
    {
        int dotIndex = filePath.lastIndexOf('.');
        String ext = "";
        String type = null;
        if (dotIndex > 0)
        {
            ext = filePath.substring(dotIndex + 1);
        }
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(ext);
        if (type == null)
        {
            // Fallback if there is no type
            type = "*/*";
        }
        return type;
    }

    /**
     * Opens FilePicker with request code 200, the code onActivityResult matches; offline it shows
     * a toast and opens nothing.
     */
    private void showFileChooser()
    {
        if (new ConnectionDetector(this).isConnectingToInternet())
        {
        Intent intent = new Intent(this, FilePicker.class);
        startActivityForResult(intent, 200);
        }
        else {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Handles the picked workbook. The file is parsed first, and its rows are grouped by subject
     * id in first-seen order. Every row of a subject must carry the same total marks: totals 50,
     * 50 and 40 for one subject stop at the third row with a toast. The first data row must then
     * match the chosen stream, standard, division and exam. Only then does a dialog ask whether to
     * send.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK && requestCode == 200)
        {
            // A result without "file_path" is ignored and leaves the screen unchanged.
            if (data.hasExtra("file_path")) {
                selectedFile = new File(data.getExtras().getString("file_path"));

                final List<GsonExamExcelDataBean> importList = readExamExcelSheet(this, selectedFile);

                // group the imported rows (header row skipped) by subject
                Map<Long, List<GsonExamExcelDataBean>> map = new LinkedHashMap<Long, List<GsonExamExcelDataBean>>();


                for (int i = 1; i < importList.size(); i++)
                {
                    GsonExamExcelDataBean act = importList.get(i);
                    List<GsonExamExcelDataBean> list = map.get(act.getSubjectId());
                    if (list == null)
                    {
                        list = new ArrayList<GsonExamExcelDataBean>();
                        list.add(act);
                        map.put(act.getSubjectId(), list);
                    }
                    else
                    {
                        list.add(act);
                    }

                }
                // every row of a subject must carry the same total marks
                for (long key : map.keySet())
                {
                    List<GsonExamExcelDataBean> list = map.get(key);
                    float totalSubjectMarks=0;
                    for (int i = 0; i < list.size(); i++)
                    {
                        // The first row's total becomes the reference for the rest of that
                        // subject. The comparison is exact float equality, so 50 and 50.0 match
                        // but 50.5 and 50 do not.
                        if(i==0)
                        {
                            totalSubjectMarks=list.get(i).getTotalSubjectMarks();
                        }
                        if(totalSubjectMarks==list.get(i).getTotalSubjectMarks())
                        {
                            continue;
                        }
                        else
                        {
                            Toast.makeText(ExamClassSelectionViewForMobEntry.this, "Please enter same Total Subject Marks for all_24 entry", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                }

                    // Fewer than two parsed rows means nothing lies under the title row. This
                    // includes an empty list from a file that could not be read, for which the
                    // grouping loops above do not run.
                    if (importList.size() > 1)
                    {
                        // Only the first data row is compared. A division spinner showing "Select"
                        // accepts any division; otherwise the names must match ignoring case.
                        // Stream, standard and exam ids must be equal.
                        if (streamIdC == importList.get(1).getStreamId() && stdIdC == importList.get(1).getStandardId() && (spnDiv.getSelectedItem().toString().equals("Select") || ((String) spnDiv.getSelectedItem()).equalsIgnoreCase(importList.get(1).getDivisionName()))&&((GsonExamsBean) spnExam.getSelectedItem()).getExamId() == importList.get(1).getExamId())
                        {
                            //continue import
                        }
                        else
                        {
                            Toast.makeText(ExamClassSelectionViewForMobEntry.this, Common.getLangString("Selected Excel sheet data not matches with selection criteria"), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    else
                        {
                        Toast.makeText(ExamClassSelectionViewForMobEntry.this, Common.getLangString("Selected Excel sheet not containing any data, please select valid excel sheet"), Toast.LENGTH_LONG).show();
                        return;
                    }

                // The path stays visible while the dialog is open. No hides it again, and Yes
                // leaves it shown.
                this.txtfilePath.setVisibility(View.VISIBLE);
                this.txtfilePath.setText(selectedFile.getPath());

                androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle(Common.getLangString("Are you sure?"));
                builder.setMessage(Common.getLangString("Do you want to import this file?"));
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try
                        {
                            // importList is passed on exactly as parsed, row 0 included; any
                            // exception is only printed.
                            moduleExamEntry.sendImportFile(importList);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        txtfilePath.setText("");
                        txtfilePath.setVisibility(View.GONE);
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Parses the first sheet of an .xls workbook into one bean per row, title row included, using
     * the column positions examExcelSheet writes. Numeric fields go through Float.parseFloat on
     * the cell text and are cast to long, so "12.0" becomes 12 and "12.9" becomes 12. A cell that
     * fails to parse leaves that field unset by this row, and reading moves on. An error opening
     * or reading the file returns the rows collected so far, possibly none.
     */
    public List<GsonExamExcelDataBean> readExamExcelSheet(Context context, File filePath) {
        List<GsonExamExcelDataBean> examExcelDataList = new ArrayList<GsonExamExcelDataBean>();
        GsonExamExcelDataBean bean = null;

        try {
            FileInputStream myInput = new FileInputStream(filePath);
            // Create a POIFSFileSystem object
            POIFSFileSystem myFileSystem = new POIFSFileSystem(myInput);
            // Create a workbook using the File System
            HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);
            // Get the first sheet from workbook
            HSSFSheet mySheet = myWorkBook.getSheetAt(0);
            // Iterate through the rows of the sheet
            Iterator rowIter = mySheet.rowIterator();
            while (rowIter.hasNext()) {
                HSSFRow myRow = (HSSFRow) rowIter.next();
                Iterator cellIter = myRow.cellIterator();
                // i counts the cells the iterator has returned in this row, not the column index.
                // The positional mapping below lines up with columns only while every earlier cell
                // in the row is present.
                int i = 0;
                bean = new GsonExamExcelDataBean();
                while (cellIter.hasNext()) {
                    HSSFCell myCell = (HSSFCell) cellIter.next();
                    if (i == 0) {
                        try {
                            // Ids pass through float before long, so a large id can lose precision
                            // beyond float's roughly seven significant digits; for example,
                            // 123456789 reads back as 123456792.
                            bean.setStudentId((long) Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (i == 1) {
                        try {
                            bean.setStudentMainId((long) Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 2) {
                        try {
                            bean.setStreamId((long) Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (i == 3) {
                        try {
                            bean.setStandardId((long) Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 4) {
                        try {
                            // Text columns take the cell's string form unchanged, so a numeric
                            // division or roll number cell arrives as text such as "5.0".
                            bean.setDivisionName(myCell.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (i == 5) {
                        try {
                            bean.setExamId((long) Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 6) {
                        try {
                            bean.setSubjectId((long) Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 7) {
                        try {
                            bean.setStudentName(myCell.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 8) {
                        try {
                            bean.setNumericRollNo((long) Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 9) {
                        try {
                            bean.setRollNo(myCell.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 10) {
                        try {
                            bean.setExamName(myCell.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 11) {
                        try {
                            bean.setSubSubjectName(myCell.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 12) {
                        try {
                            bean.setSubjectName(myCell.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 13) {
                        try {
                            // Marks stay floats, so 45.5 keeps its fraction, unlike the id
                            // columns.
                            bean.setTotalSubjectMarks(Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 14) {
                        try {
                            bean.setPassSubjectMarks(Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (i == 15) {
                        try {
                            bean.setSubjectMarks(Float.parseFloat(myCell.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    i++;
                }
                // Every row is added, even one whose numeric cells all failed to parse, such as
                // the title row.
                examExcelDataList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return examExcelDataList;
    }


    public void updatemarks()
    {
    }
    /**
     * On API 23 (M) and later, writing to external storage needs a runtime permission. If it is
     * not granted, this requests it with code 450.
     */
    void checkSDCardsWrite()
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                String[] permissionRequested={Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this,permissionRequested,450);
            }
        }


    }
}
