/*
 * Collects a student's details for a password request and sends them through the shared
 * ModuleStdCreation. Its three spinners are backed by the module's stream, standard and division
 * lists, so handling a code 2 reply only means refreshing the adapters. Submitting builds a
 * ChangePasswordRequestBean from the spinners, the text fields and values stored by Common, then
 * passes it to changePassRequest. A later code 6 reply shows a confirmation dialog, and dismissing
 * it calls the activity's onBackPressed.
 */
package menu.forget_password.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import talnotra.ChangePasswordRequestBean;
import talnotra.GsonDivision;
import talnotra.GsonStandard;
import talnotra.GsonStream;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

public class FragRequest extends Fragment implements View.OnClickListener{
    EditText edMobNo,edUserName,edName,edRollNo;Spinner spnDiv,spnStandard,spnStream; Button btnSubmit;
    ArrayAdapter<GsonStream> streamAdpt;ArrayAdapter<GsonStandard> stdAdpt;ArrayAdapter<GsonDivision> divAdpt;
    ChangePasswordRequestBean bean; private ModuleStdCreation stdModule;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_forgetpassmain, null);
        edMobNo = view.findViewById(R.id.edMobNo);
        edUserName = view.findViewById(R.id.edUserName);
        edName = view.findViewById(R.id.edName);
        edRollNo = view.findViewById(R.id.edRollNo);
        spnDiv = view.findViewById(R.id.spnDiv);
        spnStandard = view.findViewById(R.id.spnStandard);
        spnStream = view.findViewById(R.id.spnStream);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        // stdModule must be set through setStdModule before the view is created. ArrayAdapter
        // keeps the list it is given, so notifyDataSetChanged in onComplete shows entries the
        // module has added to these lists.
        streamAdpt = new ArrayAdapter<GsonStream>(getActivity(), android.R.layout.simple_list_item_1,stdModule.streamList);
        stdAdpt = new ArrayAdapter<GsonStandard>(getActivity(), android.R.layout.simple_list_item_1, stdModule.standardList);
        divAdpt = new ArrayAdapter<GsonDivision>(getActivity(), android.R.layout.simple_list_item_1, stdModule.divisionList);
        spnStream.setAdapter(streamAdpt);
        spnStandard.setAdapter(stdAdpt);
        spnDiv.setAdapter(divAdpt);

        Common.hideatInItInputBoard(getActivity());
        return view;
    }
    public void setStdModule(ModuleStdCreation module){
        this.stdModule = module;
    }

    public void onComplete(String response, int responseCode, int responseStatus){
        if(responseCode==2 && responseStatus==200){
            streamAdpt.notifyDataSetChanged();
            stdAdpt.notifyDataSetChanged();
            divAdpt.notifyDataSetChanged();
        } else if(responseCode==6 && responseStatus==200){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Password request sent");
            builder.setMessage("Password request sent successfully");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Both the Ok button and cancelling the dialog call onBackPressed, so the form
                    // is left however the dialog is dismissed.
                    getActivity().onBackPressed();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.cancel();
                    getActivity().onBackPressed();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==btnSubmit.getId()){
            if(validation()){
                bean = new ChangePasswordRequestBean();
                bean.setToken(Common.getToken(getActivity()));
                // The casts depend on validation having confirmed that all three spinners have a
                // selection. Division is sent by name, while stream and standard are sent by ID.
                bean.setDivision(((GsonDivision)spnDiv.getSelectedItem()).getDivisionName());
                bean.setStreamId(((GsonStream)spnStream.getSelectedItem()).getStreamId());
                bean.setStandardId(((GsonStandard)spnStandard.getSelectedItem()).getStandardId());
                // The text fields are sent exactly as typed, empty ones included, because
                // validation checks only the spinners.
                bean.setUserName(edUserName.getText().toString());
                bean.setMobileNo(edMobNo.getText().toString());
                bean.setInstituteId(Common.getInstituteId(getActivity()));
                bean.setYearId(Common.getYearId(getActivity()));
                bean.setName(edName.getText().toString());
                bean.setRollNo(edRollNo.getText().toString());
                bean.setEnterBy(Common.getUserId(getActivity()));
                try{
                    // A failure here is only printed, so the user sees no message and no
                    // confirmation dialog follows.
                    stdModule.changePassRequest(bean);
                }catch (Exception e){e.printStackTrace();}
            }
        }
    }
    private boolean validation(){
        boolean isValid = true;
        // getSelectedItem returns null when a spinner's list is empty, for example before the
        // lists have loaded; submission is then blocked without any message.
        if(spnDiv.getSelectedItem()==null || spnStream.getSelectedItem()==null || spnStandard.getSelectedItem()==null){
            isValid = false;
        }
        return isValid;
    }
}
