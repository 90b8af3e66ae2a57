/*
 * Groups one summary bean's notices, assignments and attendance records by class and lists one of
 * the three groupings. setSummaryBean fills all three maps at once through calculateDetails.
 * setWhichAction picks which map onCreateView hands to SummaryFragDetailAdapter: 1 for notices, 2
 * for assignments, 3 for attendance. Both setters must run before the view is created.
 */
package menu.summary_at_a_glance.fragments;

import adapter.SummaryFragDetailAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import talnotra.SummaryAssignmentBean;
import talnotra.SummaryAttendanceBean;
import talnotra.SummaryMainBean;
import talnotra.SummaryNoticeBean;

import com.lanvinix.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FragSummaryDetailView extends Fragment {

    SummaryMainBean summaryBean;
    /**
     * LinkedHashMap keeps classes in the order in which their first record appears in the source
     * list.
     */
    LinkedHashMap<String, List<SummaryNoticeBean>> noticeMap= new LinkedHashMap<>();
    LinkedHashMap<String, List<SummaryAssignmentBean>> assignmentMap= new LinkedHashMap<>();
    LinkedHashMap<String, List<SummaryAttendanceBean>> attendanceMap= new LinkedHashMap<>();
    int whichAction;
    SummaryFragDetailAdapter adapter;

    /**
     * The maps are never cleared, so a second call with a bean appends every record again. A null
     * bean leaves all maps empty.
     */
    public void setSummaryBean(SummaryMainBean summaryBean) {
        this.summaryBean=summaryBean;
        if(summaryBean!=null)
            calculateDetails();
    }

    public void setWhichAction(int whichAction) {
        this.whichAction=whichAction;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.frag_summary_detail_view,null);
        ListView lv=v.findViewById(R.id.listView);
        // For any other value the adapter stays null and the list shows no rows.
        switch (whichAction){
            case 1:
                adapter=new SummaryFragDetailAdapter(getActivity(),android.R.layout.simple_list_item_1,noticeMap,whichAction);
                break;
            case 2:
                adapter=new SummaryFragDetailAdapter(getActivity(),android.R.layout.simple_list_item_1,assignmentMap,whichAction);
                break;
            case 3:
                adapter=new SummaryFragDetailAdapter(getActivity(),android.R.layout.simple_list_item_1,attendanceMap,whichAction);
                break;
        }
        lv.setAdapter(adapter);
        return v;
    }

    private void calculateDetails(){

        // Each of the three source lists must be non-null, since size() is called on it; an empty
        // list adds no key.
        List<SummaryNoticeBean> notList=summaryBean.getClasswiseNoticeList();
        String key=null;
        for(int i=0;i<notList.size();i++){
            SummaryNoticeBean b=notList.get(i);
            key=generateKey(b.getStreamId(),b.getStandardId(),b.getDivision());
            List<SummaryNoticeBean> nBeanList=noticeMap.get(key);
            // The first record of a class creates its list and map entry. Later records with the
            // same key join that list in source order.
            if(nBeanList==null){
                nBeanList=new ArrayList<>();
                nBeanList.add(b);
                noticeMap.put(key,nBeanList);
            }else{
                nBeanList.add(b);
            }
        }

        List<SummaryAssignmentBean> assBean=summaryBean.getAssignmentList();
        for(int i=0;i<assBean.size();i++){
            SummaryAssignmentBean b=assBean.get(i);
            key=generateKey(b.getStreamId(),b.getStandardId(),b.getDivision());
            List<SummaryAssignmentBean> nBeanList=assignmentMap.get(key);
            if(nBeanList==null){
                nBeanList=new ArrayList<>();
                nBeanList.add(b);
                assignmentMap.put(key,nBeanList);
            }else{
                nBeanList.add(b);
            }
        }

        List<SummaryAttendanceBean> attBean=summaryBean.getAttendanceList();
        for(int i=0;i<attBean.size();i++){
            SummaryAttendanceBean b=attBean.get(i);
            // Attendance records use getDivisionName where the other two use getDivision, so all
            // three kinds of key share one format.
            key=generateKey(b.getStreamId(),b.getStandardId(),b.getDivisionName());
            List<SummaryAttendanceBean> nBeanList=attendanceMap.get(key);
            if(nBeanList==null){
                nBeanList=new ArrayList<>();
                nBeanList.add(b);
                attendanceMap.put(key,nBeanList);
            }else{
                nBeanList.add(b);
            }
        }
    }

    /**
     * Joins stream, standard and division with underscores. For example, stream 3, standard 10 and
     * division "A" give "3_10_A", and a null division gives "3_10_", so a null and an empty
     * division share a key.
     */
    private String generateKey(long stream,long standard,String division){
        String keyStr=String.valueOf(stream)+"_"+standard+"_"+(division==null?"":division);
        return keyStr;
    }
}
