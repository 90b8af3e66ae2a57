/*
 * Reads a mock-test JSON string saved in the "TIcketStatus" shared preferences and parses it
 * through ModuleMockTest into one MockTestBean. It then inflates one booking-status row for each
 * test detail into a vertical container. Each row shows the room, capacity and main time slot,
 * plus any Listening, Reading or Writting sessions whose doubt entries carry the same
 * MockTestDetailId. Each booked-count label that finds a count gets its bean as tag and this
 * activity as click listener. onClick then gathers the matching student tickets, lists them in a
 * dialog, and passes their comma-joined student ids to CreateNotice.
 */
package menu.mocktest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.createnotice.CreateNotice;
import menu.mocktest.adapter.StudentHallTicketAdapter;
import menu.mocktest.bean.IStudentTest;
import menu.mocktest.bean.MockTestBean;
import menu.mocktest.bean.MockTestDetailBean;
import menu.mocktest.bean.MockTestDoubtBean;
import menu.mocktest.bean.StudentTestDoubtListBean;
import menu.mocktest.bean.StudentTestListBean;
import menu.mocktest.module.ModuleMockTest;

/**
 * The activity is its own click listener for booked-count labels, and the clicked view's tag
 * decides which ticket list opens.
 */
public class ViewTicketStatus extends AppCompatActivity implements View.OnClickListener{
    LinearLayout linearparent;
    ModuleMockTest moduleMockTest;
    /**
     * If nothing is stored under the key, this holds the default "{}".
     */
    private String jsonStr;
    /**
     * Row building and onClick share this parsed result and filter its lists by id, so it must be
     * set before any row is built.
     */
    MockTestBean mainBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_ticket_status);
        linearparent=(LinearLayout) findViewById(R.id.linearparent);
        moduleMockTest = new ModuleMockTest(ViewTicketStatus.this);
        // The file name and the key are both "TIcketStatus" with that exact casing. With no stored
        // value, "{}" is parsed, and the result then depends on parseMockTestObject.
        SharedPreferences sharedPreferences = getSharedPreferences("TIcketStatus", Context.MODE_PRIVATE);
        jsonStr = sharedPreferences.getString("TIcketStatus", "{}");
        mainBean = moduleMockTest.parseMockTestObject(jsonStr);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Rows are added in list order, and an empty detail list leaves the container empty.
        for(int i=0;i<mainBean.testDetailList.size();i++)
        {
            // The row is inflated with no parent, so its root layout attributes are dropped and
            // addView supplies default params.
            View lay = inflater.inflate(R.layout.item_mock_text_booking_status, null);
            intItView(i, lay);
            linearparent.addView(lay);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Mock Test"));
        // getSupportActionBar is non-null here because setSupportActionBar was called just above.
        getSupportActionBar().setTitle(Common.getLangString("Booking Status"));

    }
    /**
     * Gathers every doubt entry whose MockTestDetailId equals that of the detail at index i,
     * keeping list order, then fills the row. Example: for detail id 7 and doubt entries with ids
     * 7, 9 and 7, the first and third are passed on.
     */
    void intItView(int i, View lay){
        ArrayList<MockTestDoubtBean> testTime = new ArrayList<MockTestDoubtBean>();
        MockTestDetailBean testDetailBean;
        testDetailBean=mainBean.testDetailList.get(i);
        for(int k=0;k<mainBean.testDoubtDetailList.size();k++)
        {
            if(testDetailBean.MockTestDetailId==mainBean.testDoubtDetailList.get(k).MockTestDetailId)
            testTime.add(mainBean.testDoubtDetailList.get(k));
        }
        renderView(testDetailBean,testTime,lay);
    }
    /**
     * Fills one row in three steps: room, capacity and main times from the detail; the booked
     * count found by id in the allocation lists; then one section per doubt entry, chosen by a
     * case-insensitive match on Type. A section becomes visible only when an entry of that type
     * exists.
     */
    void renderView(MockTestDetailBean testDetailBean,ArrayList<MockTestDoubtBean> arrayList,View lay)
    {
        TextView txtRoom=(TextView)lay.findViewById(R.id.txtRoom);
        TextView txtStrength=(TextView)lay.findViewById(R.id.txtStrength);
        TextView txtRoomDoubt=(TextView)lay.findViewById(R.id.txtRoomDoubt);
        TextView txtListeningStrength=(TextView)lay.findViewById(R.id.txtListeningStrength);
        TextView txtReadingStrength=(TextView)lay.findViewById(R.id.txtReadingStrength);
        TextView txtWrittingStrength=(TextView)lay.findViewById(R.id.txtWrittingStrength);
        txtRoom.setText(testDetailBean.RoomName);
        // Appending "" turns Strength into text, so the CharSequence overload of setText is used
        // and not the resource-id one.
        txtStrength.setText(testDetailBean.Strength+"");
        TextView txtStrengthBooked=(TextView)lay.findViewById(R.id.txtStrengthBooked);
        // The loop stops at the first count for this detail. If none matches, the label keeps its
        // layout text and gets no tag or listener, so it cannot open the dialog.
        for(int i=0;i<mainBean.allocationCountTestDetails.size();i++)
        {
            if(mainBean.allocationCountTestDetails.get(i).MockTestDetailId == testDetailBean.MockTestDetailId)
            {
                txtStrengthBooked.setText(mainBean.allocationCountTestDetails.get(i).BookCount+" tickets booked");
                txtStrengthBooked.setTag(testDetailBean);
                txtStrengthBooked.setOnClickListener(this);
                break;
            }
        }
        TextView txtListeningStrengthBooked=(TextView)lay.findViewById(R.id.txtListeningStrengthBooked);
        TextView txtReadingStrengthBooked=(TextView)lay.findViewById(R.id.txtReadingStrengthBooked);
        TextView txtWrittingStrengthBooked=(TextView)lay.findViewById(R.id.txtWrittingStrengthBooked);
        Button btnStart=(Button) lay.findViewById(R.id.btnStart);
        Button btnEnd=(Button) lay.findViewById(R.id.btnEnd);
        btnStart.setText(testDetailBean.FromTime);
        btnEnd.setText(testDetailBean.ToTime);
        Button btnListeningFrom = (Button) lay.findViewById(R.id.btnListeningFromTime);
        Button btnListeningTo = (Button) lay.findViewById(R.id.btnListeningToTime);

        Button btnReadingFrom = (Button) lay.findViewById(R.id.btnReadingFromTime);
        Button btnReadingTo = (Button) lay.findViewById(R.id.btnReadingToTime);

        Button btnWrittingFrom = (Button) lay.findViewById(R.id.btnWrittingFromTime);
        Button btnWrittingTo = (Button) lay.findViewById(R.id.btnWrittingToTime);
        // With no matching doubt entry the room text keeps its layout value. The
        // room shown comes from the first entry only.
        if(!arrayList.isEmpty())
            txtRoomDoubt.setText(arrayList.get(0).RoomName);
        // An entry whose Type matches none of the three strings is skipped. When two entries share
        // a type, the later one overwrites the earlier one's times and strength.
        for(int i=0;i<arrayList.size();i++)
        {
            if(arrayList.get(i).Type.equalsIgnoreCase("Listening")){
                LinearLayout lytListening=(LinearLayout)lay.findViewById(R.id.linearListening);
                lytListening.setVisibility(View.VISIBLE);
                btnListeningFrom.setText(arrayList.get(i).FromTime);
                btnListeningTo.setText(arrayList.get(i).ToTime);
                txtListeningStrength.setText(arrayList.get(i).Strength+"");
                // This loop does not break on a match, so if several counts share one DoubtRecId
                // the last one's text is shown.
                for(int j=0;j<mainBean.allocationCountTestDoubts.size();j++)
                {
                    if(mainBean.allocationCountTestDoubts.get(j).DoubtRecId == arrayList.get(i).DoubtRecId)
                    {
                        txtListeningStrengthBooked.setText(mainBean.allocationCountTestDoubts.get(j).BookCount+" tickets booked");
                        // The tag is the doubt entry itself, and onClick uses its DoubtRecId to
                        // pick tickets.
                        txtListeningStrengthBooked.setTag(arrayList.get(i));
                        txtListeningStrengthBooked.setOnClickListener(this);
                    }
                }
            }
            if(arrayList.get(i).Type.equalsIgnoreCase("Reading")){
                LinearLayout lytReading=(LinearLayout)lay.findViewById(R.id.linearReading);
                lytReading.setVisibility(View.VISIBLE);
                btnReadingFrom.setText(arrayList.get(i).FromTime);
                btnReadingTo.setText(arrayList.get(i).ToTime);
                txtReadingStrength.setText(arrayList.get(i).Strength+"");
                for(int j=0;j<mainBean.allocationCountTestDoubts.size();j++)
                {
                    if(mainBean.allocationCountTestDoubts.get(j).DoubtRecId == arrayList.get(i).DoubtRecId)
                    {
                        txtReadingStrengthBooked.setText(mainBean.allocationCountTestDoubts.get(j).BookCount+" tickets booked");
                        txtReadingStrengthBooked.setTag(arrayList.get(i));
                        txtReadingStrengthBooked.setOnClickListener(this);
                    }
                }
            }
            // Only the spelling "Writting" matches here; an entry typed "Writing" would leave this
            // section hidden.
            if(arrayList.get(i).Type.equalsIgnoreCase("Writting")){
                LinearLayout lytWriting=(LinearLayout)lay.findViewById(R.id.linearWriting);
                lytWriting.setVisibility(View.VISIBLE);
                btnWrittingFrom.setText(arrayList.get(i).FromTime);
                btnWrittingTo.setText(arrayList.get(i).ToTime);
                txtWrittingStrength.setText(arrayList.get(i).Strength+"");
                for(int j=0;j<mainBean.allocationCountTestDoubts.size();j++)
                {
                    if(mainBean.allocationCountTestDoubts.get(j).DoubtRecId == arrayList.get(i).DoubtRecId)
                    {
                        txtWrittingStrengthBooked.setText(mainBean.allocationCountTestDoubts.get(j).BookCount+" tickets booked");
                        txtWrittingStrengthBooked.setTag(arrayList.get(i));
                        txtWrittingStrengthBooked.setOnClickListener(this);
                    }
                }
            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back icon arrives as android.R.id.home, and the super call still runs for
        // every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the ticket list from the tag. A MockTestDoubtBean selects doubt tickets by
     * DoubtRecId, and a MockTestDetailBean selects test tickets by MockTestDetailId. Any other tag
     * leaves the list empty, and the dialog still opens with no rows.
     */
    @Override
    public void onClick(View v) {

        // The list is final because the positive-button listener reads it after this method
        // returns.
        final ArrayList<IStudentTest> list = new ArrayList<IStudentTest>();
        if (v.getTag() instanceof MockTestDoubtBean){
            MockTestDoubtBean bean = (MockTestDoubtBean) v.getTag();
            for(int i=0;i<mainBean.studentArrayTestDoubtList.size();i++){
                if(mainBean.studentArrayTestDoubtList.get(i).DoubtRecId == bean.DoubtRecId){
                    list.add(mainBean.studentArrayTestDoubtList.get(i));
                }

            }
        }else if(v.getTag() instanceof MockTestDetailBean){
            MockTestDetailBean bean = (MockTestDetailBean) v.getTag();

            for(int i=0;i<mainBean.studentArrayTestList.size();i++){
                if(mainBean.studentArrayTestList.get(i).MockTestDetailId == bean.MockTestDetailId){
                    list.add(mainBean.studentArrayTestList.get(i));
                }
            }
        }

        // Any exception while building or showing the dialog is passed as text to Common.alert
        // rather than thrown further.
        try {

            StudentHallTicketAdapter adapter = new StudentHallTicketAdapter(ViewTicketStatus.this,list);
            AlertDialog.Builder
                    builder = new AlertDialog.Builder(ViewTicketStatus.this);
            builder.setTitle("Student Hall Tickets");

            // Tapping a row runs an empty handler.
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {

                }

            });

            builder.setPositiveButton("Send Notification", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // Joins StudentMainId values with commas in list order and keeps duplicates.
                    // For example, ids 12, 40 and 40 give "12,40,40".
                    String studentIds = "";
                    for(int i = 0 ; i<list.size();i++){
                        long StudentId;
                        // Any element that is not a StudentTestListBean is cast to
                        // StudentTestDoubtListBean.
                        if( list.get(i) instanceof  StudentTestListBean){
                            StudentId =  ((StudentTestListBean)list.get(i)).StudentMainId;
                        }else{
                            StudentId =  ((StudentTestDoubtListBean)list.get(i)).StudentMainId;
                        }

                        // An empty string marks the first id, so the result has no leading comma.
                        if(studentIds.equals("")){
                            studentIds = StudentId + "";
                        }else{
                            studentIds +=  "," + StudentId;
                        }
                    }
                    // With no tickets, the button only closes the dialog, and CreateNotice is not
                    // started.
                    if(!list.isEmpty()){
                        Intent intent = new Intent(ViewTicketStatus.this, CreateNotice.class);
                        intent.putExtra("Flag",2);
                        intent.putExtra("StudentIds",studentIds);
                        intent.putExtra("IsFromMock",true);
                        startActivity(intent);
                    }
                }

            });
            builder.setNegativeButton("Cancel", null);
            builder.show();

        }catch (Exception ex){
            Common.alert(ViewTicketStatus.this, ex.toString());
        }

    }
}
