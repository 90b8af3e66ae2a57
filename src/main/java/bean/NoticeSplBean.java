/*
 * Groups a category with notice, assignment or suggestion beans and two related detail lists;
 * three constructors fill growing subsets of these fields.
 */
package bean;

import java.util.List;

public class NoticeSplBean {
	
	
	
	public String category;
	public NoticeBean1 nbean;
	public AssignmentBean abean;
	public String absent;
	public SuggestionBean sbean;
	/**
	 * GeneralId and GeneralName are set by initializers before any constructor body runs, so every
	 * instance starts with 0 and "".
	 */
	public int GeneralId = 0;
	public String GeneralName = "";
	public List<AssignmentGCMBean> assGCMBean;
	public List<NoticeDetailGCMBean> noticeGCMBean;
	
	/**
	 * Fields a constructor does not take, such as absent and sbean here, stay null.
	 */
	public NoticeSplBean(String category,NoticeBean1 nbean,AssignmentBean abean) {
		this.category = category;
		this.nbean = nbean;
		this.abean = abean;
	}
	public NoticeSplBean(String category,String absent,NoticeBean1 nbean,AssignmentBean abean) {
		this.category = category;
		this.absent = absent;
		this.nbean = nbean;
		this.abean = abean;
	}
	public NoticeSplBean(String category,String absent,NoticeBean1 nbean,AssignmentBean abean,SuggestionBean sbean,
			List<AssignmentGCMBean> assGCMBean, List<NoticeDetailGCMBean> noticeGCMBean){
		this.category = category;
		this.absent = absent;
		this.nbean = nbean;
		this.abean = abean;
		this.sbean = sbean;
		this.assGCMBean = assGCMBean;
		this.noticeGCMBean = noticeGCMBean;
	}
	
}
