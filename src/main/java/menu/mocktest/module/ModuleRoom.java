/*
 * Sends room requests for the current institute to the server's MockRoomMaster endpoint and keeps
 * the rooms from the latest good reply. loadRooms, insertRoom and updateRoom each serialize a
 * MockRoomBean with Gson and start an AsyncUtilities task with their own task code, passing this
 * object as the callback. onComplete parses the reply into roomList through parseRooms and reports
 * the outcome to the hosting context, which must implement DownloadUtility.
 */
package menu.mocktest.module;

import android.content.Context;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.mocktest.bean.MockRoomBean;

import org.json.JSONArray;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;
import zentato.Response;

public class ModuleRoom implements DownloadUtility {
    Context context;

    /**
     * The host reads this after its onComplete receives "Success". Each successful parse replaces
     * the whole contents.
     */
    public List<MockRoomBean> roomList = new ArrayList<>();

    public ModuleRoom(Context context) {
        this.context = context;
    }

    public void loadRooms() {
        // Refreshes Common.url from the context before it is read to build the request address.
        Common.setURL(context);


        Gson gson = new Gson();

        MockRoomBean obj = new MockRoomBean();
        // Only mode 0 and the institute id are set on this bean, and together they form the load
        // request.
        obj.setMode(0);
        obj.InstituteId = Common.getInstituteId(context);

        String json = gson.toJson(obj, MockRoomBean.class);

        new AsyncUtilities(context, true, Common.url + "MockRoomMaster", json, 1, this).execute();
    }

    /**
     * Sends the caller's bean unchanged under task code 2. Unlike loadRooms, no mode or institute
     * id is set here.
     */
    public void insertRoom(MockRoomBean roomBean) {
        Common.setURL(context);

        Gson gson = new Gson();
        String json = gson.toJson(roomBean, MockRoomBean.class);
        new AsyncUtilities(context, true, Common.url + "MockRoomMaster", json, 2, this).execute();
    }

    /**
     * Works like insertRoom but under task code 3, which onComplete handles the same way.
     */
    public void updateRoom(MockRoomBean roomBean) {
        Common.setURL(context);
        Gson gson = new Gson();
        String json = gson.toJson(roomBean, MockRoomBean.class);
        new AsyncUtilities(context, true, Common.url + "MockRoomMaster", json, 3, this).execute();
    }

    @Override
    public void onComplete(String myJsonString, int myTaskCode, int returnCode) {
        // The cast runs before the switch. A context that does not implement DownloadUtility
        // throws ClassCastException, even on replies that would only raise an alert.
        DownloadUtility o = (DownloadUtility) context;
        // task codes: 1 = load, 2 = insert, 3 = update
        switch (myTaskCode) {
            case 1:
            case 2:
            case 3:
                switch (returnCode) {
                    case 200:
                        // All three task codes parse the reply as a room list. The caller is told
                        // only on a 200 that parses; a parse failure raises an alert.
                        if (parseRooms(myJsonString))
                            o.onComplete("Success", myTaskCode, returnCode);
                        else
                            Common.alert(context, "Server Communication Failed");
                        break;
                    default:
                        Common.alert(context, "Server Communication Failed");
                }
                break;
            default:
                Common.alert(context, "Server Communication Failed");
        }
    }

    private boolean parseRooms(String jsonArrayString) {
        try {
            Gson gson = new Gson();
            Response response = gson.fromJson(jsonArrayString, Response.class);
            // Rows are read into a local list and copied into roomList only once all of them parse,
            // so an exception part way through leaves roomList as it was.
            List<MockRoomBean> parsed = new ArrayList<>();
            // Gson turns the body back into JSON text, which is then read as an org.json array. An
            // empty array parses fine, leaves roomList empty and still counts as success.
            JSONArray jsonArrayResponse = new JSONArray(gson.toJson(response.getResponseBody(), Object.class));
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                String objectString = jsonArrayResponse.getString(i);
                MockRoomBean book = gson.fromJson(objectString, MockRoomBean.class);
                book.setToStrengthDisplay(true);
                parsed.add(book);
            }
            roomList.clear();
            roomList.addAll(parsed);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
