package zentato;

/**
 * A reply of the web service: its HTTP status and its text.
 */
public class ResponseBody {
	private int responseCode;
	private String responseString;

	public ResponseBody(int responseCode, String responseString) {
		this.responseCode = responseCode;
		this.responseString = responseString;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseString() {
		return responseString;
	}
}
