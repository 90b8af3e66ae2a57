package netrequest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * GET calls to the web service: a reply as text, or an image as a Bitmap.
 */
public class GetServerData {
	/**
	 * HTTP status of the last downloadUrl call.
	 */
	public int responseCode;

	/**
	 * Returns the reply body, also for an error status (see responseCode). Throws when no reply
	 * arrives.
	 */
	public String downloadUrl(String url) throws IOException {
		HttpURLConnectionExample http = new HttpURLConnectionExample();
		HttpURLConnection con = http.open(url, "GET", null);
		try {
			responseCode = con.getResponseCode();
			return HttpURLConnectionExample.read(responseCode < 400 ? con.getInputStream() : con.getErrorStream());
		} finally {
			con.disconnect();
		}
	}

	/**
	 * Returns null when the reply is not an image.
	 */
	public Bitmap getBitmap(String url) throws IOException {
		HttpURLConnection con = new HttpURLConnectionExample().open(url, "GET", null);
		try {
			InputStream in = con.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} finally {
			con.disconnect();
		}
	}
}
