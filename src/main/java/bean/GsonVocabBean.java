/*
 * Holds a vocabulary entry with its dates as strings. toVocabBean copies each field straight into
 * the public fields of a new VocabBean and converts the two date strings with Common.parseDate.
 */
package bean;

import common.Common;

public class GsonVocabBean {

	public long Vid;
	public long Refference;
	public long LastSeen;
	public int InstituteId;
	public String Word1;
	public String Word2;
	public String Type;
	public boolean DeleteStatus;
	public String EnterBy;	
	public String ChangedBy;
	public String EnterDate;
	public String ChangedDate;
	public String Path1;
	public String Path2;
	
	public VocabBean toVocabBean() {
		
		VocabBean vocabBean = new VocabBean();
		vocabBean.Vid = Vid;
		vocabBean.Refference = Refference;
		vocabBean.LastSeen = LastSeen;
		vocabBean.InstituteId = InstituteId;
		vocabBean.Word1 = Word1;
		vocabBean.Word2 = Word2;
		vocabBean.Type = Type;
		vocabBean.DeleteStatus = DeleteStatus;
		vocabBean.EnterBy = EnterBy;
		vocabBean.ChangedBy = ChangedBy;
		vocabBean.Path1 = Path1;
		vocabBean.Path2 = Path2;	
		
		// Only the dates are transformed; the other fields, both Path fields included, pass
		// through unchanged.
		vocabBean.ChangedDate = Common.parseDate(ChangedDate);
		vocabBean.EnterDate = Common.parseDate(EnterDate);
		
		return vocabBean;
	}	
}
