/*
 * Displays test summaries in a RecyclerView, one card per ModelDashBoardForTestModule, showing
 * topic id as the test number, name, start date, total and obtained marks and solved status. Each
 * bound card stores its model as a tag and uses the adapter itself as its click listener. A click
 * reads the tag back and passes topic id, duration and minimum marks to the AdapterCallBack given
 * to the constructor.
 */
package menu.testmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvinix.R;

import java.util.List;

import menu.testmodule.ModelTestModule.ModelDashBoardForTestModule;

public class TestDashBoardModuleAdapter extends RecyclerView.Adapter<TestDashBoardModuleAdapter.ViewHolder> implements View.OnClickListener {

    Context context;
    AdapterCallBack adapterCallBack;

    /**
     * Implemented by the hosting screen to react when a card is tapped; it receives the tapped
     * test's topic id, duration and minimum marks.
     */
    public interface AdapterCallBack {
        void getTopicId(int TopicId,int TestDuration,int MinimumMarks);
    }

    List<ModelDashBoardForTestModule> modelDashBoardForTestModuleList;

    /**
     * Keeps the caller's list reference, so later changes to that list appear once the adapter is
     * notified.
     */
    public TestDashBoardModuleAdapter(Context context, List<ModelDashBoardForTestModule> modelDashBoardForTestModuleList,AdapterCallBack adapterCallBack) {
        this.context = context;
        this.modelDashBoardForTestModuleList = modelDashBoardForTestModuleList;
        this.adapterCallBack=adapterCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(context).inflate(R.layout.test_dashboard_module_adapter_recyclerview_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelDashBoardForTestModule modelDashBoardForTestModule = modelDashBoardForTestModuleList.get(position);

        // Numbers go through String.valueOf because setText with an int would be read as a string
        // resource id.
        holder.tvTestNumber.setText(String.valueOf(modelDashBoardForTestModule.getTopicId()));

        holder.tvTestName.setText(modelDashBoardForTestModule.getTestName());

        holder.tvStartDate.setText(modelDashBoardForTestModule.getTestStartDate());

        holder.tvTotalMarks.setText(String.valueOf(modelDashBoardForTestModule.getTotalMarks()));

        holder.tvTestSolvedStatus.setText(modelDashBoardForTestModule.getTestSolvedStatus());

        holder.tvObtainedMarks.setText(String.valueOf(modelDashBoardForTestModule.getTotalObtainedMarks()));

        // The tag is reset on every bind because holders are recycled, so a click always reports
        // the row currently shown.
        holder.cardView.setTag(modelDashBoardForTestModule);
        holder.cardView.setOnClickListener(this);

    }


    @Override
    public int getItemCount() {
        return modelDashBoardForTestModuleList.size();
    }

    @Override
    public void onClick(View v) {

        // Assumes the tag set in onBindViewHolder; the adapter is registered only as a card click
        // listener, so the clicked view is always a bound card.
        ModelDashBoardForTestModule modelDashBoardForTestModule = (ModelDashBoardForTestModule) v.getTag();
       int Topicid=modelDashBoardForTestModule.getTopicId();
       int TestDuration=modelDashBoardForTestModule.getTestDuration();
       int MinimumMarks=modelDashBoardForTestModule.getMinimumMarks();

        adapterCallBack.getTopicId(Topicid,TestDuration,MinimumMarks);


    }

    /**
     * Looks up each row's views once at inflation, so binding only sets their values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTestNumber, tvTestName, tvTotalMarks, tvStartDate, tvTestSolvedStatus, tvObtainedMarks;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTestName = itemView.findViewById(R.id.tvDisplayTestNameInFrame);
            tvTestNumber = itemView.findViewById(R.id.tvDisplayTestNumber);
            tvTestSolvedStatus = itemView.findViewById(R.id.tvDispTestSolvedStatus);
            tvObtainedMarks = itemView.findViewById(R.id.tvDispObtainedMarks);
            tvTotalMarks = itemView.findViewById(R.id.tvDispOutOffMarks);
            tvStartDate = itemView.findViewById(R.id.tvDispStartTestDate);
            cardView = itemView.findViewById(R.id.cardViewTestDashboardMadule);
        }
    }



}
