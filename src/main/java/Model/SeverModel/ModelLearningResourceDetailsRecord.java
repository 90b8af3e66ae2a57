/*
 * Holds one learning-resource topic as Gson reads it from the JSON keys TopicId, Topic and
 * TopicDetails; there are only getters, so only Gson fills the fields.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One topic of a learning resource.
 */
public class ModelLearningResourceDetailsRecord {

    @SerializedName("TopicId")
    @Expose
    private Integer topicId;
    @SerializedName("Topic")
    @Expose
    private String topic;
    @SerializedName("TopicDetails")
    @Expose
    private String topicDetails;

    /**
     * Null when the reply has no TopicId.
     */
    public Integer getTopicId() {
        return topicId;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicDetails() {
        return topicDetails;
    }
}
