/*
 * Records one rating entry in public fields with no methods, so callers read and write the fields
 * directly.
 */
package talnotra;

public class GsonRating {
    public long RatingMasterId;
    public long UniqueId ;
    public int RatingTypeDetailId ;
    public int Rate;
    public long EnterBy ;
    /**
     * DeleteStatus is a boolean here, whereas several other classes in this package hold it as a
     * String.
     */
    public boolean DeleteStatus ;
    public long ChangedBy ;
    public String ChangedDate;
    public String EnterDate;
    public long UserId ;
    public long Rating ;


}
