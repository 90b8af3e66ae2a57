package zentato;

/**
 * The web service's reply envelope, read with Gson; responseBody is the payload in whatever JSON
 * shape the call returns.
 */
public class Response {
	private Object responseBody;

	public Object getResponseBody() {
		return responseBody;
	}
}
