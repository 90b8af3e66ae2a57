/*
 * Holds an SMS notice entirely in public fields: content, target class and students, recipient
 * flags, dates as longs, and template and language settings. Nothing is validated.
 */
package bean;

public class SmsNoticeBean {

	public int smsId;
	public String topic;
	public String detail;
	public String imp;
	public int standardId;
	public int streamId;
	public String classInfo;
	public String div;
	public long expiryDate;
	public long enterDate;
	public String enterBy;
	public boolean deleteStatus;
	public int instituteId;
	public int yearId;
	public long userId;
	public String attachment;
	public String token;
	public String smsStatus;
	public boolean displayToAll;
	public boolean displayToClass;
	public boolean displayToStudent;
	public String isAppUser;
	public String isNonAppUser;
	public String studentIds;
	public String studentsInfo;	
	public long empid;
	public long changedDate;
	public String changedBy;
	public String refType;
	public int refId;
	public int categoryId;
	public int flag;
	public int TemplateID;
	/**
	 * msgLang defaults to 1, and the three flags below are set to false explicitly, which matches
	 * Java's default.
	 */
	public int msgLang= 1;
	public boolean sendAsNotice = false;
	public boolean isMotherMobileNo= false;
	public boolean isFatherMobileNo= false;
}
