package Model;

/**
 * One learning resource of the master list: its id, name, sequence number and number of topics.
 */
public class ResourceMasterListModel {

    private int resID, seqNo, totalNoOfTopics;
    private String resName;

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public int getTotalNoOfTopics() {
        return totalNoOfTopics;
    }

    public void setTotalNoOfTopics(int totalNoOfTopics) {
        this.totalNoOfTopics = totalNoOfTopics;
    }
}
