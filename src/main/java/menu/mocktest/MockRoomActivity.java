/*
 * Manages rooms, each with a name and a seating strength, through a form above a list. The list
 * adapter is bound directly to moduleRoom.roomList, and a status-200 response for request code 1,
 * 2 or 3 redraws it. Tapping a list entry puts the form in edit mode, where Update and Cancel
 * replace Save; setDefaultMode switches back. Saving sends a new MockRoomBean with mode 1, and
 * updating sends a copy of the selected entry with mode 2.
 */
package menu.mocktest;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import menu.mocktest.bean.MockRoomBean;
import menu.mocktest.module.ModuleRoom;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class MockRoomActivity extends AppCompatActivity implements DownloadUtility, View.OnClickListener, AdapterView.OnItemClickListener {
    FrameLayout frameList;
    EditText edRoomName, edStrength;
    ListView listView;
    ArrayAdapter adapter;
    Button btnSave, btnUpdate;
    ModuleRoom moduleRoom;
    TextView txtCancel;
    MockRoomBean mock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_room);
        if (new ConnectionDetector(this).isConnectingToInternet() == false) {
            Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_LONG).show();
            onBackPressed();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Room Master");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        moduleRoom = new ModuleRoom(this);
        frameList = (FrameLayout) findViewById(R.id.frameList);
        edRoomName = (EditText) findViewById(R.id.edRoomName);
        edStrength = (EditText) findViewById(R.id.edStrength);
        listView = (ListView) findViewById(R.id.listView);
        txtCancel = (TextView) findViewById(R.id.txtCancel);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);
        // ArrayAdapter works on roomList itself rather than a copy, so changes to that list reach
        // the screen after notifyDataSetChanged.
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, moduleRoom.roomList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Common.hideatInItInputBoard(this);

        moduleRoom.loadRooms();

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultMode();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_refresh) {
            moduleRoom.loadRooms();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * setDefaultMode runs after every response, whatever the request code or status, so even a
     * failed update leaves edit mode and clears the form.
     */
    @Override
    public void onComplete(String response, int requestcode, int statuscode) {
        if (requestcode == 1 && statuscode == 200) {
            adapter.notifyDataSetChanged();
        }
        if (requestcode == 2 && statuscode == 200) {
            Toast.makeText(this, "Record saved successfully", Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
            edRoomName.setText("");
            edStrength.setText("");


        }
        if (requestcode == 3 && statuscode == 200) {
            Toast.makeText(this, "Record updated successfully", Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
            edRoomName.setText("");
            edStrength.setText("");
        }
        setDefaultMode();
    }

    /**
     * Returns the form to add mode: empty fields, Save visible, and Update and Cancel hidden.
     */
    void setDefaultMode() {
        Common.hideSoftKeyBord(this);
        edStrength.setText("");
        edRoomName.setText("");
        btnUpdate.setVisibility(View.GONE);
        btnSave.setVisibility(View.VISIBLE);
        txtCancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Common.hideSoftKeyBord(this);
        if (new ConnectionDetector(this).isConnectingToInternet() == false) {
            Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        // These checks compare against the empty string without trimming, so a field holding only
        // spaces passes.
        if (edRoomName.getText().toString().equals("") || edStrength.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter all_24 fields", Toast.LENGTH_LONG).show();
            return;
        }

        if (btnSave.getId() == v.getId()) {
            // edStrength must hold a whole number within int range, because parseInt throws
            // NumberFormatException otherwise.
            int strength = Integer.parseInt(edStrength.getText().toString());
            MockRoomBean mock = new MockRoomBean();
            mock.InstituteId = Common.getInstituteId(this);
            mock.Strength = strength;
            mock.RoomName = edRoomName.getText().toString();
            mock.DeleteStatus = false;
            // Mode 1 marks this bean as an insert; the update branch below uses mode 2.
            mock.setMode(1);
            moduleRoom.insertRoom(mock);
        } else if (btnUpdate.getId() == v.getId()) {
            // item is set by onItemClick, which is also the only code here that makes the Update
            // button visible.
            int oldStrength = item.Strength;
            int str = Integer.parseInt(edStrength.getText().toString());
            // A copy of the list entry is sent, so roomList keeps the stored values until the
            // server's reply reloads it.
            MockRoomBean mock = new Gson().fromJson(new Gson().toJson(item), MockRoomBean.class);
            mock.Strength = str;
            mock.RoomName = edRoomName.getText().toString();
            mock.setMode(2);
            mock.InstituteId = Common.getInstituteId(this);
            moduleRoom.updateRoom(mock);
        }
    }

    /**
     * The list entry tapped last; setDefaultMode does not reset it.
     */
    MockRoomBean item;

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // position indexes roomList directly, which matches the adapter because the adapter is
        // built on the same list.
        item = moduleRoom.roomList.get(position);
        edStrength.setText(item.Strength + "");
        edRoomName.setText(item.RoomName);
        btnUpdate.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.GONE);
        txtCancel.setVisibility(View.VISIBLE);
    }
}
