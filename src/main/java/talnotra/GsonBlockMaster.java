/*
 * Holds one block's data as public fields that also have getters and setters: institute and block
 * ids, name, seating capacity, remark, audit fields and a delete flag.
 */
package talnotra;

public class GsonBlockMaster {
	
	
	/**
	 * InstituteId, BlockId and whichOperation start at 0 explicitly, while SeatingCapacity gets 0
	 * as the int default; what each whichOperation value selects is left to callers.
	 */
	public int InstituteId = 0, SeatingCapacity, BlockId = 0,whichOperation=0;

	public int getWhichOperation() {
		return whichOperation;
	}

	public void setWhichOperation(int whichOperation) {
		this.whichOperation = whichOperation;
	}

	public long getChangedDateLong() {
		return changedDateLong;
	}

	public void setChangedDateLong(long changedDateLong) {
		this.changedDateLong = changedDateLong;
	}

	public long getEnterDateLong() {
		return enterDateLong;
	}

	public void setEnterDateLong(long enterDateLong) {
		this.enterDateLong = enterDateLong;
	}

	/**
	 * Long forms of the changed and entered dates, kept beside the String ChangedDate and
	 * EnteredDate. Nothing here converts between them, so a caller that reads both forms must set
	 * both.
	 */
	public long changedDateLong = 0, enterDateLong = 0;

	public boolean isDeleteStatus() {
		return DeleteStatus;
	}

	public void setDeleteStatus(boolean deleteStatus) {
		DeleteStatus = deleteStatus;
	}

	public String getChangedDate() {
		return ChangedDate;
	}

	public void setChangedDate(String changedDate) {
		ChangedDate = changedDate;
	}

	public String getChangedBy() {
		return ChangedBy;
	}

	public void setChangedBy(String changedBy) {
		ChangedBy = changedBy;
	}

	public String getEnteredDate() {
		return EnteredDate;
	}

	public void setEnteredDate(String enteredDate) {
		EnteredDate = enteredDate;
	}

	public String getEnteredBy() {
		return EnteredBy;
	}

	public void setEnteredBy(String enteredBy) {
		EnteredBy = enteredBy;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getBlockName() {
		return BlockName;
	}

	public void setBlockName(String blockName) {
		BlockName = blockName;
	}

	public int getSeatingCapacity() {
		return SeatingCapacity;
	}

	public void setSeatingCapacity(int seatingCapacity) {
		SeatingCapacity = seatingCapacity;
	}

	public int getInstituteId() {
		return InstituteId;
	}

	public void setInstituteId(int instituteId) {
		InstituteId = instituteId;
	}

	public int getBlockId() {
		return BlockId;
	}

	public void setBlockId(int blockId) {
		BlockId = blockId;
	}

	public String ChangedDate, ChangedBy, EnteredDate, EnteredBy, Remark,
			BlockName;

	/**
	 * Defaults to false.
	 */
	public boolean DeleteStatus;

	/**
	 * Returns the block name, so converting a block to a string shows its name; the result is null
	 * when BlockName is unset.
	 */
	@Override
	public String toString() {

		return getBlockName();
	}

}
