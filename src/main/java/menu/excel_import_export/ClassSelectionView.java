/*
 * Lets the user pick a stream, standard and division through three linked spinners, then either
 * export that class's fee sheet to an .xls file or import a filled-in .xls file and send it to the
 * server. Choosing a stream fills the standard spinner, and choosing a standard fills the division
 * spinner and records the ids that are later checked against an imported sheet. Export asks for
 * confirmation, builds a file name from the chosen names and requests the data; the save happens
 * in onComplete once the request reports back. Import opens a file picker, parses the first sheet
 * into GsonFeesExcelData rows, checks them against the selection and sends them after a second
 * confirmation.
 */
package menu.excel_import_export;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import bean.GsonFeesExcelData;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleFeeImportExportSheet;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;
import common.ExcelImportExport;
import common.FilePicker;

import databases.ItemDAOStream;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import netrequest.ConnectionDetector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.json.JSONException;

import zentato.DownloadUtility;

/**
 * Serves as its own spinner, click and request-completion listener, and passes itself to both
 * module classes in onCreate.
 */
public class ClassSelectionView extends AppCompatActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener,DownloadUtility,DownloadTask {


    Spinner spnStream;
    Spinner spnStand;
    Spinner spnDiv;
    Button btnGetSheet;
    Button btnSend;
    ArrayAdapter adapter;
    /**
     * Its lists li, liStd and liDiv are read by spinner position, so each list must be in the same
     * order as the spinner it backs.
     */
    ModuleAttendanceStdSelection objModule ;
    ModuleFeeImportExportSheet moduleFeeImportExportSheet ;
    /**
     * streamIdC and stdIdC are set only when a standard is chosen, and stay 0 until then;
     * onActivityResult compares them with the ids in the imported sheet.
     */
    int streamIdC;
    int stdIdC;
    private File selectedFile;

    TextView txtfilePath;
    TextView txtStream;
    TextView txtStand;
    TextView txtDiv;

    /**
     * Built by the export confirmation handler and read later by onComplete when the sheet is
     * saved, so it keeps the name of the latest export request.
     */
    private String fileName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_selection_view);
        //  Set action bar title
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Paid Fees"));
        toolbar.setSubtitle(Common.getLangString("Select Class"));
        setSupportActionBar(toolbar);
        //  Initialize support action bar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //  Instantiate controller module class
        objModule = new ModuleAttendanceStdSelection(this);
        //  Instantiate module class
        moduleFeeImportExportSheet = new ModuleFeeImportExportSheet(this);

        //  Initialize controls objects
        txtfilePath = (TextView)findViewById(R.id.txtSelFile);
        spnDiv = (Spinner)findViewById(R.id.spdiv);
        spnStream = (Spinner)findViewById(R.id.spstream);
        spnStand = (Spinner)findViewById(R.id.spstandard);
        btnGetSheet = (Button)findViewById(R.id.btnGetSheet);
        btnSend = (Button)findViewById(R.id.btnSend);

        btnSend.setOnClickListener(this);
        btnGetSheet.setOnClickListener(this);

        txtStream = findViewById(R.id.txtStream);
        txtDiv = findViewById(R.id.txtdiv);
        txtStand = findViewById(R.id.txtStandard);
        // The labels' layout text is used as the key for translation, so these must run after
        // findViewById and before the user sees the screen.
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        txtStand.setText(Common.getLangString(txtStand.getText().toString()));
        btnSend.setText(Common.getLangString(btnSend.getText().toString()));
        btnGetSheet.setText(Common.getLangString(btnGetSheet.getText().toString()));

        //  Initialize streams
        ItemDAOStream streamDb = new ItemDAOStream(this);
        // Falls back to institute id 0 when no id has been saved in preferences.
        int instituteId = Common.getInstitutePrefernce(this).getInt("InstituteId", 0);
        //  Check streams table data count
        if(streamDb.getStreamList(instituteId).size()==0) {
            //  Check network connection and load
            if(new ConnectionDetector(this).isConnectingToInternet()) {
                // Tries to fetch the master data only when the local stream table is empty and a
                // connection exists; the spinner below is filled from getStreams either way.
                objModule.loadMaster(0);
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        ArrayList arrayList = objModule.getStreams(instituteId);
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,arrayList);
        spnStream.setAdapter(adapter);
        spnStream.setOnItemSelectedListener(this);

    }

    // Handle action bar buttons clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        //  Get standards from selected stream
        ArrayList arrayList = objModule.getStandardFromStream(objModule.li.get(i).StreamId);
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,arrayList);
        spnStand.setAdapter(adapter);
        spnStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //  Call on class event
                onStdItemSelected(adapterView,view,i,l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    // on class event
    public void onStdItemSelected(AdapterView<?> adapterView, View view, int i, long l){
        try {
            //  Get selected stream and class
            int n = objModule.li.get(spnStream.getSelectedItemPosition()).StreamId;
            int m = objModule.liStd.get(i).StandardId;
            streamIdC = n;
            stdIdC = m;

            //  Get divisions from selected stream and class
            ArrayList arrayList1 = objModule.getDivdFromStreamStandard(objModule.li.get(spnStream.getSelectedItemPosition()).StreamId, objModule.liStd.get(i).StandardId);
            ArrayAdapter adapter1 = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,arrayList1);
            spnDiv.setAdapter(adapter1);
        } catch (Exception e){

            e.toString();
        }
    }

    @Override
    public void onClick(View view) {
        //  Save excel file
        if(view.getId() == btnGetSheet.getId()){
            //  Confirm generating the excel sheet
            android.app.AlertDialog.Builder builder = new
                    android.app.AlertDialog.Builder(this);
            builder.setTitle(Common.getLangString("Generate Excel Sheet"));
            builder.setMessage(Common.getLangString("Do you want to generate excel sheet ?"));
            builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //  Start from begining
                    int streamId = 0;
                    // Each lookup below is guarded on its own. A failed stream or standard lookup
                    // stops here with no request; a failed division lookup leaves it "" and out
                    // of the file name.
                    int stdId = 0;
                    String divId = "";
                    // Reset on each confirmation so names from an earlier export do not build up.
                    fileName = "";
                    //  Get stream id
                    try {
                        streamId = objModule.li.get(spnStream.getSelectedItemPosition()).StreamId;
                        //  Get stream name for filename
                        fileName = fileName + objModule.li.get(spnStream.getSelectedItemPosition()).StreamName;
                    } catch (Exception ex){

                        ex.printStackTrace();
                        return;
                    }
                    //  Get standard id
                    try {
                        stdId = objModule.liStd.get(spnStand.getSelectedItemPosition()).StandardId;
                        //  Get standard name for file name
                        fileName = fileName + "_" + objModule.liStd.get(spnStand.getSelectedItemPosition()).StandardName;
                    } catch (Exception ex){

                        ex.printStackTrace();
                        return;
                    }
                    //  If list contain Select
                    try {
                        divId = objModule.liDiv.get(spnDiv.getSelectedItemPosition()).Div;
                        // The "Select" placeholder becomes an empty division, so the request
                        // covers the whole class. For example, stream "Science", standard "XI" and
                        // "Select" give the file name "Science_XI_".
                        if(divId.equalsIgnoreCase("Select")){
                            divId = "";
                        }
                        //  Get division name for file name
                        fileName = fileName + "_" + divId;
                    } catch (Exception ex){

                        ex.printStackTrace();
                    }
                    try{
                        // Starts the data request; a JSONException is only printed, and fileName
                        // keeps the value built above.
                        moduleFeeImportExportSheet.loadExcelSheetData(streamId,stdId,divId);
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton(Common.getLangString("No"), null);
            builder.show();
        }
        // Checked on its own rather than as an else, so each click is tested against both buttons.
        if(btnSend.getId() == view.getId()){
            if (isValid()){
                //  Select excel data file
                showFileChooser();
            }
        }
    }

    private boolean isValid(){
        return true;
    }


    /**
     * The picker is opened only while online, with request code 200, which onActivityResult
     * matches.
     */
    private void showFileChooser() {
        //  First check network connection and load
        if(new ConnectionDetector(this).isConnectingToInternet()) {
            Intent intent = new Intent(this, FilePicker.class);
            startActivityForResult(intent, 200);
        } else {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Goes on only for RESULT_OK, request code 200 and a "file_path" extra; any other result
        // is ignored without a message.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                if (data.hasExtra("file_path")) {
                    selectedFile = new File(data.getStringExtra("file_path"));

                    // Calls the parsing method of the same name below, not a constructor. The
                    // returned list holds every sheet row, so index 1 is the first row after the
                    // top one.
                    List<GsonFeesExcelData> gsonList = GsonFeesExcelData(this, selectedFile);

                    //  Check whether selected divisions matches to selected class excel sheet
                    //  Get selected division
                    String selDiv= "";
                    // The cast expects the division adapter to hold Strings.
                    selDiv = (String) spnDiv.getSelectedItem();
                    //  List contains "Select" text
                    boolean isdat = false;
                    // No item or "Select" means no division was chosen, so a sheet of any division passes.
                    // Otherwise the first student row must carry the same division, ignoring case.
                    if(selDiv == null || selDiv.equalsIgnoreCase("Select")){
                        isdat = true;
                    } else if(gsonList.size()>1) {
                        //  Get excel data division
                        String exDiv = gsonList.get(1).getDivisionName();
                        if(exDiv.equalsIgnoreCase(selDiv)){
                            isdat= true;
                        }
                    }
                    if(isdat){
                        //    Check stream and standard
                        if(gsonList.size()>1){
                            // The stream and standard ids in the first data row must equal those
                            // recorded on the last standard selection. A sheet exported for
                            // another class is rejected here, even when no division was chosen.
                            if(streamIdC!=gsonList.get(1).getStreamId() || stdIdC!=gsonList.get(1).getStandardId()){
                                Toast.makeText(this, Common.getLangString("Selected Excel sheet data not matches with selection criteria"), Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            // Reached when the sheet has at most one row, which also happens when
                            // parsing failed and returned an empty list.
                            Toast.makeText(this, Common.getLangString("Selected Excel sheet not containing any data, please select valid excel sheet"), Toast.LENGTH_LONG).show();
                            return;
                        }
                        //    Show selected file path
                        txtfilePath.setVisibility(View.VISIBLE);
                        txtfilePath.setText(selectedFile.getPath());

                        //    Import sheet alert
                        androidx.appcompat.app.AlertDialog.Builder builder = new
                                androidx.appcompat.app.AlertDialog.Builder(this);
                        builder.setTitle(Common.getLangString("Are you sure?"));
                        builder.setMessage(Common.getLangString("Do you want to import this file?"));
                        // The whole parsed list, including the row at index 0, is passed to the
                        // send request. Any exception is only printed.
                        builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    //  Send imported excel sheet to server
                                    moduleFeeImportExportSheet.sendImportedFessExcelSheet(gsonList);
                                } catch (Exception ex){

                                    ex.printStackTrace();
                                }
                            }
                        });
                        // Declining clears and hides the shown path; the parsed rows are not kept
                        // anywhere else, so importing again means picking the file again.
                        builder.setNegativeButton(Common.getLangString("No"),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //  Remove imported file
                                txtfilePath.setText("");
                                txtfilePath.setVisibility(View.GONE);

                                dialogInterface.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        Toast.makeText(this, Common.getLangString("Selected Excel sheet data not matches with selection criteria"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onComplete(String apiName, int requestCode, int pos) {
        //  Download excel file response
        if (requestCode==1 && "Success".equals(apiName)) {
            GsonFeesExcelData gsonStudentExcel = new GsonFeesExcelData();
            // Saves from the module's excelGsonList, so the module must have filled that list
            // before reporting success.
            new ExcelImportExport(this).saveExcelFile(fileName + ".xls", moduleFeeImportExportSheet.excelGsonList);
        } else if (requestCode==2 && "Success".equals(apiName)) {
            //  Sync imported excel file

            //  Alert
            androidx.appcompat.app.AlertDialog.Builder builder = new
                    androidx.appcompat.app.AlertDialog.Builder(this);
            // After a successful import the dialog's Ok button closes this activity.
            builder.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            builder.setMessage("Excel Fees entry done successfully");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    finish();
                }
            });
            builder.show();
        } else {

            // Any other code, or any status other than "Success", ends up in this failure alert.
            Common.alert(this, Common.getLangString("Server communication failed"));
        }
    }

    @Override
    public void onComplete(String apiName) {
        try {
            // Closes the activity and starts a new instance of it, so all spinner selections, ids
            // and the file name return to their start values.
            finish();
            startActivity(new Intent(this,ClassSelectionView.class));
        } catch (Exception e){

            e.printStackTrace();
        }
    }

    private void viewFile(String path, String extra, int finalI) {
        // Create a new Intent object
        Uri webpage = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "//" + "Galaxy"));
        // Opens a fixed folder named "Galaxy" under external storage with any MIME type. CLEAR_TOP
        // removes activities above an existing instance of the target.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(webpage, "*/*");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the view intent, the exception is only printed and nothing is
            // shown to the user.
            e.printStackTrace();
        }
    }

    private String getIntentDataAndType(String path) {
        String extension = "";
        // Takes the text after the last dot as the extension. For example, "fees.xls" has its dot
        // at 4, which gives "xls". A path whose only dot is the first character, or that has no
        // dot, gives an empty extension.
        int i = path.lastIndexOf('.');
        if (i > 0)
            extension = path.substring(i + 1);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String mimeType = mime.getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        return mimeType;
    }

    /*  Convert to gson list
    * */
    public List<GsonFeesExcelData> GsonFeesExcelData(Context context, File excelfile){
        //  Initialize list
        List<GsonFeesExcelData> gsonList = new ArrayList<>();
        // Reads an .xls file with HSSF into one object per row, with columns 0 to 13 mapped to
        // fields by position and columns after 13 ignored. Any failure to open or read the file is
        // caught at the end, and the rows gathered so far are returned, which can be an empty
        // list.
        try {
            //  Get the workbook instance for XLS file
            FileInputStream inputStream = new FileInputStream(excelfile);
            POIFSFileSystem fsFileSystem = new POIFSFileSystem(inputStream);
            HSSFWorkbook workbook = new HSSFWorkbook(fsFileSystem);
            // Only the first sheet is read. Every row the iterator returns is added, including the
            // top row, which is why callers start their checks at index 1.
            HSSFSheet sheet = workbook.getSheetAt(0);
            Iterator<Row> rowIterator = sheet.rowIterator();
            while(rowIterator.hasNext()) {
                //  Iterate a row
                HSSFRow row = (HSSFRow) rowIterator.next();
                //  Iterate a cell
                Iterator<Cell> cellIterator = row.cellIterator();

                //  Initialize class for fees sync map
                GsonFeesExcelData gsonFeesExcelData = new GsonFeesExcelData();
                // i is the sheet column of each cell the iterator returns. A cell never written
                // in the row is skipped, so its field stays unset.
                int i= 0;
                //  Get cell data
                while (cellIterator.hasNext()) {
                    //  Get cell
                    HSSFCell cell = (HSSFCell) cellIterator.next();
                    // The column index comes from the cell itself, so gaps in a row do not shift
                    // later fields onto the wrong columns.
                    i = cell.getColumnIndex();

                    //  Get data from cell index
                    //  Get student main id
                    if (i == 0) {
                        try {
                            //  It is a number(id)
                            gsonFeesExcelData.setStudentMainId((int) Float.parseFloat(cell.toString()));
                        } catch (Exception ex){

                            ex.printStackTrace();
                        }
                    }

                    if (i == 1) {
                        try {
                            gsonFeesExcelData.setStudentName(cell.toString());
                        } catch (Exception ex){

                            ex.printStackTrace();
                        }
                    }
                    if (i == 2) {
                        try {
                            gsonFeesExcelData.setJointRollNo(cell.toString());
                        } catch (Exception ex){

                            ex.printStackTrace();
                        }
                    }
                    if (i == 3) {
                        try {
                            gsonFeesExcelData.setGeneralRegNo(cell.toString());
                        } catch (Exception ex){

                            ex.printStackTrace();
                        }
                    }

                    if (i == 4) {
                        try {
                            //  It is a number(id)
                            gsonFeesExcelData.setStreamId((int) Float.parseFloat(cell.toString()));
                        } catch (Exception ex){

                            ex.printStackTrace();
                        }
                    }
                    if (i == 5) {
                        try {
                            //  It is a number(id)
                            gsonFeesExcelData.setStandardId((int) Float.parseFloat(cell.toString()));
                        } catch (Exception ex){

                            ex.printStackTrace();
                        }
                    }
                    //  It is a text
                    if (i == 6) {
                        // The division text read here is compared, ignoring case, with the
                        // division spinner's item when a sheet is imported.
                        gsonFeesExcelData.setDivisionName(cell.toString());
                    }
                    if (i == 7) {
                        gsonFeesExcelData.setStreamName(cell.toString());
                    }
                    if (i == 8) {
                        gsonFeesExcelData.setStandardName(cell.toString());
                    }
                    //  It is a text
                    if (i == 9) {
                        // Receipt fields are kept as the cell's text form, so a numeric receipt id
                        // keeps its decimal part, as in "5.0".
                        gsonFeesExcelData.setReceiptId(cell.toString());
                    }
                    if (i == 10) {
                        gsonFeesExcelData.setReceiptNo(cell.toString());
                    }
                    if (i == 11) {
                        gsonFeesExcelData.setReceiptDate(cell.toString());
                    }

                    if (i == 12) {
                        try{
                            // Amounts are kept as floats. Thousands separators in a text cell
                            // such as "1,500" are dropped before parsing.
                            gsonFeesExcelData.setPayableAmount( Float.parseFloat(cell.toString().replace(",", "")));
                        }catch (Exception ex){

                            ex.printStackTrace();
                        }

                    }
                    if (i == 13) {
                        try{
                            // Parsed the same way as the payable amount, so "2,000" becomes
                            // 2000.0. A value that still fails to parse leaves the paid amount
                            // unset.
                            gsonFeesExcelData.setPaidAmount(Float.parseFloat(cell.toString().replace(",", "")));
                        }catch (Exception ex){

                            ex.printStackTrace();
                        }

                    }
                    i++;
                }
                //  Add fees recovery details
                gsonList.add(gsonFeesExcelData);

            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
        // Returned whether or not the read succeeded, so callers tell a failed read apart only by
        // the list's size.
        return gsonList;
    }


}
