/*
 * Shows an admin dashboard fragment with an attendance and activity summary plus a grid of menu
 * tiles built from locally stored web and static menus. onCreateView first renders the summary
 * from the JSON last cached in shared preferences, then fetches fresh JSON over the network when a
 * connection exists. Every network request goes through AsyncUtilities with this fragment as the
 * callback, and onComplete routes each response by its request code. The summary rows and menu
 * tiles carry their data objects as view tags, so the click handlers recover the data from the
 * clicked view.
 */
package menu.dashboard.admin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import bean.AppMenuBean;

import talnotra.Gson_PricipalDashBoardModel;
import talnotra.Gson_PricipalDashboardBean;

import com.google.gson.Gson;
import com.lanvinix.R;
import com.lanvinix.RowItem;
import com.lanvinix.SpecialActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;
import common.DateAndOther;

import databases.ItemDAOMobMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import menu.bioattendance.AttendanceDaySummary;
import menu.communication.Comm_Tab_Demo;
import menu.createalbum.AlbumActivity;
import menu.gridmenu.BlankActivityStaticOrWeb;

import netrequest.ConnectionDetector;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class PrincipalDashBoard extends Fragment implements DownloadUtility {

    /**
     * Tile order for the grid; set in setStaticMenu from the keys of menuMap, so each entry is the
     * same object used as a map key.
     */
    ArrayList<RowItem> menus = new ArrayList<RowItem>();
    /**
     * Maps each module tile to all menu beans sharing its module name; the linked map keeps
     * first-seen module order for the grid.
     */
    LinkedHashMap<RowItem, ArrayList<AppMenuBean>> menuMap = new LinkedHashMap<RowItem, ArrayList<AppMenuBean>>();
    LinearLayout rootMenu;
    Button btnMainMenu;
    AsyncUtilities utilities;

    /**
     * Root view kept from onCreateView so getView can return it before the fragment has attached
     * its view.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_principal_dash_board, container, false);
        lSummary = (LinearLayout) view.findViewById(R.id.lSummary);

        // Must be set before initSummary runs, because initSummary finds its text views through
        // getView, which relies on this field during creation.
        PrincipalDashBoard.this.view = view;

        // Renders the last saved response at once, or an empty JSON object on first run, so the
        // screen has content before or without the network call.
        initSummary(getActivity().getSharedPreferences("PricipalDashBoard", Context.MODE_PRIVATE).getString("DashBoard", "{}"));
        if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            // The date parameter is the current time in milliseconds, so every request URL differs
            // from the one before.
            String url = Common.url + "GetPricipalDashBoard?Instituteid=" + Common.getInstituteId(getActivity())
                    + "&YearId=" + Common.getYearId(getActivity()) + "&date="
                    + System.currentTimeMillis();
            // Request code 1 marks the dashboard summary call; onComplete uses it to render and
            // cache the reply.
            utilities = new AsyncUtilities(getActivity(), false, url, "", 1, PrincipalDashBoard.this);
            utilities.execute();
        } else {
            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        setStaticMenu();
        CardView cd = (CardView) view.findViewById(R.id.card_view);
        // The attendance card stays visible only when the flag equals 1.
        if (SpecialActivity.IsAttendanceMenu != 1) {
            cd.setVisibility(View.GONE);
        }

        btnMainMenu = (Button) view.findViewById(R.id.btnMainMenu);
        btnMainMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes any activities above an existing SpecialActivity instance in
                // the task, and the extra tells it the launch did not come from the launch screen.
                startActivity(new Intent(getActivity(), SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("IsFromLaunchScreen", false));
            }
        });


        return view;
    }

    void setStaticMenu() {
        rootMenu = (LinearLayout) view.findViewById(R.id.rootMenu);
        // Shared image options for every tile: placeholder images for an empty URI, a failed load
        // and loading, caching in memory and on disk, and rounded display.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading1)
                .showImageOnFail(R.drawable.aboutus).showStubImage(R.drawable.loading)
                .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(100)).build();
        animateFirstListener = new AnimateFirstDisplayListener();

        ArrayList<AppMenuBean> data = new ItemDAOMobMenu(getActivity()).getStaticWebMenu();
        // Fills menuMap first, because getRowItem reads its keys to build the tile list.
        this.createMenuFromAppMenuList(data);

        menus = this.getRowItem(data);
        imageLoader = ImageLoader.getInstance();

        // Lays out three tiles per row; for 7 menus j runs 0 to 2, and the last row shows index 6
        // and hides its other two cells.
        for (int j = 0; j <= menus.size() / 3; j++) {
            View view = PrincipalDashBoard.this.getLayoutInflater().inflate(R.layout.item_menu_group3, null);
            LinearLayout lmenu1 = (LinearLayout) view.findViewById(R.id.lmenu1);
            LinearLayout lmenu2 = (LinearLayout) view.findViewById(R.id.lmenu2);
            LinearLayout lmenu3 = (LinearLayout) view.findViewById(R.id.lmenu3);

            // Each cell is filled only when its index exists in menus; otherwise the cell is
            // hidden so a short last row leaves no empty tiles.
            if (menus.size() > j * 3 + 0) {
                ImageView img1 = (ImageView) view.findViewById(R.id.menu1);
                TextView txtTitle1 = (TextView) view.findViewById(R.id.txtTitle1);
                imageLoader.displayImage(menus.get(j * 3 + 0).getUrl(),
                        img1, doption, animateFirstListener);
                txtTitle1.setText(menus.get(j * 3 + 0).getTitle());
                // The RowItem stored as the tag is the menuMap key, so click can look up its beans
                // with it.
                lmenu1.setTag(menus.get(j * 3 + 0));
                lmenu1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RowItem rowItem = (RowItem) v.getTag();
                        click(rowItem);
                    }
                });

                // Titles containing "Contact" use a bundled icon; the pending load for this view
                // is cancelled first so it cannot replace the local image later.
                if(menus.get(j * 3 + 0).getTitle().contains("Contact")){
                    imageLoader.cancelDisplayTask(img1);
                    img1.setImageResource(R.drawable.contact);
                } else {
                    // A "~" in the icon URL is replaced with Common.url1 before loading.
                    imageLoader.displayImage(menus.get(j * 3 + 0).getUrl().replace("~", Common.url1),
                            img1, doption, animateFirstListener);
                }
            } else {
                lmenu1.setVisibility(View.GONE);
            }

            if (menus.size() > j * 3 + 1) {
                ImageView img2 = (ImageView) view.findViewById(R.id.menu2);
                TextView txtTitle2 = (TextView) view.findViewById(R.id.txtTitle2);
                imageLoader.displayImage(menus.get(j * 3 + 1).getUrl(),
                        img2, doption, animateFirstListener);
                txtTitle2.setText(menus.get(j * 3 + 1).getTitle());
                lmenu2.setTag(menus.get(j * 3 + 1));
                lmenu2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RowItem rowItem = (RowItem) v.getTag();
                        click(rowItem);
                    }
                });

                if(menus.get(j * 3 + 1).getTitle().contains("Contact")){
                    imageLoader.cancelDisplayTask(img2);
                    img2.setImageResource(R.drawable.contact);
                } else {
                    imageLoader.displayImage(menus.get(j * 3 + 1).getUrl().replace("~", Common.url1),
                            img2, doption, animateFirstListener);
                }
            } else {
                lmenu2.setVisibility(View.GONE);
            }

            if (menus.size() > j * 3 + 2) {
                ImageView img3 = (ImageView) view.findViewById(R.id.menu3);
                TextView txtTitle3 = (TextView) view.findViewById(R.id.txtTitle3);
                imageLoader.displayImage(menus.get(j * 3 + 2).getUrl(),
                        img3, doption, animateFirstListener);
                txtTitle3.setText(menus.get(j * 3 + 2).getTitle());
                lmenu3.setTag(menus.get(j * 3 + 2));
                lmenu3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RowItem rowItem = (RowItem) v.getTag();
                        click(rowItem);
                    }
                });

                if(menus.get(j * 3 + 2).getTitle().contains("Contact")){
                    imageLoader.cancelDisplayTask(img3);
                    img3.setImageResource(R.drawable.contact);
                } else {
                    imageLoader.displayImage(menus.get(j * 3 + 2).getUrl().replace("~", Common.url1),
                            img3, doption, animateFirstListener);
                }
            } else {
                lmenu3.setVisibility(View.GONE);
            }
            rootMenu.addView(view);
        }
    }

    private ImageLoader imageLoader;
    DisplayImageOptions doption = null;
    private AnimateFirstDisplayListener animateFirstListener;

    /**
     * Plays a short fade-in only the first time each image URI finishes loading; later loads of
     * the same URI appear without animation.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Synchronized list because completion callbacks from the image loader may arrive from
         * more than one load.
         */
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                try {
                    ImageView imageView = (ImageView) view;
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        FadeInBitmapDisplayer
                                .animate(imageView, 50);
                        displayedImages.add(imageUri);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public View getView() {
        if (super.getView() == null)
            return view;
        return super.getView();
    }

    LinearLayout lSummary;
    TextView txtStrength, txtMale, txtFemale, txtDate, txtPresent, txtAbsent, txtNotMarked;
    /**
     * Parses summary JSON into the model, fills the strength, gender and attendance counts, then
     * rebuilds one summary row per activity name.
     */
    void initSummary(String summary) {

        Gson_PricipalDashBoardModel model = new Gson().fromJson(summary,
                Gson_PricipalDashBoardModel.class);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        txtStrength = (TextView) getView().findViewById(R.id.txtStrength);
        txtMale = (TextView) getView().findViewById(R.id.txtMale);
        txtFemale = (TextView) getView().findViewById(R.id.txtFemale);
        txtDate = (TextView) getView().findViewById(R.id.txtDate);
        txtPresent = (TextView) getView().findViewById(R.id.txtPresent);
        txtAbsent = (TextView) getView().findViewById(R.id.txtAbsent);
        txtNotMarked = (TextView) getView().findViewById(R.id.txtNotMarked);

        txtStrength.setText("" + model.StudentStrength);
        txtMale.setText("" + model.MaleCnt);
        txtFemale.setText("" + model.FemaleCnt);
        // The date is cleared first so that a parse failure leaves it blank rather than showing
        // the date from an earlier summary.
        try {
            txtDate.setText("");
            String date = DateAndOther.getStringDateFromMillisecond(Common
                    .parseDate(model.LastAttendanceDate));
            txtDate.setText(date);
        } catch (Exception e) {
        }

        txtPresent.setText("" + model.PresentCnt);
        txtAbsent.setText("" + model.AbsentCnt);
        txtNotMarked.setText("" + model.NotMarkedCnt);

        // Rows are removed before rebuilding because this runs twice, once for cached data and
        // again for the network reply.
        lSummary.removeAllViews();
        ArrayList<String> avtivitylist = new ArrayList<>();
        // The null check covers a payload that has no activity list, such as the empty default
        // used on first run.
        if (model.activitySummery != null) {
            for (int i = 0; i < model.activitySummery.size(); i++) {
                boolean isAvialible = false;
                // Names are compared ignoring case, so the first of "Notice" and "notice" gets a
                // row and the second is skipped.
                for (int j = 0; j < avtivitylist.size(); j++) {
                    if (model.activitySummery.get(i).ActivityName.equalsIgnoreCase(avtivitylist.get(j))) {
                        isAvialible = true;
                        break;
                    }
                }
                if (isAvialible == true) {
                    continue;
                }
                View view = inflater.inflate(R.layout.item_dashboardactivitysummary, null);
                ImageView imgmore = (ImageView) view.findViewById(R.id.imgmore);
                TextView txtActivity = (TextView) view.findViewById(R.id.txtActivity);
                TextView txtTotal = (TextView) view.findViewById(R.id.txtTotal);
                TextView txtMonthly = (TextView) view.findViewById(R.id.txtMonthly);
                TextView txtYesterDay = (TextView) view.findViewById(R.id.txtYesterDay);

                txtActivity.setText(model.activitySummery.get(i).ActivityName);
                txtTotal.setText("" + model.activitySummery.get(i).TotalCnt);
                txtMonthly.setText("" + model.activitySummery.get(i).MonthlyCnt);
                txtYesterDay.setText("" + model.activitySummery.get(i).YesterdayCnt);

                // The activity bean is the tag so itemMoreClick can read which activity was
                // tapped.
                imgmore.setTag(model.activitySummery.get(i));
                imgmore.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemMoreClick(v);
                    }
                });

                lSummary.addView(view);
                avtivitylist.add(model.activitySummery.get(i).ActivityName);
            }
        }
    }

    /**
     * Request codes for the activity detail calls; they differ from each other and from 1 so
     * onComplete can tell the replies apart.
     */
    public static int NoticeClick = 101, AssignmentClick = 102, PhotoClick = 103, EventClick = 104;

    /**
     * Routes by activity name: Notice, Assignment, Photos and Events fetch a summary and wait for
     * onComplete, Attendance and Communication open their screens at once, and any other name does
     * nothing.
     */
    void itemMoreClick(View view) {
        Gson_PricipalDashboardBean data = (Gson_PricipalDashboardBean) view.getTag();
        if (data.ActivityName.equalsIgnoreCase("Notice")) {
            String url = Common.url + "GetNoticeSummary?InstituteId=" + Common.getInstituteId(getActivity())
                    + "&YearId=" + Common.getYearId(getActivity()) + "&date="
                    + System.currentTimeMillis();
            AsyncUtilities utilities = new AsyncUtilities(getActivity(), false, url, "", NoticeClick, PrincipalDashBoard.this);
            utilities.execute();
        } else if (data.ActivityName.equalsIgnoreCase("Assignment")) {
            String url = Common.url + "GetAssignmentSummary?InstituteId=" + Common.getInstituteId(getActivity())
                    + "&YearId=" + Common.getYearId(getActivity()) + "&date="
                    + System.currentTimeMillis();
            AsyncUtilities utilities = new AsyncUtilities(getActivity(), false, url, "", AssignmentClick, PrincipalDashBoard.this);
            utilities.execute();
        } else if (data.ActivityName.equalsIgnoreCase("Photos")) {
            String url = Common.url + "getPhotoSummary?InstituteId=" + Common.getInstituteId(getActivity())
                    + "&YearId=" + Common.getYearId(getActivity()) + "&date="
                    + System.currentTimeMillis();
            AsyncUtilities utilities = new AsyncUtilities(getActivity(), false, url, "", PhotoClick, PrincipalDashBoard.this);
            utilities.execute();
        } else if (data.ActivityName.equalsIgnoreCase("Attendance")) {
            startActivity(new Intent(getActivity(), AttendanceDaySummary.class).putExtra("isFromDashboad", 1));

        } else if (data.ActivityName.equalsIgnoreCase("Events")) {
            String url = Common.url + "getEventSummary?InstituteId=" + Common.getInstituteId(getActivity())
                    + "&YearId=" + Common.getYearId(getActivity()) + "&date="
                    + System.currentTimeMillis();
            AsyncUtilities utilities = new AsyncUtilities(getActivity(), false, url, "", EventClick, PrincipalDashBoard.this);
            utilities.execute();

        } else if (data.ActivityName.equalsIgnoreCase("Communication")) {
            startActivity(new Intent(getActivity(), Comm_Tab_Demo.class));
        }
    }

    @Override
    public void onComplete(String response, int responsecode, int status) {
        if (responsecode == 1) {
            // The activity check matters because the reply can arrive after the fragment has left
            // its activity, where getActivity returns null.
            if (status == 200 && getActivity() != null) {
                initSummary(response);
                // Saves the raw reply under the key read in onCreateView, so the next launch shows
                // this summary before or without a connection.
                getActivity().getSharedPreferences("PricipalDashBoard", Context.MODE_PRIVATE).edit().putString("DashBoard", response).commit();
            }
        } else if (responsecode == NoticeClick) {
            if (status == 200) {
                // The reply is handed over through static fields set before the screen starts;
                // type tells the same screen which summary it shows.
                NoticeSummary.type = "Notice";
                NoticeSummary.str = response;
                startActivity(new Intent(getActivity(), NoticeSummary.class));
            }
        } else if (responsecode == AssignmentClick) {
            if (status == 200) {
                NoticeSummary.type = "Assignment";
                NoticeSummary.str = response;
                startActivity(new Intent(getActivity(), NoticeSummary.class));
            }
        } else if (responsecode == PhotoClick) {
            if (status == 200) {
                // Photos only sets a static flag and opens the album screen; the reply text is not
                // passed on.
                SpecialActivity.IsPrinciPaleDashBoard = true;
                startActivity(new Intent(getActivity(), AlbumActivity.class));
            }
        } else if (responsecode == EventClick) {
            if (status == 200) {
                NoticeSummary.type = "Events";
                NoticeSummary.str = response;
                startActivity(new Intent(getActivity(), NoticeSummary.class));
            }
        }
    }

    /**
     * Groups beans by module name in first-seen order: for beans A:x, B:y, A:z it adds keys A and
     * B, with A mapped to x and z and B mapped to y.
     */
    void createMenuFromAppMenuList(ArrayList<AppMenuBean> list) {
        ArrayList<RowItem> temp = new ArrayList<RowItem>();
        int i;
        for (i = 0; i < list.size(); i++) {
            if (!available(list.get(i), temp)) {
                // The tile takes its title and icon URL from the first bean of each module; the
                // calendar drawable is passed for every tile.
                RowItem item = new RowItem(list.get(i).ModuleName,
                        R.drawable.icon_calender, list.get(i).MenuIcon);
                item.MenuId = list.get(i).MenuId;
                temp.add(item);
            }
        }
        for (i = 0; i < temp.size(); i++) {
            ArrayList<AppMenuBean> l = new ArrayList<AppMenuBean>();
            for (int j = 0; j < list.size(); j++) {
                // Second pass collects all beans whose module name equals the tile title, keeping
                // their order from the input list.
                if (list.get(j).ModuleName.equals(temp.get(i).getTitle())) {
                    l.add(list.get(j));
                }
            }
            menuMap.put(temp.get(i), l);
        }
    }

    /**
     * Linear scan for a tile whose title equals the bean's module name; returns false for an empty
     * list.
     */
    boolean available(AppMenuBean bean, ArrayList<RowItem> list) {

        boolean isAvialible = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTitle().equals(bean.ModuleName)) {
                isAvialible = true;
                break;
            }
        }
        return isAvialible;
    }

    /**
     * Builds the tile list from the keys of menuMap in insertion order, so the grid follows the
     * order modules first appear.
     */
    ArrayList<RowItem> getRowItem(ArrayList<AppMenuBean> list) {
        ArrayList<RowItem> temp = new ArrayList<RowItem>();
        Iterator<?> it = menuMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<?, ?> pairs = (Map.Entry<?, ?>) it.next();

            System.out.println(pairs.getKey() + "/" + pairs.getValue());
            temp.add((RowItem) pairs.getKey());
        }
        return temp;
    }

    /**
     * A module with one bean opens it by menu type, and types other than "Web URL" and "Static
     * Page" do nothing; a module with several beans passes the whole list and clears bean so the
     * target screen shows the list.
     */
    void click(RowItem item) {
        if (menuMap.get(item).size() == 1) {
            AppMenuBean bean = menuMap.get(item).get(0);
            String type = bean.MenuType;
            if (type.equals("Web URL")) {
                // Institute-specific bus tracking opens in the external browser
                if (Common.getInstituteId(getActivity()) == 1472
                        && bean.MenuName.equalsIgnoreCase("Bus Tracking")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bustracking.example/"));
                    startActivity(intent);
                    return;
                }
                // The bean is handed to the target screen through a static field set before it
                // starts.
                BlankActivityStaticOrWeb.bean = bean;
                startActivity(new Intent(getActivity(),
                        BlankActivityStaticOrWeb.class));
            } else if (type.equals("Static Page")) {
                BlankActivityStaticOrWeb.bean = bean;
                startActivity(new Intent(getActivity(),
                        BlankActivityStaticOrWeb.class));
            }
        } else {
            BlankActivityStaticOrWeb.list = menuMap.get(item);
            BlankActivityStaticOrWeb.bean = null;
            startActivity(new Intent(getActivity(),
                    BlankActivityStaticOrWeb.class));
        }
    }

}
