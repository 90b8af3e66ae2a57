/*
 * Describes one standard entry as Gson maps it from JSON, with keys given by SerializedName. It
 * renders itself by name alone through toString. Fields whose JSON shape is not fixed are typed
 * Object, so their runtime class depends on the value received.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Std {

    @SerializedName("StandardId")
    @Expose
    private Integer standardId;
    @SerializedName("InstituteId")
    @Expose
    private Integer instituteId;
    @SerializedName("StandardName")
    @Expose
    private String standardName;
    /**
     * Gson fills an Object field with the natural Java form of the JSON value: a string stays a
     * String, a number becomes a Double, an object becomes a map and null stays null. Check the
     * type before casting.
     */
    @SerializedName("StandardAliasName")
    @Expose
    private Object standardAliasName;
    @SerializedName("EnteredBy")
    @Expose
    private String enteredBy;
    @SerializedName("EnteredDate")
    @Expose
    private String enteredDate;
    @SerializedName("ChangedBy")
    @Expose
    private Object changedBy;
    @SerializedName("ChangedDate")
    @Expose
    private Object changedDate;
    /**
     * This is null when the key is missing, so unboxing it in a condition throws. Comparing with
     * Boolean.TRUE treats null as false.
     */
    @SerializedName("DeleteStatus")
    @Expose
    private Boolean deleteStatus;
    /**
     * Unlike the Integer SequenceNo in other records, a JSON number here arrives as a Double, so 2
     * reads back as 2.0.
     */
    @SerializedName("SequenceNo")
    @Expose
    private Object sequenceNo;

    public Integer getStandardId() {
        return standardId;
    }

    public void setStandardId(Integer standardId) {
        this.standardId = standardId;
    }

    public Integer getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public Object getStandardAliasName() {
        return standardAliasName;
    }

    public void setStandardAliasName(Object standardAliasName) {
        this.standardAliasName = standardAliasName;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getEnteredDate() {
        return enteredDate;
    }

    public void setEnteredDate(String enteredDate) {
        this.enteredDate = enteredDate;
    }

    public Object getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(Object changedBy) {
        this.changedBy = changedBy;
    }

    public Object getChangedDate() {
        return changedDate;
    }

    public void setChangedDate(Object changedDate) {
        this.changedDate = changedDate;
    }

    public Boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public Object getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Object sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    /**
     * Returns only the name, so anything that displays the object through toString shows the
     * standard name. A null name comes back as null.
     */
    @Override
    public String toString() {
        return  standardName;
    }
}
