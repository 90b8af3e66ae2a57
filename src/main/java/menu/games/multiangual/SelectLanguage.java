/*
 * Lets the user pick a language and relabels a sample form with that language's strings. onCreate
 * wires the views and starts the download through ModuleMultiAngual. Its success callback opens a
 * dialog listing the downloaded languages. Picking one stores it in item and calls setUI, which
 * copies strings into the labels by numeric code. The save button shows a message in the chosen
 * language, or the English text before any choice.
 */
package menu.games.multiangual;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import java.util.List;

import zentato.DownloadUtility;

public class SelectLanguage extends AppCompatActivity implements DownloadUtility,View.OnClickListener
{

    List<LangDetail> details;
    ModuleMultiAngual moduleMultiAngual;
    LangMaster item;
    TextView txtName,txtBDate,txtAddress;
    Button btnSave;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        txtAddress=(TextView) findViewById(R.id.txtAddress);
        txtBDate=(TextView) findViewById(R.id.txtBirth);
        txtName=(TextView) findViewById(R.id.txtName);


        btnSave=(Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        toolbar= (Toolbar) findViewById(R.id.toolbar);


        // Passing this makes the activity the listener that ModuleMultiAngual reports back to.
        moduleMultiAngual= new ModuleMultiAngual(this);
        moduleMultiAngual.getLangaugesAndData();



    }

    @Override
    public void onComplete(String response, int methodName, int responseCode) {

        if(methodName==1 &&responseCode==200)
        {
            AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
            // The dialog rows come from lMasterList in order, so which indexes straight into that
            // list; for example, tapping the second row gives lMasterList.get(1).
            alertDialog.setAdapter(new ArrayAdapter<LangMaster>(this,
                    android.R.layout.simple_list_item_1,moduleMultiAngual.lMasterList), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    item=moduleMultiAngual.lMasterList.get(which);
                    setUI();
                }
            });
            alertDialog.show();
        }
    }

    private void setUI()
    {
       details =moduleMultiAngual.getDetailsOFSelectedLang(item.LangId);

        // string codes: 501 name, 502 birth date, 503 address, 505 toolbar subtitle
        String toolBarTitle="User Creation";
        // When a code appears more than once for a language, each later match overwrites the
        // earlier one, so the last wins. Codes that are absent leave the labels with their current
        // text, and the subtitle stays User Creation.
        for(int i=0;i<details.size();i++)
        {
            if(details.get(i).getStringCode()==501)
            {
                txtName.setText(details.get(i).getStringValue());
            }
            if(details.get(i).getStringCode()==502)
            {
                txtBDate.setText(details.get(i).getStringValue());
            }
            if(details.get(i).getStringCode()==503)
            {
                txtAddress.setText(details.get(i).getStringValue());
            }
            if(details.get(i).getStringCode()==505)
            {
                toolBarTitle=details.get(i).getStringValue();
            }
        }

        toolbar.setTitle(getResources().getString(com.paytm.pgsdk.R.string.app_name));
        toolbar.setSubtitle(toolBarTitle);


      Common.hideSoftKeyBord(this);

    }

    @Override
    public void onClick(View v) {
        // string code 504 is the translated save message
        String strMsg="Record saved successfully";
        // details is null until a language is picked, so the English message is shown then; once a
        // language is picked, the last 504 entry replaces it.
        if(details!=null)
        {
            for(int i=0;i<details.size();i++)
            {
                if(details.get(i).getStringCode()==504)
                {
                    strMsg=details.get(i).getStringValue();
                }
            }
        }
        Common.alert(this,strMsg);
    }
}
