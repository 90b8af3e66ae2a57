package zentato;

import netrequest.HttpURLConnectionExample;

/**
 * Blocking calls to the web service that return the reply with its status; run them off the main
 * thread. A call that gets no reply has status 0 and text "".
 */
public class ConnectServer {

	public ResponseBody performPostCallJson(String url, String json) {
		HttpURLConnectionExample http = new HttpURLConnectionExample();
		String response = http.performPostCallJson(url, json);
		return new ResponseBody(http.responseCode, response);
	}

	public ResponseBody performGetCall(String url) {
		HttpURLConnectionExample http = new HttpURLConnectionExample();
		String response = http.sendGet(url);
		return new ResponseBody(http.responseCode, response);
	}
}
