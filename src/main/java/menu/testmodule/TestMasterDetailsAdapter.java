/*
 * Binds ModelTestMaster items to cards that show each test's name and question count. Each card
 * carries its model as a view tag, and one adapter-wide click listener reads that tag back. On a
 * tap, the test id and total question count are reported through AdapterCallBack to whoever built
 * the adapter.
 */
package menu.testmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvinix.R;

import java.util.List;

import menu.testmodule.ModelTestModule.ModelTestMaster;

public class TestMasterDetailsAdapter extends RecyclerView.Adapter<TestMasterDetailsAdapter.ViewHolder> implements View.OnClickListener

{
    Context context;
    List<ModelTestMaster> testMastersList;
    AdapterCallBack adapterCallBack;

    /**
     * Implemented by the screen that owns the list, which receives the tapped test's id and
     * question count.
     */
    public static interface AdapterCallBack {
        void getResult(int id, int totalQuestions);
    }

    /**
     * The list is stored by reference, so later changes to it appear once the adapter is notified.
     */
    public TestMasterDetailsAdapter(Context context, List<ModelTestMaster> testMastersList, AdapterCallBack id) {
        this.context = context;
        this.testMastersList = testMastersList;
        adapterCallBack = id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        ModelTestMaster modelTestMaster = testMastersList.get(position);
        viewHolder.tvTestName.setText(modelTestMaster.getTestName());
        viewHolder.tvQuestionCount.setText(String.valueOf(modelTestMaster.getTotalQuestions()));
        // Tagging the card with its model lets onClick recover the right item even after the view
        // holder is recycled for another position.
        viewHolder.cardView.setTag(modelTestMaster);
        // The same adapter instance serves as the listener for every card.
        viewHolder.cardView.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {

        return testMastersList.size();
    }

    @Override
    public void onClick(View v) {

        // Assumes the clicked view is a card tagged in onBindViewHolder; any other tag would fail
        // this cast.
        ModelTestMaster modelTestMaster = (ModelTestMaster) v.getTag();
        int id = modelTestMaster.getTestId();
        int anInt = modelTestMaster.getTotalQuestions();
        adapterCallBack.getResult(id, anInt);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public static LinearLayout linearLayout;
        TextView tvTestName, tvQuestionCount, tvDispWritableIcon, tvTopicName, tvTotalMarks;
        CardView cardView;

        public ViewHolder(View viewItem) {
            super(viewItem);
            tvTestName = viewItem.findViewById(R.id.tvDisplayTestName);
            tvQuestionCount = viewItem.findViewById(R.id.tvDisplayQuestionCount);
            tvDispWritableIcon = viewItem.findViewById(R.id.tvWritableIcon);
            cardView = viewItem.findViewById(R.id.cardViewTestMadule);
        }
    }
}
