package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Gallery, albums and the video channel: the albums a reader sees and their photos
 * (GetAlbumsforGallary, GetAlbumPhoto, GetAlbumsByStreamStdDiv, GetAllAlbums), creating, renaming
 * and deleting albums and their photos (CreateAndAssignAlbum, UpdateAlbum, CreateAlbumDetailNew,
 * UploadImageWithAlbumId, DeletePhotos, DeleteAlbumMaster, GetAlbumsWithAssignDetail), and the
 * institute's videos (SaveVideo).
 *
 * An album is seen by everyone (DisplayToInstitute), by the staff (DisplayToEmployee) or by the
 * students (and parents) of its assigned classes (DisplayToStudent with assign rows of StreamId,
 * StdId and Div, an empty Div meaning every division). Staff see every album.
 */
class GalleryArea {
	private final Store store;

	private GalleryArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		GalleryArea a = new GalleryArea(store);
		r.put("GetAlbumsforGallary", a::albumsForGallery);
		r.put("GetAlbumPhoto", a::albumPhotos);
		r.put("GetAlbumsByStreamStdDiv", q -> a.albumsAndDetails(a.visible(q), false));
		r.put("GetAllAlbums", q -> a.albumsAndDetails(a.albums(q.num("InstitiuteId", "InstituteId")), false));
		r.put("GetAlbumsWithAssignDetail", q -> a.albumsAndDetails(a.albums(q.num("InstituteId")), true));
		r.put("CreateAndAssignAlbum", a::createAlbum);
		r.put("UpdateAlbum", a::updateAlbum);
		r.put("CreateAlbumDetailNew", a::addPhoto);
		r.put("UploadImageWithAlbumId", a::uploadPhoto);
		r.put("DeletePhotos", a::deletePhotos);
		r.put("DeleteAlbumMaster", a::deleteAlbum);
		r.put("SaveVideo", a::saveVideo);
	}

	// ---- albums ----

	private List<JsonObject> albums(long instituteId) {
		return store.rows("albums", a -> Store.num(a, "InstituteId") == instituteId && !Store.bool(a, "DeleteStatus"));
	}

	private boolean seenBy(JsonObject album, long studentMainId, long employeeId) {
		if (Store.bool(album, "DisplayToInstitute") || employeeId > 0)
			return true;
		JsonObject s = store.student(studentMainId);
		if (s == null || !Store.bool(album, "DisplayToStudent"))
			return false;
		return store.first("albumAssign", r -> Store.num(r, "AlbumId") == Store.num(album, "AlbumId")
				&& Store.num(r, "StreamId") == Store.num(s, "StreamId") && Store.num(r, "StdId") == Store.num(s, "StandardId")
				&& (Store.str(r, "Div").isEmpty() || Store.str(r, "Div").equalsIgnoreCase(Store.str(s, "DivisionName")))) != null;
	}

	/** The albums the reader (StudentMainId, EmployeeMainId) sees. */
	private List<JsonObject> visible(Request q) {
		return store.rows("albums", a -> Store.num(a, "InstituteId") == q.num("InstituteId") && !Store.bool(a, "DeleteStatus")
				&& seenBy(a, q.num("StudentMainId"), q.num("EmployeeMainId")));
	}

	/** GetAlbumsforGallary (POST InstituteId, YearId, StudentMainId, EmployeeMainId): [{AlbumId, InstituteId, AlbumName}]. */
	Object albumsForGallery(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject a : visible(q)) {
			JsonObject o = new JsonObject();
			o.add("AlbumId", a.get("AlbumId"));
			o.add("InstituteId", a.get("InstituteId"));
			o.add("AlbumName", a.get("AlbumName"));
			out.add(o);
		}
		return out;
	}

	private List<JsonObject> photos(long albumId) {
		return store.rows("albumPhotos", p -> Store.num(p, "AlbumId") == albumId && !Store.bool(p, "DeleteStatus"));
	}

	/** GetAlbumPhoto?AlbumId=&InstituteId= : the album's photos. */
	Object albumPhotos(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject p : photos(q.num("AlbumId")))
			out.add(photo(p));
		return out;
	}

	/** {albums, albumDetails[, assignDetails]} of the given albums. */
	Object albumsAndDetails(List<JsonObject> albums, boolean withAssign) {
		JsonArray masters = new JsonArray(), details = new JsonArray(), assigns = new JsonArray();
		for (JsonObject a : albums) {
			masters.add(master(a));
			for (JsonObject p : photos(Store.num(a, "AlbumId")))
				details.add(photo(p));
			for (JsonObject r : store.rows("albumAssign", r -> Store.num(r, "AlbumId") == Store.num(a, "AlbumId")))
				assigns.add(assign(r));
		}
		JsonObject out = new JsonObject();
		out.add("albums", masters);
		out.add("albumDetails", details);
		if (withAssign)
			out.add("assignDetails", assigns);
		return out;
	}

	private JsonObject master(JsonObject a) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"AlbumId", "AlbumName", "InstituteId", "YearId", "EnteredBy", "ChangedBy"})
			o.add(f, a.get(f));
		o.addProperty("EnteredDate", Store.date(a, "EnteredDate"));
		o.addProperty("ChangedDate", Store.date(a, "ChangedDate"));
		for (String f : new String[]{"DeleteStatus", "DisplayToStudent", "DisplayToStreamStandardDivision", "DisplayToDepartment",
				"DisplayToEmployee", "DisplayToParent", "DisplayToInstitute"})
			o.addProperty(f, String.valueOf(Store.bool(a, f)));
		for (String f : new String[]{"DisplayToStreamIds", "DisplayToStandardIds", "DisplayToDivisions", "DisplayToDepartmentIds"})
			o.addProperty(f, Store.str(a, f));
		return o;
	}

	private static JsonObject photo(JsonObject p) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"PhotoId", "AlbumId", "SequenceNo", "Photopath"})
			o.add(f, p.get(f));
		o.addProperty("PhotoDetail", Store.str(p, "PhotoDetail"));
		o.addProperty("photodate", Store.date(p, "photodate"));
		o.addProperty("DeleteStatus", String.valueOf(Store.bool(p, "DeleteStatus")));
		return o;
	}

	private static JsonObject assign(JsonObject r) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"RecId", "AlbumId", "Div", "StreamId", "StdId", "EmployeeId", "ParentId", "StudentId"})
			o.add(f, r.get(f));
		o.addProperty("DeleteStatus", String.valueOf(Store.bool(r, "DeleteStatus")));
		return o;
	}

	/** CreateAndAssignAlbum (POST {AlbumDetails: {...}, AssignDetails: [{StreamId, StdId, Div, ...}]}). */
	Object createAlbum(Request q) {
		JsonElement d = q.object().get("AlbumDetails");
		if (d == null || !d.isJsonObject())
			return new StandInServer.Reply(400, "AlbumDetails required");
		Request in = Request.of(d.getAsJsonObject());
		if (in.str("AlbumName").trim().isEmpty())
			return new StandInServer.Reply(400, "Album name required");
		long now = System.currentTimeMillis();
		JsonObject a = new JsonObject();
		a.addProperty("AlbumId", store.nextId("albums", "AlbumId"));
		a.addProperty("AlbumName", in.str("AlbumName"));
		a.addProperty("InstituteId", in.num("InstituteId"));
		a.addProperty("YearId", in.num("YearId"));
		a.addProperty("EnteredBy", in.str("EnteredBy"));
		a.addProperty("ChangedBy", in.str("ChangedBy"));
		a.addProperty("EnteredDate", in.num("EnteredDate") > 0 ? in.num("EnteredDate") : now);
		a.addProperty("ChangedDate", now);
		a.addProperty("DeleteStatus", false);
		a.addProperty("DisplayToInstitute", in.bool("DisplayToInstitute"));
		a.addProperty("DisplayToEmployee", in.bool("DisplayToEmployee"));
		a.addProperty("DisplayToStudent", in.bool("DisplayToStudent"));
		a.addProperty("IsSendNotification", in.bool("IsSendNotification"));
		store.table("albums").add(a);
		JsonArray assigned = new JsonArray();
		JsonElement rows = q.object().get("AssignDetails");
		if (rows != null && rows.isJsonArray()) {
			for (JsonElement e : rows.getAsJsonArray()) {
				Request r = Request.of(e.getAsJsonObject());
				JsonObject row = new JsonObject();
				row.addProperty("RecId", store.nextId("albumAssign", "RecId"));
				row.add("AlbumId", a.get("AlbumId"));
				row.addProperty("StreamId", r.num("StreamId"));
				row.addProperty("StdId", r.num("StdId"));
				row.addProperty("Div", r.str("Div"));
				row.addProperty("StudentId", r.num("StudentId"));
				row.addProperty("ParentId", r.num("ParentId"));
				row.addProperty("EmployeeId", r.num("EmployeeId"));
				row.addProperty("DeleteStatus", false);
				store.table("albumAssign").add(row);
				assigned.add(assign(row));
			}
		}
		JsonObject out = new JsonObject();
		out.add("albumDetailResult", master(a));
		out.add("albumAssignResult", assigned);
		return out;
	}

	/** UpdateAlbum (POST AlbumId, AlbumName, ChangedBy, DeleteStatus): the album. */
	Object updateAlbum(Request q) {
		JsonObject a = store.byId("albums", "AlbumId", q.num("AlbumId"));
		if (a == null)
			return new StandInServer.Reply(404, "Album not found");
		if (!q.str("AlbumName").trim().isEmpty())
			a.addProperty("AlbumName", q.str("AlbumName"));
		a.addProperty("ChangedBy", q.str("ChangedBy"));
		a.addProperty("ChangedDate", System.currentTimeMillis());
		a.addProperty("DeleteStatus", q.bool("DeleteStatus"));
		return master(a);
	}

	private JsonObject newPhoto(long albumId, String path) {
		JsonObject p = new JsonObject();
		p.addProperty("PhotoId", store.nextId("albumPhotos", "PhotoId"));
		p.addProperty("AlbumId", albumId);
		p.addProperty("SequenceNo", photos(albumId).size() + 1);
		p.addProperty("Photopath", path);
		p.addProperty("PhotoDetail", "");
		p.addProperty("photodate", System.currentTimeMillis());
		p.addProperty("DeleteStatus", false);
		store.table("albumPhotos").add(p);
		return p;
	}

	/** CreateAlbumDetailNew (POST AlbumId, Photopath): the photo. */
	Object addPhoto(Request q) {
		if (store.byId("albums", "AlbumId", q.num("AlbumId")) == null)
			return new StandInServer.Reply(404, "Album not found");
		return photo(newPhoto(q.num("AlbumId"), q.str("Photopath")));
	}

	/** UploadImageWithAlbumId (the file as the body; filename, InstituteId and AlbumId as headers): the photo. */
	Object uploadPhoto(Request q) {
		long albumId = Store.ids(q.header("AlbumId")).stream().findFirst().orElse(0L);
		if (store.byId("albums", "AlbumId", albumId) == null)
			return new StandInServer.Reply(404, "Album not found");
		String name = q.header("filename").replaceAll("[^A-Za-z0-9._-]", "_");
		long id = store.nextId("albumPhotos", "PhotoId");
		return photo(newPhoto(albumId, "~/Uploads/Album/" + q.header("InstituteId") + "/" + id + "_" + name));
	}

	/** DeletePhotos?PhotoIds=3,7, : the deleted photos (DeleteStatus true). */
	Object deletePhotos(Request q) {
		JsonArray out = new JsonArray();
		for (long id : Store.ids(q.str("PhotoIds"))) {
			JsonObject p = store.byId("albumPhotos", "PhotoId", id);
			if (p == null)
				continue;
			p.addProperty("DeleteStatus", true);
			out.add(photo(p));
			store.remove("albumPhotos", p);
		}
		return out;
	}

	/** DeleteAlbumMaster?InstituteId=&AlbumId= : the album, deleted, with its photos and classes. */
	Object deleteAlbum(Request q) {
		JsonObject a = store.first("albums", x -> Store.num(x, "AlbumId") == q.num("AlbumId") && Store.num(x, "InstituteId") == q.num("InstituteId"));
		if (a == null)
			return new StandInServer.Reply(404, "Album not found");
		a.addProperty("DeleteStatus", true);
		JsonObject out = master(a);
		store.remove("albums", a);
		for (JsonObject p : photos(q.num("AlbumId")))
			store.remove("albumPhotos", p);
		for (JsonObject r : store.rows("albumAssign", r -> Store.num(r, "AlbumId") == q.num("AlbumId")))
			store.remove("albumAssign", r);
		return out;
	}

	// ---- videos ----

	/** SaveVideo (POST InstituteId, mode, UserId[, videoid, title]): mode 1 adds the video; both answer the institute's list. */
	Object saveVideo(Request q) {
		long instituteId = q.num("InstituteId");
		if (q.num("mode") == 1) {
			if (q.str("videoid").trim().isEmpty() || q.str("title").trim().isEmpty())
				return new StandInServer.Reply(400, "videoid and title required");
			if (store.first("videos", v -> Store.num(v, "InstituteId") == instituteId && Store.str(v, "videoid").equals(q.str("videoid"))) == null) {
				JsonObject v = new JsonObject();
				v.addProperty("VideoId", store.nextId("videos", "VideoId"));
				v.addProperty("InstituteId", instituteId);
				v.addProperty("YearId", q.num("YearId"));
				v.addProperty("UserId", q.num("UserId"));
				v.addProperty("videoid", q.str("videoid").trim());
				v.addProperty("title", q.str("title").trim());
				store.table("videos").add(v);
			}
		}
		JsonArray out = new JsonArray();
		for (JsonObject v : store.rows("videos", v -> Store.num(v, "InstituteId") == instituteId)) {
			JsonObject o = new JsonObject();
			o.add("videoid", v.get("videoid"));
			o.add("title", v.get("title"));
			out.add(o);
		}
		return out;
	}
}
