/*
 * Runs a booking flow that makes no request of its own. onCreate builds three rows with fixed
 * times and room numbers, and each Book button leads through a confirmation dialog to
 * processTicket. That shows a progress dialog, waits three seconds on a background thread, then on
 * the UI thread shows a fixed hall ticket number and offers doubt-clearance booking. Choosing that
 * swaps the content view for three session buttons. Each runs the same delayed flow through
 * processDoubtTicket and finishes the screen when its result dialog closes.
 */
package menu.mocktest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

public class StudentTestDetails extends AppCompatActivity {
    LinearLayout linearMain;
    /**
     * Progress dialog of the current booking. processTicket and processDoubtTicket both assign it;
     * the completion methods dismiss it.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_test_details);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);

        toolbar.setTitle(Common.getLangString("Book Ticket"));
        getSupportActionBar().setTitle(Common.getLangString("Book Ticket"));

        // A failure while inflating or filling the rows is shown in an alert rather than ending
        // onCreate. Rows added before the failure stay.
        try {
            linearMain=(LinearLayout)findViewById(R.id.linearMain);
            LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view=inflater.inflate(R.layout.item_mock_test_studentdetails,null);
            linearMain.addView(view);
            // The number becomes the room label, so the rows read "Room 1", "Room 2" and "Room 3".
            addAroom(view,1);

            View view1=inflater.inflate(R.layout.item_mock_test_studentdetails,null);
            linearMain.addView(view1);
            addAroom(view1,2);

            View view2=inflater.inflate(R.layout.item_mock_test_studentdetails,null);
            linearMain.addView(view2);
            addAroom(view2,3);
        }catch (Exception e){
            Common.alert(this,e.toString());
        }


    }

    /**
     * i only names the room. Every row gets the same times, and its button opens the same click
     * dialog, so nothing about the chosen row reaches the booking step.
     */
    void addAroom(View v,int i){
        TextView txtFrom,txtTo,txtRoom;
        Button btnBook;
        txtFrom=v.findViewById(R.id.txtFrom);
        txtTo=v.findViewById(R.id.txtTo);
        txtRoom=v.findViewById(R.id.txtRoom);
        btnBook=v.findViewById(R.id.btnBook);

        txtFrom.setText("10:00 Am");
        txtTo.setText("10:00 Am");
        txtRoom.setText("Room "+i);

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });

    }

    /**
     * "No" has an empty listener and just closes the dialog. Only "Yes" starts processTicket.
     */
    private void click(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Book Ticket");
        builder.setMessage("Are you sure to book ticket ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                processTicket();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

   // Simulated booking: waits a fixed delay, then reports on the UI thread
   void processTicket(){
       // pd is shared with processDoubtTicket. Each completion method dismisses whatever dialog pd
       // holds when it runs, unless the screen is finishing or gone by then.
       pd=new ProgressDialog(this);
       pd.setMessage("Booking Tickets...");
       pd.show();
       new Thread(new Runnable() {
           @Override
           public void run() {
               try {
                   // The fixed 3000 ms wait runs off the main thread, so the progress dialog keeps
                   // drawing. If the thread is interrupted, the completion step never runs and the
                   // dialog stays up.
                   Thread.sleep(3000);

                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           processComplete();
                       }
                   });

               } catch (InterruptedException e) {
                   e.printStackTrace();
               }
           }
       }).start();
   }

   void processComplete(){
       // The wait can outlive the screen, and showing a dialog for a finishing or destroyed
       // activity can fail with a window error. In that case the result is dropped and pd is not
       // dismissed. isDestroyed needs API 17.
       if (isFinishing() || isDestroyed()) return;
        pd.dismiss();
       AlertDialog.Builder builder=new AlertDialog.Builder(this);
       builder.setTitle("Ticket Booked");
       builder.setMessage("Your Hall Ticket Number is  10145. \nPlease book another ticket for doubt clearance session .");
       // The positive button switches this same activity to the doubt-clearance layout rather than
       // opening a new screen. The negative button closes the screen.
       builder.setPositiveButton("Book Doubt Clearance Ticket", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               openDoubtClearanceBooking();
           }
       });

       builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               finish();
           }
       });
       builder.show();

   }

    /**
     * Same delayed flow as processTicket, ending in processDoubtComplete. It reassigns pd, so the
     * dialog dismissed later is the one made here.
     */
    void processDoubtTicket(){
        pd=new ProgressDialog(this);
        pd.setMessage("Booking Tickets...");
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            processDoubtComplete();
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void processDoubtComplete(){
        if (isFinishing() || isDestroyed()) return;
        pd.dismiss();
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Ticket Booked");
        builder.setMessage("Your Doubt Clearance Hall Ticket Number is  221456.");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Cancelling the dialog, for example with back, also finishes the screen, so it closes
        // however the result dialog goes away.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();

    }

    void openDoubtClearanceBooking(){
            // After this call the rows built in onCreate are no longer shown. All three buttons
            // run the same processDoubtTicket, and none passes on which session was picked.
            setContentView(R.layout.item_mock_test_booking_doubt_detail);

            Button btnListening,btnReading,btnWritting;
            btnListening=(Button)findViewById(R.id.btnListeningBook);
            btnReading=(Button)findViewById(R.id.btnReadinggBook);
            btnWritting=(Button)findViewById(R.id.btnWrittingBook);

        btnListening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDoubtTicket();
            }
        });
        btnReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDoubtTicket();
            }
        });
        btnWritting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDoubtTicket();
            }
        });
    }


    /**
     * Only calls super and inflates no menu, so the actionDelete branch below depends on an item
     * this method does not add.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        if(item.getItemId()==R.id.actionDelete){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("Do you want to delete this test");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("No", null);
            builder.show();

        }

        return super.onOptionsItemSelected(item);
    }
}
