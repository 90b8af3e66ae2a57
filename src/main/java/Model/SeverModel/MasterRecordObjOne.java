/*
 * Gson data holder for one resource header: its ID, name, sequence number and TopicCnt count, each
 * read from the JSON key named in its SerializedName. All four are wrappers, so absent keys give
 * null and unboxing topicCnt or resId needs a null check first.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterRecordObjOne {

    @SerializedName("ResId")
    @Expose
    private Integer resId;
    @SerializedName("ResName")
    @Expose
    private String resName;
    @SerializedName("SequenceNo")
    @Expose
    private Integer sequenceNo;
    @SerializedName("TopicCnt")
    @Expose
    private Integer topicCnt;

    public Integer getResId() {
        return resId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public Integer getTopicCnt() {
        return topicCnt;
    }

    public void setTopicCnt(Integer topicCnt) {
        this.topicCnt = topicCnt;
    }

}
