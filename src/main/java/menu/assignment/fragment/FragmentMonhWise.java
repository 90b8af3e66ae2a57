/*
 * Loads all stored assignments, groups them into headers with a list per header, and shows them
 * through ExpandableListAdapter; tapping a row opens AssignmentDetail. The grouping key is either
 * the subject or the full month name, chosen by setSubjectWise or setMonthwiseWise. One of these
 * must be called before the view is created, because onCreateView reads the flag only once. Both
 * grouping methods rebuild the shared map and headerList from scratch, and the adapter and the
 * click listener read those same two fields.
 */
package menu.assignment.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import bean.AssignmentBean;

import com.lanvinix.R;

import common.DateAndOther;

import databases.ItemDAOAssignment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import menu.assignment.AssignmentDetail;
import menu.assignment.ExpandableListAdapter;

/**
 * A simple {@link Fragment} subclass that lists assignments grouped
 * either by subject or by month.
 */
public class FragmentMonhWise extends Fragment {

    HashMap<String, ArrayList<AssignmentBean>> map = new HashMap<>();
    ArrayList<String> headerList = new ArrayList<String>();
    ExpandableListView lvExp;
    /**
     * Defaults to false, so grouping is by subject unless setMonthwiseWise was called.
     */
    boolean isMonthwise;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fragment_month_wise, container, false);
        lvExp = (ExpandableListView) v.findViewById(R.id.lvExp);
        if (isMonthwise) {
            convertToHashMapMonth();
        } else {

            convertToHashMap();
        }
        ExpandableListAdapter listAdapter = new ExpandableListAdapter(getActivity(), headerList, map);

// setting list adapter
        lvExp.setAdapter(listAdapter);
        lvExp.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // The tapped bean is handed over through the static AssignmentDetail.bean, so it
                // has to be set before the activity starts.
                AssignmentDetail.bean = map.get(headerList.get(groupPosition)).get(childPosition);
                startActivity(new Intent(getActivity(), AssignmentDetail.class));
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setSubjectWise() {
        isMonthwise = false;

    }

    public void setMonthwiseWise() {

        isMonthwise = true;
    }

    public ArrayList<AssignmentBean> getAssignmentList() {
        ArrayList<AssignmentBean> listItems = new ArrayList<>();
        ItemDAOAssignment it = new ItemDAOAssignment(getActivity());
        listItems.clear();
        // Zero and empty strings are passed as the DAO's filter values. The result is then
        // reversed so the DAO's last row comes first, and this order also decides the order of the
        // headers.
        listItems.addAll(it.getAssignmentList(0L, "", "", "", "", ""));
        Collections.reverse(listItems);
        return listItems;
    }

    void convertToHashMap() {
        map.clear();
        headerList.clear();
        ArrayList<AssignmentBean> list = getAssignmentList();
        // Headers are matched by a linear, case-insensitive scan and keep the spelling of their
        // first item. For example, subjects "Math", "math", "Art" give the headers "Math" and
        // "Art", with two items under "Math"; headers appear in the order they are first seen.
        for (int i = 0; i < list.size(); i++) {
            boolean isHeaderMatch = false;
            for (int j = 0; j < headerList.size(); j++) {

                if (list.get(i).Subject.equalsIgnoreCase(headerList.get(j))) {
                    map.get(headerList.get(j)).add(list.get(i));
                    isHeaderMatch = true;
                    break;
                }
            }
            if (!isHeaderMatch) {
                headerList.add(list.get(i).Subject);
                ArrayList<AssignmentBean> listr = new ArrayList<>();
                listr.add(list.get(i));
                map.put(list.get(i).Subject, listr);
            }
        }

    }

    void convertToHashMapMonth() {
        map.clear();
        headerList.clear();
        ArrayList<AssignmentBean> list = getAssignmentList();
        for (int i = 0; i < list.size(); i++) {
            boolean isHeaderMatch = false;
            for (int j = 0; j < headerList.size(); j++) {

                // The key is the month name alone, so items from the same month of different years
                // fall into one group.
                if (getMonth(list.get(i).AssignmentDate).equalsIgnoreCase(headerList.get(j))) {
                    map.get(headerList.get(j)).add(list.get(i));
                    isHeaderMatch = true;
                    break;
                }
            }
            if (!isHeaderMatch) {
                headerList.add(getMonth(list.get(i).AssignmentDate));
                ArrayList<AssignmentBean> listr = new ArrayList<>();
                listr.add(list.get(i));
                map.put(getMonth(list.get(i).AssignmentDate), listr);
            }
        }

    }

    String getMonth(long tick) {

        Date date = new Date(tick);
        String strdate;
        // The month is the middle field of the formatted text; for example, "15-08-…" yields 8,
        // which DateAndOther.getMonthFullName turns into the header. SimpleDateFormat uses the
        // device's default time zone here.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String[] parts = dateFormat.format(date).split("-");
        int month = Integer.parseInt(parts[1]);

        strdate = DateAndOther.getMonthFullName(month);

        return strdate;
    }

    public void onButtonPressed(Uri uri) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
