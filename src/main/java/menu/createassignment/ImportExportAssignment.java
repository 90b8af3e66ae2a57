package menu.createassignment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.OAssignmentDetail;
import talnotra.OAssignmentMaster;

import bussinesslogic.OModuleAssignment;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;
import common.FilePicker;

import databases.ItemDAOUserMaster1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import netrequest.ConnectionDetector;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Assignments through an Excel sheet (.xls): Export writes the empty format, one column per
 * assignment field; Import reads a filled sheet and creates one assignment per row, saved locally
 * and sent in the background like a created assignment.
 */
public class ImportExportAssignment extends AppCompatActivity implements View.OnClickListener {

    static final String[] COLUMNS = {"StreamId", "StandardId", "Division", "SubjectId", "AssignmentName",
            "TopicName", "AssignmentDetail", "Marks", "SubmissionDate (dd-MM-yyyy)"};
    TextView txtInfo;
    Button btnExport, btnImport;
    OModuleAssignment moduleAssignment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_export_assignment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Assignment-Through Excel Sheet"));

        moduleAssignment = new OModuleAssignment(this);
        txtInfo = (TextView) findViewById(R.id.txtInfo);
        btnExport = (Button) findViewById(R.id.btnExport);
        btnImport = (Button) findViewById(R.id.btnImport);
        btnExport.setText(Common.getLangString("Export Format"));
        btnImport.setText(Common.getLangString("Import Sheet"));
        btnExport.setOnClickListener(this);
        btnImport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnExport) {
            exportFormat();
        } else {
            startActivityForResult(new Intent(this, FilePicker.class), 200);
        }
    }

    void exportFormat() {
        try {
            HSSFWorkbook wb = new HSSFWorkbook();
            Row row = wb.createSheet("Assignment").createRow(0);
            for (int i = 0; i < COLUMNS.length; i++) {
                row.createCell(i).setCellValue(COLUMNS[i]);
            }
            File file = new File(getExternalFilesDir(null), "AssignmentFormat.xls");
            FileOutputStream out = new FileOutputStream(file);
            wb.write(out);
            out.close();
            txtInfo.setText(Common.getLangString("Format saved at") + " " + file.getAbsolutePath());
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK && data.hasExtra("file_path")) {
            importFile(new File(data.getStringExtra("file_path")));
        }
    }

    /**
     * Row 0 is the header. A row without an assignment name is skipped; the first unreadable row
     * stops the import, keeping the assignments saved before it.
     */
    void importFile(File file) {
        int count = 0;
        try {
            FileInputStream in = new FileInputStream(file);
            Sheet sheet;
            try {
                sheet = new HSSFWorkbook(in).getSheetAt(0);
            } finally {
                in.close();
            }
            DataFormatter formatter = new DataFormatter();
            String userName = new ItemDAOUserMaster1(this).getName();
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null || formatter.formatCellValue(row.getCell(4)).trim().equals(""))
                    continue;
                OAssignmentMaster master = new OAssignmentMaster();
                OAssignmentDetail detail = new OAssignmentDetail();
                master.streamId = detail.streamId = Long.parseLong(formatter.formatCellValue(row.getCell(0)).trim());
                master.standardId = detail.standardId = Long.parseLong(formatter.formatCellValue(row.getCell(1)).trim());
                master.division = detail.division = formatter.formatCellValue(row.getCell(2)).trim();
                master.subjectId = Long.parseLong(formatter.formatCellValue(row.getCell(3)).trim());
                master.assignmentName = formatter.formatCellValue(row.getCell(4)).trim();
                master.topicName = formatter.formatCellValue(row.getCell(5)).trim();
                master.assignmentDatail = formatter.formatCellValue(row.getCell(6)).trim();
                master.marks = formatter.formatCellValue(row.getCell(7)).trim();
                Cell dateCell = row.getCell(8);
                if (dateCell != null && dateCell.getCellTypeEnum() == CellType.NUMERIC && DateUtil.isCellDateFormatted(dateCell))
                    master.submissionDate = dateCell.getDateCellValue().getTime();
                else
                    master.submissionDate = DateAndOther.getMillisecond(formatter.formatCellValue(dateCell).trim());
                master.assignmentFormate = master.assignmentSample = "";
                master.yearId = detail.yearId = Common.getYearId(this);
                master.instituteId = detail.instituteId = Common.getInstituteId(this);
                master.employeeMainId = Common.getEmpId(this);
                master.tOKEN = detail.token = Common.getToken(this);
                master.assignmentMasterId = -1;
                master.enterDate = master.changedDate = Common.getCurrentTime(this);
                master.enterBy = master.changedBy = userName;
                moduleAssignment.saveToLocalDb(master, detail);
                count++;
            }
        } catch (Exception e) {
            Toast.makeText(this, Common.getLangString("Unable to read the sheet") + ": " + e, Toast.LENGTH_LONG).show();
        }
        // Saved assignments wait in the pending list until they are sent.
        if (count > 0 && new ConnectionDetector(this).isConnectingToInternet()) {
            moduleAssignment.startBackgroundCall();
        }
        txtInfo.setText(count + " " + Common.getLangString("Assignments created"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
