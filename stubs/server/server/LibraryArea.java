package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The library (OPAC): book titles (table "books") and their copies by accession number
 * ("bookCopies"), the copies lent to students ("bookIssues", with ReturnDate once returned).
 * Searching titles (searchbook), a title's copies (searchbookdetails), a copy by accession number
 * (searchbookWithAceesionNumber) and a student's issue log (studentBookDetailsLog).
 */
class LibraryArea {
	private final Store store;

	private LibraryArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		LibraryArea a = new LibraryArea(store);
		r.put("searchbook", a::searchBook);
		r.put("searchbookdetails", a::details);
		r.put("searchbookWithAceesionNumber", a::byAccession);
		r.put("studentBookDetailsLog", a::issueLog);
	}

	/** The institute's titles whose fields hold each given text (SearchKeyword: any of them). */
	private List<JsonObject> titles(Request q, boolean exact) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject b : store.rows("books", b -> Store.num(b, "InstituteId") == q.num("InstituteId"))) {
			String all = String.join(" ", Store.str(b, "BookName"), Store.str(b, "AuthorName"), Store.str(b, "RegisterName"),
					Store.str(b, "DepartmentName"), Store.str(b, "SubjectName"), Store.str(b, "PublisherName"), Store.str(b, "Keywords"));
			if (match(b, "BookName", q.str("BookName"), exact) && match(b, "AuthorName", q.str("AuthorName"), exact)
					&& match(b, "RegisterName", q.str("RegisterName"), exact) && match(b, "DepartmentName", q.str("DepartMent"), exact)
					&& match(b, "SubjectName", q.str("Subject"), exact) && match(b, "PublisherName", q.str("Publisher"), exact)
					&& (q.str("SearchKeyword").trim().isEmpty() || all.toLowerCase().contains(q.str("SearchKeyword").trim().toLowerCase())))
				out.add(b);
		}
		return out;
	}

	private static boolean match(JsonObject b, String field, String wanted, boolean exact) {
		String w = wanted.trim().toLowerCase(), v = Store.str(b, field).toLowerCase();
		return w.isEmpty() || (exact ? v.equals(w) : v.contains(w));
	}

	private List<JsonObject> copies(JsonObject title) {
		return store.rows("bookCopies", c -> Store.num(c, "BookTitleID") == Store.num(title, "BookTitleID"));
	}

	private JsonObject openIssue(String accessionNo) {
		return store.first("bookIssues", i -> Store.str(i, "AccessionNo").equals(accessionNo) && Store.str(i, "ReturnDate").isEmpty());
	}

	private static JsonObject titleFields(JsonObject b) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"BookTitleID", "BookName", "AuthorName", "RegisterName", "DepartmentName", "SubjectName", "PublisherName"})
			o.add(f, b.get(f));
		o.addProperty("SearchKeyword", "");
		return o;
	}

	/** searchbook (POST InstituteId and the search fields): the matching titles with their counts. */
	Object searchBook(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject b : titles(q, false)) {
			List<JsonObject> copies = copies(b);
			long issued = copies.stream().filter(c -> openIssue(Store.str(c, "AccessionNo")) != null).count();
			JsonObject o = titleFields(b);
			o.addProperty("Totalcnt", String.valueOf(copies.size()));
			o.addProperty("Available", String.valueOf(copies.size() - issued));
			o.addProperty("IssuedOf", String.valueOf(issued));
			out.add(o);
		}
		return out;
	}

	private JsonObject copy(JsonObject b, JsonObject c) {
		JsonObject o = titleFields(b);
		o.add("AccessionNo", c.get("AccessionNo"));
		o.addProperty("IsAccessionIssued", openIssue(Store.str(c, "AccessionNo")) != null ? "Yes" : "No");
		return o;
	}

	/** searchbookdetails (POST a title's fields): its copies, each with whether it is lent out. */
	Object details(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject b : titles(q, true)) {
			for (JsonObject c : copies(b))
				out.add(copy(b, c));
		}
		return out;
	}

	/** searchbookWithAceesionNumber (POST InstituteId, AccessionNo and the search fields): that copy. */
	Object byAccession(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject b : titles(q, false)) {
			for (JsonObject c : copies(b)) {
				if (Store.str(c, "AccessionNo").equalsIgnoreCase(q.str("AccessionNo").trim()))
					out.add(copy(b, c));
			}
		}
		return out;
	}

	/**
	 * studentBookDetailsLog?InstituteId=&YearId=&StudentMainId= : the books lent to the student,
	 * newest first; a book not yet returned has no ActualReturnDate.
	 */
	Object issueLog(Request q) {
		List<JsonObject> issues = store.rows("bookIssues", i -> Store.num(i, "InstituteId") == q.num("InstituteId")
				&& Store.num(i, "StudentMainId") == q.num("StudentMainId"));
		issues.sort((a, b) -> Long.compare(Store.millis(b.get("IssueDate")), Store.millis(a.get("IssueDate"))));
		JsonArray out = new JsonArray();
		for (JsonObject i : issues) {
			JsonObject c = store.first("bookCopies", x -> Store.str(x, "AccessionNo").equals(Store.str(i, "AccessionNo")));
			JsonObject b = c == null ? null : store.byId("books", "BookTitleID", Store.num(c, "BookTitleID"));
			JsonObject o = new JsonObject();
			o.addProperty("BookName", b == null ? "" : Store.str(b, "BookName"));
			o.add("AccessionNo", i.get("AccessionNo"));
			o.addProperty("IssueDate", Store.date(i, "IssueDate"));
			o.addProperty("ExpReturnDate", Store.date(i, "ExpReturnDate"));
			boolean returned = !Store.str(i, "ReturnDate").isEmpty();
			o.addProperty("ReturnFlag", returned ? "Yes" : "No");
			if (returned)
				o.addProperty("ActualReturnDate", Store.date(i, "ReturnDate"));
			out.add(o);
		}
		return out;
	}
}
