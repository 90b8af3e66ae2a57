/*
 * Callback for passing a finished request's response and codes back to its caller.
 */
package zentato;

public interface DownloadUtility {
	public void onComplete(String response,int requestCode,int resultCode);
}
