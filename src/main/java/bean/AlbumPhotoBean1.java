/*
 * Pairs a photo id with a path string, both given at construction.
 */
package bean;

public class AlbumPhotoBean1 {

    public int PhotoId;
    public String sdpath;

    public AlbumPhotoBean1(int PhotoId, String sdpath) {
        super();

        this.PhotoId=PhotoId;
        this.sdpath=sdpath;
    }

}
