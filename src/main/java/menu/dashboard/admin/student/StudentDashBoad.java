/*
 * Builds a student dashboard screen. The institute name, student name, stream, standard, division
 * and photo come from stored preferences, and a web request then fetches per-activity summary
 * counts. onCreateView fills the static header and starts the request. onComplete later parses the
 * JSON array into beans and adds one summary row per bean to lSummary. Each row's "more" icon
 * carries its bean as a view tag, and itemMoreClick uses that bean to pick the screen to open. The
 * lSummary and imgPhoto views must be looked up in onCreateView before the response or the photo
 * load uses them.
 */
package menu.dashboard.admin.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import talnotra.Gson_StudentDashboardBean;

import bussinesslogic.ModuleStudentProfile;

import cal.decorators.BasicActivityDecorated;

import com.google.gson.Gson;
import com.lanvinix.R;
import com.lanvinix.SpecialActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.assignment.Ass_Detail;
import menu.communication.Comm_Tab_Demo;
import menu.gridmenu.BlankActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class StudentDashBoad extends Fragment implements DownloadUtility {
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * onButtonPressed forwards only while this is non-null, and onDetach resets it to null.
     */
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;

    Button btnMainMenu;
    private ModuleStudentProfile objModuleStudentProfile;
    LinearLayout lSummary;
    /**
     * Every bean parsed in onComplete is appended here; nothing clears it, so a second response
     * would add to the same list.
     */
    ArrayList<Gson_StudentDashboardBean> mList = new ArrayList<>();
    ImageView imgPhoto;

    DisplayImageOptions doption = null;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener;


    public StudentDashBoad() {

    }

    /**
     * The strings go into the arguments bundle rather than fields so the fragment framework can
     * restore them when it re-creates the fragment.
     */
    public static StudentDashBoad newInstance(String param1, String param2) {
        StudentDashBoad fragment = new StudentDashBoad();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-argument constructor is used directly; mParam1 and
        // mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View myFragmentView = inflater.inflate(R.layout.fragment_student_dash_boad, container, false);

        lSummary = (LinearLayout) myFragmentView.findViewById(R.id.lSummary);
        imgPhoto = (ImageView) myFragmentView.findViewById(R.id.imgPhoto);


        TextView tvOrgName = (TextView) myFragmentView.findViewById(R.id.InstituteName);


        SharedPreferences preferences = Common.getInstitutePrefernce(getContext());
        tvOrgName.setText(preferences.getString("InstituteName", ""));
        TextView txtStudent = (TextView) myFragmentView.findViewById(R.id.txtStudent);
        txtStudent.setText(Common.getSelectedStudentName(getActivity()));

        objModuleStudentProfile = new ModuleStudentProfile(getContext());
        // These profile preferences supply the stream, standard, division and photo path below; a
        // missing key shows as empty text.
        SharedPreferences studentSharedPreference = objModuleStudentProfile.getUserProfilePreference();

        TextView txtStream = (TextView) myFragmentView.findViewById(R.id.txtStream);
        TextView txtStandard = (TextView) myFragmentView.findViewById(R.id.txtStandard);
        TextView txtDiv = (TextView) myFragmentView.findViewById(R.id.txtDiv);

        txtStream.setText(studentSharedPreference.getString("StreamName", ""));
        txtStandard.setText(studentSharedPreference.getString("StandardName", ""));


        // A stored division of the literal text "null" is shown as "-". Any exception here leaves
        // the division view with its layout text.
        try {
            txtDiv.setText(studentSharedPreference.getString("DivisionName", "").replace("null", "-"));

        } catch (Exception e) {

        }
        // Must run after imgPhoto is looked up, since loadphoto displays into it.
        loadphoto(studentSharedPreference);


        btnMainMenu = (Button) myFragmentView.findViewById(R.id.btnMainMenu);
        btnMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP reuses an existing SpecialActivity in the task and finishes the
                // activities above it.
                startActivity(new Intent(getActivity(), SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("IsFromLaunchScreen", false));

            }
        });
        // With institute 3, year 7 and student 42 this yields Common.url +
        // "GetStudentDashboard?InstituteId=3&YearId=7&StudentmaniId=42".
        String webURL = Common.url + "GetStudentDashboard?" +
                "InstituteId=" + Common.getInstituteId(getContext()) +
                "&YearId=" + Common.getYearId(getContext()) +
                "&StudentmaniId=" + Common.getStudenMainId(getContext());

        // Service code 1 is the value onComplete checks to recognise this response. The request
        // runs asynchronously, so the view is returned before any summary rows exist.
        new AsyncUtilities(getContext(), false, webURL, null,
                1, StudentDashBoad.this).execute();
        return myFragmentView;
    }

    void loadphoto(SharedPreferences preferences) {
        // studenticon is shown for an empty path or a failed load, and the loading stub shows
        // while downloading. Results are cached in memory and on disc, and corners are rounded
        // with radius 5.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.studenticon)
                .showImageOnFail(R.drawable.studenticon).showStubImage(R.drawable.loading)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5)).build();

        animateFirstListener = new AnimateFirstDisplayListener();
        imageLoader = ImageLoader.getInstance();
        try {
            // A leading "~" in the stored path is replaced with Common.url1 to form a full URL, so
            // "~/img/a.jpg" becomes Common.url1 + "/img/a.jpg". Exceptions are swallowed and the
            // view keeps its default image.
            ImageLoader.getInstance().displayImage(
                    preferences.getString("PhotoPath", "").replace("~", Common.url1),
                    imgPhoto, doption, animateFirstListener);
        } catch (Exception e) {

        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onComplete(String AsyncResponse, int serviceCode, int statusCode) {
        // Only service code 1 with HTTP status 200 is handled; any other result is ignored with no
        // message.
        if (serviceCode == 1 && statusCode == 200) {
            try {
                Gson gson = new Gson();

                // Any parse or view failure jumps to the empty catch, keeping the rows already
                // added and dropping the rest. That includes a null getActivity() when the
                // fragment is detached.
                JSONArray jsonArray = new JSONArray(AsyncResponse);
                LayoutInflater li = getActivity().getLayoutInflater();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // Each element is turned back into text so Gson can map it onto the bean by
                    // field name.
                    Gson_StudentDashboardBean bean = gson.fromJson(jo.toString(),
                            Gson_StudentDashboardBean.class);
                    mList.add(bean);

                    // Inflated without a parent; lSummary supplies the layout params when addView
                    // is called.
                    View customView = li.inflate(R.layout.item_dashboardactivitysummary, null);


                    ImageView imgmore = (ImageView) customView.findViewById(R.id.imgmore);


                    TextView txtActivity = (TextView) customView.findViewById(R.id.txtActivity);
                    TextView txtTotal = (TextView) customView.findViewById(R.id.txtTotal);
                    TextView txtMonthly = (TextView) customView.findViewById(R.id.txtMonthly);
                    TextView txtYesterDay = (TextView) customView.findViewById(R.id.txtYesterDay);

                    txtActivity.setText(bean.ActivityName);
                    // Concatenating with an empty string turns each count into text whatever its
                    // field type, so setText never receives a bare int that it would treat as a
                    // resource id.
                    txtTotal.setText("" + bean.Yearly);
                    txtMonthly.setText("" + bean.Monthly);
                    txtYesterDay.setText("" + bean.YesterDay);
                    // The tag is the only link from the clicked icon back to its bean, and
                    // itemMoreClick reads it.
                    imgmore.setTag(bean);


                    imgmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemMoreClick(v);


                        }
                    });


                    lSummary.addView(customView);

                }


            } catch (Exception e) {

            }




        }
    }

    /**
     * Uses case-sensitive substring tests on ActivityName in a fixed order, and the first match
     * wins. A name such as "Event Notice" opens the Notice screen. A name that matches none of the
     * tests does nothing.
     */
    private void itemMoreClick(View v) {
        Gson_StudentDashboardBean bean = (Gson_StudentDashboardBean) v.getTag();


        if (bean.ActivityName.contains("Notice")) {
            // BlankActivity uses the MenuName extra to decide which module it shows.
            Intent i = new Intent(getActivity(), BlankActivity.class).putExtra("MenuName", "Notice");
            getActivity().startActivity(i);
        } else if (bean.ActivityName.contains("Event")) {
            Intent i = new Intent(getActivity(), BasicActivityDecorated.class).putExtra("MenuName", "Calendar");
            getActivity().startActivity(i);

        } else if (bean.ActivityName.contains("Attendance")) {
            Intent i = new Intent(getActivity(), BlankActivity.class).putExtra("MenuName", "Attendance Module");
            getActivity().startActivity(i);

        } else if (bean.ActivityName.contains("Communication")) {
            startActivity(new Intent(getActivity(), Comm_Tab_Demo.class));

        } else if (bean.ActivityName.contains("Gallery") || bean.ActivityName.contains("Photos") || bean.ActivityName.contains("Gallary")) {
            Intent i = new Intent(getActivity(), BlankActivity.class).putExtra("MenuName", "Gallery");
            getActivity().startActivity(i);

        } else if (bean.ActivityName.contains("Assignment")) {

            startActivity(new Intent(getActivity(), Ass_Detail.class));
        }

    }


    /**
     * Callback for passing interactions in this fragment on to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Fades in an image only the first time its URI is displayed. loadphoto creates a new listener
     * on each call, so the remembered list starts empty each time.
     */
    private class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            try {
                if (loadedImage != null) {
                    ImageView imageView = (ImageView) view;
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        // Fade-in lasts 50 milliseconds.
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    }
                }
            } catch (Exception e) {

            }
        }
    }


}
