/*
 * Master record for one mock test, with its name, exam timestamp, audit fields, institute and year
 * scope, and flags for whether it was conducted and whether hall tickets were generated. getList
 * returns a fixed two-test list.
 */
package menu.mocktest.bean;

import java.util.ArrayList;

public class MockTestMasterBean {

    public long MockTestId;

    public String TestName;  //E.g. Test Number 1

    public long ExamDate;

    public String EnterBy;

    public long EnteredDate;

    public boolean DeleteStatus;

    public String ChangedBy;

    public long ChangedDate;

    public int InstituteId;

    public int YearId;

    public String Token;

    public boolean IsConducted;

    public boolean IsTicketGenerated;

    public long TicketExpiryDate;

    public MockTestMasterBean() {

    }

    /**
     * Creates new objects on each call. The first entry has MockTestId 2 with both flags true, and
     * the second has id 1 with both flags false, so list order is not id order.
     */
    public static ArrayList<MockTestMasterBean> getList() {
        ArrayList<MockTestMasterBean> list = new ArrayList<>();
        MockTestMasterBean bean = new MockTestMasterBean();
        bean.MockTestId = 2;
        bean.TestName = "Test Number 1";
        bean.ExamDate = 1512066600000L;
        bean.IsConducted = true;
        bean.IsTicketGenerated = true;
        list.add(bean);

        bean = new MockTestMasterBean();
        bean.MockTestId = 1;
        bean.TestName = "Test Number 2";
        bean.ExamDate = 1513276200000L;
        bean.IsConducted = false;
        bean.IsTicketGenerated = false;
        list.add(bean);

        return list;
    }

}
