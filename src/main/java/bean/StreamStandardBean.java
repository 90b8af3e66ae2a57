/*
 * Links a stream id to a standard id, with a standard name that the two-argument constructor
 * leaves null.
 */
package bean;

public class StreamStandardBean {
	public int StreamId;
	public int StandardId;
	public String StandardName;
	public StreamStandardBean(int streamId,int standardId)
	{
		this.StreamId=streamId;
		this.StandardId=standardId;
		
	}
	public StreamStandardBean(int streamId,int standardId,String StandardName)
	{
		this.StreamId=streamId;
		this.StandardId=standardId;
		this.StandardName=StandardName;
	}
}
