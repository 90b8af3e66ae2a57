/*
 * Downloads fee rows for one stream, standard and division, and uploads edited fee rows back as
 * one batch. Each call is tagged 1 (load) or 2 (upload) for AsyncUtilities, with this object as
 * callback. onComplete parses the load reply into excelGsonList and reports "Success" to the
 * Context, which must implement DownloadUtility. Before upload, sendImportedFessExcelSheet filters
 * the rows using two per-student maps that it resets on every call.
 */
package bussinesslogic;

import android.content.Context;

import bean.GsonFeesExcelData;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleFeeImportExportSheet implements DownloadUtility {
    Context context;
    public List<GsonFeesExcelData> excelGsonList = new ArrayList<>();
    /**
     * Counts zero-paid rows accepted per student during one upload.
     */
    HashMap<Integer, Integer> feesValidMap = new HashMap<>();
    /**
     * Records every student who already has a row in the upload batch; only key presence matters.
     */
    HashMap<Integer, Integer> hasFeesTrasanction = new HashMap<>();

    public ModuleFeeImportExportSheet(Context context) {
        this.context = context;
    }


    public void loadExcelSheetData(int streamId, int standardId, String division) throws JSONException {

        // Refreshes Common.url from the context before it is used to build the request address.
        Common.setURL(context);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("streamId", streamId);
        jsonObject.put("standardId", standardId);
        jsonObject.put("division", division);
        jsonObject.put("instituteId", Common.getInstituteId(context));
        jsonObject.put("yearId", Common.getYearId(context));

        AsyncUtilities downloadUtility = new AsyncUtilities(context, true, Common.url + "GetFeeDataForExcel", jsonObject.toString(), 1, this);
        downloadUtility.execute();
    }

    public void sendImportedFessExcelSheet(List<GsonFeesExcelData> gsonList) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        feesValidMap.clear();
        hasFeesTrasanction.clear();

        for (int i = 0; i < gsonList.size(); i++) {

            // The element at index 0 is never uploaded.
            if (i == 0)
                continue;

            GsonFeesExcelData gsonFEesExcelData = gsonList.get(i);
            if (gsonFEesExcelData == null || gsonFEesExcelData.toString() == null || gsonFEesExcelData.toString().equals("null"))
                continue;

            JSONObject object = new JSONObject();

            object.put("StudentMainId", gsonFEesExcelData.getStudentMainId());
            object.put("StudentName", gsonFEesExcelData.getStudentName());
            object.put("JointRollNo", gsonFEesExcelData.getJointRollNo());
            object.put("GeneralRegNo", gsonFEesExcelData.getGeneralRegNo());

            object.put("StreamId", gsonFEesExcelData.getStreamId());
            object.put("StandardId", gsonFEesExcelData.getStandardId());
            object.put("DivisionName", gsonFEesExcelData.getDivisionName());
            object.put("StreamName", gsonFEesExcelData.getStreamName());
            object.put("StandardName", gsonFEesExcelData.getStandardName());

            object.put("ReceiptId", gsonFEesExcelData.getReceiptId());
            object.put("ReceiptNo", gsonFEesExcelData.getReceiptNo());
            // The receipt date string is converted by Common.ddMMYYDateToLong and sent as a long.
            long ldate = Common.ddMMYYDateToLong(gsonFEesExcelData.getReceiptDate());
            object.put("ReceiptDate", ldate);
            object.put("PayableAmount", gsonFEesExcelData.getPayableAmount());

            object.put("PaidAmount", gsonFEesExcelData.getPaidAmount());
            object.put("InstituteId", Common.getInstituteId(context));
            object.put("AcademicYearId", Common.getYearId(context));

            // At most one zero-paid row per student is sent, and only if it comes before any other
            // row for that student. Example for student 7: rows paid 0, paid 500, paid 0. The
            // first gets count 1 and is sent, the 500 row is sent, and the last reaches count 2
            // and is skipped. If the order were 500 then 0, the 0 row would be skipped because 7
            // is already in hasFeesTrasanction.
            if (gsonFEesExcelData.getPaidAmount() == 0) {
                Integer integer = feesValidMap.get(gsonFEesExcelData.getStudentMainId());
                if (integer == null)
                    integer = 0;
                integer++;
                if (integer == 2)
                    continue;
                Integer isExist = hasFeesTrasanction.get(gsonFEesExcelData.getStudentMainId());
                if (isExist == null) {
                    feesValidMap.put(gsonFEesExcelData.getStudentMainId(), integer);
                } else
                    continue;
            }
            hasFeesTrasanction.put(gsonFEesExcelData.getStudentMainId(), gsonFEesExcelData.getStudentMainId());
            jsonArray.put(object);
        }

        jsonObject.put("FeesData", jsonArray);

        jsonObject.put("instituteId", Common.getInstituteId(context));
        jsonObject.put("yearId", Common.getYearId(context));

        Common.setURL(context);

        AsyncUtilities downloadUtility = new AsyncUtilities(context, true, Common.url + "PaidFeesByExcelSheet", jsonObject.toString(), 2, this);
        downloadUtility.execute();
    }


    @Override
    public void onComplete(String result, int utilityNumber, int responceCode) {

        // The cast happens before the response code is checked, so a Context that does not
        // implement DownloadUtility fails on every callback.
        DownloadUtility downloadUtility = (DownloadUtility) context;

        if (utilityNumber == 1 && responceCode == 200) {

            if (parseExcelData(result))
                downloadUtility.onComplete("Success", utilityNumber, responceCode);

        }

        if (utilityNumber == 2 && responceCode == 200) {

            // Success is reported for any 200 reply; the upload reply body is not inspected.
            downloadUtility.onComplete("Success", utilityNumber, responceCode);
        }
    }

    private boolean parseExcelData(String result) {

        try {

            excelGsonList.clear();
            HashMap<Integer, Float> totalPayble = new HashMap<>();

            JSONArray jsonArray = new JSONArray(result);

            Gson gson = new Gson();

            for (int i = 0; i < jsonArray.length(); i++) {

                // getString on an object element returns its JSON text, which Gson then maps onto
                // the bean.
                GsonFeesExcelData gsonFeesExcelData = gson.fromJson(jsonArray.getString(i), GsonFeesExcelData.class);
                try {
                    // The last positive payable amount is remembered per student. Example: student
                    // 7 with payable 1200 followed by a row with 0 gives the second row 1200.
                    if (gsonFeesExcelData.getPayableAmount() > 0)
                        totalPayble.put(gsonFeesExcelData.getStudentMainId(), gsonFeesExcelData.getPayableAmount());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // If no positive amount has been seen for the student, get returns null and
                    // unboxing throws. The empty catch then leaves the row's own amount unchanged.
                    float payable = totalPayble.get(gsonFeesExcelData.getStudentMainId());
                    if (payable > 0)
                        gsonFeesExcelData.setPayableAmount(payable);
                } catch (Exception ex) {
                }
                excelGsonList.add(gsonFeesExcelData);

            }

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // On a parse failure, false suppresses the success callback, and excelGsonList may hold
        // only the rows added before the error.
        return false;

    }

}
