/*
 * Inflates the personaldetail layout and returns it, with no data binding or other logic.
 */
package menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

public class PersonalDetail extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.personaldetail, container, false);
		return v;
		}

}
