/*
 * Holds a stream's id, institute id, name and course name in public fields that also have getters
 * and setters; toString returns StreamName alone.
 */
package bean;

public class StreamBean {
	
	public int StreamId;
	public int InstituteId;
	public String StreamName;
	public String CourseName;

	public String getStreamName() {
		return StreamName;
	}
	public void setStreamName(String streamName) {
		StreamName = streamName;
	}
	public int getStreamId() {
		return StreamId;
	}
	public void setStreamId(int streamId) {
		StreamId = streamId;
	}
	public int getInstituteId() {
		return InstituteId;
	}
	public void setInstituteId(int instituteId) {
		InstituteId = instituteId;
	}			
	public String getCourseName() {
		return CourseName;
	}
	public void setCourseName(String courseName) {
		CourseName = courseName;
	}
	/**
	 * The no-argument constructor leaves both ints at 0 and both strings null.
	 */
	public StreamBean() {
	}
	
	/**
	 * Parameter order matches the field order.
	 */
	public StreamBean(int streamId, int instituteId, String streamName, String courseName) {
		this.StreamId = streamId;
		this.InstituteId = instituteId;
		this.StreamName = streamName;
		this.CourseName = courseName;
	}
	
	public String toString() {
		return StreamName;
	}
}
