/*
 * Describes one string resource key: its id, name, description and alias, plus creation, change
 * and delete audit fields. Every property has a plain getter and setter. Detail rows in
 * GsonLangResDetail point at StringResourceId.
 */
package talnotra;

public class GsonStringResourceMaster {
    private long CreatedBy;
    private long ChangedBy;
    /**
     * Dates are held as Strings, and no accessor parses or checks their format.
     */
    private String CreatedDate;
    /**
     * StringResourceId is long, matching GsonLangResDetail.getStringResourceId(), so rows compare
     * without conversion.
     */
    private long StringResourceId;
    private String Name;
    private String Description;
    private String Alias;
    /**
     * DeleteStatus is a String, so a delete check compares text, not a boolean.
     */
    private String DeleteStatus;
    private String ChangedDate;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public long getStringResourceId() {
        return StringResourceId;
    }

    public void setStringResourceId(long stringResourceId) {
        StringResourceId = stringResourceId;
    }

    public long getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(long createdBy) {
        CreatedBy = createdBy;
    }

    public long getChangedBy() {
        return ChangedBy;
    }

    public void setChangedBy(long changedBy) {
        ChangedBy = changedBy;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public String getDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        DeleteStatus = deleteStatus;
    }

    public String getChangedDate() {
        return ChangedDate;
    }

    public void setChangedDate(String changedDate) {
        ChangedDate = changedDate;
    }
}
