/*
 * Gson data holder for one student record: institute, student, stream and standard IDs, a student
 * name, a division name and two flags. Each field is bound to its JSON key by SerializedName, and
 * the accessors only read and write those fields. Every field is a wrapper type, so keys missing
 * from the response come back as null.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailsRecordObj {

    /**
     * All four IDs are Integer, so unboxing an absent one throws; check for null first.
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
    @SerializedName("DivisionName")
    @Expose
    private String divisionName;
    /**
     * Null when the key is absent, as distinct from an explicit false.
     */
    @SerializedName("DeleteStatus")
    @Expose
    private Boolean deleteStatus;
    /**
     * Mapped explicitly from IsActive because Gson would otherwise look for the Java field name
     * isActive.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    /**
     * Plain accessors with no validation or defaults.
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
