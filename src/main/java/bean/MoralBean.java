/*
 * Holds a moral entry in public fields, each with a setter and a getter, and stores its two dates
 * as longs. GsonMoralBean.toMoralBean fills it through the setters. toString joins the title and
 * category with " - ".
 */
package bean;

public class MoralBean{

	public long Mid;
	public String Title;
	public String Details;
	public String Summary;
	public String ImageIcon;
	public String Path1;
	public String Path2;
	public String Category;
	public boolean DeleteStatus;
	/**
	 * The getter for IsReed is isReed() and its setter is setIsReed(); both reach the same field.
	 */
	public boolean IsReed;
	/**
	 * ChangedDate and EnterDate hold whatever Common.parseDate returned in
	 * GsonMoralBean.toMoralBean.
	 */
	public long ChangedDate;
	public long EnterDate;
	public long LastSeen;
	public long Refference;
	public int InstituteId;
	public String EnterBy;	
	public String ChangedBy;
	
	/**
	 * Setters only assign and check neither ranges nor nulls; because the fields are public,
	 * direct writes skip the setters as well.
	 */
	public void setMid(long mid) {
		Mid = mid;
	}
	
	public void setTitle(String title) {
		Title = title;
	}
	
	public void setDetails(String details) {
		Details = details;
	}
	
	public void setSummary(String summary) {
		Summary = summary;
	}
	
	public void setImageIcon(String imageIcon) {
		ImageIcon = imageIcon;
	}
	
	public void setPath1(String path1) {
		Path1 = path1;
	}
	
	public void setPath2(String path2) {
		Path2 = path2;
	}
	
	public void setCategory(String category) {
		Category = category;
	}
	
	public void setDeleteStatus(boolean deleteStatus) {
		DeleteStatus = deleteStatus;
	}
	
	public void setIsReed(boolean isReed) {
		IsReed = isReed;
	}
	
	public void setChangedDate(long changedDate) {
		ChangedDate = changedDate;
	}
	
	public void setEnterDate(long enterDate) {
		EnterDate = enterDate;
	}
	
	public void setLastSeen(long lastSeen) {
		LastSeen = lastSeen;
	}
	
	public void setRefference(long refference) {
		Refference = refference;
	}
	
	public void setInstituteId(int instituteId) {
		InstituteId = instituteId;
	}
	
	public void setEnterBy(String enterBy) {
		EnterBy = enterBy;
	}
	
	public void setChangedBy(String changedBy) {
		ChangedBy = changedBy;
	}
	
	/**
	 * Getters return the fields unchanged, and String fields come back as the same reference.
	 */
	public long getMid() {
		return Mid;
	}
	
	public String getTitle() {
		return Title;
	}
	
	public String getDetails() {
		return Details;
	}
	
	public String getSummary() {
		return Summary;
	}
	
	public String getImageIcon() {
		return ImageIcon;
	}
	
	public String getPath1() {
		return Path1;
	}
	
	public String getPath2() {
		return Path2;
	}
	
	public String getCategory() {
		return Category;
	}
	
	public boolean isDeleteStatus() {
		return DeleteStatus;
	}
	
	public boolean isReed() {
		return IsReed;
	}
	
	public long getChangedDate() {
		return ChangedDate;
	}
	
	public long getEnterDate() {
		return EnterDate;
	}
	
	public long getLastSeen() {
		return LastSeen;
	}
	
	public long getRefference() {
		return Refference;
	}
	
	public int getInstituteId() {
		return InstituteId;
	}
	
	public String getEnterBy() {
		return EnterBy;
	}
	
	public String getChangedBy() {
		return ChangedBy;
	}	
	
	/**
	 * Title "Kindness" with Category "Story" gives "Kindness - Story"; an unset part shows as
	 * null, as in "null - Story".
	 */
	@Override
	public String toString() {
		return getTitle() +" - " +getCategory();
	}

}
