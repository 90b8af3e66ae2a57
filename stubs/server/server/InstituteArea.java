package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * A new institute's sign-up from the institute-code screen: initInstitute keeps the request and
 * sends a one-time password to the given mobile number, confirmInstitute checks it and answers
 * the request's id, the temporary institute code. The stand-in has no SMS gateway: the messages
 * it would send are kept, and {@link #lastSms(String)} reads them (as the user reads the phone).
 */
public class InstituteArea {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static Store current;
	private final Store store;

	private InstituteArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		InstituteArea a = new InstituteArea(store);
		current = store;
		r.put("initInstitute", a::init);
		r.put("confirmInstitute", a::confirm);
	}

	/** initInstitute (POST PName, Mob, InstituteName, City, Dist, State): {"Id": request id}. */
	Object init(Request q) {
		if (q.str("Mob").trim().isEmpty() || q.str("InstituteName").trim().isEmpty())
			return new StandInServer.Reply(400, "Mobile number and institute name required");
		JsonObject req = q.object().deepCopy();
		long id = store.nextId("instituteRequests", "Id");
		String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
		req.addProperty("Id", id);
		req.addProperty("OTP", otp);
		req.addProperty("IsConfirm", false);
		store.table("instituteRequests").add(req);
		JsonObject sms = new JsonObject();
		sms.addProperty("MobileNo", q.str("Mob").trim());
		sms.addProperty("Text", "Your OTP is " + otp);
		store.table("smsOutbox").add(sms);
		JsonObject out = new JsonObject();
		out.addProperty("Id", id);
		return out;
	}

	/** confirmInstitute (POST Id, OTP): IsConfirm "OK" when the OTP is the one sent, else "OTP Mismatch". */
	Object confirm(Request q) {
		JsonObject req = store.byId("instituteRequests", "Id", q.num("Id"));
		if (req == null)
			return new StandInServer.Reply(404, "No such request");
		boolean ok = Store.str(req, "OTP").equals(q.str("OTP").trim());
		if (ok)
			req.addProperty("IsConfirm", true);
		JsonObject out = new JsonObject();
		out.addProperty("Id", Store.num(req, "Id"));
		out.addProperty("IsConfirm", ok ? "OK" : "OTP Mismatch");
		return out;
	}

	/** The last text message the stand-in would have sent to this number, or null. */
	public static String lastSms(String mobileNo) {
		if (current == null)
			return null;
		synchronized (current) {
			String text = null;
			for (JsonObject m : current.rows("smsOutbox", m -> Store.str(m, "MobileNo").equals(mobileNo)))
				text = Store.str(m, "Text");
			return text;
		}
	}
}
