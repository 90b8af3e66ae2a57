/*
 * Holds a notice with its topic, category, dates, status and rating fields; the only constructor
 * sets eleven of them.
 */
package bean;

public class NoticeBean1 {

	public int NoticeId;
	public String Topic;
	public String NoticeCategory;
	/**
	 * Publishing and expiry dates are strings here, not longs.
	 */
	public String PublishingDate;
	public String ExpiryDate;
	public String Importance;
	public String Status;
	public String Attachment;
	public String SequenceNo;
	public String Notice;
	public String read;
	public String EnteredBy;
	public int InstituteId;
	public String DisplayToStudentIds;
	public int Rate;
	public long RateCount;
	
	/**
	 * EnteredBy, DisplayToStudentIds, InstituteId, Rate and RateCount are not parameters, so they
	 * stay null or 0 until they are assigned directly.
	 */
	public NoticeBean1(int NoticeId, String Topic, String NoticeCategory,
			String PublishingDate, String ExpiryDate, String Importance,
			String Status, String Attachment, String SequenceNo, String Notice,
			String read) {
		this.NoticeId = NoticeId;
		this.Topic = Topic;
		this.NoticeCategory = NoticeCategory;
		this.PublishingDate = PublishingDate;
		this.ExpiryDate = ExpiryDate;
		this.Importance = Importance;
		this.Status = Status;
		this.Attachment = Attachment;
		this.SequenceNo = SequenceNo;
		this.Notice = Notice;
		this.read = read;
	}
}
