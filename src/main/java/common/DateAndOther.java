package common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. Dates the user sees and types are day-month-year ("dd-MM-yyyy"); months passed as
 * numbers run from 1 (January) to 12.
 */
public class DateAndOther {

	static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	static final String[] MONTHS_FULL = {"January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December"};
	static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Midnight of a day-month-year date separated by "-", "." or "/", with or without zero padding:
	 * "05-03-2024", "5-3-2024" and "05.03.2024" are all 5 March 2024.
	 */
	public static long getMillisecond(String dmy) {
		String[] parts = dmy.trim().split("[-./]");
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[1].trim()) - 1, Integer.parseInt(parts[0].trim()));
		return calendar.getTimeInMillis();
	}

	public static long getCurrentMillisec() {
		return System.currentTimeMillis();
	}

	/**
	 * "dd-MM-yyyy", which getMillisecond reads back.
	 */
	public static String getStringDateFromMillisecond(long millis) {
		return new SimpleDateFormat("dd-MM-yyyy").format(new Date(millis));
	}

	public static String getDateFromMillisecond(long millis) {
		return getStringDateFromMillisecond(millis);
	}

	public static Date getDateFromMillisecond1(long millis) {
		return new Date(millis);
	}

	/**
	 * Today as "dd-MM-yyyy".
	 */
	public static String currentDate() {
		return getStringDateFromMillisecond(System.currentTimeMillis());
	}

	/**
	 * The month and year of today, "month-year" with the month from 1, e.g. "3-2024".
	 */
	public static String currentMonthYearID() {
		Calendar calendar = Calendar.getInstance();
		return (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
	}

	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getCurrentYearInt() {
		return currentYear();
	}

	/**
	 * The month of today, 1 to 12.
	 */
	public static int getCurrentMonthInt() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * The month of the time, 0 (January) to 11.
	 */
	public static int getCurrentMonthIndex(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.MONTH);
	}

	/**
	 * Short month name, "Jan" for 1.
	 */
	public static String getMonth(int month) {
		return MONTHS[month - 1];
	}

	/**
	 * Short month name of the time's month.
	 */
	public static String getMonth(long millis) {
		return MONTHS[getCurrentMonthIndex(millis)];
	}

	/**
	 * Full month name, "January" for 1.
	 */
	public static String getMonthFull(int month) {
		return MONTHS_FULL[month - 1];
	}

	public static String getMonthFullName(int month) {
		return getMonthFull(month);
	}

	/**
	 * The time days days later (earlier for a negative count).
	 */
	public static long getForwordDay(long millis, int days) {
		return millis + days * DAY;
	}

	/**
	 * Midnight of the first day of the month (1 to 12).
	 */
	public static long getFirstDate(int month, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getTimeInMillis();
	}

	/**
	 * The last millisecond of the last day of the month (1 to 12).
	 */
	public static long getLastDate(int month, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, 1);
		return calendar.getTimeInMillis() - 1;
	}

	/**
	 * Days from one date to another, counting both: the same day gives 1.
	 */
	public static long getDayDifference(long from, long to) {
		return Math.round((to - from) / (double) DAY) + 1;
	}
}
