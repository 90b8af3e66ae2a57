/*
 * Builds the settings list from SettingBean entries. The entry whose nm is "Notification Sound"
 * becomes a switch, and every other entry becomes an icon row with a translated title and a short
 * description. The switch reads and writes the boolean "Sound" in the private SharedPreferences
 * file "Sound", defaulting to true. A toggle is saved at once, and the next inflation shows the
 * saved state. Every call inflates a fresh view.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import bean.SettingBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter {
    ArrayList<SettingBean> list;
    Context context;
    @SuppressWarnings("unchecked")
    public SettingAdapter(Context context, int resource, ArrayList<SettingBean> list) {
        super(context, resource, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The match compares the untranslated nm case-sensitively, so the stored name must equal
        // this text exactly.
        if("Notification Sound".equals(list.get(position).nm)){
            // The Switch widget exists from API level 14. Below that level this branch inflates
            // nothing, and the incoming convertView is returned as it came.
            if(Build.VERSION.SDK_INT >= 14){
                convertView=layoutInflater.inflate(R.layout.itemsound, null);
                Switch sound=(Switch)convertView.findViewById(R.id.switch1);
                Typeface font = Typeface.createFromAsset(context.getAssets(),"NotoSans-Regular.ttf");
                sound.setTypeface(font);
                SharedPreferences sp= context.getSharedPreferences("Sound", Context.MODE_PRIVATE);
                // The label set in the layout serves as the lookup key for its translated text.
                sound.setText(Common.getLangString(""+sound.getText()));
                // The saved state is applied before the listener is attached, so restoring it does
                // not write it back.
                sound.setChecked(sp.getBoolean("Sound", true));
                sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SharedPreferences.Editor ed= context.getSharedPreferences("Sound", Context.MODE_PRIVATE).edit();
                        ed.putBoolean("Sound", isChecked);
                        // commit writes synchronously, so the new value is stored before the
                        // callback returns.
                        ed.commit();
                    }
                });
            }
        }
        else{
            convertView=layoutInflater.inflate(R.layout.itemsetting, null);
            ViewHolder holder=new ViewHolder();
            holder.tv=(TextView)convertView.findViewById(R.id.textView1);
            holder.im=(ImageView)convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
            Typeface font = Typeface.createFromAsset(context.getAssets(),"NotoSans-Regular.ttf");
            holder.tv.setTypeface(font);
            holder.tv.setText(Common.getLangString(list.get(position).nm));
            holder.im.setImageResource(list.get(position).logo);

            TextView small_description = (TextView)convertView.findViewById(R.id.textView23);
            // The description is shown as stored, without passing through getLangString.
            small_description.setText(list.get(position).etc);
        }

        return convertView;
    }
    class ViewHolder{
        TextView tv;
        ImageView im;
    }
}
