/*
 * Holds one video entry: URL, id, title, description, category, target institute ids with an all
 * flag, and audit fields kept as strings.
 */
package bean;

public class YoutubeBean {

    public long Id;
    public String VideoUrl;
    public String Category;
    public String InstituteIds;
    public  boolean IsAll;
    public String EnterBy;
    public String EnterDate;
    public String ChangedBy;
    public String ChangedDate;
    public String DeleteStatus;

    public String Tiltle;
    public String VideoId;
    public String Description;

}
