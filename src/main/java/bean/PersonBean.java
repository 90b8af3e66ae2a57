/*
 * Holds a user's id, names, photo and role; toString returns CommunicationName alone, or null when
 * it is unset.
 */
package bean;

public class PersonBean {
	public int UserId;
	public String UserName;
	public String CommunicationName;
	public String UserPhoto;
	public String RoleName;
	public String Name;
	
	@Override
	public String toString() {		
		return CommunicationName;
	}
}
