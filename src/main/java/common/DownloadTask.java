/*
 * Callback contract: implementers receive a single String result through onComplete.
 */
package common;

public interface DownloadTask {
	public void onComplete(String result);
}
