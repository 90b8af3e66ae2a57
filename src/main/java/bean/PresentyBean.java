/*
 * Records one attendance entry, made of studreg, a day number, day, month, year and a present
 * flag, all set by the constructor, with the date parts kept as strings.
 */
package bean;

public class PresentyBean {

	public PresentyBean(int studreg, int day_no, String day, String month,
			String year, boolean present) {
		this.studreg = studreg;
		this.day_no = day_no;
		this.day = day;
		this.month = month;
		this.year = year;
		this.present = present;
	}

	public int studreg;
	public int day_no;
	public String day;
	public String month;
	public String year;
	public boolean present;
}
