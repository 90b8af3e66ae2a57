/*
 * Public fields describing one photo in an album, with its sequence, date and delete status.
 */
package bean;

public class AlbumDetailBean {

    public long photoId;
    public long albumId;
    public String photopath;
    public String photoDetail;
    public long photodate;
    public long SequenceNo;
    public String deleteStatus;
}
