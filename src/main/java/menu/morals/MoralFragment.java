/*
 * One pager page. It lists the morals of a single day with MoralAdapter and opens MoralDetails for
 * a tapped moral whose category contains "Stories".
 */
package menu.morals;

import adapter.MoralAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.MoralBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvinix.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MoralFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ImageLoader imageLoader;
    ListView listView1;
    ArrayList<MoralBean> mailList;

    /**
     * The system uses this no-argument form when it recreates the fragment; the list then comes
     * from the arguments in onCreateView.
     */
    public MoralFragment() {
    }

    public MoralFragment(ArrayList<MoralBean> mailList) {
        this.mailList = mailList;
        // Kept in the arguments too, for the page that the system rebuilds after a rotation.
        Bundle args = new Bundle();
        args.putString("mailList", new Gson().toJson(mailList));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.moralfragment, container, false);

        listView1 = (ListView) v.findViewById(R.id.listView1);
        // Rebuilt by the system, the page takes its list from its arguments: the host's data
        // comes back only later.
        if (mailList == null)
            mailList = new Gson().fromJson(getArguments().getString("mailList"), new TypeToken<ArrayList<MoralBean>>() {
            }.getType());

        // The adapter is given the page's own list object, so each page shows exactly the group it
        // was built with.
        MoralAdapter a = new MoralAdapter(getActivity(), android.R.layout.simple_list_item_1, mailList);
        listView1.setAdapter(a);
        listView1.setOnItemClickListener(this);


        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> pa, View v, int index, long arg3) {
        Intent intent = new Intent(getActivity(), MoralDetails.class);
        Gson gson = new Gson();
        // The tapped moral is serialized into the "myjson" extra that MoralDetails reads.
        intent.putExtra("myjson", gson.toJson(mailList.get(index)));

        // A moral with no category, or whose category does not contain "Stories", ignores the tap.
        // The check is case-sensitive.
        if (mailList.get(index).Category != null && mailList.get(index).Category.contains("Stories")) {
            startActivity(intent);
        }


    }
}
