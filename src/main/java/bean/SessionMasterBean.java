/*
 * Holds a session id and name, both set by its one constructor.
 */
package bean;

public class SessionMasterBean {
	public int SessionId;
	public String SessionName;
	
	public SessionMasterBean(int  SessionId,String SessionName) {
		this.SessionId=SessionId;
		this.SessionName=SessionName;
	}
}
