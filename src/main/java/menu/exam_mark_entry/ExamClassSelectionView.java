/*
 * Lets a user pick a stream, standard, division and exam, then either export that class's exam
 * mark rows to an .xls workbook or import an edited workbook and send its rows on. Picking a
 * stream fills the standard spinner, and picking a standard fills the division spinner and the
 * exam list. These lookups index objModule.li and objModule.liStd by spinner position. Server work
 * is started through ModuleExamEntry, and results come back through onComplete, whose request code
 * picks the next step: 1 rebuilds the spinners, 2 builds and saves the workbook, and 3 confirms an
 * import. An import goes through FilePicker, readExamExcelSheet, a total-marks check, a selection
 * check and a confirmation dialog before sendImportFile.
 */
package menu.exam_mark_entry;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import talnotra.GsonExamExcelDataBean;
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
 * Acts as the item listener for the stream spinner only and as the click listener for both
 * buttons; the standard and division spinners get their own anonymous listeners, created each time
 * their adapters are rebuilt.
 */
public class ExamClassSelectionView extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DownloadUtility, DownloadTask {
    Spinner spnDiv, spnStream, spnStand,spnExam;
    ArrayAdapter adapter;
    /**
     * Wraps gsonExamsList directly, so filtering is done by clearing and refilling that list and
     * calling notifyDataSetChanged, not by building a new adapter.
     */
    ArrayAdapter<GsonExamsBean> examAdapter;
    private File selectedFile;
    /**
     * Reset to empty on every button click and set again by createExcelSheet just before the
     * workbook is written.
     */
    private String fileName = "";
    TextView txtStream, txtDiv, txtStand;
    TextView txtfilePath;
    ModuleAttendanceStdSelection objModule;
    Button btnSend,btnImport;
    ModuleExamEntry moduleExamEntry;
    ModuleFeeImportExportSheet moduleFeeImportExportSheet;
    List<GsonExamsBean> gsonExamsList;
    /**
     * Set from the stream and standard spinners; read when the export request is built and when an
     * imported sheet's first data row is checked against the selection.
     */
    int streamIdC, stdIdC;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_activity_class_selection_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Exam Mark Entry"));
        toolbar.setSubtitle(Common.getLangString("Select Class"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        objModule=new ModuleAttendanceStdSelection(this);
        moduleFeeImportExportSheet = new ModuleFeeImportExportSheet(this);
        txtfilePath = findViewById(R.id.txtSelFile);
        spnDiv=findViewById(R.id.spdiv);
        spnStream=findViewById(R.id.spstream);
        spnStand=findViewById(R.id.spstandard);
        spnExam=findViewById(R.id.spnSelectExam);
        btnSend=findViewById(R.id.btnSend);
        btnImport=findViewById(R.id.btnImport);
        btnSend.setOnClickListener(this);
        btnImport.setOnClickListener(this);
        txtStream = findViewById(R.id.txtStream);
        txtDiv = findViewById(R.id.txtdiv);
        txtStand = findViewById(R.id.txtStandard);
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        txtStand.setText(Common.getLangString(txtStand.getText().toString()));
        btnSend.setText(Common.getLangString(btnSend.getText().toString()));
        btnImport.setText(Common.getLangString(btnImport.getText().toString()));
        moduleExamEntry = new ModuleExamEntry(this);
        gsonExamsList = new ArrayList<>();
        ItemDAOStream dao=new ItemDAOStream(this);
        // Streams cached for the stored institute, with 0 used as the id when none is stored.
        List<?> ldIS = dao.getStreamList(Common.getInstitutePrefernce(this).getInt("InstituteId",0));
        // With no cached streams the master data is loaded instead of the exams, since the exam
        // lookups are keyed by stream and standard.
        if(ldIS.size() == 0)
        {
            if(new ConnectionDetector(this).isConnectingToInternet())
                objModule.loadMaster(0);
            else
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
        else{
            if(new ConnectionDetector(this).isConnectingToInternet())
            {
                try {
                    // Exams are only fetched when streams are already cached and the device is
                    // online; otherwise the exam list stays empty until a refresh.
                    moduleExamEntry.loadExamsOfInstitutes();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else{
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        // Built at once from whatever is cached; a request code 1 success in onComplete calls this
        // again to pick up fetched data.
        initialiseSpinners();
        // createExcelSheet writes under the external storage root, so write access is requested up
        // front.
        checkSDCardsWrite();

    }

    private void initialiseSpinners() {
        // Positions in this list are used to index objModule.li in onItemSelected, so the two are
        // expected to be in the same order.
        ArrayList<String> li= objModule.getStreams(Common.getInstituteId(this));
        adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, li);
        spnStream.setAdapter(adapter);
        spnStream.setOnItemSelectedListener(this);
        // The spinner text for each exam comes from GsonExamsBean.toString, because a plain
        // ArrayAdapter renders items that way.
        examAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, gsonExamsList);
        spnExam.setAdapter(examAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        // Refresh only starts the reload; the spinners change later, when onComplete runs.
        if(item.getItemId() == R.id.action_refresh){
            try {
                moduleExamEntry.loadExamsOfInstitutes();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Stored at once so the export request has a stream id even before any standard is picked.
        streamIdC = objModule.li.get(position).StreamId;
        ArrayList<String> liStd = objModule.getStandardFromStream(objModule.li.get(position).StreamId);
        ArrayAdapter std_adapt = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, liStd);
        // A new adapter replaces the old one, so a stream change resets the standard list and with
        // it the division and exam selections.
        spnStand.setAdapter(std_adapt);
        spnStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onStdItemSelected( parent,   view,   position,   id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }
    public void onStdItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        try {
            // The stream is read again from the stream spinner's current position instead of being
            // passed in, so this also works when called from the anonymous standard listener.
            int stream = objModule.li.get(spnStream.getSelectedItemPosition()).StreamId;
            int stnd=objModule.liStd.get(position).StandardId;
            streamIdC = stream;
            stdIdC = stnd;
            // First filled with an empty division, so the exams for the whole standard show before
            // any division is picked.
            gsonExamsList.clear();
            gsonExamsList.addAll(moduleExamEntry.getExamsByStreamStd(stream,stnd,""));
            examAdapter.notifyDataSetChanged();

            ArrayList<String> list=objModule.getDivdFromStreamStandard(objModule.li.get(spnStream.getSelectedItemPosition()).StreamId,objModule.liStd.get(position).StandardId);
            ArrayAdapter div_adapt = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list);
            spnDiv.setAdapter(div_adapt);
            // Each standard change installs a new division listener that holds this call's stream
            // and standard as final locals.
            spnDiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String div = list.get(position);
                    gsonExamsList.clear();
                    // Picking a division filters the exam list again, this time by that division's
                    // name.
                    gsonExamsList.addAll(moduleExamEntry.getExamsByStreamStd(stream,stnd,div));
                    examAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        catch (Exception ex)
        {
            ex.toString();
        }
    }

    /**
     * Both buttons require a connection before anything else happens; offline, only the toast is
     * shown.
     */
    @Override
    public void onClick(View view)
    {
        if(new ConnectionDetector(this).isConnectingToInternet())
        {
            fileName = "";
            // isValid runs only when the send button was pressed, since the id check comes first
            // and && stops early.
            if (btnSend.getId() == view.getId() && isValid()) {

            AlertDialog.Builder alertSheetGeneration = new AlertDialog.Builder(this);
            alertSheetGeneration.setTitle(Common.getLangString(getString(R.string.app_name)));
            alertSheetGeneration.setMessage(Common.getLangString("Do you want to generate excel sheet?"));
            alertSheetGeneration.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface alertSheetGeneration, int which) {
                    // The chosen exam is copied into a new bean together with the selected
                    // division and the stored stream and standard ids. The division may be null
                    // when the division spinner has no items.
                    GsonExamsBean filterExam = (GsonExamsBean)spnExam.getSelectedItem();
                    GsonExamsBean gsonExamsBean = new GsonExamsBean();
                    gsonExamsBean.setExamId(filterExam.getExamId());
                    gsonExamsBean.setExamName(filterExam.getExamName());
                    gsonExamsBean.setDivisionName((String) spnDiv.getSelectedItem());
                    gsonExamsBean.setStreamId(streamIdC);
                    gsonExamsBean.setStandardId(stdIdC);

                    try {
                        moduleExamEntry.getExamDetailsForExcel(gsonExamsBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            alertSheetGeneration.setNegativeButton(Common.getLangString("No"), null);
            alertSheetGeneration.show();
        }

        // Import checks the same selection first, because onActivityResult later compares the
        // file's first data row against it.
        if(btnImport.getId() == view.getId() && isValid()){
            showFileChooser();
        }
        }else{
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
    }

    private boolean isValid(){
        // The stream and standard spinners hold String adapters, so the cast holds; an empty name
        // counts as no selection.
        if(spnStream.getSelectedItem() == null || ((String)spnStream.getSelectedItem()).equals("")){
            Toast.makeText(this, Common.getLangString("Please select valid stream"), Toast.LENGTH_LONG).show();
            return false;
        }
        if(spnStand.getSelectedItem()==null || ((String)spnStand.getSelectedItem()).equals("")){
            Toast.makeText(this, Common.getLangString("Please select valid standard"), Toast.LENGTH_LONG).show();
            return false;
        }
        // The exam only needs to be non-null; the division is not checked, so an export can run
        // with no division.
        if(spnExam.getSelectedItem()==null)
        {
            Toast.makeText(this, Common.getLangString("Please select valid exam"), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onComplete(String message, int requestCode, int formNo)
    {
        // Only the exact text "Success" with code 1, 2 or 3 counts; any other message or code
        // falls through to the failure alert.
        if(requestCode == 1 && "Success".equals(message))
        {
            initialiseSpinners();
            Log.e("Exams","Exams Of stream fetched");
        }
        else if(requestCode == 2 && "Success".equals(message)){
            createExcelSheet();
        }else if(requestCode == 3 && "Success".equals(message)){
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(Common.getLangString("Success"));
            alertBuilder.setMessage(Common.getLangString("Exam mark entry successfully done"));

            alertBuilder.setPositiveButton(Common.getLangString("OK"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing SpecialActivity in the task
                    // and finishes the activities above it, including this one.
                    startActivity(new Intent(ExamClassSelectionView.this,SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            // Cancelling the dialog with back or an outside touch navigates the same way as OK, so
            // the user always leaves this screen.
            alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    startActivity(new Intent(ExamClassSelectionView.this,SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            alertBuilder.show();

        }else{
            Common.alert(this, Common.getLangString("Server communication failed"));
        }
    }

    private void createExcelSheet(){
        Workbook workbook = new HSSFWorkbook();
        CellStyle headerStyle = workbook.createCellStyle();
        // Header cells: indexed colour 50 with a solid fill pattern
        headerStyle.setFillForegroundColor((short) 50);
        headerStyle.setFillPattern((short) 1);


        String divName;
        // The division is optional, so an empty spinner gives an empty part in the file name.
        if(spnDiv.getSelectedItem() != null){
            divName = spnDiv.getSelectedItem().toString();
        }else{
            divName = "";
        }
        // examsExcelDataList must hold at least one row, since get(0) throws on an empty list. For
        // exam "Unit Test", stream "Science", standard "5" and division "A" the name is "Unit
        // Test_Science_5_A.xls". With division "Select" the word is removed, giving "Unit
        // Test_Science_5_.xls".
        fileName = moduleExamEntry.examsExcelDataList.get(0).getExamName()+"_"+spnStream.getSelectedItem().toString()+"_"+spnStand.getSelectedItem().toString()+"_"+divName.replace("Select","")+".xls";

        // No cell is passed in; examExcelSheet uses that parameter only as a scratch variable for
        // each cell it creates.
        examExcelSheet(workbook, moduleExamEntry.examsExcelDataList, null, headerStyle);



        String appName = getResources().getString(R.string.app_name);
        // The folder is named after the app name with spaces removed and sits at the external
        // storage root; mkdir does nothing when it already exists.
        File inFile = new File(Environment.getExternalStorageDirectory() + "/" + appName.replace(" ", ""));
        inFile.mkdir();
        // An earlier export with the same selection has the same name and is overwritten.
        final File file = new File(inFile, fileName);

        FileOutputStream os = null;

        // Write errors are logged and reported, and the dialog below is not shown.
        try {
            os = new FileOutputStream(file);
            workbook.write(os);
            Log.w("FileUtils", "Writing file" + file);

        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);
            Common.alert(this, Common.getLangString("Failed to save file"));
            return;
        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
            Common.alert(this, Common.getLangString("Failed to save file"));
            return;
        } finally {
            // The stream is closed on every path, including the early returns after a failed
            // write.
            try {
                if (null != os)
                    os.close();
            } catch (Exception ex) {
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Common.getLangString("Excel Sheet Created"));
        builder.setMessage("File Path :  " + file.getAbsolutePath());

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(ExamClassSelectionView.this,SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                startActivity(new Intent(ExamClassSelectionView.this,SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        builder.show();
    }

    /**
     * Writes a header row and then one row per entry, in the column order 0 to 15 that
     * readExamExcelSheet expects, so the two must change together. The sheet is named after the
     * first entry's exam name.
     */
    static void examExcelSheet(Workbook wb, List<GsonExamExcelDataBean> examsExcelDataList,
                               Cell c, CellStyle cs) {


        Sheet sheet1 = null;

        // Create Sheet
        sheet1 = wb.createSheet(examsExcelDataList.get(0).getExamName());

        // Header row first, then one row per entry
        for (int i = 0; i < examsExcelDataList.size(); i++) {

            // The header is written inside the loop on the first pass, at row 0, before that pass
            // writes its data row.
            if (i == 0) {

                Row row = sheet1.createRow(i);

                c = row.createCell(0);
                c.setCellValue("StudentId");
                c.setCellStyle(cs);

                c = row.createCell(1);
                c.setCellValue("StudentMainId");
                c.setCellStyle(cs);

                c = row.createCell(2);
                c.setCellValue("StreamId");
                c.setCellStyle(cs);

                c = row.createCell(3);
                c.setCellValue("StandardId");
                c.setCellStyle(cs);

                c = row.createCell(4);
                c.setCellValue("Division");
                c.setCellStyle(cs);

                c = row.createCell(5);
                c.setCellValue("ExamId");
                c.setCellStyle(cs);

                c = row.createCell(6);
                c.setCellValue("SubjectId");
                c.setCellStyle(cs);

                c = row.createCell(7);
                c.setCellValue("Student Name");
                c.setCellStyle(cs);

                c = row.createCell(8);
                c.setCellValue("Numeric RollNo");
                c.setCellStyle(cs);

                c = row.createCell(9);
                c.setCellValue("Roll No");
                c.setCellStyle(cs);

                c = row.createCell(10);
                c.setCellValue("Exam Name");
                c.setCellStyle(cs);

                c = row.createCell(11);
                c.setCellValue("SubSubject Name");
                c.setCellStyle(cs);

                c = row.createCell(12);
                c.setCellValue("Subject Name");
                c.setCellStyle(cs);

                c = row.createCell(13);
                c.setCellValue("Total Marks");
                c.setCellStyle(cs);

                c = row.createCell(14);
                c.setCellStyle(cs);
                c.setCellValue("Pass Marks");

                c = row.createCell(15);
                c.setCellStyle(cs);
                c.setCellValue("Obtained Marks");

            }

            // Data for entry i goes one row below the header, so n entries fill rows 1 to n; for 3
            // entries the sheet has rows 0 to 3.
            Row row = sheet1.createRow(i + 1);
            //Student Id 0
            c = row.createCell(0);
            c.setCellValue(examsExcelDataList.get(i).getStudentId());

            c = row.createCell(1);
            c.setCellValue(examsExcelDataList.get(i).getStudentMainId());

            c = row.createCell(2);
            c.setCellValue(examsExcelDataList.get(i).getStreamId());

            //standard Id 3
            c = row.createCell(3);
            c.setCellValue(examsExcelDataList.get(i).getStandardId());

            //Division Name 4
            c = row.createCell(4);
            // A null, empty or "Select" division (in any case) is written as "-". Reading the
            // sheet back gives "-", which only passes the import check when the division spinner
            // shows "Select".
            c.setCellValue(!(examsExcelDataList.get(i).getDivisionName()==null || (examsExcelDataList.get(i).getDivisionName().equals("") || examsExcelDataList.get(i).getDivisionName().equalsIgnoreCase("Select"))) ? examsExcelDataList.get(i).getDivisionName():"-");

            //Exam Id 5
            c = row.createCell(5);
            c.setCellValue(examsExcelDataList.get(i).getExamId());

            //6
            c = row.createCell(6);
            c.setCellValue(examsExcelDataList.get(i).getSubjectId());


            //7
            c = row.createCell(7);
            // Missing text values are written as "-" so the cell exists; reading the sheet back
            // yields "-" rather than an empty field.
            c.setCellValue(!(examsExcelDataList.get(i).getStudentName()==null || examsExcelDataList.get(i).getStudentName().equals("")) ? examsExcelDataList.get(i).getStudentName():"-");


            //Roll No.8
            c = row.createCell(8);
            c.setCellValue(examsExcelDataList.get(i).getNumericRollNo());

            //9
            c = row.createCell(9);
            c.setCellValue(!(examsExcelDataList.get(i).getRollNo()==null || examsExcelDataList.get(i).getRollNo().equals("")) ? examsExcelDataList.get(i).getRollNo():"-");

            //Exam Name
            c = row.createCell(10);
            c.setCellValue(!(examsExcelDataList.get(i).getExamName()==null || examsExcelDataList.get(i).getExamName().equals("")) ? examsExcelDataList.get(i).getExamName():"-");

            //Subsubject name
            c = row.createCell(11);
            c.setCellValue(!(examsExcelDataList.get(i).getSubSubjectName()==null || examsExcelDataList.get(i).getSubSubjectName().equals("")) ? examsExcelDataList.get(i).getSubSubjectName():"-");

            //Subjectname
            c = row.createCell(12);
            c.setCellValue(!(examsExcelDataList.get(i).getSubjectName()==null || examsExcelDataList.get(i).getSubjectName().equals("")) ? examsExcelDataList.get(i).getSubjectName():"-");


            //Total Marks
            c = row.createCell(13);
            // Marks are written as numbers, so the import parses them back from their numeric
            // text.
            c.setCellValue(examsExcelDataList.get(i).getTotalSubjectMarks());

            //Pass Marks
            c = row.createCell(14);
            c.setCellValue(examsExcelDataList.get(i).getPassSubjectMarks());

            //Entered Marks
            c = row.createCell(15);
            c.setCellValue(examsExcelDataList.get(i).getSubjectMarks());
        }
        // POI widths are in 1/256 of a character: 50 * 120 = 6000 is about 23 characters for
        // Student Name, and 50 * 150 = 7500 is about 29 for Exam Name.
        sheet1.setColumnWidth(7, (50 * 120));
        sheet1.setColumnWidth(10,(50 * 150));

    }

    /**
     * Starts a new exam load, then finishes this screen and starts a fresh copy, so onCreate
     * rebuilds the spinners from the updated data.
     */
    @Override
    public void onComplete(String message)
    {
        try {
            moduleExamEntry.loadExamsOfInstitutes();
            finish();
            startActivity(new Intent(this, ExamClassSelectionView.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void viewFile(String path,String fileRandomName,int Filetype){
        File f = new File(Environment.getExternalStorageDirectory()+"//Galaxy");
        Uri uri = Uri.fromFile(f);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(uri, "*/*");
        try
        {
            startActivity(intent);
        } catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    private String getIntentDataAndType(String filePath)  {

        int extensionSeparator = filePath.lastIndexOf('.');
        String extension = extensionSeparator > 0 ? filePath.substring(extensionSeparator + 1) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType == null ? "*/*" : mimeType;

    }


    private void showFileChooser() {
        if(new ConnectionDetector(this).isConnectingToInternet())
        {
            Intent fileChooserIntent = new Intent(this, FilePicker.class);
            // Request code 200 is the only one onActivityResult handles.
            startActivityForResult(fileChooserIntent, 200);
        }else{
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled picker, is ignored.
        if (resultCode == RESULT_OK && requestCode == 200) {
            if (data.hasExtra("file_path")) {
                selectedFile = new File(data.getStringExtra("file_path"));


                // Element 0 comes from the header row, because every sheet row becomes a bean.
                List<GsonExamExcelDataBean> examExcelDataBeanList = readExamExcelSheet(this, selectedFile);

                // Groups data rows by subject id; LinkedHashMap keeps the subjects in the order
                // they first appear in the sheet.
                LinkedHashMap<Long, List<GsonExamExcelDataBean>> map = new LinkedHashMap<>();
                // Starts at 1 to skip the bean built from the header row.
                for(int i = 1; i < examExcelDataBeanList.size(); i++){
                    GsonExamExcelDataBean gsonExamExcelDataBean = examExcelDataBeanList.get(i);
                    List<GsonExamExcelDataBean> subjectByList = map.get(gsonExamExcelDataBean.getSubjectId());

                    if(subjectByList == null){
                        subjectByList = new ArrayList<>();
                        subjectByList.add(gsonExamExcelDataBean);
                        map.put(gsonExamExcelDataBean.getSubjectId(),subjectByList);
                    }else{
                        subjectByList.add(gsonExamExcelDataBean);
                    }

                }

                // Every row of a subject must carry the same total marks as that subject's first
                // row. For subject 12 with totals 100, 100 and 80, the third row fails, a toast is
                // shown and the import stops.
                Iterator<Long> it = map.keySet().iterator();
                while(it.hasNext()){
                    Long subjectId = it.next();
                    List<GsonExamExcelDataBean> subjectList = map.get(subjectId);
                    float markT = 0f;
                    for(int j = 0; j < subjectList.size();j++) {
                        if(j == 0){
                            markT = subjectList.get(j).getTotalSubjectMarks();
                        }
                        if (markT != subjectList.get(j).getTotalSubjectMarks()) {
                            Toast.makeText(this, "Please enter same Total Subject Marks for all_24 entry", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }


                // A size above 1 means at least one data row beyond the header.
                if(examExcelDataBeanList.size()>1) {
                    // Only the first data row is checked. Its stream, standard and exam must equal
                    // the selection, and its division must match ignoring case unless the division
                    // spinner shows "Select", which accepts any division.
                    if (!(streamIdC == examExcelDataBeanList.get(1).getStreamId() &&
                            stdIdC == examExcelDataBeanList.get(1).getStandardId() &&
                            (spnDiv.getSelectedItem().toString().equals("Select") || spnDiv.getSelectedItem().toString().equalsIgnoreCase(examExcelDataBeanList.get(1).getDivisionName())) &&
                            ((GsonExamsBean) spnExam.getSelectedItem()).getExamId() == examExcelDataBeanList.get(1).getExamId())) {
                        Toast.makeText(this, Common.getLangString("Selected Excel sheet data not matches with selection criteria"), Toast.LENGTH_LONG).show();
                        return;
                    }
                }else{
                    Toast.makeText(this, Common.getLangString("Selected Excel sheet not containing any data, please select valid excel sheet"), Toast.LENGTH_LONG).show();
                    return;
                }


                // The path is shown before confirmation and cleared again if the user answers No.
                txtfilePath.setVisibility(View.VISIBLE);
                txtfilePath.setText(selectedFile.getPath());
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(Common.getLangString("Are you sure?"));
                builder.setMessage(Common.getLangString("Do you want to import this file?"));
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The whole list goes out, still including element 0 built from the
                            // header row; a request code 3 success in onComplete shows the
                            // completion dialog.
                            moduleExamEntry.sendImportFile(examExcelDataBeanList);

                        } catch (Exception e) {
                            e.printStackTrace();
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
            return;
        }
    }

    public List<GsonExamExcelDataBean> readExamExcelSheet(Context context, File filePath) {
        List<GsonExamExcelDataBean> gsonExamExcelDataBeans = new ArrayList<>();
        try {
            // Only the legacy .xls format is read, since HSSFWorkbook is built from a POIFS file
            // system; an .xlsx file fails here and is caught below.
            FileInputStream myInput = new FileInputStream(filePath);

            //Create a POIFSFileSystem object
            POIFSFileSystem myFileSystem = new POIFSFileSystem(myInput);

            //Create a workbook using the File System
            HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);

            //Get the first sheet from workbook
            HSSFSheet mySheet = myWorkBook.getSheetAt(0);
            // Only the first sheet is read, and every physical row, header included, yields one
            // bean.
            Iterator<Row> rowIter = mySheet.rowIterator();
            while (rowIter.hasNext()) {
                HSSFRow myRow = (HSSFRow) rowIter.next();
                // Column meaning comes from i, the sheet column of each cell the iterator returns.
                // A cell never written in the row is skipped, so its field stays unset.
                Iterator<Cell> cellIter = myRow.cellIterator();

                GsonExamExcelDataBean gsonExamExcelDataBean = new GsonExamExcelDataBean();
                int i = 0;

                while (cellIter.hasNext()) {
                    HSSFCell myCell = (HSSFCell) cellIter.next();
                    i = myCell.getColumnIndex();

                    if (i == 0) {
                        try {
                            // Numeric cells print as text such as "123.0", so the value is parsed
                            // as a float and cast to long: "123.0" becomes 123. Header text such
                            // as "StudentId" fails to parse, is logged, and leaves the field at
                            // its default.
                            gsonExamExcelDataBean.setStudentId((long)Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (i == 1) {
                        try {
                            gsonExamExcelDataBean.setStudentMainId((long)Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (i == 2) {
                        try {
                            gsonExamExcelDataBean.setStreamId((long)Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (i == 3) {
                        try {
                            gsonExamExcelDataBean.setStandardId((long)Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (i == 4) {
                        // Text columns are taken as the cell prints, so a "-" placeholder written
                        // on export comes back as "-".
                        gsonExamExcelDataBean.setDivisionName(myCell.toString());

                    }

                    if (i == 5) {
                        try {
                            gsonExamExcelDataBean.setExamId((long)Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (i == 6) {
                        try {
                            gsonExamExcelDataBean.setSubjectId((long)Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (i == 7) {
                        gsonExamExcelDataBean.setStudentName(myCell.toString());
                    }

                    if (i == 8) {
                        try {
                            gsonExamExcelDataBean.setNumericRollNo((long)Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (i == 9) {
                        gsonExamExcelDataBean.setRollNo(myCell.toString());
                    }

                    if (i == 10) {
                        gsonExamExcelDataBean.setExamName(myCell.toString());
                    }

                    if (i == 11) {
                        gsonExamExcelDataBean.setSubSubjectName(myCell.toString());
                    }

                    if (i == 12) {
                        gsonExamExcelDataBean.setSubjectName(myCell.toString());
                    }

                    // Marks stay fractional: "85.5" is stored as 85.5, and the total compared in
                    // onActivityResult is this parsed value.
                    if (i == 13) {
                        try {
                            gsonExamExcelDataBean.setTotalSubjectMarks(Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (i == 14) {
                        try {
                            gsonExamExcelDataBean.setPassSubjectMarks(Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (i == 15) {
                        try {
                            gsonExamExcelDataBean.setSubjectMarks(Float.parseFloat(myCell.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    i++;
                }

                // A row is added even when every cell failed to parse, so blank or header rows
                // still appear in the list.
                gsonExamExcelDataBeans.add(gsonExamExcelDataBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonExamExcelDataBeans;
    }

    void checkSDCardsWrite() {
        // Runtime permission checks apply from API 23; below that the permission is granted at
        // install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] PERMISSIONS_STORAGE = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,};
                // Request code 450 identifies this permission request in the result callback.
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 450);
            }
        }
    }
}
