/*
 * Lists suggestion messages, each row showing a date label, a topic name and a subject. Names come
 * from a person directory that the constructor reads from SharedPreferences as JSON and indexes by
 * user id in map. getCommuncationName looks ids up there and falls back to "" on a miss. setType
 * picks whether fromId or toIds drives the name, so call it before the list is shown or follow it
 * with notifyDataSetChanged. updateList swaps in new data and triggers a redraw.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.PersonBean;
import bean.SuggestionBean;

import com.lanvinix.R;

import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestionAdapter extends BaseAdapter {
    Context context;
    ArrayList<SuggestionBean> list;
    /**
     * Filled by parsePersonsList; it keeps duplicates in JSON order, while map keeps only the last
     * entry for each UserId.
     */
    public ArrayList<PersonBean> personList = new ArrayList<PersonBean>();
    public HashMap<Integer, PersonBean> map = new HashMap<Integer, PersonBean>();
    public int flag;
    /**
     * 0 selects the fromId-based row with read rows greyed; any other value selects the
     * toIds-based row with the read icon shown.
     */
    private int type;
    Typeface tf, tf1;

    public SuggestionAdapter(Context context, int textViewResourceId, ArrayList<SuggestionBean> list) {

        this.context = context;
        this.list = list;
        tf = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
        tf1 = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");

        try {
            // The default "[]" makes a missing preference parse as an empty directory; any failure
            // leaves map and personList empty.
            SharedPreferences pref = context.getSharedPreferences("Comm_Person", Context.MODE_PRIVATE);
            String des = pref.getString("Comm_Person", "[]");
            parsePersonsList(des);
        } catch (Exception e) {
        }
    }

    public class ViewHolder {
        TextView topic, timp, type, tdate;
        ImageView im, im1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call, and convertView is not reused.
        View view = inflater.inflate(R.layout.itemsuggestion, null);
        holder.topic = (TextView) view.findViewById(R.id.textTopic);
        holder.tdate = (TextView) view.findViewById(R.id.textView2);
        holder.type = (TextView) view.findViewById(R.id.textView3);
        holder.timp = (TextView) view.findViewById(R.id.textView1);
        holder.im = (ImageView) view.findViewById(R.id.imageView1);
        holder.im1 = (ImageView) view.findViewById(R.id.imageView2);
        view.setTag(holder);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(list.get(position).MsgDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Date d = new Date(list.get(position).MsgDate);

        // MsgDate is epoch millis. Formatting it as dd-MM-yyyy and splitting on "-" gives day,
        // month and year, so the text "07-03-..." yields getMonth(3) followed by " 07".
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String d1 = sdf.format(d);
        String dd[] = d1.split("-");
        holder.tdate.setText(DateAndOther.getMonth(Integer.parseInt(dd[1])) + " " + dd[0]);

        if (type == 0) {
            String community = getCommuncationName(list.get(position).fromId);
            // Names of length 0 or 1, including the "" returned on a lookup miss, fall back to
            // Name1.
            if (community == null || community.length() <= 1) {
                holder.topic.setText(list.get(position).Name1);
            } else {
                holder.topic.setText(community);

            }
            holder.im.setVisibility(View.INVISIBLE);
            // Reed is compared as text, so only "true" in any letter case counts as read; a null
            // Reed throws.
            if (list.get(position).Reed.equalsIgnoreCase("true")) {
                view.setBackgroundColor(Color.rgb(238, 238, 238));
            }
        } else {
            holder.topic.setText(list.get(position).UserNames);
            if (list.get(position).Reed.equalsIgnoreCase("true")) {
                holder.im.setVisibility(View.VISIBLE);
            }
            try {
                // toIds is parsed as a single integer; a list of ids or non-numeric text throws,
                // and the catch keeps UserNames as the topic.
                String communuty = getCommuncationName(Integer.parseInt(list.get(position).toIds));
                if (communuty != null && communuty.length() > 1)
                    holder.topic.setText(communuty);
            } catch (Exception e) {
            }
        }
        // Detail holds the literal string "null" when absent; only in that case is "-" shown
        // instead of SubjectName.
        if (!list.get(position).Detail.equals("null")) {
            holder.type.setText(""+list.get(position).SubjectName);
        } else {
            holder.type.setText("" + "-");
        }

        holder.tdate.setTypeface(tf);
        holder.timp.setTypeface(tf);
        holder.topic.setTypeface(tf);
        holder.type.setTypeface(tf);
        holder.topic.setTextColor(Color.BLACK);
        holder.type.setTextColor(Color.BLACK);
        return view;
    }

    public void updateList(ArrayList<SuggestionBean> list1) {

        // list1 must be a different list object: clear runs first, so passing the adapter's own
        // list would leave it empty.
        list.clear();
        list.addAll(list1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first equal item, so when items are duplicated the id is the
        // earlier position, not the given one.
        return list.indexOf(getItem(position));
    }

    public void parsePersonsList(String data) {
        try {
            JSONArray json = new JSONArray(data);
            // Clearing happens only after the text parses as an array, so malformed JSON keeps the
            // previous directory; a bad element partway through stops the loop and keeps the
            // entries before it.
            map.clear();
            personList.clear();

            for (int i = 0; i < json.length(); i++) {
                PersonBean bean = new PersonBean();
                JSONObject obj = json.getJSONObject(i);
                bean.UserId = obj.getInt("UserId");
                bean.UserName = obj.getString("UserName");
                bean.CommunicationName = obj.getString("CommunicationName");
                bean.RoleName = obj.getString("RoleName");
                bean.UserPhoto = obj.getString("UserPhoto");
                personList.add(bean);
                map.put(bean.UserId, bean);
            }
        } catch (Exception e) {
            return;
        }

    }

    public String getCommuncationName(long roleId) {

        try {
            // The long id is narrowed to int to match the map keys; a missing id gives null, the
            // field access then throws, and the catch logs the error and returns "".
            PersonBean bean = map.get((int) roleId);
            return bean.CommunicationName;
        } catch (Exception e) {
            Log.d("Error", e.toString());
        }
        return "";
    }
}
