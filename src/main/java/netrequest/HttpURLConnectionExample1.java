package netrequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * HttpURLConnectionExample whose connection can be closed from another thread (a cancelled
 * dialog), and which can hand back the reply as a stream for the caller to parse.
 */
public class HttpURLConnectionExample1 extends HttpURLConnectionExample {

	/**
	 * Posts the JSON and returns the open reply stream; the caller closes it.
	 */
	public InputStream performPostCallJsonAndGetStream(String url, String json) throws IOException {
		open(url, "POST", json);
		responseCode = con.getResponseCode();
		return con.getInputStream();
	}

	public void closeConnection() {
		con.disconnect();
	}
}
