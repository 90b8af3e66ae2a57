/*
 * Gson wrapper for a response with one Resource_Master_Record object and two lists,
 * Resource_Assign_To_Details_Record and Learning_Resource_Details_Record. SerializedName fixes the
 * JSON keys, so renaming the Java fields does not affect parsing. The declared element type of
 * each list decides how Gson parses every entry in that array.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelGetListResources {

    /**
     * Expects a JSON object; an array under this key makes Gson throw rather than return a partial
     * result.
     */
    @SerializedName("Resource_Master_Record")
    @Expose
    private ModelResourceMasterRecord modelResourceMasterRecord;
    @SerializedName("Resource_Assign_To_Details_Record")
    @Expose
    private List<ModelResourceAssignToDetailsRecord> modelResourceAssignToDetailsRecord = null;
    @SerializedName("Learning_Resource_Details_Record")
    @Expose
    private List<ModelLearningResourceDetailsRecord> modelLearningResourceDetailsRecord = null;

    public ModelResourceMasterRecord getModelResourceMasterRecord() {
        return modelResourceMasterRecord;
    }

    public void setModelResourceMasterRecord(ModelResourceMasterRecord modelResourceMasterRecord) {
        this.modelResourceMasterRecord = modelResourceMasterRecord;
    }

    public List<ModelResourceAssignToDetailsRecord> getModelResourceAssignToDetailsRecord() {
        return modelResourceAssignToDetailsRecord;
    }

    public void setModelResourceAssignToDetailsRecord(List<ModelResourceAssignToDetailsRecord> modelResourceAssignToDetailsRecord) {
        this.modelResourceAssignToDetailsRecord = modelResourceAssignToDetailsRecord;
    }

    public List<ModelLearningResourceDetailsRecord> getModelLearningResourceDetailsRecord() {
        return modelLearningResourceDetailsRecord;
    }

    public void setModelLearningResourceDetailsRecord(List<ModelLearningResourceDetailsRecord> modelLearningResourceDetailsRecord) {
        this.modelLearningResourceDetailsRecord = modelLearningResourceDetailsRecord;
    }

}
