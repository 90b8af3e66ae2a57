/*
 * Holds one album photo's ids, sequence, path, caption and date as a long; isSelected is not a
 * constructor parameter, so it starts false.
 */
package bean;

public class AlbumPhotoBean {

    public boolean isSelected;
    public int PhotoId;
    public int AlbumId;
    public int SequenceNo;
    public String Photopath;
    public String PhotoDetail;
    public long photodate;

    public AlbumPhotoBean(int PhotoId,int AlbumId,int SequenceNo,String Photopath,String PhotoDetail,long photodate) {

        this.PhotoId=PhotoId;
        this.AlbumId=AlbumId;
        this.SequenceNo=SequenceNo;
        this.Photopath=Photopath;
        this.PhotoDetail=PhotoDetail;
        this.photodate=photodate;

    }
}
