package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The stand-in's data: the seed file's tables (JSON arrays of rows), held in memory. Handlers
 * read and change the rows under the server's lock.
 */
public class Store {
	final JsonObject db;
	private final Map<String, Long> issued = new HashMap<>();

	private Store(JsonObject db) {
		this.db = db;
	}

	/** The seed file, with the tables of each area's file in the seed folder beside it added on; date tokens read as {@link #relativeDates} says. */
	static Store load(String path) throws IOException {
		Store store = new Store(read(Paths.get(path)));
		Path areas = Paths.get(path).resolveSibling("seed");
		if (Files.isDirectory(areas)) {
			try (Stream<Path> files = Files.list(areas)) {
				for (Path file : (Iterable<Path>) files.sorted()::iterator) {
					for (Map.Entry<String, JsonElement> t : read(file).entrySet()) {
						if (t.getValue().isJsonArray())
							store.table(t.getKey()).addAll(t.getValue().getAsJsonArray());
					}
				}
			}
		}
		return store;
	}

	private static JsonObject read(Path file) throws IOException {
		return JsonParser.parseString(relativeDates(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), LocalDate.now())).getAsJsonObject();
	}

	private static final Pattern DATE_TOKEN = Pattern.compile("(?<=\")@(today|yearStart|yearEnd|yearName)([+-]\\d+)?");

	/**
	 * Seed dates relative to the day the server starts, so that the data fits any run date. A
	 * string value that begins with one of these tokens has it replaced (the rest of the string
	 * stays): "@today", "@today+10", "@today-3" the day as yyyy-MM-dd; "@yearStart+N" and
	 * "@yearEnd-N" count days from the first (1 June) and the last day (31 May) of the current
	 * school year; "@yearName" that year's name such as "2026-2027", "@yearName-1" the year before.
	 */
	static String relativeDates(String seed, LocalDate today) {
		LocalDate start = LocalDate.of(today.getMonthValue() >= 6 ? today.getYear() : today.getYear() - 1, 6, 1);
		Matcher m = DATE_TOKEN.matcher(seed);
		StringBuilder out = new StringBuilder();
		while (m.find()) {
			long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2).replace("+", ""));
			String v;
			switch (m.group(1)) {
				case "today": v = today.plusDays(n).toString(); break;
				case "yearStart": v = start.plusDays(n).toString(); break;
				case "yearEnd": v = start.plusYears(1).minusDays(1).plusDays(n).toString(); break;
				default: v = (start.getYear() + n) + "-" + (start.getYear() + n + 1);
			}
			m.appendReplacement(out, v);
		}
		return m.appendTail(out).toString();
	}

	/** The rows of a table; a table the seed lacks starts empty. */
	JsonArray table(String name) {
		if (!db.has(name))
			db.add(name, new JsonArray());
		return db.getAsJsonArray(name);
	}

	List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : table(table)) {
			if (filter.test(e.getAsJsonObject()))
				out.add(e.getAsJsonObject());
		}
		return out;
	}

	JsonObject first(String table, Predicate<JsonObject> filter) {
		List<JsonObject> found = rows(table, filter);
		return found.isEmpty() ? null : found.get(0);
	}

	JsonObject byId(String table, String idField, long id) {
		return first(table, r -> num(r, idField) == id);
	}

	/** A new id for the table: above every id it holds or has handed out, so a removed row's id is not reused. */
	long nextId(String table, String idField) {
		long max = issued.getOrDefault(table, 0L);
		for (JsonElement e : table(table))
			max = Math.max(max, num(e.getAsJsonObject(), idField));
		issued.put(table, max + 1);
		return max + 1;
	}

	void remove(String table, JsonObject row) {
		table(table).remove(row);
	}

	// ---- the entities most areas need ----

	JsonObject institute(long instituteId) {
		return byId("institutes", "InstituteId", instituteId);
	}

	/** The institute's current year, or its only one. */
	JsonObject year(long instituteId) {
		List<JsonObject> years = rows("years", y -> num(y, "InstituteId") == instituteId);
		for (JsonObject y : years) {
			if (bool(y, "IsCurrent"))
				return y;
		}
		return years.isEmpty() ? null : years.get(0);
	}

	JsonObject user(long userId) {
		return byId("users", "UserId", userId);
	}

	/** A user of the institute by user name (case-insensitive) or, failing that, by numeric user id. */
	JsonObject login(String userName, long instituteId) {
		JsonObject u = first("users", r -> str(r, "UserName").equalsIgnoreCase(userName.trim())
				&& (instituteId == 0 || num(r, "InstituteId") == instituteId));
		if (u == null && userName.trim().matches("\\d+"))
			u = user(Long.parseLong(userName.trim()));
		return u;
	}

	/** The students on the institute's roll (not waiting, turned down or deleted) that the filter keeps. */
	List<JsonObject> roll(Predicate<JsonObject> filter) {
		return rows("students", s -> !str(s, "RegistrationStatus").equals("Applied") && !str(s, "RegistrationStatus").equals("Deactivated")
				&& !bool(s, "DeleteStatus") && filter.test(s));
	}

	JsonObject student(long studentMainId) {
		return byId("students", "StudentMainId", studentMainId);
	}

	JsonObject employee(long employeeId) {
		return byId("employees", "EmployeeId", employeeId);
	}

	/** The students a user sees: the ids in the user's StudentIds ("NULL" when none). */
	List<JsonObject> studentsOf(JsonObject user) {
		List<JsonObject> out = new ArrayList<>();
		for (long id : ids(str(user, "StudentIds"))) {
			JsonObject s = student(id);
			if (s != null)
				out.add(s);
		}
		return out;
	}

	// ---- field helpers ----

	static String str(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long num(JsonObject o, String field) {
		try {
			return (long) Double.parseDouble(str(o, field).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean bool(JsonObject o, String field) {
		String v = str(o, field);
		return v.equalsIgnoreCase("true") || v.equals("1");
	}

	/** Numbers of a comma list such as "1002,1003"; words such as NULL are skipped. */
	static List<Long> ids(String list) {
		List<Long> out = new ArrayList<>();
		for (String p : list.split(",")) {
			if (p.trim().matches("\\d+"))
				out.add(Long.parseLong(p.trim()));
		}
		return out;
	}

	static boolean listHas(String list, String value) {
		return Arrays.stream(list.split(",")).anyMatch(p -> p.trim().equalsIgnoreCase(value.trim()));
	}

	/** Milliseconds of a date given as a number, "/Date(ms)/" or yyyy-MM-dd; 0 when empty. */
	static long millis(JsonElement e) {
		if (e == null || e.isJsonNull())
			return 0;
		String s = e.getAsString().trim();
		if (s.isEmpty() || s.equals("null"))
			return 0;
		String digits = s.replaceAll("[^0-9-]", "");
		if (s.contains("Date(") || s.matches("-?\\d+(\\.\\d+)?"))
			return (long) Double.parseDouble(s.contains("Date(") ? digits : s);
		return LocalDate.parse(s.substring(0, 10)).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** A date the way the service writes it, "/Date(ms)/". */
	static String date(long millis) {
		return "/Date(" + millis + ")/";
	}

	static String date(JsonObject o, String field) {
		return date(millis(o.get(field)));
	}
}
