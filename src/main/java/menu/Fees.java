/*
 * Builds the fee menu and routes each tap, by the row's name, to a fee report screen. Which
 * entries appear depends on the app name resource and the institute id. On creation it also checks
 * a cached isDirectCash response in shared preferences. When that cache is missing, belongs to
 * another institute, cannot be read or is at least 1110 minutes old, it is fetched again on a
 * background thread. isDirectCashEntry reads the cached flag back and returns false on any
 * failure.
 */
package menu;

import adapter.MenuAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;

import java.util.ArrayList;

import menu.fees.FeeInstallmentReport;
import menu.fees.FeeSummary;

import netrequest.GetServerData;

import org.json.JSONObject;

public class Fees extends Fragment implements AdapterView.OnItemClickListener {
    ListView lv;
    ArrayList<MenuBean> list = new ArrayList();

    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fees, container, false);

        // Exceptions from the cast or the title calls are ignored, so the menu still shows under a
        // different host.
        try{
            ((SpecialActivity) getActivity()).setTitle(Common.getLangString("Fee Dues"));
            ((SpecialActivity) getActivity()).setSubtitle(Common.getInstitutePrefernce(getActivity()).getString("InstituteName", ""));
        }catch (Exception o){

        }

        lv = (ListView) v.findViewById(R.id.listView1);
        // The list field survives view recreation, so it is emptied before rebuilding.
        list.clear();
        MenuBean b = new MenuBean(R.drawable.icon_fees, "Fee Summary");
        MenuBean b2 = new MenuBean(R.drawable.icon_fees, "Registerwise Summary");
        MenuBean receiptDetails = new MenuBean(R.drawable.icon_fees, "Reciept Details");
        MenuBean feeInstallment = new MenuBean(R.drawable.icon_fees, "Fee Installment");

        Common.getInstituteId(getContext());

        // The installment entry is added first, and only when the app_name string equals this
        // value ignoring case.
        if (getString(com.paytm.pgsdk.R.string.app_name).equalsIgnoreCase("Example Student App"))
            list.add(feeInstallment);

        list.add(b);
        // Only institute id 1554 gets the bus entry, which is placed between Fee Summary and
        // Registerwise Summary.
        if (Common.getInstituteId(getContext()) == 1554)
            list.add(new MenuBean(R.drawable.icon_fees, "Bus Fee Summary"));
        list.add(b2);
        list.add(receiptDetails);

        searchIsDirectCashEntry();

        MenuAdapter adp = new MenuAdapter(getActivity(), 1, list);
        lv.setAdapter(adp);
        lv.setOnItemClickListener(this);
        return v;
    }

    /**
     * Rows are matched by name rather than position because the set of entries varies. The Key
     * extra selects the FeeSummary report: 1 fee summary, 4 bus fees, 2 registerwise, 3 receipts.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(list.get(position).getMenuName().equalsIgnoreCase("Fee Summary")) {
            Intent i = new Intent(getActivity(), FeeSummary.class);
            i.putExtra("Key", "1");
            getActivity().startActivity(i);
        } else if(list.get(position).getMenuName().equalsIgnoreCase("Bus Fee Summary")) {
            Intent i = new Intent(getActivity(), FeeSummary.class);
            i.putExtra("Key", "4");
            getActivity().startActivity(i);
        }else if(list.get(position).getMenuName().equalsIgnoreCase("Registerwise Summary")) {

            Intent i = new Intent(getActivity(), FeeSummary.class);
            i.putExtra("Key", "2");
            getActivity().startActivity(i);
        }else if(list.get(position).getMenuName().equalsIgnoreCase("Reciept Details")) {

            Intent i = new Intent(getActivity(), FeeSummary.class);
            i.putExtra("Key", "3");
            getActivity().startActivity(i);
        }else if(list.get(position).getMenuName().equalsIgnoreCase("Fee Installment")) {

            Intent i = new Intent(getActivity(), FeeInstallmentReport.class);
            getActivity().startActivity(i);

        }
    }

    void searchIsDirectCashEntry(){
        boolean IsServerCall=false;
        // The "isDirectCash" key holds the raw server JSON and "LastUpdate" holds the save time in
        // milliseconds; 0 means nothing was saved.
        SharedPreferences sp=getActivity().getSharedPreferences("isDirectCash", Context.MODE_PRIVATE);
        long l=sp.getLong("LastUpdate",0);
        if(l!=0){
            try {
                JSONObject obj=new JSONObject(sp.getString("isDirectCash","{}"));
                // A cache saved for another institute is always fetched again.
                if (obj.getInt("InstituteId") != Common.getInstituteId(getActivity())) {
                    IsServerCall = true;
                } else {
                    long difference = System.currentTimeMillis() - sp.getLong("LastUpdate", 0);
                    // 1110 * 60 * 1000 = 66,600,000 ms, which is 1110 minutes or 18.5 hours. A
                    // cache saved 19 hours ago is fetched again, and one saved 18 hours ago is
                    // kept.
                    if (difference >= (1110 * 60 * 1000)) {
                        IsServerCall = true;
                    }
                }
            }catch (Exception o){
                // Any parse error, such as a missing InstituteId, also forces a fetch.
                IsServerCall=true;
            }
        }else
            IsServerCall=true;

        if(IsServerCall){

            // The network call runs off the UI thread. Every failure is swallowed, which leaves
            // the previous cache in place.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Common.setURL(getActivity());
                        String url = Common.url + "isDirectCash?InstituteId=" + Common.getInstituteId(getActivity());
                        GetServerData data = new GetServerData();
                        String obj = data.downloadUrl(url);
                        SharedPreferences sp = getActivity().getSharedPreferences("isDirectCash", Context.MODE_PRIVATE);
                        // The response is parsed before saving, so a response that is not a JSON
                        // object throws and is never stored.
                        JSONObject object = new JSONObject(obj);
                        sp.edit().putString("isDirectCash", obj).putLong("LastUpdate",System.currentTimeMillis()).commit();
                        object.getBoolean("isDirectCash");
                    }catch (Exception o){

                    }
                }
            }).start();
        }
    }

    /**
     * Reads the flag from the cached JSON. A missing cache parses as "{}", whose lookup throws, so
     * the result is false.
     */
    boolean isDirectCashEntry(){
        try{
            SharedPreferences sp=getActivity().getSharedPreferences("isDirectCash", Context.MODE_PRIVATE);
            JSONObject object = new JSONObject(sp.getString("isDirectCash","{}"));
            return object.getBoolean("isDirectCash");
        }catch (Exception o){

        }

        return false;
    }
}
