/*
 * Pairs a stored value with a display value; toString returns only displayValue.
 */
package bean;

public class NoticeImportanceBean {
	public String actualValue;
	public String displayValue;
	
	public String toString() 
	{
	return displayValue;
	}
}
