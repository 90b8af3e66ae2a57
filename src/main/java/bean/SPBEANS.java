/*
 * Holds twelve fields of a person record, all set by its one constructor.
 */
package bean;

public class SPBEANS {
	public int rid;
	public String pname;
	public String name;
	public String div;
	public String addr;
	public String contact;
	public String email;
	public String classnm;
	public String pass;
	public String photourl;
	public String pid;
	public String gcmid;

	/**
	 * Parameters come in a different order from the fields: name and classnm precede div, and pass
	 * precedes contact. Match arguments by parameter name, not by field order.
	 */
	public SPBEANS(int rid, String name, String classnm, String div, String pname, String photourl, String pid, String addr,
			String email, String pass, String contact, String gcmid) {
		this.rid = rid;
		this.name = name;
		this.classnm = classnm;
		this.pid = pid;
		this.div = div;
		this.photourl = photourl;
		this.pname = pname;
		this.addr = addr;
		this.email = email;
		this.pass = pass;
		this.contact =contact;
		this.gcmid = gcmid;
	}
}
