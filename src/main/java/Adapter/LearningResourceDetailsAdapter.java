/*
 * Shows a list of LearningResourceModel items in a RecyclerView, one row per item inflated from
 * learning_resource_details_list. RecyclerView calls onCreateViewHolder to build a row, and the
 * ViewHolder looks up the row's four text views once. It then calls onBindViewHolder to fill that
 * row from the model at a given position, asking only for positions below getItemCount. The list
 * is stored as passed in, not copied, so later changes to it reach the screen once the adapter is
 * notified.
 */
package Adapter;

import Model.LearningResourceModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learning.modelapplication.R;

import java.util.List;

public class LearningResourceDetailsAdapter extends RecyclerView.Adapter<LearningResourceDetailsAdapter.ViewHolder> {

    Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null.
     */
    List<LearningResourceModel> list;

    public LearningResourceDetailsAdapter(List<LearningResourceModel> arrayList, Context context) {
        list = arrayList;
        this.context = context;
    }

    @Override
    public LearningResourceDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves the row unattached: RecyclerView adds it to the list itself, while
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.learning_resource_details_list, parent, false);
        return new LearningResourceDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LearningResourceDetailsAdapter.ViewHolder holder, int position) {

        LearningResourceModel model = list.get(position);

        holder.tvShowTopic.setText(model.getTopic());
        // The lesson number is an int, so it is turned into text first; setText with a bare int
        // would be read as a string resource ID.
        holder.tvShowLessonNo.setText(Integer.toString(model.getLessonNo()));
        holder.tvShowTopicDetails.setText(model.getTopicDetails());
        holder.tvShowLink.setText(model.getLink());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvShowTopic, tvShowLessonNo, tvShowTopicDetails, tvShowLink;

        public ViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder, so a recycled row is refilled without repeating these
            // findViewById calls.
            tvShowTopic = (TextView) itemView.findViewById(R.id.tv_show_topic);
            tvShowLessonNo = (TextView) itemView.findViewById(R.id.tv_show_lesson);
            tvShowTopicDetails = (TextView) itemView.findViewById(R.id.tv_show_topic_detail);
            tvShowLink = (TextView) itemView.findViewById(R.id.tv_show_link);
        }
    }
}
