/*
 * Collects an institute's form values, sends them to the server's InsertInstitute endpoint as a
 * GET query, and shows the outcome on the CreateInstitute activity. setData must run before
 * storeInstitute, because LoadTask builds the query from the fields when it starts. A nonzero
 * InstituteId in the reply shows a success dialog that closes the activity. Every other outcome
 * shows a retry dialog and leaves the form open.
 */
package bussinesslogic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.lanvinix.CreateInstitute;

import common.Common;

import java.io.IOException;

import netrequest.GetServerData;

import org.json.JSONObject;

public class ModuleCreateInstitute {

    public String city;
    public String district;
    /**
     * setData does not set email, so it must be assigned directly before storeInstitute to be
     * sent.
     */
    public String email;
    public String landline;
    public String name;
    public String no;
    public String pricipal;
    public String state;
    public String trust;
    public String website;
    /**
     * Defaults to "0". Unlike the other fields, it goes into the query without passing through
     * Common.getString.
     */
    public String isSchool = "0";
    CreateInstitute context;


    public ModuleCreateInstitute(CreateInstitute createInstitute) {
        context = createInstitute;
    }

    public void setData(String etInstituteName, String etBusinessTrust, String etCity, String etDistrict, String etState, String etWebsite, String etPrincipalName, String etContactNumber, String etLandLineNumber, String isIsSchool) {

        name = etInstituteName;
        trust = etBusinessTrust;
        city = etCity;
        district = etDistrict;
        state = etState;
        website = etWebsite;
        pricipal = etPrincipalName;
        no = etContactNumber;
        landline = etLandLineNumber;
        isSchool = isIsSchool;

    }

    public void storeInstitute() {

        new LoadTask().execute();

    }

    class LoadTask extends AsyncTask<Void, Void, String> {
        /**
         * Only a starting value. onPreExecute replaces it with the full query.
         */
        String query = Common.url;
        ProgressDialog pd = new ProgressDialog(context);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built on the calling thread when the task starts, so later changes to the fields do
            // not affect this request.
            query = Common.url + "InsertInstitute?InstituteName=" + Common.getString(name) + "&TrustName=" + Common.getString(trust) + "&City=" + Common.getString(city) + "&District=" + Common.getString(district) + "&StateName=" + Common.getString(state) + "&Isschool=" + isSchool + "&Website=" + Common.getString(website) + "&PrincipalName=" + Common.getString(pricipal) + "&ConatctNo=" + Common.getString(no) + "&Landline=" + Common.getString(landline) + "&Email=" + Common.getString(email);
            pd.setMessage("Loading...");
            pd.show();
            // Backing out of the dialog cancels the task. A cancelled AsyncTask skips
            // onPostExecute, so no result dialog appears.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                }
            });
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String result = null;

            try {

                Log.d("RRR 1", query);

                // On IOException result stays null, and onPostExecute then shows the retry message.
                result = new GetServerData().downloadUrl(query);


            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();


            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            // Three cases reach the same retry dialog: a null result, a reply without a readable
            // InstituteId, and an InstituteId of 0. Only a nonzero id shows the success dialog.
            if (result != null) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int id = jsonObj.getInt("InstituteId");

                    if (id != 0) {
                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
                        // Setting Dialog Title
                        alertDialog1.setTitle("Institute Created Successfully");
                        // Setting Dialog Message
                        alertDialog1.setMessage("Please Contact With Example Softworks for Activation Of your Institute\n COntact Number: 5550100123");
                        alertDialog1.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        context.finish();
                                    }
                                });
                        // Dismissing the success dialog finishes the activity just like Ok does,
                        // so a created institute always closes the form.
                        alertDialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                context.finish();
                            }
                        });
                        // Showing Alert Message
                        alertDialog1.show();
                    } else {
                        alertDialog = new AlertDialog.Builder(context);
                        // Setting Dialog Title
                        alertDialog.setTitle("Institute Not Created ");
                        // Setting Dialog Message
                        alertDialog.setMessage("Please try Again");
                        alertDialog.setPositiveButton("Ok",
                                null);

                        // Showing Alert Message
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    alertDialog = new AlertDialog.Builder(context);
                    // Setting Dialog Title
                    alertDialog.setTitle("Institute Not Created ");
                    // Setting Dialog Message
                    alertDialog.setMessage("Please try Again");
                    alertDialog.setPositiveButton("Ok",
                            null);

                    // Showing Alert Message
                    alertDialog.show();
                }
            } else {
                // Setting Dialog Title
                alertDialog.setTitle("Institute Not Created ");
                // Setting Dialog Message
                alertDialog.setMessage("Please try Again");
                alertDialog.setPositiveButton("Ok",
                        null);

                // Showing Alert Message
                alertDialog.show();
            }
        }
    }


}
