/*
 * Builds a student search form with a name field and three linked spinners (stream, then standard,
 * then division), filled from the ModuleAttendanceStdSelection lists. Choosing a stream refills
 * the standard spinner, and choosing a standard refills the division spinner. Search turns each
 * spinner position into an ID by indexing the matching objModule list. It then passes the IDs and
 * the typed name to the ModuleStdCreation given through setModuleStd. A successful result, code
 * 10, replaces this screen with StudentListFrag, which shares that same module, so setModuleStd
 * must be called before Search is pressed.
 */
package menu.stud_creation.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONException;

public class Frag_StudentFilter extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	EditText edStdName;
	Spinner spnStream,spnStd,spnDiv;
	Button btnSearch;
	private ModuleStdCreation moduleStd;
	ModuleAttendanceStdSelection objModule;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.frag_stud_filter, null);
		objModule = new ModuleAttendanceStdSelection(getActivity());
		edStdName = (EditText) view.findViewById(R.id.edStudName);
		spnDiv = (Spinner) view.findViewById(R.id.spnDiv);
		spnStd = (Spinner) view.findViewById(R.id.spnStd);
		spnStream = (Spinner) view.findViewById(R.id.spnStream);
		btnSearch = (Button) view.findViewById(R.id.btnSearch);
		// The labels shown here must be in the same order as objModule.li, because later code
		// turns a spinner position into a StreamId with objModule.li.get(position).
		ArrayList<String> arr = objModule.getStreams(Common.getInstituteId(getActivity()));
		ArrayAdapter<String> spnAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arr);

		spnStream.setAdapter(spnAdapter);
		// Only the stream spinner gets a listener here; the standard spinner gets its own each
		// time a stream is selected.
		spnStream.setOnItemSelectedListener(this);
		btnSearch.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View v) 
	{
		// The keyboard is hidden on every click, before the button id is checked.
		Common.hideSoftKeyBord(getActivity());

		if(btnSearch.getId() == v.getId())
		{
			
			// These defaults, 0 for both IDs and an empty division, are what get sent when a
			// lookup below fails. For example, a spinner with nothing selected reports position
			// -1, list.get(-1) throws, and the exception is caught.
			int standardId = 0;
			int StreamId = 0;
			try{
				StreamId = objModule.li.get(spnStream.getSelectedItemPosition()).StreamId;
			}catch (Exception e) {
			}

			try{
				standardId = objModule.liStd.get(spnStd.getSelectedItemPosition()).StandardId;
			}catch (Exception e) {
			}
			String Div = "";
			
			try{
				Div = objModule.liDiv.get(spnDiv.getSelectedItemPosition()).Div;
				// The placeholder entry is sent as an empty division
				Div = Div.replace("Select", "");
			}catch (Exception e) {
			}

			
			// The name is sent exactly as typed, which may be empty.
			String StudName = edStdName.getText().toString();
			try 
			{
				moduleStd.searchStudents(StudName, StreamId, standardId, Div,false);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}	
	}
	public void setModuleStd(ModuleStdCreation moduleStd)
	{
		this.moduleStd = moduleStd;
	}
	public ModuleStdCreation getModuleStd()
	{
		return moduleStd;
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The stream ID comes from objModule.li at the same position as the chosen label. The
		// standard labels come from getStandardFromStream, whose entries must line up with
		// objModule.liStd for the Search lookup to work.
		ArrayList<String> li = objModule.getStandardFromStream(objModule.li.get(position).StreamId);
		ArrayAdapter<String> spnAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, li);

		spnStd.setAdapter(spnAdapter);
		// The listener is set again after every new adapter, and it forwards to onStdItemSelected
		// so the division spinner always follows the current standard.
		spnStd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> view,
					View arg1, int arg2, long arg3) {
				onStdItemSelected(view, arg1, arg2, arg3);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
	}

	public void onStdItemSelected(AdapterView<?> view,
			View arg1, int position, long arg3) {

		try {
			Log.d("Stream Size", objModule.li.size()+"");
			Log.d("Std Size", objModule.liStd.size()+"");
			// The stream is read from the stream spinner's current selection, and the standard
			// from the position that was just chosen.
			ArrayList<String> li = objModule.getDivdFromStreamStandard(objModule.li.get(spnStream.getSelectedItemPosition()).StreamId, objModule.liStd.get(position).StandardId);
			ArrayAdapter<String> spnAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, li);
	
			spnDiv.setAdapter(spnAdapter);
		} catch (Exception e) {
			// If a lookup throws, the division spinner keeps whatever entries it had before.
			e.toString();
		}

	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	/**
	 * Any other code or message is ignored. On success the list fragment gets this fragment's
	 * moduleStd, and on its creation it reads moduleStd.studentBeanList.
	 */
	public void onComplete(String strMsg,int WhichBll,int WhichModule)
	{
		// 10 is the student search result
		if(WhichBll == 10 && strMsg.equals("Success"))
		{
			FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
			StudentListFrag mf=new StudentListFrag();
			mf.setModuleStd(moduleStd);
			fragmentTransaction.replace(R.id.mainFrame, mf);
			// The back stack entry is named after StudentListFrag's class.
			fragmentTransaction.addToBackStack(mf.getClass().getName());
			fragmentTransaction.commit();
		}
	}
	
}
