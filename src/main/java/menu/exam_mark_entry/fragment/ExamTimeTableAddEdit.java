/*
 * Runs a screen for adding or editing one exam time-table entry: the user picks stream, standard,
 * division and semester from spinners and a from/to date, and confirmed saves go to the host
 * ExamMaster activity. The host must call setModuleClassSelectionObject, setExamMasterBean and
 * setMode, plus setExamTimeTableMasterBean for mode 2, before the view is built, because
 * onCreateView reads them. In mode 1, spinner listeners chain stream to standard to division
 * loading. In mode 2, setRenderView preselects and locks the spinners from the existing entry and
 * adds an edit/delete menu. onClick validates the dates, fills a bean and passes it to the
 * activity.
 */
package menu.exam_mark_entry.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import bean.SemesterBean;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleExamEntry;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;
import java.util.Calendar;

import menu.exam_mark_entry.ExamMaster;

public class ExamTimeTableAddEdit extends Fragment implements   AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1, mParam2;
    /**
     * 1 creates a new entry and 2 edits an existing one. It selects the listener wiring in
     * onCreateView, which bean onClick fills, and whether EnteredBy or ChangedBy is stamped.
     */
    private int mode=1;

    private OnFragmentInteractionListener mListener;

    ModuleAttendanceStdSelection moduleObj;
    ModuleExamEntry moduleExamenteryObject;
    private ExamMasterBean examMasterBean;


    /**
     * onClick reads moduleObj.li, liStd and liDiv at these spinners' selected positions, so each
     * adapter's order must match the list it is read against.
     */
    Spinner spstream, spstandard, spdiv, spSem;

     ArrayList<ExamMasterTimeTableBean> list;

    private ExamMasterTimeTableBean examTimeTableMasterBean;


    public ExamTimeTableAddEdit() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle so onCreate can read them back after the
     * fragment is recreated.
     */
    public static ExamTimeTableAddEdit newInstance(String param1, String param2) {
        ExamTimeTableAddEdit fragment = new ExamTimeTableAddEdit();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag_exam_timetable_master, container, false);

        TextView hdr=v.findViewById(R.id.txtHead);
        // Dereferences examMasterBean directly, so setExamMasterBean must be called before the
        // fragment is shown.
        hdr.setText(examMasterBean.ExamName);


        spstream = (Spinner) v.findViewById(R.id.spstream);
        spstandard = (Spinner) v.findViewById(R.id.spstandard);
        spdiv = (Spinner) v.findViewById(R.id.spdiv);
        spSem = (Spinner) v.findViewById(R.id.spSem);
        btnSave=v.findViewById(R.id.btnSave);
        btnToDate=v.findViewById(R.id.btnToDate);
        btnFromDate=v.findViewById(R.id.btnFromDate);




        ArrayList list = moduleObj.getStreams(Common.getInstituteId(getActivity()));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list);

        spstream.setAdapter(adapter);

        // Clearing first keeps a rebuilt view from adding the semesters a second time.
        mSemList.clear();
        mSemList.addAll( moduleObj.getSemesterList());

        // An empty SemesterBean sits at position 0 as a blank choice, so spinner positions are one
        // ahead of getSemesterList. onClick turns a SemesterId of -1 into 0.
        mSemList.add(0, new SemesterBean());

        ArrayAdapter<SemesterBean> adapter1 = new ArrayAdapter<SemesterBean>(getActivity(), android.R.layout.simple_list_item_1, mSemList);
        spSem.setAdapter(adapter1);


        btnFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked button's id so the picker writes the chosen date back onto
                // that same button.
                DialogFragment df=new DatePickerFragment(v.getId());
                df.show(getActivity().getSupportFragmentManager(),"datePicker");
            }
        });

        btnToDate. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment df=new DatePickerFragment(v.getId());
                df.show(getActivity().getSupportFragmentManager(),"datePicker");
            }
        });

        btnSave.setOnClickListener(this);

        // Only mode 1 listens for stream changes. In edit mode the lists are filled once by
        // setRenderView instead, and the options menu that onAttach turned off is switched back
        // on.
        if(mode==1)
            spstream.setOnItemSelectedListener(this);
        else
        {
            setHasOptionsMenu(true);
            btnSave.setText("Update");
            setRenderView();

        }

        return v;
    }



    Button btnFromDate,btnToDate,btnSave;

    /**
     * Static with a public no-argument constructor so the system can recreate the dialog. The id
     * it needs is kept in the arguments bundle for that reason.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        int res;
        public DatePickerFragment()
        {
        }
        @SuppressLint("ValidFragment")
        DatePickerFragment(int i)
        {
            res=i;
            Bundle args=new Bundle();
            args.putInt("res",i);
            setArguments(args);
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the target button id from the arguments rather than the field, because a
            // recreated instance has only the bundle.
            res=getArguments().getInt("res");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);


            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Write the chosen date onto the button that opened the picker
            Button b=(Button)getActivity().findViewById(res);
            // Calendar months start at 0, so month + 1 is shown. For example, month 0 with day 7
            // and year 2020 gives "7-1-2020". onClick later parses this text with
            // DateAndOther.getMillisecond.
            b.setText(day+"-"+(month+1)+"-"+year);
        }
    }




    /**
     * In edit mode, shows the stored millisecond dates on the buttons. It then selects and locks
     * the stream whose id matches the entry, loads that stream's standards and selects the
     * matching StandardId, and finally loads divisions and selects the first case-insensitive name
     * match. Each loop stops at its first match. If nothing matches, that spinner keeps its first
     * item and the lists after it are not loaded.
     */
    void setRenderView()
    {
        if(mode==2)
        {
            btnFromDate.setText(DateAndOther.getStringDateFromMillisecond(examTimeTableMasterBean.DisplayFromDate));
            btnToDate.setText(DateAndOther.getStringDateFromMillisecond(examTimeTableMasterBean.DisplayToDate));

            for (int i = 0; i < moduleObj.li.size(); i++) {

                if (moduleObj.li.get(i).StreamId == (examTimeTableMasterBean.StreamId)) {
                    spstream.setSelection(i);
                    spstream.setEnabled(false);


                    ArrayList<String> liStd = moduleObj.getStandardFromStream(moduleObj.li.get(i).StreamId);

                    ArrayAdapter<String> adapterStd = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, liStd);

                    spstandard.setAdapter(adapterStd);
                    spstandard.setEnabled(false);


                    for (int j = 0; j < liStd.size(); j++) {

                        // Compares against moduleObj.liStd at index j, so getStandardFromStream
                        // must leave liStd in the same order as the returned names.
                        if (moduleObj.liStd.get(j).StandardId == (examTimeTableMasterBean.StandardId)) {

                            spstandard.setSelection(j);
                            // Any exception while loading divisions is caught and dropped, which
                            // can leave the division spinner empty or unselected.
                            try {
                                Log.d("Stream Size", "" + moduleObj.li.size());
                                Log.d("Std Size", "" + moduleObj.liStd.size());

                                ArrayList<String> filteredStdDiv = moduleObj.getDivdFromStreamStandard(examTimeTableMasterBean.StreamId, examTimeTableMasterBean.StandardId);
                                ArrayAdapter<String> adapterdiv = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, filteredStdDiv);
                                spdiv.setAdapter(adapterdiv);


                                for(int k=0;k<filteredStdDiv.size();k++)
                                {
                                    if(filteredStdDiv.get(k).equalsIgnoreCase(examTimeTableMasterBean.DivisionName))
                                    {
                                        spdiv.setSelection(k);
                                        break; // break loop
                                    }
                                }
                                spdiv.setEnabled(false);
                            } catch (Exception e) {
                                e.toString();
                            }

                            break;
                        }
                    }

                    break;
                }
            }

        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu only appears after setHasOptionsMenu(true), which is called for edit mode in
        // onCreateView.
        inflater.inflate(R.menu.menu_edit_delete, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Turns the menu off at attach time. Only the edit-mode path in onCreateView turns it back
        // on.
        setHasOptionsMenu(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_edit) {
            // Edit only unlocks the three spinners. Saving still goes through btnSave and onClick.
            spdiv.setEnabled(true);
            spstream.setEnabled(true);
            spstandard.setEnabled(true);
            return true;
        }
        if (id == R.id.action_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete Record");
            builder.setMessage("Do you want to delete record");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Deletion goes through the same save call with DeleteStatus set and mode 2,
                    // so the activity handles it as an update of this record.
                    examTimeTableMasterBean.DeleteStatus=true;
                    examTimeTableMasterBean.mode=2;

                    ((ExamMaster) getActivity()).saveExamTimeTableMaster(examTimeTableMasterBean);

                }
            });
            builder.setNegativeButton("No", null);
            builder.show();

        }

        return super.onOptionsItemSelected(item);
    }


    public void onDetach() {
        super.onDetach();
    }


    /**
     * Stores the exam-entry module for later use.
     */
    public void setModuleExamenteryObject(ModuleExamEntry obj) {
        moduleExamenteryObject =obj;
    }

    /**
     * Provides the stream, standard and division lists and lookups that every spinner step here
     * relies on.
     */
    public void setModuleClassSelectionObject(ModuleAttendanceStdSelection obj) {
        moduleObj=obj;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ExamMaster m=(ExamMaster)getActivity();


    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {

        // Position i indexes moduleObj.li. Each stream change replaces the standard adapter and
        // sets a fresh listener on it, so division loading follows the new standards.
        ArrayList<String> liStd = moduleObj.getStandardFromStream(moduleObj.li.get(i).StreamId);

        ArrayAdapter<String> adapterStd = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, liStd);

        spstandard.setAdapter(adapterStd);

        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int j, long id) {

                onStdItemSelected(parent, view, j, id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Fetches the divisions for the currently selected stream and standard j and replaces the
     * division adapter. On any exception, the previous division adapter stays in place.
     */
    public void onStdItemSelected(AdapterView<?> adapterView, View view, int j, long l) {


        try {
            Log.d("Stream Size", "" + moduleObj.li.size());
            Log.d("Std Size", "" + moduleObj.liStd.size());

            ArrayList<String> filteredStdDiv = moduleObj.getDivdFromStreamStandard(moduleObj.li.get(spstream.getSelectedItemPosition()).StreamId, moduleObj.liStd.get(j).StandardId);
            ArrayAdapter<String> adapterdiv = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, filteredStdDiv);
            spdiv.setAdapter(adapterdiv);
        } catch (Exception e) {
            e.toString();
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void setExamMasterBean(ExamMasterBean bean) {
        examMasterBean=bean;
    }

    @Override
    public void onClick(View v) {

        // The fallbacks are stream 0, standard 0, semester 0 and an empty division name when a
        // lookup throws, for example when a spinner has no selection and its position is -1.
        int stream_id=0,standard_id,semester_id;
        String div_name="";


        try {
            stream_id=moduleObj.li.get(spstream.getSelectedItemPosition()).StreamId;
        }catch (Exception e)
        {
            e.toString();
        }
        try {
            standard_id=moduleObj.liStd.get(spstandard.getSelectedItemPosition()).StandardId;
        }catch (Exception e)
        {
            standard_id=0;
            e.toString();
        }

        try {
            // Reads the Div name from liDiv at the division spinner's position, which assumes
            // liDiv matches that adapter's order.
            div_name=moduleObj.liDiv.get(spdiv.getSelectedItemPosition()).Div;
        }catch (Exception e)
        {

            e.toString();
        }


        try {
            semester_id=mSemList.get(spSem.getSelectedItemPosition()).SemesterId;
            if(semester_id==-1)
                semester_id=0;
        }catch (Exception e)
        {
            semester_id=0;
            e.toString();
        }



        // The button still showing its placeholder text means no date was picked. The comparison
        // ignores case, so "TO Date" also matches "To Date".
        if(btnFromDate.getText().toString().equalsIgnoreCase("From Date")) {
            Toast.makeText(getActivity(), "Please Select From Date", Toast.LENGTH_LONG).show();
            return;
        }
        if(btnToDate.getText().toString().equalsIgnoreCase("TO Date")) {
            Toast.makeText(getActivity(), "Please Select To Date", Toast.LENGTH_LONG).show();
            return;
        }

        // Both labels are converted to milliseconds. Only a from date later than the to date is
        // rejected, so equal dates pass.
        long lFromDate= DateAndOther.getMillisecond(btnFromDate.getText().toString());
        long lToDate= DateAndOther.getMillisecond(btnToDate.getText().toString());

        if(lFromDate>lToDate) {
            Toast.makeText(getActivity(), "From Date Should Not Greater Than To Date", Toast.LENGTH_LONG).show();
            return;
        }

        // In edit mode, the bean given to setExamTimeTableMasterBean is reused, so the new values
        // are written into that object before the confirmation dialog appears.
        if(mode==1)
            examNewMasterTimeTableBean = new ExamMasterTimeTableBean();
        else
            examNewMasterTimeTableBean =examTimeTableMasterBean;

        examNewMasterTimeTableBean.ExamId=examMasterBean.ExamId;
        examNewMasterTimeTableBean. AcademicYearId=Common.getYearId(getActivity());
        // Only new entries are reset to not deleted; an edited entry keeps its stored
        // DeleteStatus.
        if(mode==1)
            examNewMasterTimeTableBean.DeleteStatus=false;
        examNewMasterTimeTableBean. InstituteId= Common.getInstituteId(getActivity());
        examNewMasterTimeTableBean.StreamId=stream_id;
        examNewMasterTimeTableBean.StandardId=standard_id;
        // Strips "Select" from the name, so a value of "Select" is saved as "".
        examNewMasterTimeTableBean.DivisionName=div_name.replace("Select","");
        examNewMasterTimeTableBean.SemesterId=semester_id;
        examNewMasterTimeTableBean.DisplayFromDate=lFromDate;
        examNewMasterTimeTableBean.DisplayToDate=lToDate;


        // New entries record the creator and leave ChangedBy empty. Edits record only the user who
        // changed the entry.
        if(mode==1)
        {
            examNewMasterTimeTableBean.EnteredBy=Common.getUserName(getActivity());
            examNewMasterTimeTableBean.mode=1;
            examNewMasterTimeTableBean.ChangedBy="";
        }
        else if(mode==2)
        {
            examNewMasterTimeTableBean.ChangedBy=Common.getUserName(getActivity());
            examNewMasterTimeTableBean.mode=2;

        }



        // Nothing is sent until the user confirms. Both modes make the same
        // saveExamTimeTableMaster call, with the bean's mode field telling them apart.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Exam Time Table");
        builder.setMessage("Do you want to save this record ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                ExamMaster m = (ExamMaster) getActivity();

                if(mode==2) {
                    m.saveExamTimeTableMaster(examNewMasterTimeTableBean);
                }

                if(mode==1)
                    m.saveExamTimeTableMaster(examNewMasterTimeTableBean);


            }
        });
        builder.setNegativeButton("No", null);
        builder.show();


    }

    /**
     * Must be set before onCreateView runs, since that method decides the listener wiring and
     * rendering from this value.
     */
    public void setMode(int mode) {
        this.mode=mode;
    }

    /**
     * Backs the semester spinner. onClick reads SemesterId from it by the selected position.
     */
    ArrayList<SemesterBean> mSemList = new ArrayList<SemesterBean>();

    int timeStart = 0;

    ExamMasterTimeTableBean examNewMasterTimeTableBean;
    /**
     * Must be set before onCreateView in mode 2, since setRenderView reads its dates, stream,
     * standard and division.
     */
    public void setExamTimeTableMasterBean(ExamMasterTimeTableBean selectedItem) {
        this.examTimeTableMasterBean=selectedItem;
    }





}
