package server;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

/**
 * Files that the app uploads (a profile photo, an alumnus's photo, a notice's attachment) through
 * FileUploadClass1: the file is the request body (followed by the one line end that the uploader
 * writes after it), its name is the "filename" header, and the answer names where the service
 * keeps it, "~/Uploads/<id>.<extension>" ("~" is the site's root, which the app replaces with its
 * base address). A GET of that path (file()) gives the file's bytes back, as the site serves them.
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
		byte[] file = q.raw;
		if (file.length > 0 && file[file.length - 1] == '\n')
			file = java.util.Arrays.copyOf(file, file.length - 1);
		String name = q.header("filename");
		String extension = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
		long id = store.nextId("uploads", "UploadId");
		JsonObject u = new JsonObject();
		u.addProperty("UploadId", id);
		u.addProperty("FileName", name);
		u.addProperty("PostType", q.header("posttype"));
		u.addProperty("Size", file.length);
		u.addProperty("ServerPath", "~/Uploads/" + id + "." + extension);
		u.addProperty("Content", Base64.getEncoder().encodeToString(file));
		store.table("uploads").add(u);
		JsonObject out = new JsonObject();
		out.add("serverpath", u.get("ServerPath"));
		return out;
	}

	/** The bytes of the uploaded file that the site serves at this request path, or null. */
	static byte[] file(Store store, String path) {
		JsonObject u = store.first("uploads", r -> ("~" + path).equalsIgnoreCase(Store.str(r, "ServerPath")));
		return u == null || !u.has("Content") ? null : Base64.getDecoder().decode(Store.str(u, "Content"));
	}
}
