/*
 * Shows a static contact-us screen. It inflates the layout and looks up its text views, then sets
 * the host's action bar to standard navigation with a "Contact Us" title and the stored institute
 * name as subtitle.
 */
package menu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

public class Contact extends Fragment
{
	TextView t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13,t14;

	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        // Inflate the layout for this fragment
	        View v = inflater.inflate(R.layout.contactus, container, false);
	        // All setup happens in inItUI after inflation, because it looks up children of the
	        // inflated view.
	        inItUI(v);
	        return v;
	 }

	private void inItUI(View v) 
	{

        t1=(TextView)v.findViewById(R.id.textView1);
        t2=(TextView)v.findViewById(R.id.textView2);
        t3=(TextView)v.findViewById(R.id.textView3);
        t4=(TextView)v.findViewById(R.id.textView4);
        t5=(TextView)v.findViewById(R.id.textView5);
        t6=(TextView)v.findViewById(R.id.textView6);
        t7=(TextView)v.findViewById(R.id.textView7);
        t8=(TextView)v.findViewById(R.id.textView8);
        t9=(TextView)v.findViewById(R.id.textView9);
        t10=(TextView)v.findViewById(R.id.txtgender);
        t11=(TextView)v.findViewById(R.id.textView11);
        t12=(TextView)v.findViewById(R.id.textView12);
        t13=(TextView)v.findViewById(R.id.textView13);
        t14=(TextView)v.findViewById(R.id.textView14);
        Typeface.createFromAsset(getActivity().getAssets(), "NotoSans-Regular.ttf");

        // The host must be an AppCompatActivity. Standard navigation mode replaces any list
        // navigation another screen set on the shared action bar.
        AppCompatActivity act=(AppCompatActivity)getActivity();
        act.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        act.getSupportActionBar().setTitle("Contact Us");
        // The subtitle falls back to an empty string when no institute name is stored.
        act.getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(getActivity()).getString("InstituteName",""));

	}

}
