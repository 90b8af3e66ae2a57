/*
 * Shows a student's personal and bank details inside a fragment. onCreateView inflates the layout
 * and hands the view to initUI, which does all the work in one pass. First it runs each label's
 * layout text through Common.getLangString. Then it fills the address, mobile, religion, gender
 * and blood group fields from the shared StudentProfile.pref. Last, it reveals a bank row only
 * when its stored value is usable. StudentProfile.pref must already be set before this view is
 * created.
 */
package menu.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

import menu.StudentProfile;

public class PersonalInfo extends Fragment
{
    /**
     * Label views kept as fields; their text is replaced in initUI with the translated form of
     * whatever text the layout gives them.
     */
    TextView textView4;
    TextView textView5;
    TextView textView6;
    TextView textView10;
    TextView textView9;
    TextView textView34;
    TextView txtBirth;
    TextView txtLbBankName;
    TextView txtBankAcc;
    TextView lblBranchName;
    TextView txtIfsc;
    TextView lablMicr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.studentprofileinfo,container,false);
        initUI(mView);
        return mView;
    }
    /**
     * Reads everything from StudentProfile.pref; if that static is still null, the first getString
     * call throws a NullPointerException and the view is never filled.
     */
    private void initUI(View mView)
    {
        SharedPreferences pref = StudentProfile.pref;

        TextView txtPermanentAddress = (TextView)mView.findViewById(R.id.textView1);
        TextView txtCorresAddress = (TextView)mView.findViewById(R.id.textView7);
        TextView txtMobile = (TextView)mView.findViewById(R.id.textView2);
        TextView txtGender = (TextView)mView.findViewById(R.id.txtgender);
        TextView txtRel = (TextView)mView.findViewById(R.id.txtrelegion);
        textView5=(TextView)mView.findViewById(R.id.textView5);
        textView6=(TextView)mView.findViewById(R.id.textView6);
        textView9=(TextView)mView.findViewById(R.id.textView9);
        textView4=(TextView)mView.findViewById(R.id.textView4);
        textView34=(TextView)mView.findViewById(R.id.textView34);
        textView10=(TextView)mView.findViewById(R.id.textView10);
        txtBirth=(TextView)mView.findViewById(R.id.txtBirth);
        txtBankAcc=(TextView)mView.findViewById(R.id.txtBankAcc);
        txtLbBankName=(TextView)mView.findViewById(R.id.txtLbBankName);
        lblBranchName=(TextView)mView.findViewById(R.id.lblBranchName);
        txtIfsc=(TextView)mView.findViewById(R.id.txtIfsc);
        lablMicr=(TextView)mView.findViewById(R.id.lablMicr);

        // The label's current layout text is the lookup key for getLangString, so the layout text
        // must match a translation key for a label to change.
        textView4.setText(Common.getLangString(textView4.getText().toString()));
        textView5.setText(Common.getLangString(textView5.getText().toString()));
        textView9.setText(Common.getLangString(textView9.getText().toString()));
        textView6.setText(Common.getLangString(textView6.getText().toString()));
        textView4.setText(Common.getLangString(textView4.getText().toString()));
        textView34.setText(Common.getLangString(textView34.getText().toString()));
        textView10.setText(Common.getLangString(textView10.getText().toString()));
        txtBirth.setText(Common.getLangString(txtBirth.getText().toString()));
        txtBankAcc.setText(Common.getLangString(txtBankAcc.getText().toString()));
        txtLbBankName.setText(Common.getLangString(txtLbBankName.getText().toString()));

        lblBranchName.setText(Common.getLangString(lblBranchName.getText().toString()));
        txtIfsc.setText(Common.getLangString(txtIfsc.getText().toString()));
        lablMicr.setText(Common.getLangString(lablMicr.getText().toString()));


        // For this institute the MICR row shows the student UID instead
        if(Common.getInstituteId(getActivity()) == 1758){
            lablMicr.setText("Student UID :-");
        }

        TextView txtBBranchName = (TextView)mView.findViewById(R.id.txtBankBName);

        TextView txtBBankAccNo = (TextView)mView.findViewById(R.id.txtBankAccNo);
        TextView txtBBanName = (TextView)mView.findViewById(R.id.txtBankName);
        TextView txtBBankIFSC = (TextView)mView.findViewById(R.id.txtBankIFSC);
        TextView txtBBankMICR = (TextView)mView.findViewById(R.id.txtBankMICR);
        TextView txtBirthDate = (TextView)mView.findViewById(R.id.txtBirthDate);
        TextView txtBlood = (TextView)mView.findViewById(R.id.txtBlood);


        // Bank rows are only ever switched to VISIBLE below and never hidden, so a row with no
        // usable value keeps whatever visibility the layout gives it.
        LinearLayout ll_BankAccNo = (LinearLayout)mView.findViewById(R.id.BankAccNoL);
        LinearLayout ll_BankName = (LinearLayout)mView.findViewById(R.id.BankName);
        LinearLayout ll_BankIFSC = (LinearLayout)mView.findViewById(R.id.Ifsc);
        LinearLayout ll_BankBranchName = (LinearLayout)mView.findViewById(R.id.BankBranch);
        LinearLayout ll_BankMICR = (LinearLayout)mView.findViewById(R.id.MICR);


        // replace swaps every "null" substring for "-", so a stored literal "null" shows as "-",
        // and the replacement also applies inside longer text.
        txtPermanentAddress.setText(pref.getString("PermanentAddress", "-").replace("null", "-"));
        txtCorresAddress.setText(pref.getString("CorrespondanceAddress", "-").replace("null", "-"));

        // Three leading spaces pad the mobile number in the view.
        txtMobile.setText("   "+pref.getString("StudentMobileNo", "-").replace("null", "-"));

        // Any exception here, such as a ClassCastException when the key holds a non-string value,
        // is swallowed and leaves the layout's text in the field.
        try
        {
            txtRel.setText(""+pref.getString("ReligionName", "-").replace("null", "-"));
            txtGender.setText(pref.getString("Gender", "-").replace("null", "-"));
        } catch (Exception ignored)
        {
        }
        try
        {
            txtBlood.setText(pref.getString("BloodGroup", "-").replace("null", "-"));
        } catch (Exception ignored)
        {
        }


        // These default to an empty string rather than "-", so a missing key fails the emptiness
        // test below and its row is left untouched.
        String BirthDate = pref.getString("BirthDate", "");
        String BankName = pref.getString("BankName", "");
        String ifscCode = pref.getString("ifscCode", "");
        String MIcrNo = pref.getString("MIcrNo", "");
        String branchName = pref.getString("branchName", "");
        String bankAccNo = pref.getString("bankAccNo", "");


        // A value counts only when it is non-null, not "null" in any letter case, and not empty;
        // for example "NULL" or "" skip the row.
        if(BirthDate!=null && !BirthDate.equalsIgnoreCase("null") && !BirthDate.equalsIgnoreCase("")){
            // The stored date must be in a form Common.parseDate accepts; the result is
            // re-formatted by Common.convertToddMMMyyDate before display.
            txtBirthDate.setText(Common.convertToddMMMyyDate(Common.parseDate(BirthDate)));
        }
        if(BankName!=null && !BankName.equalsIgnoreCase("null") && !BankName.equalsIgnoreCase("")){
            ll_BankName.setVisibility(View.VISIBLE);
            txtBBanName.setText(BankName);
        }
        if(ifscCode!=null && !ifscCode.equalsIgnoreCase("null") && !ifscCode.equalsIgnoreCase("")){
            ll_BankIFSC.setVisibility(View.VISIBLE);
            txtBBankIFSC.setText(ifscCode);
        }

        if(MIcrNo!=null && !MIcrNo.equalsIgnoreCase("null") && !MIcrNo.equalsIgnoreCase("")){
            ll_BankMICR.setVisibility(View.VISIBLE);
            txtBBankMICR.setText(MIcrNo);
        }

        if(branchName!=null && !branchName.equalsIgnoreCase("null") && !branchName.equalsIgnoreCase("")){
            ll_BankBranchName.setVisibility(View.VISIBLE);
            txtBBranchName.setText(branchName);
        }

        if(bankAccNo!=null && !bankAccNo.equalsIgnoreCase("null") && !bankAccNo.equalsIgnoreCase("")){
            ll_BankAccNo.setVisibility(View.VISIBLE);
            txtBBankAccNo.setText(bankAccNo);
        }
    }
}
