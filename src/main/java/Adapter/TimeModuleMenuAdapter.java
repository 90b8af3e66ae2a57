/*
 * Feeds a RecyclerView with menu entries, using one recycled holder per row to show the menu name.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.MenuBean;

import com.lanvinix.R;

import java.util.List;

public class TimeModuleMenuAdapter extends RecyclerView.Adapter<TimeModuleMenuAdapter.MyViewHolder> {
  private List<MenuBean> mList;

  /**
   * Looks up the text and image views once per inflated row, so each bind only sets values.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView txt;
    public ImageView img;
    public MyViewHolder(View view) {
      super(view);
      txt = (TextView) view.findViewById(R.id.txt);
      img = (ImageView) view.findViewById(R.id.img);
    }

  }

  public TimeModuleMenuAdapter(List<MenuBean> moviesList) {
    this.mList = moviesList;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with the parent and false applies the parent's layout params without attaching the
    // row; RecyclerView attaches it itself.
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_timemodulemenus, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {


    MenuBean row = mList.get(position);

    // Only the text is bound here; the image view keeps whatever the layout supplies.
    holder.txt.setText(row.getMenuName());


  }

  @Override
  public int getItemCount() {
    return mList.size();
  }
}
