/*
 * Lets the user list, add, edit and delete promotion levels, each a named mark range. The list
 * view shows ModulePromotion's levelList directly, so the module must be set through
 * setModulePromotion before the view is created. The module fills or changes that list, and this
 * fragment only redraws it. Tapping a row loads it into the form and switches the button label to
 * "Update", and that label is the mode flag onClick reads. Long presses ask before deleting, each
 * change goes out through levelUtility, and onComplete refetches the list and returns the form to
 * add mode.
 */
package menu.promotion.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import talnotra.LevelBean;

import bussinesslogic.ModulePromotion;

import com.lanvinix.R;

import common.Common;

import java.util.List;

import menu.promotion.PromoActivity;

import netrequest.ConnectionDetector;

import org.json.JSONException;

public class FragDefineLevel extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    ListView listView;
    /**
     * levelItem holds the request built on creation; itemToUpd is the row picked by onItemClick
     * and is the same object held in levelList, so edits to it change the listed entry.
     */
    LevelBean levelItem,itemToUpd;
    EditText edFromMark,edToMark,edLevelName;
    List<LevelBean> levelList;
    ArrayAdapter adapter;
    private ModulePromotion modulePromotion;
    Button btnAdd;
    LinearLayout lCancle;
    TextView txtCancle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.frag_promo_level,null);
        edFromMark = v.findViewById(R.id.edFromMark);
        edToMark = v.findViewById(R.id.edToMark);
        edLevelName = v.findViewById(R.id.edLevelName);
        lCancle = v.findViewById(R.id.lCancle);
        txtCancle = v.findViewById(R.id.txtCancle);
        listView = v.findViewById(R.id.listView);
        btnAdd = v.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);
        try {
            // Requests the level list from the module; any exception is only logged, and the
            // adapter below still binds to whatever levelList holds.
            modulePromotion.getLevelList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only when online does a second request go out: a bean with action 0 and this institute's
        // id. Offline, the screen shows whatever levelList already holds.
        if(new ConnectionDetector(getActivity()).isConnectingToInternet())
        {
            try {
                levelItem = new LevelBean();
                levelItem.setAction(0);
                levelItem.setInstituteId(Common.getInstituteId(getActivity()));
                modulePromotion.levelUtility(levelItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter wraps the module's list itself, so later notifyDataSetChanged calls show
        // whatever the module has put in it; each row is drawn from the bean's toString.
        adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1, modulePromotion.levelList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ((PromoActivity) getActivity()).updateTitle(Common.getLangString("Define Level"));
        ((PromoActivity) getActivity()).updateSubTitle(Common.getLangString("Promotion"));
        // The cancel link is shown only while a row is being edited.
        lCancle.setVisibility(View.GONE);

        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears the form and resets the label to "Add", which puts onClick
                // back into create mode; itemToUpd keeps the old row but is not read again until
                // another row is tapped.
                lCancle.setVisibility(View.GONE);
                edFromMark.setText("");
                edToMark.setText("");
                edLevelName.setText("");
                btnAdd.setText("Add");
            }
        });
        // Returning true consumes the long press, so the list does not also deliver the
        // normal item click.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Are you sure ?");
                builder.setMessage("Do you want to delete ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem(position);
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return true;
            }
        });
        return v;
    }

    /**
     * Marks the level at the given list position as deleted, with action 2 and the delete flag
     * set, and sends it. The row stays in levelList until a successful response makes onComplete
     * refetch the list.
     */
    private void deleteItem(int position) {
        LevelBean b = modulePromotion.levelList.get(position);
        b.setAction(2);
        b.setDeleteStatus(true);
        try {
            modulePromotion.levelUtility(b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Common.hideSoftKeyBord(getActivity());
        // Offline, only a toast is shown and the form keeps its text.
        if(new ConnectionDetector(getActivity()).isConnectingToInternet())
        {
            if(valid()) {
                // The button label decides the mode: "Update" is set only by onItemClick, so
                // itemToUpd is then the tapped row.
                if(btnAdd.getText().toString().equals("Update"))
                {
                    // valid() has already parsed both fields, so these parses cannot throw here;
                    // for example "40" and "59.5" become 40.0 and 59.5.
                    itemToUpd.setFromRange(Float.parseFloat(edFromMark.getText().toString()));
                    itemToUpd.setToRange(Float.parseFloat(edToMark.getText().toString()));
                    itemToUpd.setLevelName(edLevelName.getText().toString());;
                    itemToUpd.setAction(2);
                    try {
                        modulePromotion.levelUtility(itemToUpd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // A new level gets action 1 and the institute id, while an update reuses the
                    // bean taken from the list and sends it with action 2.
                    LevelBean item = new LevelBean();
                    item.setFromRange(Float.parseFloat(edFromMark.getText().toString()));
                    item.setToRange(Float.parseFloat(edToMark.getText().toString()));
                    item.setLevelName(edLevelName.getText().toString());
                    item.setAction(1);
                    item.setInstituteId(Common.getInstituteId(getActivity()));
                    try {
                        modulePromotion.levelUtility(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The form is cleared as soon as the request is sent, but the button stays
                // "Update" and the cancel link stays visible until onComplete sees success.
                edFromMark.setText("");
                edToMark.setText("");
                edLevelName.setText("");
            }
        }
        else
        {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Must be called before the fragment's view is created, since onCreateView and every handler
     * use the module without a null check.
     */
    public void setModulePromotion(ModulePromotion modulePromotion)
    {
        this.modulePromotion = modulePromotion;
    }

    /**
     * Checks that all three fields are non-empty and that both ranges are numbers.
     */
    private boolean valid()
    {
        // Text is compared as is, so a field holding only spaces counts as filled here and then
        // fails the number parse below, because parseFloat trims it to nothing.
        if(edLevelName.getText().toString().equals("")||edFromMark.getText().toString().equals("")||edToMark.getText().toString().equals(""))
        {
            Common.alert(getActivity(),"Please enter all_24 the field");
            return false;
        }
        try {
            // Float.parseFloat also accepts forms such as "1e2" or "NaN", so those pass; "abc"
            // raises the alert and returns false.
            Float.parseFloat(edFromMark.getText().toString());
            Float.parseFloat(edToMark.getText().toString());
        } catch (NumberFormatException e) {
            Common.alert(getActivity(),"Please enter a valid number");
            return false;
        }
        return true;
    }

    public void onComplete(String response, int code, int responseCode)
    {
        // Only code 1 with HTTP 200 is handled; every other response leaves the form, the button
        // and the list as they are.
        if(code == 1 && responseCode == 200)
        {
            // re-call
            try {
                modulePromotion.getLevelList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            btnAdd.setText("Add");
            lCancle.setVisibility(View.GONE);
            // Redraws from levelList, the same list object the module fills.
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        lCancle.setVisibility(View.VISIBLE);
        itemToUpd = null;
        // Keeps a reference to the listed bean, so the update in onClick edits this entry in
        // place.
        itemToUpd = modulePromotion.levelList.get(position);
        btnAdd.setText("Update");
        // Concatenating with "" turns each value into its default text, so a null level name would
        // show as "null".
        edFromMark.setText(""+itemToUpd.getFromRange());
        edToMark.setText(""+itemToUpd.getToRange());
        edLevelName.setText(""+itemToUpd.getLevelName());
    }
}
