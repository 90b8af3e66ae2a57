/*
 * Shows attendance entries with a status label. The label reads Saved when AttendanceId is not -1
 * and Pending otherwise, and Deleting overrides both when IsDeleteFromMobile is "true". For common
 * attendance, stream and standard names come from the maps passed to the constructor; otherwise
 * they come from local DAO lookups. Static captions are translated through Common.getLangString.
 * For non-school institutes the batch and the subject are added to the row.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.StandardBean;
import bean.StreamBean;

import talnotra.AttendanceEntryBean_new;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStdSub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public class AttendanceEnteryAdapter_new extends ArrayAdapter {

    public  ArrayList<AttendanceEntryBean_new> list;
    Context context;
    LinkedHashMap<Integer, StandardBean> lMapStandards;
    LinkedHashMap<Integer, StreamBean> lMapStreams;
    LinkedHashMap<Integer, String> lMapSubjects;
    /**
     * Selects the name source in getView: the maps when true, the DAOs when false.
     */
    boolean isCommon;
    boolean isSchool = false;

    @SuppressWarnings("unchecked")
    public AttendanceEnteryAdapter_new(Context ctx, ArrayList<AttendanceEntryBean_new> arraylist,
                                       LinkedHashMap<Integer, StreamBean> lMapStream, LinkedHashMap<Integer, StandardBean> lMapStd,
                                       LinkedHashMap<Integer, String> lMapSubjec, boolean isCommonattandance) {
        super(ctx, R.id.textView1, arraylist);
        list = arraylist;
        context = ctx;
        this.lMapStandards = lMapStd;
        this.lMapStreams = lMapStream;
        this.lMapSubjects = lMapSubjec;
        this.isCommon = isCommonattandance;
        // Read once here, so an existing adapter keeps the school setting it saw when it was
        // built.
        isSchool = Common.isScholl(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.itemattendanceentry, null);

        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.txtno = (TextView) v.findViewById(R.id.textView2);
        viewHolder.txtstream = (TextView) v.findViewById(R.id.textView4);
        viewHolder.txtdate = (TextView) v.findViewById(R.id.textView8);
        viewHolder.txtstandard = (TextView) v.findViewById(R.id.textView6);
        viewHolder.txtSubject = (TextView) v.findViewById(R.id.txtgender);
        viewHolder.txtStatus = (TextView) v.findViewById(R.id.txtStatus);

        TextView txtView_sno = (TextView) v.findViewById(R.id.textView1);
        TextView txtView_standard = (TextView) v.findViewById(R.id.textView3);
        TextView txtView_stream = (TextView) v.findViewById(R.id.textView5);
        TextView txtView_date = (TextView) v.findViewById(R.id.textView9);
        TextView txtView_subject = (TextView) v.findViewById(R.id.textView7);

        // Each caption's layout text is translated and followed by "   :". The row is freshly
        // inflated every time, so the suffix appears once per row.
        txtView_sno.setText(Common.getLangString(txtView_sno.getText().toString()) + "   :");
        txtView_standard.setText(Common.getLangString(txtView_standard.getText().toString()) + "   :");
        txtView_stream.setText(Common.getLangString(txtView_stream.getText().toString()) + "   :");
        txtView_date.setText(Common.getLangString(txtView_date.getText().toString()) + "   :");
        txtView_subject.setText(Common.getLangString(txtView_subject.getText().toString()) + "   :");

        Date d = new Date(list.get(position).FromDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String[] arrstr = sdf.format(d).split("-");

        viewHolder.txtdate.setText(DateAndOther.getMonth(Integer.parseInt(arrstr[1])) + " " + arrstr[0]);

        viewHolder.txtno.setText("" + list.get(position).AttendanceId);

        ItemDAOStream objStream = new ItemDAOStream(context);
        ItemDAOStandard objStd = new ItemDAOStandard(context);
        ItemDAOStreamStdSub objStdSub = new ItemDAOStreamStdSub(context);

        // In the common case "" + turns a missing map key into the text "null". A found StreamBean
        // shows its toString() result.
        if (!isCommon)
            viewHolder.txtstream.setText(objStream.getStreamName(list.get(position).StreamId));
        else
            viewHolder.txtstream.setText("" + lMapStreams.get(list.get(position).StreamId));

        if (!isCommon)
            viewHolder.txtstandard.setText(objStd.getStandrdName(list.get(position).StandardId));
        else
            viewHolder.txtstandard.setText("" + lMapStandards.get(list.get(position).StandardId));

        // Shows DivisionName with every "null" removed. A null DivisionName throws, the exception
        // is ignored, and the layout's text stays.
        try {
            viewHolder.txtSubject.setText(list.get(position).DivisionName.replace("null", ""));
        } catch (Exception e) {

        }

        // -1 marks an entry that has not been saved yet. For such an entry the id field is blanked
        // rather than showing -1.
        if (list.get(position).AttendanceId != -1) {

            viewHolder.txtStatus.setText(Common.getLangString("Saved"));
            viewHolder.txtStatus.setTextColor(Color.rgb(0, 255, 0));

        } else {

            viewHolder.txtStatus.setText(Common.getLangString("Pending") + "...");
            viewHolder.txtno.setText("");
            viewHolder.txtStatus.setTextColor(Color.rgb(255, 0, 0));

        }

        // Checked after Saved/Pending, so Deleting wins. IsDeleteFromMobile must be non-null,
        // since no try block guards this call.
        if (list.get(position).IsDeleteFromMobile.equalsIgnoreCase("true")) {
            viewHolder.txtStatus.setText(Common.getLangString("Deleting") + "...");
            viewHolder.txtStatus.setTextColor(Color.rgb(255, 50, 0));
        }

        try {
            if (!isSchool) {
                // For institute id 1806 the subject text is set to itself, so no batch is
                // appended.
                if (Common.getInstituteId(context) == 1806) {
                    viewHolder.txtSubject.setText(viewHolder.txtSubject.getText());
                } else {
                    // A batch is appended only when it is non-null, non-empty and not "null" in
                    // any case. Any "Select" inside it becomes "-", so a batch of "Select" shows "
                    // \t Batch :--".
                    if (list.get(position).Batch != null && !list.get(position).Batch.equalsIgnoreCase("")
                            && !list.get(position).Batch.equalsIgnoreCase("null")) {
                        viewHolder.txtSubject.setText(viewHolder.txtSubject.getText() + " \t Batch :-" + list.get(position).Batch.replace("Select", "-"));
                    }
                }
                // Adds a second line "Subject :-name ( sub)" under the date. Any exception in this
                // block is swallowed, keeping the texts already set.
                viewHolder.txtdate.setText(viewHolder.txtdate.getText().toString() + "\nSubject :-"
                        +  objStdSub.getSubjectName(list.get(position).SubjectId)
                        +  " ( " + list.get(position).SubSubjectName + ")");
            }
        } catch (Exception e) {
        }
        v.setTag(viewHolder);

        return v;
    }

    private class ViewHolder {
        TextView txtno, txtstream, txtdate, txtstandard, txtSubject, txtdiv, txtStatus;
    }
}
