package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Fees: a student's dues by year, by fee register and the receipts paid (GetFeeSummary,
 * GetRegisterWiseSummary, GetRecieptDetails, GetFeeInstallmentReport, isDirectCash); and the paid
 * fees sheet of a class, exported (GetFeeDataForExcel) and imported back (PaidFeesByExcelSheet).
 *
 * What a student is to pay is kept per year and fee register (feeDemands: PayableAmount,
 * ConcessionAmount, RefundableAmount, LateFee); what was paid, as receipts (feeReceipts). Pending
 * is payable less concession less paid. A register with IsBusFee is the bus fee.
 */
class FeeArea {
	private final Store store;

	private FeeArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		FeeArea a = new FeeArea(store);
		r.put("isDirectCash", a::directCash);
		r.put("GetFeeSummary", a::summary);
		r.put("GetRegisterWiseSummary", a::registerWise);
		r.put("GetRecieptDetails", a::receipts);
		r.put("GetFeeInstallmentReport", a::installments);
		r.put("GetFeeDataForExcel", a::sheet);
		r.put("PaidFeesByExcelSheet", a::importSheet);
	}

	private static double amount(JsonObject o, String field) {
		String s = Store.str(o, field).trim();
		try {
			return s.isEmpty() ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String money(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	private boolean isBus(long feeRegisterId) {
		JsonObject reg = store.byId("feeRegisters", "FeeRegisterId", feeRegisterId);
		return reg != null && Store.bool(reg, "IsBusFee");
	}

	private String registerName(long feeRegisterId) {
		JsonObject reg = store.byId("feeRegisters", "FeeRegisterId", feeRegisterId);
		return reg == null ? "" : Store.str(reg, "FeeRegisterName");
	}

	private String yearName(long yearId) {
		JsonObject y = store.byId("years", "YearId", yearId);
		return y == null ? "" : Store.str(y, "DisplayYear");
	}

	private List<JsonObject> demands(long studentMainId, long yearId) {
		return store.rows("feeDemands", d -> Store.num(d, "StudentMainId") == studentMainId && (yearId == 0 || Store.num(d, "YearId") == yearId));
	}

	private List<JsonObject> receiptsOf(long studentMainId, long yearId) {
		List<JsonObject> out = store.rows("feeReceipts", r -> Store.num(r, "StudentMainId") == studentMainId
				&& (yearId == 0 || Store.num(r, "YearId") == yearId) && !Store.bool(r, "DeleteStatus"));
		out.sort((x, y) -> Long.compare(Store.millis(x.get("ReceiptDate")), Store.millis(y.get("ReceiptDate"))));
		return out;
	}

	private double paid(long studentMainId, long yearId, long feeRegisterId) {
		double sum = 0;
		for (JsonObject r : receiptsOf(studentMainId, yearId)) {
			if (feeRegisterId == 0 || Store.num(r, "FeeRegisterId") == feeRegisterId)
				sum += amount(r, "PaidAmount");
		}
		return sum;
	}

	/** The years the student has dues or receipts in. */
	private TreeSet<Long> years(long studentMainId) {
		TreeSet<Long> out = new TreeSet<>();
		for (JsonObject d : demands(studentMainId, 0))
			out.add(Store.num(d, "YearId"));
		for (JsonObject r : receiptsOf(studentMainId, 0))
			out.add(Store.num(r, "YearId"));
		return out;
	}

	/** isDirectCash?InstituteId= : whether fees are taken as cash at the counter only. */
	Object directCash(Request q) {
		JsonObject inst = store.institute(q.num("InstituteId"));
		JsonObject o = new JsonObject();
		o.addProperty("InstituteId", q.num("InstituteId"));
		o.addProperty("isDirectCash", inst != null && Store.bool(inst, "IsDirectCash"));
		return o;
	}

	/** GetFeeSummary?InstituteId=&StudentMainId=&AcademicYearId= : one row per year of the student's fees. */
	Object summary(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentMainId"));
		if (s == null || Store.num(s, "InstituteId") != q.num("InstituteId"))
			return out;
		long id = Store.num(s, "StudentMainId");
		for (long year : years(id)) {
			double payable = 0, concession = 0, refundable = 0, late = 0, busPayable = 0, busPaid = 0, busLate = 0, paid = 0;
			for (JsonObject d : demands(id, year)) {
				if (isBus(Store.num(d, "FeeRegisterId"))) {
					busPayable += amount(d, "PayableAmount") - amount(d, "ConcessionAmount");
					busLate += amount(d, "LateFee");
					busPaid += paid(id, year, Store.num(d, "FeeRegisterId"));
				} else {
					payable += amount(d, "PayableAmount");
					concession += amount(d, "ConcessionAmount");
					refundable += amount(d, "RefundableAmount");
					late += amount(d, "LateFee");
					paid += paid(id, year, Store.num(d, "FeeRegisterId"));
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("AcademicYearId", year);
			o.addProperty("AcademicYear", yearName(year));
			o.add("StudentId", s.get("StudentId"));
			o.add("StudentName", s.get("StudentName"));
			o.addProperty("PayableAmount", money(payable));
			o.addProperty("PaidAmount", money(paid));
			o.addProperty("ConcessionAmount", money(concession));
			o.addProperty("RefundableAmount", money(refundable));
			o.addProperty("RefundAmount", "0");
			o.addProperty("Pending", money(payable - concession - paid));
			o.addProperty("LateFee", money(late));
			o.addProperty("BusPayableAmount", money(busPayable));
			o.addProperty("BusPaidAmount", money(busPaid));
			o.addProperty("BusPendingAmount", money(busPayable - busPaid));
			o.addProperty("BusLateFee", money(busLate));
			o.addProperty("BusPayablewithLateFee", money(busPayable + busLate));
			out.add(o);
		}
		return out;
	}

	/** GetRegisterWiseSummary?InstituteId=&StudentMainId=&AcademicYearId= : per year, one row per fee register. */
	Object registerWise(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentMainId"));
		if (s == null || Store.num(s, "InstituteId") != q.num("InstituteId"))
			return out;
		long id = Store.num(s, "StudentMainId");
		for (long year : years(id)) {
			JsonArray rows = new JsonArray();
			for (JsonObject d : demands(id, year)) {
				long reg = Store.num(d, "FeeRegisterId");
				double payable = amount(d, "PayableAmount"), concession = amount(d, "ConcessionAmount"), paid = paid(id, year, reg);
				JsonObject o = new JsonObject();
				o.add("StudentId", s.get("StudentId"));
				o.add("StudentName", s.get("StudentName"));
				o.addProperty("FeeRegisterId", String.valueOf(reg));
				o.addProperty("FeeRegisterName", registerName(reg));
				o.addProperty("PayableAmount", money(payable));
				o.addProperty("PaidAmount", money(paid));
				o.addProperty("ConcessionAmount", money(concession));
				o.addProperty("RefundableAmount", money(amount(d, "RefundableAmount")));
				o.addProperty("RefundAmount", "0");
				o.addProperty("Pending", money(payable - concession - paid));
				rows.add(o);
			}
			JsonObject y = new JsonObject();
			y.addProperty("YearId", year);
			y.add("feesPaiding", rows);
			out.add(y);
		}
		return out;
	}

	private JsonObject receipt(JsonObject r, double payable) {
		JsonObject o = new JsonObject();
		o.add("StudentMainId", r.get("StudentMainId"));
		o.addProperty("ReceiptId", Store.str(r, "ReceiptId"));
		o.addProperty("ReceiptNo", Store.str(r, "ReceiptNo"));
		o.addProperty("ReceiptDate", Store.date(r, "ReceiptDate"));
		o.addProperty("PayableAmount", money(payable));
		o.addProperty("PaidAmount", money(amount(r, "PaidAmount")));
		o.addProperty("FeeRegisterId", Store.str(r, "FeeRegisterId"));
		o.addProperty("FeeRegisterName", registerName(Store.num(r, "FeeRegisterId")));
		o.addProperty("TransactionType", Store.str(r, "TransactionType"));
		o.addProperty("PartyName", Store.str(r, "PartyName"));
		return o;
	}

	private double payable(long studentMainId, long yearId, long feeRegisterId) {
		double sum = 0;
		for (JsonObject d : demands(studentMainId, yearId)) {
			if (feeRegisterId == 0 || Store.num(d, "FeeRegisterId") == feeRegisterId)
				sum += amount(d, "PayableAmount") - amount(d, "ConcessionAmount");
		}
		return sum;
	}

	/** GetRecieptDetails?InstituteId=&StudentMainId=&AcademicYearId= : per year, the receipts. */
	Object receipts(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentMainId"));
		if (s == null || Store.num(s, "InstituteId") != q.num("InstituteId"))
			return out;
		long id = Store.num(s, "StudentMainId");
		for (long year : years(id)) {
			JsonArray rows = new JsonArray();
			for (JsonObject r : receiptsOf(id, year))
				rows.add(receipt(r, payable(id, year, Store.num(r, "FeeRegisterId"))));
			JsonObject y = new JsonObject();
			y.addProperty("YearId", year);
			y.add("recipetList", rows);
			out.add(y);
		}
		return out;
	}

	/** GetFeeInstallmentReport?InstituteId=&Yearid=&StudentMainid= : the year's receipts as installments, with the pending of all years. */
	Object installments(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentMainid"));
		if (s == null)
			return out;
		long id = Store.num(s, "StudentMainId");
		double payable = payable(id, q.num("Yearid"), 0);
		for (JsonObject r : receiptsOf(id, q.num("Yearid"))) {
			JsonObject o = receipt(r, payable);
			o.addProperty("StudentMainId", String.valueOf(id));
			o.addProperty("StudentName", Store.str(s, "StudentName"));
			o.addProperty("GeneralRegNo", Store.str(s, "GeneralRegNo"));
			o.addProperty("JointRollNo", Store.str(s, "RollNo"));
			o.addProperty("PendingAmountAllYear", money(payable(id, 0, 0) - paid(id, 0, 0)));
			out.add(o);
		}
		return out;
	}

	// ---- the paid fees sheet of a class ----

	/**
	 * GetFeeDataForExcel (POST streamId, standardId, division, instituteId, yearId): per student of
	 * the class, a row per receipt of the year (or one empty row when none), with the year's
	 * payable amount (less concession, bus fees apart).
	 */
	Object sheet(Request q) {
		JsonArray out = new JsonArray();
		String div = q.str("division");
		long year = q.num("yearId");
		List<JsonObject> students = store.roll(s -> Store.num(s, "InstituteId") == q.num("instituteId")
				&& Store.num(s, "StreamId") == q.num("streamId") && Store.num(s, "StandardId") == q.num("standardId")
				&& (div.isEmpty() || Store.str(s, "DivisionName").equalsIgnoreCase(div)));
		students.sort((x, y) -> Long.compare(Store.num(x, "RollNo"), Store.num(y, "RollNo")));
		for (JsonObject s : students) {
			long id = Store.num(s, "StudentMainId");
			JsonObject stream = store.byId("streams", "StreamId", Store.num(s, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(s, "StandardId"));
			double payable = 0;
			for (JsonObject d : demands(id, year)) {
				if (!isBus(Store.num(d, "FeeRegisterId")))
					payable += amount(d, "PayableAmount") - amount(d, "ConcessionAmount");
			}
			List<JsonObject> receipts = store.rows("feeReceipts", r -> Store.num(r, "StudentMainId") == id
					&& Store.num(r, "YearId") == year && !isBus(Store.num(r, "FeeRegisterId")) && !Store.bool(r, "DeleteStatus"));
			int rows = Math.max(1, receipts.size());
			for (int i = 0; i < rows; i++) {
				JsonObject r = i < receipts.size() ? receipts.get(i) : null;
				JsonObject o = new JsonObject();
				o.addProperty("StudentMainId", id);
				o.add("StudentId", s.get("StudentId"));
				o.add("StudentName", s.get("StudentName"));
				o.addProperty("JointRollNo", Store.str(s, "RollNo"));
				o.addProperty("GeneralRegNo", Store.str(s, "GeneralRegNo"));
				o.add("StreamId", s.get("StreamId"));
				o.add("StandardId", s.get("StandardId"));
				o.addProperty("DivisionName", Store.str(s, "DivisionName"));
				o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
				o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
				o.addProperty("ReceiptId", r == null ? "" : Store.str(r, "ReceiptId"));
				o.addProperty("ReceiptNo", r == null ? "" : Store.str(r, "ReceiptNo"));
				o.addProperty("ReceiptDate", r == null ? "" : Store.date(r, "ReceiptDate"));
				o.addProperty("PayableAmount", i == 0 ? payable : 0);
				o.addProperty("PaidAmount", r == null ? 0 : amount(r, "PaidAmount"));
				out.add(o);
			}
		}
		return out;
	}

	/** The tuition register a sheet's new receipts go to: the institute's first register that is not the bus fee. */
	private long sheetRegister(long instituteId) {
		JsonObject reg = store.first("feeRegisters", f -> Store.num(f, "InstituteId") == instituteId && !Store.bool(f, "IsBusFee"));
		return reg == null ? 0 : Store.num(reg, "FeeRegisterId");
	}

	/**
	 * PaidFeesByExcelSheet (POST FeesData, instituteId, yearId): a row with a known ReceiptId
	 * changes that receipt's amount and date (an amount of 0 cancels it); a row without one and with
	 * an amount adds a receipt. Answers the receipts stored.
	 */
	Object importSheet(Request q) {
		JsonElement rows = q.object().get("FeesData");
		if (rows == null || !rows.isJsonArray())
			return new StandInServer.Reply(400, "FeesData missing");
		long inst = q.num("instituteId");
		long year = q.num("yearId");
		JsonArray out = new JsonArray();
		for (JsonElement e : rows.getAsJsonArray()) {
			Request r = Request.of(e.getAsJsonObject());
			JsonObject s = store.student(r.num("StudentMainId"));
			if (s == null || Store.num(s, "InstituteId") != inst)
				continue;
			double paidAmount = Double.parseDouble(r.str("PaidAmount").isEmpty() ? "0" : r.str("PaidAmount"));
			long date = r.num("ReceiptDate") > 0 ? r.num("ReceiptDate") : System.currentTimeMillis();
			String receiptId = r.str("ReceiptId").trim();
			JsonObject rec = receiptId.matches("\\d+(\\.0)?") ? store.byId("feeReceipts", "ReceiptId", (long) Double.parseDouble(receiptId)) : null;
			if (rec != null && Store.num(rec, "StudentMainId") == Store.num(s, "StudentMainId")) {
				if (paidAmount <= 0) {
					store.remove("feeReceipts", rec);
					continue;
				}
				rec.addProperty("PaidAmount", paidAmount);
				rec.addProperty("ReceiptDate", date);
			} else if (paidAmount > 0) {
				rec = new JsonObject();
				long id = store.nextId("feeReceipts", "ReceiptId");
				rec.addProperty("ReceiptId", id);
				rec.addProperty("ReceiptNo", "R-" + id);
				rec.addProperty("InstituteId", inst);
				rec.addProperty("YearId", year);
				rec.add("StudentMainId", s.get("StudentMainId"));
				rec.addProperty("FeeRegisterId", sheetRegister(inst));
				rec.addProperty("ReceiptDate", date);
				rec.addProperty("PaidAmount", paidAmount);
				rec.addProperty("TransactionType", "Cash");
				rec.addProperty("PartyName", Store.str(s, "FatherName"));
				store.table("feeReceipts").add(rec);
			} else {
				continue;
			}
			out.add(rec.deepCopy());
		}
		return out;
	}
}
