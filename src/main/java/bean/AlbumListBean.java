/*
 * Holds an album's id, its institute id and its name, all set by the one constructor.
 */
package bean;

public class AlbumListBean {

    public int AlbumId;
    public int InstituteId;
    public String AlbumName;

    public AlbumListBean(int AlbumId,int InstituteId,String AlbumName ) {
        this.AlbumId=AlbumId;
        this.InstituteId=InstituteId;
        this.AlbumName=AlbumName;
    }
}
