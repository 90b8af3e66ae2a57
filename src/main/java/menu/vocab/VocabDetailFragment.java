/*
 * One quiz page for a single word. Word1 is shown as the question and Word2 with its first and
 * last letters removed; the user types those two letters into the fields. Check joins first field,
 * middle and second field and compares the result with Word2, ignoring case. It stores the outcome
 * on the bean and passes the bean to the host's updateVocab. The page reads and writes the host
 * VocabDetail directly (its list, viewPager and title setters), so it only works inside that
 * activity. An image at Path1 is loaded with Universal Image Loader, and tapping the loaded image
 * opens ImageDetail with the bitmap.
 */
package menu.vocab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bean.VocabBean;

import com.lanvinix.ImageDetail;
import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class VocabDetailFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private VocabBean vocabBean;
    EditText edFirstWord, edSecondWord;
    TextView txtQuestion, txtMiddle, txtAnswer;
    Button btnShow, btnViewAns;
    /**
     * position and size come from setNumber and decide which arrows show. Left at 0 and 0, the
     * previous arrow hides and the next arrow shows.
     */
    int position;
    int size;
    ImageView imgNext, imgPre, img;
    DisplayImageOptions doption = null;

    public VocabDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Only this constructor sets vocabBean. A fragment that the system recreates through the empty
     * constructor takes its bean in onCreateView from the host's list, by the page number that
     * setNumber keeps in its arguments.
     */
    @SuppressLint("ValidFragment")
    public VocabDetailFragment(VocabBean vocabBean) {
        this.vocabBean = vocabBean;
        try {
            // Uppercases the bean in place, so the same object in the host's list changes too. A
            // null word throws here, and the exception is swallowed.
            vocabBean.Word1 = vocabBean.Word1.toUpperCase();
            vocabBean.Word2 = vocabBean.Word2.toUpperCase();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vocab_detail1, container, false);
        // Rebuilt by the system after a rotation, the page takes its bean again from the host's
        // list, by the page number kept in its arguments, uppercased as the constructor does.
        if (vocabBean == null) {
            List<VocabBean> list = ((VocabDetail) getActivity()).list;
            // Relies on setNumber having stored "position" before the page was first added.
            position = getArguments().getInt("position");
            size = list.size();
            vocabBean = list.get(position);
            try {
                vocabBean.Word1 = vocabBean.Word1.toUpperCase();
                vocabBean.Word2 = vocabBean.Word2.toUpperCase();
            } catch (Exception ex) {
            }
        }
        // Resizes the window for the soft keyboard, so the input fields stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        edFirstWord = (EditText) view.findViewById(R.id.edFirstWord);
        edSecondWord = (EditText) view.findViewById(R.id.edSecondWord);
        edSecondWord.setOnTouchListener(this);
        edFirstWord.setOnTouchListener(this);
        txtQuestion = (TextView) view.findViewById(R.id.txtQuestion);
        txtMiddle = (TextView) view.findViewById(R.id.txtMiddleWord);
        txtAnswer = (TextView) view.findViewById(R.id.txtAnswer);
        btnShow = (Button) view.findViewById(R.id.btnAns);
        btnShow.setOnClickListener(this);
        btnViewAns = (Button) view.findViewById(R.id.btnViewAns);
        btnViewAns.setOnClickListener(this);

        // Translates the labels set in the layout through Common.getLangString.
        btnShow.setText(Common.getLangString(btnShow.getText().toString()));
        btnViewAns.setText(Common.getLangString(btnViewAns.getText().toString()));
        txtQuestion.setText(Common.getLangString("Word") + " :-   " + vocabBean.Word1);
        // Drops the first and last characters of the trimmed Word2; for example, "APPLE" (length
        // 5) gives substring(1, 4) = "PPL", shown as " PPL". A trimmed Word2 shorter than two
        // characters throws StringIndexOutOfBoundsException.
        txtMiddle.setText(" " + vocabBean.Word2.trim().substring(1, vocabBean.Word2.trim().length() - 1));
        ((VocabDetail) getActivity()).setSupportActionBarSubTitle(Common.convertToDate(vocabBean.ChangedDate));
        ((VocabDetail) getActivity()).setSupportActionBarTitle(vocabBean.Type);
        // A word already solved shows its solved state when the page opens.
        if (vocabBean.ischecked)
            txtAnswer.setText("   " + Common.getLangString("Solved") + " !");
        img = (ImageView) view.findViewById(R.id.img);
        // The image view is shown only when Path1 is non-null and longer than 15 characters;
        // otherwise it keeps the visibility the layout gives it.
        if (vocabBean.Path1 != null && vocabBean.Path1.length() > 15) {
            img.setVisibility(View.VISIBLE);
            doption = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_downloadfailed).showImageOnFail(R.drawable.ic_downloadfailed)
                    .showStubImage(R.drawable.loading)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(5))
                    .build();
            // Each page makes its own listener, so the list of shown URIs is kept per page.
            animateFirstListener = new AnimateFirstDisplayListener();
            ImageLoader.getInstance().displayImage(vocabBean.Path1, img, doption, animateFirstListener);
        }
        imgNext = (ImageView) view.findViewById(R.id.imgNext);
        // The page's own arrows move the host's pager; any failure shows the exception text in an
        // alert.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    VocabDetail activity = ((VocabDetail) getActivity());
                    activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
                } catch (Exception ex) {
                    Common.alert(getActivity(), ex.toString());
                }
            }
        });

        imgPre = (ImageView) view.findViewById(R.id.imgPrevious);
        imgPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    VocabDetail activity = ((VocabDetail) getActivity());
                    activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1, true);
                } catch (Exception ex) {
                    Common.alert(getActivity(), ex.toString());
                }
            }
        });
        // Example: with size 5, position 4 hides next and position 0 hides previous. A single-word
        // list (size 1, position 0) hides both arrows.
        if (size - 1 == position)
            imgNext.setVisibility(View.INVISIBLE);
        else
            imgNext.setVisibility(View.VISIBLE);

        if (position == 0)
            imgPre.setVisibility(View.INVISIBLE);
        else
            imgPre.setVisibility(View.VISIBLE);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for both buttons before either is handled.
        Common.hideSoftKeyBord(getActivity());
        if (v.getId() == btnShow.getId()) {
            String secondWord = edSecondWord.getText().toString().trim();
            String Word1 = edFirstWord.getText().toString().trim();
            // Trimming removes the space added when the middle was shown. Example: fields "a" and
            // "e" with middle "PPL" give "aPPLe", which equalsIgnoreCase accepts for "APPLE".
            String midWord = txtMiddle.getText().toString().trim();
            String answer = Word1 + midWord + secondWord;
            if (vocabBean.Word2.equalsIgnoreCase(answer)) {
                txtAnswer.setText(" " + Common.getLangString("You are Right") + "  ");
                txtAnswer.setTextColor(Color.rgb(19, 142, 82));// green
                txtAnswer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                vocabBean.ischecked = true;
                ((VocabDetail) getActivity()).updateVocab(vocabBean);
            } else {
                // A wrong answer is saved too, so it clears an earlier solved flag on the same
                // word.
                vocabBean.ischecked = false;
                ((VocabDetail) getActivity()).updateVocab(vocabBean);
                txtAnswer.setText(" " + Common.getLangString("You are Wrong ! Try Again") + " .. ");
                txtAnswer.setTextColor(Color.rgb(242, 48, 78));// pink
                txtAnswer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unckeck, 0, 0, 0);

            }


        } else if (btnViewAns.getId() == v.getId()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dark device theme is used only on API 14 and above; older devices keep the
            // default builder.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            }
            builder.setTitle(vocabBean.Type + " " + "Words ");
            builder.setMessage("\n" + Common.getLangString("Correct Answer is") + " :-   " + vocabBean.Word2 + "\n");

            builder.setPositiveButton(Common.getLangString("Ok"), null);
            builder.show();
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * The adapter calls this right after construction, before the pager adds the page. The
     * arguments keep only the position; size is set again from the host's list when the page is
     * rebuilt.
     */
    public void setNumber(int position, int size) {
        this.position = position;
        this.size = size;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the EditText's normal handling.
        return false;
    }

    private AnimateFirstDisplayListener animateFirstListener;


    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Remembers URIs already faded in, so each image animates only the first time it appears.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
            if (loadedImage != null) {
                try {
                    ImageView imageView = (ImageView) view;
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        // Fades the image in over 50 milliseconds.
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    } else {
                        Toast.makeText(getActivity(), "Complete :empty", Toast.LENGTH_LONG).show();
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent notificationIntent;
                            notificationIntent = new Intent(getActivity(), ImageDetail.class);
                            // The bitmap travels through the static ImageDetail.bitmap, which must
                            // be set before the activity starts.
                            ImageDetail.bitmap = loadedImage;
                            startActivity(notificationIntent);
                        }

                    });
                } catch (Exception ex) {
                }
            }

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed load hides the image view, so it takes no space on the page.
            view.setVisibility(View.GONE);
        }

    }

}
