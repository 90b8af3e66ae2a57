package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Files that the app uploads (a profile photo, an alumnus's photo) through FileUploadClass1: the
 * file is the request body, and the answer names where the service keeps it, "~/Uploads/..."
 * ("~" is the site's root, which the app replaces with its base address).
 */
class UploadArea {
	private final Store store;

	private UploadArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		UploadArea a = new UploadArea(store);
		r.put("UploadImage", a::upload);
		r.put("UploadFile", a::upload);
	}

	/** UploadImage / UploadFile (POST the file): {serverpath}; an empty body is refused (400). */
	Object upload(Request q) {
		if (q.body.isEmpty())
			return new StandInServer.Reply(400, "No file");
		long id = store.nextId("uploads", "UploadId");
		JsonObject u = new JsonObject();
		u.addProperty("UploadId", id);
		u.addProperty("Size", q.body.length());
		u.addProperty("ServerPath", "~/Uploads/" + id + ".jpg");
		store.table("uploads").add(u);
		JsonObject out = new JsonObject();
		out.add("serverpath", u.get("ServerPath"));
		return out;
	}
}
