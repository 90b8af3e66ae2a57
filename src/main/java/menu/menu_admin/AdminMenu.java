/*
 * Builds the admin screen's menu grid from menu rows stored on the device. onCreate sets up the
 * toolbar, then addMENUTEMP reads the user ID. When that ID is non-zero, it keeps the menu rows
 * flagged for the employee type, groups them by module name into menuMap, and turns the map's keys
 * into rowItems. Those row items go to a MenuGrid fragment placed in the linear container, so the
 * grid gets one entry per module.
 */
package menu.menu_admin;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AppMenuBean;

import com.lanvinix.R;
import com.lanvinix.RowItem;

import common.Common;

import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import menu.MenuGrid;

public class AdminMenu extends AppCompatActivity {

    LinearLayout linear;
    ArrayList<AppMenuBean> appMenuList = new ArrayList<>();
    ArrayList<RowItem> rowItems;
    int EmpTypeMenuCnt = 0;
    /**
     * Maps each module's header row to the menu rows of that module; LinkedHashMap keeps modules
     * in the order they first appear in appMenuList.
     */
    LinkedHashMap<RowItem,ArrayList<AppMenuBean>> menuMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_menu);
        linear = (LinearLayout) findViewById(R.id.linear);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle("Admin Menu");
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(AdminMenu.this).getString("InstituteName",""));

        // Must run before setAdminMenu, since rowItems is only filled here; if the stored user ID
        // is 0, rowItems stays null.
        addMENUTEMP();
        MenuGrid menuGrid=new MenuGrid();
        menuGrid.setAdminMenu(rowItems);
        getSupportFragmentManager().beginTransaction().replace(linear.getId(), menuGrid).commit();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    void addMENUTEMP() {
        appMenuList.clear();
        ItemDAOUserModule dB = new ItemDAOUserModule(this);

        long user = (new ItemDAOUserMaster1(this)).getUserID();

        if (user != 0) {

            ItemDAOMobMenu dbMobMenu = new ItemDAOMobMenu(this);
            ArrayList<AppMenuBean> allMenuList = dbMobMenu.getMenuList();


            for (int i = 0; i < allMenuList.size(); i++) {
                AppMenuBean ef = allMenuList.get(i);

                // keep only menus enabled for the employee type
                if (allMenuList.get(i).IsEmpType.equalsIgnoreCase("true"))
                {
                    appMenuList.add(allMenuList.get(i));
                    EmpTypeMenuCnt = EmpTypeMenuCnt+1;
                }
            }

            createMenuFromAppMenuList(appMenuList);

            rowItems = getRowItem(appMenuList);
        }

    }

    /**
     * Groups rows by ModuleName in two passes. The first pass makes one RowItem per distinct
     * module, taking icon and MenuId from that module's first row; the second collects every row
     * whose name matches. For rows [A/m1, B/m2, A/m3] the keys are A (MenuId m1) and B, with
     * A→[m1, m3] and B→[m2].
     */
    void createMenuFromAppMenuList(ArrayList<AppMenuBean> appMenuList){
        ArrayList<RowItem> mainItem=new ArrayList<>();
        for (int i=0;i<appMenuList.size();i++){
            if(!available(appMenuList.get(i),mainItem))
            {
                RowItem item=new RowItem(appMenuList.get(i).ModuleName, R.drawable.icon_calender, appMenuList.get(i).MenuIcon);
                item.MenuId = appMenuList.get(i).MenuId;
                mainItem.add(item);

            }
        }
        for (int i=0;i<mainItem.size();i++){
            ArrayList<AppMenuBean> MenuList=new ArrayList<>();
            for(int j=0;j<appMenuList.size();j++){
                if(appMenuList.get(j).ModuleName.equals(mainItem.get(i).getTitle())){
                    MenuList.add(appMenuList.get(j));
                }
            }
            menuMap.put(mainItem.get(i),MenuList);
        }
    }

    /**
     * Linear search by title, so grouping scans mainItem once per menu row; module names are
     * compared case-sensitively.
     */
    boolean available(AppMenuBean appMenuBean, ArrayList<RowItem> mainItem){
        for(int j=0;j<mainItem.size();j++){
            if(mainItem.get(j).getTitle().equals(appMenuBean.ModuleName)){
                return true;
            }
        }
        return false;
    }
    /**
     * Reads menuMap rather than its argument, so createMenuFromAppMenuList must have run first;
     * row items come out in the map's insertion order.
     */
    ArrayList<RowItem> getRowItem(ArrayList<AppMenuBean> appMenuList) {

        ArrayList<RowItem> rowItems = new ArrayList<>();

        for (Map.Entry<RowItem,ArrayList<AppMenuBean>> entry : menuMap.entrySet()) {
            System.out.println(entry.getKey() + "/" + entry.getValue());
            rowItems.add(entry.getKey());
        }

        return rowItems;
    }
}
