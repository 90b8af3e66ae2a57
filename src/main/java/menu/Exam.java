/*
 * Lists exam menu entries and opens the matching screen on tap. Three entries are shown to
 * everyone, and two more are added for the teacher, admin, principal and hod roles. A tap first
 * checks connectivity. The two marks entries call ModuleExam.LoadMasterData with this fragment as
 * callback, and onComplete then picks the examwise or subjectwise marksheet from the remembered
 * tap position. The remaining entries start their activities directly.
 */
package menu;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bean.MenuBean;
import bean.SubmenumasterBean;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import java.util.ArrayList;

import menu.communication.DialougeCreate_Communication;
import menu.exam.ExamMarkSheet;
import menu.exam.ExamTimeTableView;
import menu.exam.ModuleExam;
import menu.exam.SubjectMarkSheet;

import netrequest.ConnectionDetector;

public class Exam extends Fragment implements DownloadTask,AdapterView.OnItemClickListener {

    ArrayList<SubmenumasterBean> mList;
    int MenuId = 0;

    ArrayList<MenuBean> list = new ArrayList<MenuBean>();
    private ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up the Exam menu id by name and keeps the user's submenu list for that id.
        MenuId = Common.getMenuId(getActivity(), "Exam");
        this.mList = Common.getSubMenuListForUser(getActivity(), MenuId);

        View v = inflater.inflate(R.layout.fees, container, false);
        MenuBean b = new MenuBean(R.drawable.icon_fees, "Examwise Marks");
        MenuBean b2 = new MenuBean(R.drawable.icon_fees, "Subjectwise Marks");
        MenuBean b3 = new MenuBean(R.drawable.icon_fees, "Exam Time Table");

        MenuBean subExaminerMarks = new MenuBean(R.drawable.icon_fees, "View Other Student Marks");
        MenuBean writingTimeTable = new MenuBean(R.drawable.icon_fees, "View Standardwise TimeTable");

        // The list is cleared first so entries do not pile up when the view is created again for
        // the same fragment instance.
        list.clear();
        list.add(b);
        list.add(b2);
        list.add(b3);

        // The role match ignores case. Only these four roles get the entries at positions 3 and 4,
        // which onItemClick maps by index.
        if (Common.getUserRole(getActivity()).equalsIgnoreCase("Teacher") || Common.getUserRole(getActivity()).equalsIgnoreCase("admin") ||
                Common.getUserRole(getActivity()).equalsIgnoreCase("principal") || Common.getUserRole(getActivity()).equalsIgnoreCase("hod")) {
            list.add(subExaminerMarks);
            list.add(writingTimeTable);
        }

        MenuAdapter adp = new MenuAdapter(getActivity(), 1, list);

        lv = (ListView) v.findViewById(R.id.listView1);
        lv.setAdapter(adp);
        lv.setOnItemClickListener(this);
        return v;
    }

    /**
     * Remembers the tapped row so onComplete can choose the marksheet after the load finishes.
     */
    int pos;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pos = position;
        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            Toast.makeText(getActivity(), Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();

        } else {
            // Positions 0 and 1 load master data the same way; they only differ in onComplete.
            if (position == 0)
                new ModuleExam(getActivity()).LoadMasterData(this);

            else if (position == 1)
                new ModuleExam(getActivity()).LoadMasterData(this);
            else if (position == 2) {
                Intent i = new Intent(getActivity(), ExamTimeTableView.class);
                startActivity(i);
            } else if (position == 3) {
                Intent i = new Intent(getActivity(), DialougeCreate_Communication.class);
                // Both extra entries open the same communication activity, told apart by which
                // boolean extra is set.
                i.putExtra("IsGetStudentMainId", true);
                startActivity(i);
            } else if (position == 4) {
                Intent i = new Intent(getActivity(), DialougeCreate_Communication.class);
                i.putExtra("IsTimeTable", true);
                startActivity(i);
            }
        }
    }

    @Override
    public void onComplete(String methodName) {
        // pos 0 opens ExamMarkSheet and any other value opens SubjectMarkSheet; methodName is not
        // checked.
        if (pos == 0) {
            Intent i = new Intent(getActivity(), ExamMarkSheet.class);
            getActivity().startActivity(i);
        } else {
            Intent i = new Intent(getActivity(), SubjectMarkSheet.class);
            getActivity().startActivity(i);
        }

    }
}
