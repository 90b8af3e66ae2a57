/*
 * Shows a student's booking state for one mock test, built from the JSON string in the "Str"
 * extra, which ModuleMockTest.parseMockTestObject turns into a MockTestBean. Two fields pick the
 * sections: with no studentHallTicketBean only the test-slot booking list shows; with a test hall
 * ticket but no doubt hall ticket the doubt-session list and the test hall ticket show; with both,
 * both hall tickets show. Book buttons ask for confirmation and call ModuleMockTest.bookTestDetail
 * or bookTestDoubt. onComplete answers statuses 100 and 101 by restarting this screen with the new
 * reply, so the sections are chosen again from fresh data.
 */
package menu.mocktest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import menu.mocktest.bean.AllocationCountTestDetais;
import menu.mocktest.bean.AllocationCountTestDoubtDeatis;
import menu.mocktest.bean.MockTestBean;
import menu.mocktest.bean.MockTestDetailBean;
import menu.mocktest.bean.MockTestDoubtBean;
import menu.mocktest.module.ModuleMockTest;

import org.json.JSONObject;

import zentato.DownloadUtility;

public class MockTestStudentDashBoard extends AppCompatActivity implements DownloadUtility {

    private ModuleMockTest moduleMockTest;
    /**
     * Parsed state for the whole screen. Every initialize method reads it, and onComplete replaces
     * it with the bean parsed from each booking reply.
     */
    private MockTestBean bean;
    LinearLayout bookingTestDetail,bookingDoubtDetail,linearHallTicket,linearHallTicketDoubt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_student_dash_board);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);

        toolbar.setTitle(Common.getLangString("Mock Test"));
        getSupportActionBar().setTitle(Common.getLangString("Booking Tickets"));


        moduleMockTest=new ModuleMockTest(this);

        moduleMockTest=new ModuleMockTest(this);
        // getExtras() is used without a check, so this screen must be started with the "Str"
        // extra, as MockTestList and onComplete both do.
        String str=getIntent().getExtras().getString("Str");
        bean=moduleMockTest.parseMockTestObject(str);

        bookingTestDetail=(LinearLayout)findViewById(R.id.bookingTestDetail);
        bookingDoubtDetail=(LinearLayout)findViewById(R.id.bookingDoubtDetail);
        linearHallTicket=(LinearLayout)findViewById(R.id.linearHallTicket);
        linearHallTicketDoubt=(LinearLayout)findViewById(R.id.linearHallTicketDoubt);
        // Each branch sets the visibility of all four sections, so only the ones for the current
        // stage show. For example, a bean with a test hall ticket but a null doubt hall ticket
        // shows bookingDoubtDetail and linearHallTicket and hides the other two.
        if(bean.studentHallTicketBean==null) {
            bookingTestDetail.setVisibility(View.VISIBLE);
            initializeBookingTest();
            bookingDoubtDetail.setVisibility(View.GONE);
            linearHallTicket.setVisibility(View.GONE);
            linearHallTicketDoubt.setVisibility(View.GONE);
        }else {

            if(bean.studentHillTicketDoubtBean==null){
                bookingTestDetail.setVisibility(View.GONE);
                bookingDoubtDetail.setVisibility(View.VISIBLE);
                initializeBookingDoubtTest();
                linearHallTicket.setVisibility(View.VISIBLE);
                initializeTestDetailHallTicket();
                linearHallTicketDoubt.setVisibility(View.GONE);
            }else{
                bookingTestDetail.setVisibility(View.GONE);
                bookingDoubtDetail.setVisibility(View.GONE);
                linearHallTicket.setVisibility(View.VISIBLE);
                initializeTestDetailHallTicket();
                linearHallTicketDoubt.setVisibility(View.VISIBLE);
                initializeTestDoubtDetails();
            }
        }



    }



    void initializeBookingTest()
    {
        TextView txtDate=(TextView)findViewById(R.id.txttestdate);
        TextView txtTitle=(TextView)findViewById(R.id.txttestTilte);
        txtDate.setText(DateAndOther.getStringDateFromMillisecond(bean.testmaster.ExamDate));
        txtTitle.setText(bean.testmaster.TestName);

        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Joins test slots to their allocation counts by MockTestDetailId. A slot with no matching
        // count row gets no row on screen. Example: slots 5 and 7 with a count row only for 7 show
        // a single row, for slot 7.
        for(int i=0;i<bean.testDetailList.size();i++){
            for(int j=0;j<bean.allocationCountTestDetails.size();j++){
                if(bean.testDetailList.get(i).MockTestDetailId==bean.allocationCountTestDetails.get(j).MockTestDetailId){
                    // The row is inflated with no parent; addAroom attaches it to
                    // bookingTestDetail.
                    View view=inflater.inflate(R.layout.item_mock_test_studentdetails,null);
                    addAroom(view,bean.testDetailList.get(i),bean.allocationCountTestDetails.get(j));
                }
            }

        }

    }

    /**
     * Fills one slot row and appends it to bookingTestDetail. The parameter bean shadows the
     * activity field, so inside this method bean is the slot, not the parsed MockTestBean.
     */
    void addAroom(View v, MockTestDetailBean bean, AllocationCountTestDetais counttest){
            TextView txtFrom,txtTo,txtRoom;
            Button btnBook;
            txtFrom=v.findViewById(R.id.txtFrom);
        txtTo=v.findViewById(R.id.txtTo);
        txtRoom=v.findViewById(R.id.txtRoom);
        btnBook=v.findViewById(R.id.btnBook);

        txtFrom.setText(bean.FromTime);
        txtTo.setText(bean.ToTime);
        txtRoom.setText(bean.RoomName+"");
        // A slot is bookable only while BookCount is below TotalCount. With 29 of 30 booked the
        // button gets a listener; with 30 of 30 it shows "Not Available" and has no listener.
        if(counttest.BookCount<counttest.TotalCount) {
            // The slot id travels in the button tag. On click it is turned into a string and
            // parsed back to a long.
            btnBook.setTag(bean.MockTestDetailId);
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Long id = Long.parseLong(v.getTag() + "");
                    bookTicketForTestDetails(id);
                }
            });
        }else{
                // setBackground needs API 16. On older devices only the text changes.
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    btnBook.setBackground(new ColorDrawable(Color.rgb(0, 100, 100)));
                }
                btnBook.setText("Not Available");
        }

        bookingTestDetail.addView(v);

    }
    /**
     * Works like addAroom for doubt sessions: it shows Type in txtType, keys the button by
     * DoubtRecId and appends the row to bookingDoubtDetail.
     */
    void addBroom(View v, MockTestDoubtBean bean, AllocationCountTestDoubtDeatis counttest){
        TextView txtFrom,txtTo,txtRoom;
        Button btnBook;
        txtFrom=v.findViewById(R.id.txtFrom);
        txtTo=v.findViewById(R.id.txtTo);
        txtRoom=v.findViewById(R.id.txtType);
        btnBook=v.findViewById(R.id.btnBook);

        txtFrom.setText(bean.FromTime);
        txtTo.setText(bean.ToTime);
        txtRoom.setText(bean.Type+"");
        if(counttest.BookCount<counttest.TotalCount) {
            btnBook.setTag(bean.DoubtRecId);
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Long id = Long.parseLong(v.getTag() + "");
                    bookTicketForTestDoubt(id);
                }
            });
        }else{
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                btnBook.setBackground(new ColorDrawable(Color.rgb(0, 100, 100)));
            }
            btnBook.setText("Not Available");
        }

        bookingDoubtDetail.addView(v);

    }
    /**
     * Lists the doubt sessions tied to the test slot the student already holds, so it needs a
     * non-null studentHallTicketBean, which the only caller in onCreate ensures. Every session
     * whose MockTestDetailId equals the hall ticket's writes its room to txtDBROOM, so the last
     * matching session's room stays. A row is added only where an allocation count row has the
     * same DoubtRecId.
     */
    void initializeBookingDoubtTest(){
        TextView txtDate=(TextView)findViewById(R.id.txttestdate);
        TextView txtTitle=(TextView)findViewById(R.id.txttestTilte);
        txtDate.setText(DateAndOther.getStringDateFromMillisecond(bean.testmaster.ExamDate));
        txtTitle.setText(bean.testmaster.TestName);
        TextView txtdbRoom=(TextView)findViewById(R.id.txtDBROOM);

        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        long detialid=bean.studentHallTicketBean.MockTestDetailId;
        boolean found=false;
        try {
            for (int i = 0; i < bean.testDoubtDetailList.size(); i++) {

                if (bean.testDoubtDetailList.get(i).MockTestDetailId == detialid) {
                    txtdbRoom.setText(bean.testDoubtDetailList.get(i).RoomName);
                    View view = inflater.inflate(R.layout.item_mock_test_booking_doubt, null);
                    for (int j = 0; j < bean.allocationCountTestDoubts.size(); j++) {
                        if (bean.allocationCountTestDoubts.get(j).DoubtRecId == bean.testDoubtDetailList.get(i).DoubtRecId) {
                            found = true;
                            addBroom(view, bean.testDoubtDetailList.get(i), bean.allocationCountTestDoubts.get(j));
                            found=true;
                        }
                    }

                }


            }
        }catch (Exception e){
            // Any exception while building the rows is shown in an alert. found keeps whatever
            // value it had reached before the failure.
            Common.alert(this,e.toString());
        }
        // No doubt session matches the booked test slot
        if(found==false){

            // INVISIBLE keeps the section's space in the layout, unlike the GONE used in onCreate.
            bookingDoubtDetail.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Fills the test hall ticket card. The student name comes from Common.getSelectedStudentName
     * rather than from the parsed reply, and the number shown as the hall ticket is
     * AllocationRecId.
     */
    void initializeTestDetailHallTicket(){
        TextView txtName=(TextView)findViewById(R.id.txtStudentName);

        txtName.setText(Common.getSelectedStudentName(this));

        TextView txtTestName=(TextView)findViewById(R.id.txtExamName);
        txtTestName.setText(bean.testmaster.TestName);

        TextView txtExamDate=(TextView)findViewById(R.id.txtExamDate);
        txtExamDate.setText(DateAndOther.getStringDateFromMillisecond(bean.testmaster.ExamDate));

        TextView txtTime=(TextView)findViewById(R.id.txtTime);
        txtTime.setText(bean.studentHallTicketBean.FromTime+"  -  "+bean.studentHallTicketBean.ToTime);

        TextView txtHallTicket=(TextView)findViewById(R.id.txtHallTicket);
        txtHallTicket.setText(bean.studentHallTicketBean.AllocationRecId+"");

        TextView txtRoom=(TextView)findViewById(R.id.txtRoom);
        txtRoom.setText(bean.studentHallTicketBean.RoomName);
    }

    /**
     * Fills the doubt hall ticket card. It is called only in the onCreate branch where
     * studentHillTicketDoubtBean is non-null, and it shows AllocationDoubtRecId as the ticket
     * number.
     */
    void initializeTestDoubtDetails(){

        TextView txtType=(TextView)findViewById(R.id.txtType);
        txtType.setText(bean.studentHillTicketDoubtBean.Type);

        TextView txtHallTicket=(TextView)findViewById(R.id.txtHallTicketDoubt);
        txtHallTicket.setText(bean.studentHillTicketDoubtBean.AllocationDoubtRecId+"");

        TextView txtTime=(TextView)findViewById(R.id.txtDoubtTime);
        txtTime.setText(bean.studentHillTicketDoubtBean.FromTime+"  -  "+bean.studentHillTicketDoubtBean.ToTime);

        TextView txtRoom=(TextView)findViewById(R.id.txtDoubtRoom);
        txtRoom.setText(bean.studentHillTicketDoubtBean.RoomName+"");
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Only "Yes" sends the booking, passing the slot id and the current parsed bean to
     * bookTestDetail. "No" has a null listener and just closes the dialog.
     */
    private void bookTicketForTestDetails(final long mocktestdetailid){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Book Ticket");
        builder.setMessage("Dou you want to book ticket ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               moduleMockTest.bookTestDetail(mocktestdetailid,bean);

            }
        });
        builder.setNegativeButton("No",null);
        builder.show();

    }

    /**
     * Same confirmation for a doubt session; "Yes" sends the DoubtRecId through bookTestDoubt.
     */
    private void bookTicketForTestDoubt(final long doubtrecid){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Book Ticket");
        builder.setMessage("Do you want to book ticket ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moduleMockTest.bookTestDoubt(doubtrecid,bean);

            }
        });
        builder.setNegativeButton("No",null);
        builder.show();
    }



    @Override
    public void onComplete(String result, int statuscode, int requestCode) {
        // Statuses 100 and 101 are handled alike. The reply is reparsed. A hall ticket (for 101,
        // a doubt hall ticket) means the booking succeeded; otherwise the server's bookingTestDetailStatus text is
        // shown. In both cases the screen finishes and reopens with the new reply, so onCreate
        // rebuilds every section from the latest state.
        if(statuscode==100 && requestCode==200){
            try {
                MockTestBean bean1=moduleMockTest.parseMockTestObject(result);
                this.bean=bean1;
                // Success is judged only by whether the reparsed reply now carries a hall ticket.
                // bean is replaced before this check, so the field holds the new state even if the
                // restart below throws.
                if(bean.studentHallTicketBean!=null){
                    Toast.makeText(this,"Ticket Booked",Toast.LENGTH_LONG).show();
                    // finish() does not end this method. The lines below still run, so the new
                    // instance launches while this one is removed.
                    finish();

                    // The reopen happens only if the reply parses as a JSON object. Otherwise the
                    // catch reports it after finish.
                    JSONObject jsonObject=new JSONObject(result);
                    startActivity(new Intent(this, MockTestStudentDashBoard.class).putExtra("Str",result));

                }else{
                    Toast.makeText(this,bean.bookingTestDetailStatus,Toast.LENGTH_LONG).show();
                    finish();
                    JSONObject jsonObject=new JSONObject(result);
                    startActivity(new Intent(this, MockTestStudentDashBoard.class).putExtra("Str",result));

                }


            }catch (Exception e){
                Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
            }

        }
        // Mirrors status 100 but checks the doubt hall ticket. The failure text still comes from
        // bookingTestDetailStatus.
        if(statuscode==101 && requestCode==200){
            try {
                MockTestBean bean1=moduleMockTest.parseMockTestObject(result);
                this.bean=bean1;
                if(bean.studentHillTicketDoubtBean!=null){
                    Toast.makeText(this,"Ticket Booked",Toast.LENGTH_LONG).show();
                    finish();

                    JSONObject jsonObject=new JSONObject(result);
                    startActivity(new Intent(this, MockTestStudentDashBoard.class).putExtra("Str",result));

                }else{
                    Toast.makeText(this,bean.bookingTestDetailStatus,Toast.LENGTH_LONG).show();
                    finish();
                    JSONObject jsonObject=new JSONObject(result);
                    startActivity(new Intent(this, MockTestStudentDashBoard.class).putExtra("Str",result));

                }

            }catch (Exception e){
                Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
            }

        }
    }
}
