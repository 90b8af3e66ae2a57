/*
 * Holds a stream id, a standard id and a division string; toString returns only the division.
 */
package bean;

public class StreamStandardDivsionbean {
	public int StreamId;
	public int StandardId;
	public String Div;
		
	public StreamStandardDivsionbean(int StreamId,int StandardId,String Div)
	{
		this.StreamId=StreamId;
		this.StandardId=StandardId;
		this.Div=Div;
	}
	public String toString() 
	{
		return Div;
	}
}
