package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * A lasting id of this device, sent with the login, and the phone's details.
 */
public class DeviceUuidFactory {

	static final String PREFS_FILE = "device_id";
	static final String PREFS_DEVICE_ID = "device_id";

	UUID uuid;

	/**
	 * Takes the id saved before; else makes it from the Android id (a random one when there is
	 * none) and saves it.
	 */
	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id != null) {
			uuid = UUID.fromString(id);
			return;
		}
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId != null)
			uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
		else
			uuid = UUID.randomUUID();
		prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
	}

	public UUID getDeviceUuid() {
		return uuid;
	}

	/**
	 * The phone's IMEI; needs the phone state permission.
	 */
	public static String getIMENumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * The SIM serial number; needs the phone state permission.
	 */
	public static String getSimNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}

	/**
	 * Maker, model and Android version of the phone.
	 */
	public static String getExtraInfo(Context context) {
		return Build.MANUFACTURER + "," + Build.MODEL + ",Android " + Build.VERSION.RELEASE;
	}
}
