/*
 * Holds one named score band for an institute: lower and upper float scores, a level id, a delete
 * flag, audit names and an action code. Each accessor reads or writes one field directly, and
 * toString turns the name and band into a display label.
 */
package talnotra;

public class LevelBean {

    private int LevelId;
    /**
     * Read and written through getFromRange and setFromRange, so the property name differs from
     * the field; ToScore is likewise the ToRange property and Name the LevelName property.
     */
    private float FromScore;
    private float ToScore;
    private boolean DeleteStatus;
    private String EntereBy;
    private String ChangedBy;
    private int InstituteId;
    private String Name;
    private long id;
    private int action;
    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }

    public float getFromRange() {
        return FromScore;
    }

    public void setFromRange(float fromRange) {
        this.FromScore = fromRange;
    }

    public float getToRange() {
        return ToScore;
    }

    public void setToRange(float toRange) {
        ToScore = toRange;
    }

    public boolean isDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        DeleteStatus = deleteStatus;
    }

    public String getEntereBy() {
        return EntereBy;
    }

    public void setEntereBy(String entereBy) {
        EntereBy = entereBy;
    }

    public String getChangedBy() {
        return ChangedBy;
    }

    public void setChangedBy(String changedBy) {
        ChangedBy = changedBy;
    }

    public int getInstituteId() {
        return InstituteId;
    }

    public void setInstituteId(int instituteId) {
        InstituteId = instituteId;
    }

    public String getLevelName() {
        return Name;
    }

    public void setLevelName(String levelName) {
        Name = levelName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Builds the label from the getters, and floats print in Java's default form, so name "A"
        // with 60 and 75 gives "A (60.0 - 75.0)"; a null name prints as "null".
        return (getLevelName()+ " ("+ getFromRange()+ " - "+getToRange()+")");
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
