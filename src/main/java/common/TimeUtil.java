package common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * The weekday name of the time, e.g. "Monday".
	 */
	public static String dayStringFormat(long millis) {
		return new SimpleDateFormat("EEEE").format(new Date(millis));
	}
}
