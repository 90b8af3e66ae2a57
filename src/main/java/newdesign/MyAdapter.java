/*
 * Binds a list of notice records to RecyclerView rows, choosing one of two row layouts by whether
 * the notice is marked read. getItemViewType returns the read flag as a type code,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row's date,
 * importance, topic, notice text, star icon and attachment icon. Rows read the shared list and the
 * two fonts loaded once in the constructor, so the list-based constructor must be the one used
 * before the adapter is attached.
 */
package newdesign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bean.NoticeBean1;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Provides notice items to a RecyclerView.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private ArrayList<String> mDataset;
    ArrayList<NoticeBean1> list;
    Context context;
    Typeface tf,tf1;

    // Provide a suitable constructor (depends on the kind of dataset)
    public MyAdapter(ArrayList<String> myDataset) {
        mDataset = myDataset;
    }

    /**
     * Loads both asset fonts once here so that every bound row reuses the same Typeface objects
     * instead of reading the assets again for each row.
     */
    public MyAdapter(ArrayList<NoticeBean1> notice,Context act) {
        list=notice;
        context=act;

        tf = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
        tf1= Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf") ;
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new view, read notices use a separate layout
        View v;

        // Type 1 (read) gets itemnotice3; any other code, in practice 2, gets itemnotice2.
        if (viewType == 1) {
             v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemnotice3, parent, false);
            ViewHolder vh = new ViewHolder(v,parent,viewType);
            return vh;

        }else{
             v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemnotice2, parent, false);
            ViewHolder vh = new ViewHolder(v,parent,viewType);
            return vh;
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String sDate ;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(list.get(position).PublishingDate));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // PublishingDate must hold epoch milliseconds as a decimal string, otherwise parseLong
        // throws and the row cannot bind.
        Date date=new Date(Long.parseLong(list.get(position).PublishingDate));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String	year1 = sdf.format(date);

        // Splits the dd-MM-yyyy text into day, month and year parts; for example "05-03-2021"
        // gives month1 = 3, and sDate becomes getMonth(3) followed by " 05".
        String[] strurr = year1.split("-");
        int month1 = Integer.parseInt(strurr[1]);

        sDate = DateAndOther.getMonth(month1)+" "+strurr[0];

        holder.tdate.setText(sDate);
        holder.timp.setText("Importance  : "+list.get(position).Importance);
        holder.topic.setText(list.get(position).Topic);
        // A notice whose text is the literal string "null" is shown as "-".
        if (!list.get(position).Notice.equals("null"))
            holder.type.setText(""+list.get(position).Notice);
        else
            holder.type.setText("-");

        holder.tdate.setTypeface(tf);
        holder.timp.setTypeface(tf);
        holder.topic.setTypeface(tf);
        holder.type.setTypeface(tf);

        // Any importance other than High, Medium or Low leaves the icon from the layout or from
        // whichever row this holder showed before.
        if(list.get(position).Importance.equals("High"))
        {
            holder.im.setImageResource(R.drawable.starh);
        }
        else if(list.get(position).Importance.equals("Medium"))
        {

            holder.im.setImageResource(R.drawable.starm);
        }
        else if(list.get(position).Importance.equals("Low"))
        {
            holder.im.setImageResource(R.drawable.starl);
        }

        // Read rows switch topic and notice text to the light font; unread rows keep the regular
        // font and get black text.
        if(list.get(position).read.equalsIgnoreCase("Yes")){
            holder. topic.setTypeface(tf1);
            holder.type.setTypeface(tf1);
        }
        else{
            holder. topic.setTextColor(Color.BLACK);
            holder.type.setTextColor(Color.BLACK);
        }

        try{
            // An attachment name of six characters or fewer counts as no attachment, and the icon
            // is hidden while keeping its space.
            if(list.get(position).Attachment != null &&  list.get(position).Attachment.length()>6 ){
                holder.im1.setVisibility(View.VISIBLE);

                // Common.getFileType chooses the icon: "audio" and "video" get platform presence
                // icons, and any other type gets the generic attachment icon.
                String fileType = Common.getFileType(list.get(position).Attachment);
                if(fileType.equals("audio")){
                    holder.im1.setImageResource(android.R.drawable.presence_audio_away);
                }else  if(fileType.equals("video")){
                    holder.im1.setImageResource(android.R.drawable.presence_video_away);
                }else{
                    holder.im1.setImageResource(R.drawable.ic_action_attachment);
                }

            }else{
                holder.im1.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception ex){}
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The read flag decides the view type, so the layout picked in onCreateViewHolder always
        // matches the read state that onBindViewHolder styles.
        if(list.get(position).read.equalsIgnoreCase("Yes")){
            return 1;
        }else{
            return 2;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView,topic,tdate,type,timp;
        public ImageView im,im1;
        public ViewGroup parent;
        public int viewType;

        public ViewHolder(View v, ViewGroup parent, int viewType) {
            super(v);
            // mTextView and topic both refer to the same textTopic view.
            mTextView =(TextView) v.findViewById(R.id.textTopic);
            topic =(TextView) v.findViewById(R.id.textTopic);
            tdate =(TextView) v.findViewById(R.id.textView2);
            type =(TextView) v.findViewById(R.id.textView3);
            timp =(TextView) v.findViewById(R.id.textView1);
            im = (ImageView) v.findViewById(R.id.imageView1);
            im1 = (ImageView) v.findViewById(R.id.imgattachment);
            this.parent=parent;
            this.viewType=viewType;
        }
    }
}
