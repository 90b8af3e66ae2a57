/*
 * Holds the fields of one book search result and builds a new instance from JSON text with
 * parseString. parseString encodes the string as UTF-8, reads it back through a character reader
 * and lets Gson fill the fields whose names match the JSON keys. It ignores the receiver's own
 * fields and returns a separate object.
 */
package bean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class GsonSearchBook {
	public String AccessionNo;
	public String AuthorID1;
	public String AuthorID2;
	public String AuthorID3;
	public String AuthorName;
	public String AuthorType;
	public String Auther2;
	public String Auther3;
	public String Available;
	public int BookTitleID;
	public String IsAccessionIssued;
	public String Totalcnt;
	public String BookName;
	public String IssuedOf;
	public String DepartmentName;
	public String RegisterName;
	public String SubjectName;
	public String PublisherName;
	public int PublisherID;
	public String SearchKeyword;
	
	
	/**
	 * A null argument throws NullPointerException at getBytes. Gson skips keys that have no
	 * matching field, and keys that are absent leave their fields null or 0.
	 */
	public GsonSearchBook parseString(String object){
		Gson gson = new Gson();
		ByteArrayInputStream in = null;
		try {
			in = new ByteArrayInputStream(object.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		InputStreamReader inreder = null;
		try {
			inreder = new InputStreamReader(in, "UtF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		JsonReader reader = new JsonReader(inreder);
		GsonSearchBook gDetails = gson.fromJson(inreder, GsonSearchBook.class);
		return gDetails;
	}
	
	@Override
	public String toString() {
		return BookName;
	}
}
