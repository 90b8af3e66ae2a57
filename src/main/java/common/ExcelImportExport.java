/*
 * Builds a single-sheet .xls workbook of fee receipt rows with Apache POI and writes it into a
 * folder on external storage named after the app. It then shows the file path in a toast, resets
 * the "isImported" preference, and opens a dialog whose OK button or cancel both start
 * SpecialActivity. The context is cast to Activity, so it must be one. The boolean result reports
 * only whether the workbook was written.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import bean.GsonFeesExcelData;

import com.lanvinix.SpecialActivity;
import com.paytm.pgsdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelImportExport {

	/**
	 * Supplies resources, shared preferences, the UI thread and the dialog, so it must outlive
	 * this call until the dialog is dismissed.
	 */
	final Context context;

	public ExcelImportExport(Context context) {
		this.context = context;
	}

	/**
	 * List item n goes into sheet row n + 1 because row 0 holds the headings. With an empty list,
	 * no rows are created, not even headings, but an empty sheet is still written and the dialog
	 * still appears.
	 */
	public boolean saveExcelFile(String fileName, List<GsonFeesExcelData> excelMainBeanList) {

		boolean success = true;

		// New Workbook
		Workbook wb = new HSSFWorkbook();

		Cell c;
		// One style is shared by every heading cell; data cells get no style.
		CellStyle cs = wb.createCellStyle();
		// lime header background
		cs.setFillForegroundColor((short) 50);
		cs.setFillPattern(CellStyle.SOLID_FOREGROUND);

		Sheet sheet1 = null;
		sheet1 = wb.createSheet("FeeRecord");
		for (int currentPosition = 0; currentPosition < excelMainBeanList.size(); currentPosition++)
        	{
			// Headings are created only while the first item is processed, which is why an empty
			// list produces no heading row.
			if (currentPosition == 0) {
				// Generate column headings
				Row row = sheet1.createRow(currentPosition);

				c = row.createCell(0);
				c.setCellValue("StudentMainId");
				c.setCellStyle(cs);
				c = row.createCell(1);
				c.setCellValue("StudentName");
				c.setCellStyle(cs);
				c = row.createCell(2);
				c.setCellValue("JointRollNo");
				c.setCellStyle(cs);
				c = row.createCell(3);
				c.setCellValue("GeneralRegNo");
				c.setCellStyle(cs);
				c = row.createCell(4);
				c.setCellValue("StreamId");
				c.setCellStyle(cs);

				c = row.createCell(5);
				c.setCellValue("StandardId");
				c.setCellStyle(cs);

				c = row.createCell(6);
				c.setCellValue("DivisionName");
				c.setCellStyle(cs);

				c = row.createCell(7);
				c.setCellValue("StreamName");
				c.setCellStyle(cs);

				c = row.createCell(8);
				c.setCellValue("StandardName");
				c.setCellStyle(cs);

				c = row.createCell(9);
				c.setCellValue("ReceiptId");
				c.setCellStyle(cs);

				c = row.createCell(10);
				c.setCellValue("ReceiptNo");
				c.setCellStyle(cs);

				c = row.createCell(11);
				c.setCellValue("ReceiptDate");
				c.setCellStyle(cs);

				c = row.createCell(12);
				c.setCellValue("PayableAmount");
				c.setCellStyle(cs);

				c = row.createCell(13);
				c.setCellValue("PaidAmount");
				c.setCellStyle(cs);
			}

			// The offset of one keeps data rows below the heading row, so the first item lands in
			// row 1.
			Row row = sheet1.createRow(currentPosition + 1);

			c = row.createCell(0);
			// Fields written without a check are stored exactly as the getter returns them. The
			// text fields below replace null or empty values with "-".
			c.setCellValue(excelMainBeanList.get(currentPosition).getStudentMainId());

			c = row.createCell(1);
			c.setCellValue(
					(excelMainBeanList.get(currentPosition).getStudentName() != null
							&& !excelMainBeanList.get(currentPosition).getStudentName().equals(""))
									? excelMainBeanList.get(currentPosition).getStudentName() : "-");

			c = row.createCell(2);
			c.setCellValue(
					(excelMainBeanList.get(currentPosition).getJointRollNo() != null
							&& !excelMainBeanList.get(currentPosition).getJointRollNo().equals(""))
									? excelMainBeanList.get(currentPosition).getJointRollNo() : "-");

			c = row.createCell(3);
			c.setCellValue(excelMainBeanList.get(currentPosition).getGeneralRegNo());

			c = row.createCell(4);
			c.setCellValue(excelMainBeanList.get(currentPosition).getStreamId());

			c = row.createCell(5);
			c.setCellValue(excelMainBeanList.get(currentPosition).getStandardId());

			c = row.createCell(6);
			// A null division or the value "Select", in any case, becomes "-"; unlike the other
			// text fields, an empty string is kept as it is.
			c.setCellValue((excelMainBeanList.get(currentPosition).getDivisionName() != null
					&& !excelMainBeanList.get(currentPosition).getDivisionName().equalsIgnoreCase("Select"))
							? excelMainBeanList.get(currentPosition).getDivisionName() : "-");

			c = row.createCell(7);
			c.setCellValue(excelMainBeanList.get(currentPosition).getStreamName());

			c = row.createCell(8);
			c.setCellValue(excelMainBeanList.get(currentPosition).getStandardName());

			c = row.createCell(9);
			c.setCellValue(
					(excelMainBeanList.get(currentPosition).getReceiptId() != null
							&& !excelMainBeanList.get(currentPosition).getReceiptId().equals(""))
									? excelMainBeanList.get(currentPosition).getReceiptId() : "-");

			c = row.createCell(10);
			c.setCellValue((excelMainBeanList.get(currentPosition).getReceiptNo() != null
					&& !excelMainBeanList.get(currentPosition).getReceiptNo().equals(""))
							? excelMainBeanList.get(currentPosition).getReceiptNo() : "-");
			// A present receipt date is parsed with Common.parseDate and rewritten through
			// convertToddMMyyDate; a missing or empty one becomes "-".
			Cell d = row.createCell(11);
			String receiptDate = (excelMainBeanList.get(currentPosition).getReceiptDate() != null
					&& !excelMainBeanList.get(currentPosition).getReceiptDate().equals(""))
							? excelMainBeanList.get(currentPosition).getReceiptDate() : "-";

			if (!receiptDate.equals("-"))
				d.setCellValue(Common
						.convertToddMMyyDate(Common.parseDate(excelMainBeanList.get(currentPosition).getReceiptDate())));
			else
				d.setCellValue(receiptDate);
			c = row.createCell(12);
			c.setCellValue(excelMainBeanList.get(currentPosition).getPayableAmount());

			c = row.createCell(13);
			c.setCellValue(excelMainBeanList.get(currentPosition).getPaidAmount());
		}

		// set the width
		sheet1.setColumnWidth(1, (5 * 1500));

		String app_name = context.getResources().getString(R.string.app_name);
		// The folder is the external storage root plus the app name with spaces removed, so "My
		// App" becomes ".../MyApp". mkdir creates only that last level, and an existing folder is
		// reused.
		String app_path = Environment.getExternalStorageDirectory() + "/" + app_name.replace(" ", "");

		File folder = new File(app_path);
		folder.mkdir();

		// runOnUiThread runs the block at once when called on the UI thread and otherwise queues
		// it. The toast and the preference reset can therefore happen before or after the file is
		// written.
		final File file = new File(folder, fileName);
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, file.getAbsolutePath(), Toast.LENGTH_LONG).show();

				Context cx = context;
				Context con = context;
				// commit writes isImported=false to the private "IMP" preferences synchronously.
				SharedPreferences pref = context.getSharedPreferences("IMP", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("isImported", false);
				editor.commit();
			}
		});
		FileOutputStream writer = null;

		// Any exception during creation or writing sets success to false and is logged. The stream
		// is closed in finally, and a failure to close is discarded without changing success.
		try {
			writer = new FileOutputStream(file);
			wb.write(writer);
			Log.w("FileUtils", "Writing file" + file);
		} catch (IOException e) {
			success = false;
			Log.w("FileUtils", "Error writing " + file, e);
		} catch (Exception e) {
			success = false;
			Log.w("FileUtils", "Failed to save file", e);
		} finally {
			try {
				if (null != writer)
					writer.close();
			} catch (Exception ex) {
			}
		}

		// The dialog is shown whether or not the write succeeded, and it reports the intended path
		// either way.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		alertDialogBuilder.setTitle("Excel Sheet Created");
		alertDialogBuilder.setMessage("File Path :  " + file.getAbsolutePath());
		// FLAG_ACTIVITY_CLEAR_TOP makes an existing SpecialActivity in the task come forward and
		// removes the activities above it.
		alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(
						new Intent(context, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		// Cancel covers dismissal by back or an outside tap, which leads to the same navigation as
		// OK.
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				context.startActivity(
						new Intent(context, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		alertDialogBuilder.show();

		// show() does not block, so this returns before the user answers the dialog.
		return success;
	}

}
