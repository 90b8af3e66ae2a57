/*
 * Tracks one download by id, status text, saved path and source URL. The fields are public, so
 * each getter and setter pair is only an alternative to direct field access.
 */
package bean;

public class DownloadBean {
    public long DownloadId;
    public String Status;
    public String SavedPath;
    public String Url;
    public long getDownloadId() {
        return DownloadId;
    }

    public void setDownloadId(long downloadId) {
        DownloadId = downloadId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSavedPath() {
        return SavedPath;
    }

    public void setSavedPath(String savedPath) {
        SavedPath = savedPath;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
