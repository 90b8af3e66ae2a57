package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import common.FilePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import menu.excel_import_export.ClassSelectionView;
import menu.fees.FeeInstallmentReport;
import menu.fees.FeeSummary;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Fees: a student's dues and receipts, and the paid fees sheet of a class exported and imported back. */
public class FeeTest extends AppTest {

	@Test
	public void aStudentSeesTheFeeDuesOfTheYearAndOfEachRegisterAndTheReceipts() {
		Activity fees = choose(logInFromStart(SEED_CODE, "student", "student123"), "Fee Dues");
		FeeSummary summary = ExamTest.open(fees, "Fee Summary", FeeSummary.class);
		assertTrue(waitUntil(() -> visibleText(summary).contains("24000"), 15000));
		String text = visibleText(summary);
		// the current school year's name (the seed's is counted from today), then its dues
		assertTrue(text, text.matches("(?s).*\\d{4}-\\d{4}\n24000\n12000\n12000.*"));

		summary.finish();
		FeeSummary registers = ExamTest.open(fees, "Registerwise Summary", FeeSummary.class);
		assertTrue(visibleText(registers), waitUntil(() -> visibleText(registers).contains("Bus Fee"), 15000));
		assertTrue(visibleText(registers), visibleText(registers).contains("Tuition Fee"));

		registers.finish();
		FeeSummary receipts = ExamTest.open(fees, "Reciept Details", FeeSummary.class);
		assertTrue(visibleText(receipts), waitUntil(() -> visibleText(receipts).contains("Tuition Fee\n20-06-2026\nR-801\n12000\nBus Fee\n20-06-2026\nR-802\n3000"), 15000));
	}

	@Test
	public void aStudentOpensFeeInstallmentAndSeesTheReceiptsWithWhatIsLeftToPay() {
		Activity fees = choose(logInFromStart(SEED_CODE, "student", "student123"), "Fee Dues");
		// Fees lists Fee Installment only in its school's build (app.name); its tap opens the screen so.
		fees.startActivity(new Intent(fees, FeeInstallmentReport.class));
		FeeInstallmentReport installments = ExamTest.next(fees, FeeInstallmentReport.class);
		assertTrue(visibleText(installments), waitForText(installments, "Total Pending :-  15000  Rs"));
		// the first receipt, paid against the year's 30000: its number, date, amount and what was left
		assertTrue(visibleText(installments), visibleText(installments).contains("801\n20-06-26\n12000\n18000.0"));
	}

	@Test
	public void theBusFeeSummaryShowsTheTotalWithTheLateFee() {
		Activity fees = choose(logInFromStart(SEED_CODE, "student", "student123"), "Fee Dues");
		// Fees lists Bus Fee Summary only for its institute (1554); its tap opens the screen so.
		fees.startActivity(new Intent(fees, FeeSummary.class).putExtra("Key", "4"));
		FeeSummary bus = ExamTest.next(fees, FeeSummary.class);
		assertTrue(visibleText(bus), waitUntil(() -> visibleText(bus).contains("6000"), 15000));
		// payable, paid, pending, refundable, late fee and the total with the late fee
		assertTrue(visibleText(bus), visibleText(bus).matches("(?s).*\\d{4}-\\d{4}\n6000\n3000\n3000\n0\n0\n6000.*"));
	}

	// ---- Paid Fees ----

	private static File sheetFile() {
		return new File(Environment.getExternalStorageDirectory(), "SchoolConnect/Secondary_8th_A.xls");
	}

	/** Chooses 8th A on the class screen and generates its sheet: the rows as the sheet holds them. */
	private static Sheet export(ClassSelectionView classes) throws Exception {
		View root = classes.getWindow().getDecorView();
		ExamTest.select(root, R.id.spstream, "Secondary");
		ExamTest.select(root, R.id.spstandard, "8th");
		ExamTest.select(root, R.id.spdiv, "A");
		sheetFile().delete();
		tap(classes, R.id.btnGetSheet);
		ExamTest.dialogButton("Yes");
		ExamTest.dialogButton("Ok");
		assertTrue(sheetFile().exists());
		// Ok leads back to the main menu.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SpecialActivity.class.getName(), back.getComponent().getClassName());
		try (InputStream in = new FileInputStream(sheetFile())) {
			return new HSSFWorkbook(in).getSheetAt(0);
		}
	}

	private static Row rowOf(Sheet sheet, String student) {
		for (Row r : sheet) {
			if (r.getCell(1) != null && r.getCell(1).toString().equals(student))
				return r;
		}
		throw new AssertionError("no row of " + student);
	}

	private static String get(String endpoint) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + endpoint).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void thePrincipalExportsAClassSheetAndImportsItsPaidFeesBack() throws Exception {
		Activity menu = logInFromStart(SEED_CODE, "principal", "principal123");
		ClassSelectionView classes = (ClassSelectionView) loaded(ExamTest.open(menu, "Paid Fees", ClassSelectionView.class));
		Sheet sheet = export(classes);
		classes.finish();
		assertEquals("12000.0", rowOf(sheet, "Aarav Sunil Patil").getCell(13).toString());
		Row isha = rowOf(sheet, "Isha Ravi Naik");
		assertEquals("24000.0", isha.getCell(12).toString());
		assertEquals("0.0", isha.getCell(13).toString());

		// The accountant types Isha's payment and its date into the sheet.
		isha.getCell(11).setCellValue("01-07-26");
		isha.getCell(13).setCellValue(5000);
		try (FileOutputStream out = new FileOutputStream(sheetFile())) {
			sheet.getWorkbook().write(out);
		}

		ClassSelectionView classes2 = (ClassSelectionView) loaded(ExamTest.open(menu, "Paid Fees", ClassSelectionView.class));
		View root = classes2.getWindow().getDecorView();
		ExamTest.select(root, R.id.spstream, "Secondary");
		ExamTest.select(root, R.id.spstandard, "8th");
		ExamTest.select(root, R.id.spdiv, "A");
		tap(classes2, R.id.btnSend);
		FilePicker picker = ExamTest.next(classes2, FilePicker.class);
		choose(picker, "SchoolConnect/");
		choose(picker, "Secondary_8th_A.xls");
		assertTrue(picker.isFinishing());
		shadowOf(classes2).receiveResult(new Intent(classes2, FilePicker.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ExamTest.dialogButton("Yes");
		assertTrue(waitUntil(() -> visibleText(classes2).contains("Excel Fees entry done successfully"), 15000));
		assertTrue(get("GetFeeSummary?InstituteId=5001&StudentMainId=1004&AcademicYearId=12").contains("\"PaidAmount\":\"5000\""));

		ClassSelectionView again = (ClassSelectionView) loaded(ExamTest.open(menu, "Paid Fees", ClassSelectionView.class));
		assertEquals("5000.0", rowOf(export(again), "Isha Ravi Naik").getCell(13).toString());
	}
}
