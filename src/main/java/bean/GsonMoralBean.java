/*
 * Holds a moral entry with its two dates as strings. toMoralBean converts it into a new MoralBean,
 * copying each field through a setter and turning the date strings into longs with
 * Common.parseDate. toString returns Details.
 */
package bean;

import common.Common;

public class GsonMoralBean{

	public String Details;
	public long Mid;
	public String Title;
	public String Summary;
	public String ImageIcon;
	public String Path1;
	public String Path2;
	public String Category;
	public boolean DeleteStatus;
	public boolean IsReed;
	public String ChangedDate;
	public String EnterDate;
	public long LastSeen;
	public long Refference;
	public int InstituteId;
	public String EnterBy;	
	public String ChangedBy;
	
	public MoralBean toMoralBean() {
		
		MoralBean moralBean = new MoralBean();
		moralBean.setMid(Mid);
		moralBean.setTitle(Title);
		moralBean.setDetails(Details);
		moralBean.setSummary(Summary);
		moralBean.setImageIcon(ImageIcon);
		moralBean.setPath1(Path1);
		moralBean.setPath2(Path2);
		moralBean.setCategory(Category);
		moralBean.setDeleteStatus(DeleteStatus);
		moralBean.setIsReed(IsReed);
		moralBean.setEnterBy(EnterBy);
		moralBean.setChangedBy(ChangedBy);
		moralBean.setRefference(Refference);
		moralBean.setLastSeen(LastSeen);
		moralBean.setInstituteId(InstituteId);
		
		// The two dates are the only fields not copied as they are: each string goes through
		// Common.parseDate, and the result is stored in MoralBean's long field.
		moralBean.setChangedDate(Common.parseDate(ChangedDate));
		moralBean.setEnterDate(Common.parseDate(EnterDate));
		
		return moralBean;
	}	

	@Override
	public String toString() {
		return Details;
	}
}
