package netrequest;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET and JSON POST calls to the web service. Each returns the reply body; a call that fails
 * before a reply arrives returns "" and leaves responseCode at 0.
 */
public class HttpURLConnectionExample {
	HttpURLConnection con;
	/**
	 * HTTP status of the last call.
	 */
	public int responseCode;

	public String sendGet(String url) {
		return request(url, "GET", null);
	}

	public String performPostCallJson(String url, String json) {
		return request(url, "POST", json);
	}

	/**
	 * Opens the connection and, for a body, writes it as UTF-8 JSON. Spaces in the address are
	 * sent as %20, as Android's own HttpURLConnection does.
	 */
	HttpURLConnection open(String url, String method, String body) throws IOException {
		con = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
		con.setRequestMethod(method);
		if (body != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		return con;
	}

	String request(String url, String method, String body) {
		responseCode = 0;
		con = null;
		try {
			open(url, method, body);
			responseCode = con.getResponseCode();
			// An error status carries its reply on the error stream.
			return read(responseCode < 400 ? con.getInputStream() : con.getErrorStream());
		} catch (IOException e) {
			Log.e("HttpURLConnection", url + " : " + e.toString());
			return "";
		} finally {
			if (con != null)
				con.disconnect();
		}
	}

	static String read(InputStream in) throws IOException {
		if (in == null)
			return "";
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = br.readLine()) != null)
			sb.append(line).append('\n');
		br.close();
		return sb.toString().trim();
	}
}
