/*
 * Pairs one event's details with a list of its assignment records; both public fields are null
 * until set.
 */
package talnotra;

import java.util.ArrayList;

public class GsonEventAndAssignDetailsBean {

	public GsonEventMaster EventDetails;
	public ArrayList<GsonEventAssignDetail> AssignDetails;
}
