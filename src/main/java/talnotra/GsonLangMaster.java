/*
 * Describes one language entry with its id, name, description and alias, plus audit fields for who
 * created or changed it and when. Every property has a plain getter and setter. toString returns
 * the language name, so a list of these objects renders as language names.
 */
package talnotra;

public class GsonLangMaster {
    private long LanguageId;
    private long CreatedBy;
    private long ChangedBy;
    /**
     * Dates and DeleteStatus are Strings, not date or boolean types. Any parsing or comparison of
     * them is left to the caller.
     */
    private String CreatedDate;
    private String DeleteStatus;
    private String ChangedDated;
    private String LanguageName;
    private String Desciption;
    private String Alias;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getChangedDated() {
        return ChangedDated;
    }

    public void setChangedDated(String changedDated) {
        ChangedDated = changedDated;
    }

    public String getDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        DeleteStatus = deleteStatus;
    }

    public long getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(long languageId) {
        LanguageId = languageId;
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

    public String getLanguageName() {
        return LanguageName;
    }

    public void setLanguageName(String languageName) {
        LanguageName = languageName;
    }

    public String getDesciption() {
        return Desciption;
    }

    public void setDesciption(String desciption) {
        Desciption = desciption;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    /**
     * Returns getLanguageName(), which is null if the name was never set.
     */
    @Override
    public String toString() {
        return getLanguageName();
    }
}
