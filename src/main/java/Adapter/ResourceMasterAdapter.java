/*
 * Lists ResourceMasterListModel entries as cards showing a name and a topic count, and reports
 * which entry was tapped. Each card stores its model as a tag when bound and uses this adapter as
 * its click listener. onClick reads the tag back and passes the entry's resource ID to the
 * AdapterCallBack given to the constructor. The tag is reset on every bind, so a recycled card
 * reports the item it currently shows rather than the one it showed before.
 */
package Adapter;

import Model.ResourceMasterListModel;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.learning.modelapplication.R;

import java.util.List;

public class ResourceMasterAdapter extends RecyclerView.Adapter<ResourceMasterAdapter.ViewHolder> implements View.OnClickListener {

    Context context;
    List<ResourceMasterListModel> resourceMasterListModels;
    /**
     * Receives the resource ID on each card tap; onClick calls it without a null check.
     */
    AdapterCallBack adapterCallBack;

    public ResourceMasterAdapter(List<ResourceMasterListModel> list, Context context, AdapterCallBack callBack) {
        resourceMasterListModels = list;
        this.context = context;
        this.adapterCallBack = callBack;
    }

    @Override
    public ResourceMasterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_resource_master_list, parent, false);
        return new ResourceMasterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResourceMasterAdapter.ViewHolder holder, int position) {

        ResourceMasterListModel model = resourceMasterListModels.get(position);
        // Writes each bound row's resource ID to the log under the tag Position.
        Log.e("Position", "" + model.getResID());

        holder.resName.setText(model.getResName());
        // Converted to text so that setText does not treat the int as a string resource ID.
        holder.totalNoOfTopics.setText(Integer.toString(model.getTotalNoOfTopics()));

        // One listener serves every card, so the tag is how onClick learns which item the tapped
        // card holds.
        holder.cardView.setTag(model);
        holder.cardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only cards set up in onBindViewHolder get this listener, so the tag here is the model
        // stored there.
        ResourceMasterListModel model = (ResourceMasterListModel) v.getTag();
        adapterCallBack.getResult(model.getResID());
    }

    @Override
    public int getItemCount() {
        return resourceMasterListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView seqNo, resName, totalNoOfTopics;

        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            resName = (TextView) itemView.findViewById(R.id.tv_displayadminName);
            totalNoOfTopics = (TextView) itemView.findViewById(R.id.tv_displayadmintopics);
            cardView = (CardView) itemView.findViewById(R.id.cv_admin);
        }
    }

    /**
     * Implemented by the code that creates the adapter; getResult receives the resource ID of the
     * tapped card.
     */
    public interface AdapterCallBack {

        void getResult(int ID);
    }

}
