/*
 * Holds a notice's id, sender, start and end dates, title and details, all as public strings.
 */
package bean;

public class NoticeBean {

	public String id;
	public String NoticeFrom;
	public String SDate;
	public String EDate;
	public String Title;
	public String Details;
}
