/*
 * Shows the dashboard for one mock test. It parses the test JSON from the "Str" extra into a
 * MockTestBean, lists its room allocations, and offers adding or editing rooms, generating hall
 * tickets, marking the test conducted, and editing or deleting the test. The parsed master's
 * IsTicketGenerated and IsConducted flags decide which buttons and menu items appear. Actions are
 * handed to ModuleMockTest, and onComplete picks the next screen from the callback code, passing
 * the reply JSON on as "Str".
 */
package menu.mocktest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;

import menu.mocktest.bean.MockTestBean;
import menu.mocktest.bean.MockTestDetailBean;
import menu.mocktest.module.ModuleMockTest;

import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * As a DownloadUtility it receives results in onComplete, which acts only on callback codes 3, 6,
 * 7 and 102, and only with status 200.
 */
public class MockTestAdainDashboard extends AppCompatActivity implements DownloadUtility {

    LinearLayout linearAddRoom;
    Button btnAdd, btnComplete;
    Button btnHallTicket;
    Button btnViewBooking;
    String jsonStr;
    TextView txtExamName, txtExamDate;

    ModuleMockTest moduleMockTest;
    long MockTestId;

    /**
     * Refers to the same list as mainBean.testDetailList, so the rows drawn below match what the
     * hall ticket check counts.
     */
    ArrayList<MockTestDetailBean> roomList;
    MockTestBean mainBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_adain_dashboard);

        txtExamName = (TextView) findViewById(R.id.txtExamName);
        txtExamDate = (TextView) findViewById(R.id.txtExamDate);

        moduleMockTest = new ModuleMockTest(this);
        // The activity must be started with extras that include "Str". getExtras() gives null when
        // there are no extras, and this line would then fail.
        jsonStr = getIntent().getExtras().getString("Str");

        mainBean = moduleMockTest.parseMockTestObject(jsonStr);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Mock Test"));

        getSupportActionBar().setTitle(Common.getLangString("Mock Test"));

        linearAddRoom = (LinearLayout) findViewById(R.id.linearAddRoom);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MockTestAdainDashboard.this, MockTestAddRoom.class)
                        .putExtra("MockTestId", MockTestId)
                        .putExtra("Str", jsonStr));
            }
        });

        // Once tickets exist, rooms can no longer be added. INVISIBLE hides the button but keeps
        // its space in the layout.
        if (mainBean.testmaster.IsTicketGenerated == true) {
            btnAdd.setVisibility(View.INVISIBLE);
        }

        btnHallTicket = (Button) findViewById(R.id.btnHallTicket);

        btnHallTicket.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // Tickets are refused while the test has no rooms. Only an alert is shown and no
                // request is made.
                if (mainBean.testDetailList.size() == 0) {
                    Common.alert(MockTestAdainDashboard.this, "Please Add Rooms Before Generating Tickets");
                } else {


                    AlertDialog.Builder builder = new AlertDialog.Builder(MockTestAdainDashboard.this);

                    builder.setTitle("Note");
                    builder.setMessage("Once Ticket Generated  you can not modify Room Allocation details. \nAre you sure to generate ticket ?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // The flag is checked again when "Yes" is tapped, so
                                    // generateHallTicket runs only if tickets still do not exist.
                                    if (mainBean.testmaster.IsTicketGenerated == false)
                                        generateHallTicket();
                                }
                            });

                    // The dialog is shown only while tickets are not generated. After that,
                    // tapping this button with rooms present does nothing, and genereted has
                    // relabelled it.
                    if (mainBean.testmaster.IsTicketGenerated == false) {
                        builder.setNegativeButton("No", null).show();
                    }

                }
            }
        });
        btnViewBooking = (Button) findViewById(R.id.btnViewBooking);
        roomList = mainBean.testDetailList;
        txtExamName.setText(mainBean.testmaster.TestName);
        txtExamDate.setText(DateAndOther.getStringDateFromMillisecond(mainBean.testmaster.ExamDate));
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Builds one row per room. For example, RoomName "A1" with Strength 40 shows as "A1(40)"
        // beside its from and to times.
        for (int i = 0; i < roomList.size(); i++) {
            View v = inflater.inflate(R.layout.item_mock_testmaster_addroom, null);
            TextView txtFrom = (TextView) v.findViewById(R.id.txtFrom);
            TextView txtTo = (TextView) v.findViewById(R.id.txtTo);
            TextView txtRoom = (TextView) v.findViewById(R.id.txtRoom);
            TextView txtRoomStrength = (TextView) v.findViewById(R.id.txtRoomStrentgh);

            MockTestDetailBean mockTestDetail = roomList.get(i);

            txtFrom.setText(mockTestDetail.FromTime);
            txtTo.setText(mockTestDetail.ToTime);
            txtRoom.setText(mockTestDetail.RoomName + "(" + mockTestDetail.Strength + ")");

            // The row's bean is stored as the view's tag. The click reads it back, so each row
            // opens MockTestAddRoom with its own MockTestDetailId.
            txtRoomStrength.setTag(mockTestDetail);

            txtRoomStrength.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MockTestDetailBean mockTestDetail = (MockTestDetailBean) v.getTag();

                    startActivity(new Intent(MockTestAdainDashboard.this, MockTestAddRoom.class).putExtra("Str", jsonStr)
                            .putExtra("MockTestDetailId", mockTestDetail.MockTestDetailId));
                }
            });


            linearAddRoom.addView(v);
        }

        btnComplete = (Button) findViewById(R.id.btnComplete);
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the first of two confirmations. Its "Yes" only opens the second dialog
                // in sure(), and only that one changes the test.
                final AlertDialog.Builder builder = new AlertDialog.Builder(MockTestAdainDashboard.this);
                builder.setTitle("Mark test as Complete");
                builder.setMessage("Do you want to mark as complete ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sure();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        // These checks run in this order, so a conducted test ends with the complete button hidden
        // even though tickets exist. genereted also restyles the ticket button and shows the
        // bookings button.
        if (mainBean.testmaster.IsTicketGenerated == true) {
            btnComplete.setVisibility(View.VISIBLE);
            genereted();
        }

        if (mainBean.testmaster.IsConducted == true) {
            btnComplete.setVisibility(View.INVISIBLE);
            // The subtitle marks the test as already conducted.
            getSupportActionBar().setSubtitle("All ready conducted");
        }
    }

    private void sure() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Complete this tes");
        builder.setMessage("Are you sure to complete this test ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The flag is set on the in-memory bean before the update is sent. If the update
                // fails, this screen still holds IsConducted true.
                mainBean.testmaster.IsConducted = true;
                moduleMockTest.updateMockTest(mainBean.testmaster);

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Edit and delete are offered only before tickets are generated. Afterwards the menu is
        // left empty.
        if (mainBean.testmaster.IsTicketGenerated == false) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_edit_delete, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void generateHallTicket() {
        moduleMockTest.generateTickets(mainBean);
    }

    /**
     * Called from onCreate only when tickets already exist. It turns the ticket button into a
     * green status label and enables viewing bookings.
     */
    void genereted() {
        btnHallTicket.setText("Ticket Generated");
        // View.setBackground needs API 16 (JELLY_BEAN). On older devices the label changes but the
        // colour does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnHallTicket.setBackground(new ColorDrawable(Color.rgb(0, 200, 0)));
        }

        btnViewBooking.setVisibility(View.VISIBLE);
        btnViewBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moduleMockTest.loadTestDetailsForTickets(mainBean);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home does not return early, so the item IDs below are still compared before super runs.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        if (item.getItemId() == R.id.action_edit) {

            startActivity(new Intent(this, CreateMockTest.class).putExtra("Str", jsonStr));


        }
        if (item.getItemId() == R.id.action_delete) {
            //showing confirm message
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete Test");
            builder.setMessage("Do you want to delete this test ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Delete works by setting DeleteStatus on the master and sending the whole
                    // bean as an update. The code 7 reply is then checked for this flag.
                    mainBean.testmaster.DeleteStatus = true;
                    moduleMockTest.updateMasterMockTest(mainBean);

                }
            });
            builder.setNegativeButton("No", null);
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String jsonStr, int callbackCode, int statusCode) {
        JSONObject jsonObject;
        // For code 3 the reply opens the test list, clearing this dashboard from the stack. The
        // JSONObject is built only to check the reply. If parsing fails, the exception is
        // swallowed and the screen stays as it is.
        if (callbackCode == 3 && statusCode == 200) {
            try {
                jsonObject = new JSONObject(jsonStr);
                startActivity(new Intent(this, MockTestList.class).putExtra("Str", jsonStr).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            } catch (Exception e) {

            }
        }

        if (callbackCode == 6 && statusCode == 200) {
            try {
                jsonObject = new JSONObject(jsonStr);
                // For code 6 the dashboard is reopened with the reply JSON, so it is rebuilt from
                // fresh data. CLEAR_TOP replaces this instance.
                startActivity(new Intent(this, MockTestAdainDashboard.class).putExtra("Str", jsonStr).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            } catch (Exception e) {

            }
        }
        if (callbackCode == 102 && statusCode == 200) {
            try {

                // For code 102 the raw reply is saved under the key "TIcketStatus" in the
                // preferences file of the same name. ViewTicketStatus is started without extras,
                // so the reply reaches it only through this preference. commit() writes
                // synchronously, so the value is stored before the next screen starts.
                SharedPreferences sp = getSharedPreferences("TIcketStatus", MODE_PRIVATE);
                sp.edit().putString("TIcketStatus", jsonStr).commit();
                jsonObject = new JSONObject(jsonStr);
                startActivity(new Intent(this, ViewTicketStatus.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            } catch (Exception e) {
                // Unlike the other branches, a parse failure here is shown to the user, prefixed
                // with "ACT-".
                Common.alert(this, "ACT-  " + e.toString());
            }
        }

        if (callbackCode == 7 && statusCode == 200) {
            // For code 7 the reply is parsed as a test. If it is marked deleted, the list opens
            // without extras. Otherwise the dashboard reloads with the updated JSON.
            if (moduleMockTest.parseMockTestObject(jsonStr).testmaster.DeleteStatus == true) {
                startActivity(new Intent(this, MockTestList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                startActivity(new Intent(this, MockTestAdainDashboard.class).putExtra("Str", jsonStr).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }

        }

    }
}
