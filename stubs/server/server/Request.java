package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * One call to the stand-in: the query parameters and the POSTed body. A JSON object body and a
 * form body add their fields to the parameters, so a handler reads the same names whichever way
 * the caller sent them. Names are matched case-insensitively, as the callers spell them in
 * different cases (InstituteId, instituteId).
 */
public class Request {
	final String method;
	final String body;
	/** The POSTed body as sent (an uploaded file's bytes); empty for of(). */
	byte[] raw = new byte[0];
	/** The body parsed as JSON, or null when it is not JSON. */
	final JsonElement json;
	private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	/** The request headers (uploads send their file name and fields as headers); empty for of(). */
	private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	Request(HttpExchange exchange) throws IOException {
		this(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(), exchange.getRequestBody().readAllBytes());
		exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
	}

	private Request(String method, String rawQuery, byte[] raw) {
		this(method, rawQuery, new String(raw, StandardCharsets.UTF_8));
		this.raw = raw;
	}

	/** A request header, or "" when it was not sent. */
	public String header(String name) {
		return headers.getOrDefault(name, "");
	}

	Request(String method, String rawQuery, String rawBody) {
		this.method = method;
		body = rawBody.trim();
		addForm(rawQuery);
		JsonElement parsed = null;
		if (body.startsWith("{") || body.startsWith("[") || body.startsWith("\"")) {
			try {
				parsed = JsonParser.parseString(body);
			} catch (Exception e) {
				parsed = null;
			}
		} else if (body.contains("=")) {
			addForm(body);
		}
		json = parsed;
		if (json != null && json.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
				if (e.getValue().isJsonPrimitive())
					params.put(e.getKey(), e.getValue().getAsString());
			}
		}
	}

	/** A request made of one JSON object, for the elements of an array that a caller posts. */
	static Request of(JsonObject object) {
		return new Request("POST", null, object.toString());
	}

	private void addForm(String raw) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(key), decode(value));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** The first of the given names that was sent, or "" when none was. */
	public String str(String... names) {
		for (String n : names) {
			String v = params.get(n);
			if (v != null)
				return v;
		}
		return "";
	}

	/** Whether any of the given names was sent. */
	public boolean has(String... names) {
		for (String n : names) {
			if (params.containsKey(n))
				return true;
		}
		return false;
	}

	/** The first of the given names that was sent, as a number; 0 when none was or it is not a number. */
	public long num(String... names) {
		try {
			return (long) Double.parseDouble(str(names).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean bool(String... names) {
		String v = str(names).trim();
		return v.equalsIgnoreCase("true") || v.equals("1");
	}

	/** The body as a JSON object (empty when the body was not one). */
	public JsonObject object() {
		return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
	}
}
