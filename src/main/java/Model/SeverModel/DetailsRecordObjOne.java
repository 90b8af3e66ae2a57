/*
 * Gson data holder with the same fields and JSON keys as DetailsRecordObj: four IDs, a student
 * name, a division name and two flags. SerializedName binds each field to its key, and Expose
 * marks it for Gson setups that require that annotation. Fields are wrappers, so anything absent
 * from the response is null.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailsRecordObjOne {

    /**
     * Integer IDs stay null when absent; compare them with equals, since == on Integer compares
     * references once values exceed the cached range.
     */
    @SerializedName("InstituteId")
    @Expose
    private Integer instituteId;
    @SerializedName("StudentId")
    @Expose
    private Integer studentId;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("StreamId")
    @Expose
    private Integer streamId;
    @SerializedName("StandardId")
    @Expose
    private Integer standardId;
    /**
     * Taken verbatim from the JSON; no trimming or formatting is applied.
     */
    @SerializedName("DivisionName")
    @Expose
    private String divisionName;
    @SerializedName("DeleteStatus")
    @Expose
    private Boolean deleteStatus;
    /**
     * Key IsActive maps to field isActive; Gson would not match them by name alone.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    /**
     * Accessors copy nothing and check nothing.
     */
    public Integer getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public Integer getStandardId() {
        return standardId;
    }

    public void setStandardId(Integer standardId) {
        this.standardId = standardId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public Boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
