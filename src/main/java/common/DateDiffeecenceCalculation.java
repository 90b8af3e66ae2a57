/*
 * Approximates the number of days between two day-month-year dates, counting a year as 365 days
 * and a month as 30. The string methods split "d-m-y" text on hyphens, parse the parts and pass
 * them to difference, which subtracts field by field, borrows a month or a year when a field goes
 * negative, and converts the result with call. When no case applies, such as equal dates or a
 * second date before the first, the result is 0.
 */
package common;

public class DateDiffeecenceCalculation {

	public int difference(int fd, int fm, int fy, int sd, int sm, int sy) {
		// fd = day of first date, fm = month of first date

		// fy = year of first date

		// sd = day of second date

		// sm = month of second date

		// sy = year of second date

		int bF = 1, i = 0;

		boolean flag = false;

			// bF is cleared only when both days, both months or both years are out of range, so
			// one bad date alone passes this check.
			if (fd <= 0 && sd <= 0 || fd > 31 && sd > 31) {

				bF = 0;

			} else if (fm <= 0 && sm <= 0 || fm > 12 && sm > 12) {

				bF = 0;

			} else if (fy <= 0 && sy <= 0) {

				bF = 0;

			}

			// The leap-year flag is set only when both years qualify.
			if (fy % 400 == 0 && sy % 400 == 0)

				flag = true;

			else if (fy % 4 == 0 && (sy % 4 == 0) && (fy % 100 != 0 && (sy % 100 != 0)))

				flag = true;
			else
				flag = false;
			if (fm == 2 && flag == true)

			{

				if (fd > 28 && sd > 28)

					bF = 0;

			}

			else if (fm == 4 || fm == 6 || fm == 9 || fm == 11)

			{

				if (fd > 30 && sd > 30)

					bF = 0;

			}

		if (bF == 1) {

			i = sd - fd;

			int i1 = sm - fm;

			int i2 = sy - fy;

			if (i2 >= 0 && i1 >= 0 && i >= 0)

				return call(i2, i1, i);

			// Borrows a year when the month difference is negative: 10-11-2020 to 15-02-2021 gives
			// i=5, i1=-9, i2=1, so call(0, 3, 5) = 95.
			if (i2 - 1 >= 0 && i1 < 0 && i >= 0)

				return call(i2 - 1, 12 + i1, i);

		}

		// Reached when bF is 0 or no case above returned; a negative day difference is offset by
		// borrowing 30 days.
		if (sd < fd) {

			i = sd - fd;

			int i1 = sm - fm;

			int i2 = sy - fy;

			// day difference after borrowing a month
			int borrowedDays = i + 30;

			// Example: 20-01-2020 to 05-03-2020 gives i=-15 and i1=2, so call(0, 1, 15) = 45.
			if (i2 >= 0 && i1 - 1 >= 0 && borrowedDays >= 0)

				return call(i2, i1 - 1, borrowedDays);

			if (sm < fm) {

				i1 = 12 + i1;

				i2 = i2 - 1;

				if (i2 >= 0 && i1 >= 0 && i >= 0)

					return call(i2, i1, i);

				// Borrows both a year and a month: 25-11-2020 to 10-02-2021 ends with i2=0, i1=2
				// and borrowedDays=15, giving 75.
				if (sd < fd && sm <= fm) {

					i1 = i1 - 1;

					if (i2 >= 0 && i1 >= 0 && borrowedDays >= 0)

						return call(i2, i1, borrowedDays);

				}

			}

		}

		return 0;

	}

	/**
	 * True only when the approximate gap is strictly greater than days. Input with fewer than
	 * three hyphen-separated parts throws ArrayIndexOutOfBoundsException, and non-numeric parts
	 * throw NumberFormatException.
	 */
	public boolean compareDate(String firstDate, String secondDate, int days) {

		String[] splitFirstDate = firstDate.split("-");

		String[] spliSecondDate = secondDate.split("-");

		int fd = Integer.parseInt(splitFirstDate[0]);

		int fm = Integer.parseInt(splitFirstDate[1]);

		int fy = Integer.parseInt(splitFirstDate[2]);

		int sd = Integer.parseInt(spliSecondDate[0]);

		int sm = Integer.parseInt(spliSecondDate[1]);

		int sy = Integer.parseInt(spliSecondDate[2]);

		int dif = difference(fd, fm, fy, sd, sm, sy);

		if (dif > days)
			return true;

		return false;
	}

	public int RDC(String firstDate, String secondDate) {
		String[] splitFirstDate = firstDate.split("-");

		int fd = Integer.parseInt(splitFirstDate[0]);

		int fm = Integer.parseInt(splitFirstDate[1]);

		int fy = Integer.parseInt(splitFirstDate[2]);

		String[] spliSecondDate = secondDate.split("-");

		int sd = Integer.parseInt(spliSecondDate[0]);

		int sm = Integer.parseInt(spliSecondDate[1]);

		int sy = Integer.parseInt(spliSecondDate[2]);

		return difference(fd, fm, fy, sd, sm, sy);
	}

	public int checkAfterDate(String firstDate, String secondDate) {
		String[] splitFirstDate = firstDate.split("-");

		int fd = Integer.parseInt(splitFirstDate[0]);

		int fm = Integer.parseInt(splitFirstDate[1]);

		int fy = Integer.parseInt(splitFirstDate[2]);

		String[] spliSecondDate = secondDate.split("-");

		int sd = Integer.parseInt(spliSecondDate[0]);

		int sm = Integer.parseInt(spliSecondDate[1]);

		int sy = Integer.parseInt(spliSecondDate[2]);

		int difference = difference(fd, fm, fy, sd, sm, sy);
		// A zero forward difference is ambiguous, so the dates are compared in reverse: 0 means
		// both directions give 0, and -1 means the first date lies after the second.
		if (difference == 0) {
			int dif2 = difference(sd, sm, sy, fd, fm, fy);
			if (dif2 == difference)
				return 0;
			if (dif2 > 0)
				return -1;
		}

		return difference;
	}

	public int getDifferceDays(String firstDate, String secondDate) {
		String[] splitFirstDate = firstDate.split("-");

		int fd = Integer.parseInt(splitFirstDate[0]);

		int fm = Integer.parseInt(splitFirstDate[1]);

		int fy = Integer.parseInt(splitFirstDate[2]);

		String[] spliSecondDate = secondDate.split("-");

		int sd = Integer.parseInt(spliSecondDate[0]);

		int sm = Integer.parseInt(spliSecondDate[1]);

		int sy = Integer.parseInt(spliSecondDate[2]);

		return difference(fd, fm, fy, sd, sm, sy);
	}

	/**
	 * Converts a year, month and day difference to days: 1, 2, 3 gives 365 + 60 + 3 = 428.
	 */
	int call(int i2, int i1, int i) {

		return i2 * 365 + i1 * 30 + i;

	}
}
