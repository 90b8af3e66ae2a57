/*
 * Runs a paged feedback form. onCreate reads a saved feedback entry from shared preferences, turns
 * the chosen entry's questions into FeedbcakQuestionBean objects in qList, and appends a final
 * comment page. SectionsPagerAdapter shows one PlaceholderFragment per qList element, and each
 * page writes the user's option choice or typed text straight into its bean, so qList is the
 * shared state that navigation, validation and submission all read. goNext refuses to leave a page
 * that has no answer, and choosing an option moves on by itself after a one-second pause. The
 * comment page's Submit button, after a confirm dialog, calls validateAndSubmit, which builds the
 * JSON body and posts it through AsyncUtilities; onComplete then reports the result and returns to
 * FeedbackList.
 */
package menu.Feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so AsyncUtilities can hand the server reply back through onComplete.
 */
public class FeedbackDetails extends AppCompatActivity implements DownloadUtility {

    /**
     * Position in the stored entryDetails array that onCreate reads. It is static, so every
     * instance shares it, and it must be in range before the activity is created; otherwise
     * getJSONObject throws and the form opens with no pages.
     */
    public static int Index;
    public static int IsSubjectWise;
    /**
     * Static subject id, copied into the SubjectID field of the submitted entry.
     */
    public static int SubjectId;
    /**
     * Template and employee ids read from the stored entry in onCreate and sent back as
     * FeedbackTemplateID and FBOfEmpMainID.
     */
    public int FeedbackId;
    public int EmployeeId;
    /**
     * Name read from the stored entry; it is sent as OtherPerson, after a JSON null has been
     * cleared to an empty string.
     */
    public String OtherName;
    /**
     * Earlier comment text from the chosen entry, used to prefill the final comment page.
     */
    public String Comments;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    Button butprevous, btnnext, btnbottomprevious, btnbottomnext;
    TextView txtQno;

    /**
     * One bean per page, in pager order; once onCreate appends the comment page, it is the last
     * element. Fragments hold these same objects, so answers chosen or typed on a page land here.
     */
    public ArrayList<FeedbcakQuestionBean> qList = new ArrayList<FeedbcakQuestionBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        butprevous = (Button) findViewById(R.id.butprevous);
        btnbottomprevious = (Button) findViewById(R.id.btnbottomprevious);
        btnnext = (Button) findViewById(R.id.btnnext);
        btnbottomnext = (Button) findViewById(R.id.btnbottomnext);
        txtQno = (TextView) findViewById(R.id.txtQno);

        // Only the top pair of navigation buttons is used; previous starts hidden because the
        // pager opens on the first page.
        btnbottomprevious.setVisibility(View.GONE);
        btnbottomnext.setVisibility(View.GONE);

        butprevous.setVisibility(View.INVISIBLE);
        btnbottomprevious.setVisibility(View.INVISIBLE);

        // Top and bottom buttons share goPrevious and goNext, so both pairs go through the same
        // validation.
        butprevous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goPrevious();
            }
        });
        btnbottomprevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goPrevious();
            }
        });
        btnnext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });


        btnbottomnext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });


        // With no saved entry, the default {} has no FeedbackTemplateId, so getInt throws; the
        // catch below prints the error and qList stays empty.
        String jstr = getSharedPreferences("FeedbackEntry", Context.MODE_PRIVATE).getString("FeedbackEntry", "{}");
        try {

            Gson gs = new Gson();
            JSONObject json = new JSONObject(jstr);
            FeedbackId = json.getInt("FeedbackTemplateId");
            EmployeeId = json.getInt("EmpId");
            OtherName = json.getString("OtherName");
            try {
                // getString returns a JSON null as the text null, so that value is cleared here;
                // the inner catch guards only this check.
                if (OtherName.equalsIgnoreCase("null")) {
                    OtherName = "";
                }
            } catch (Exception e) {
            }


            JSONArray entryDetails = json.getJSONArray("entryDetails");
            // An empty entryDetails leaves qList empty, which also skips adding the comment page
            // below.
            if (entryDetails.length() > 0) {

                JSONObject entryObject = entryDetails.getJSONObject(Index);
                Comments = entryObject.getString("Comments");

                JSONArray questionList = entryObject.getJSONArray("questionList");

                for (int i = 0; i < questionList.length(); i++) {

                    JSONObject obj = questionList.getJSONObject(i);

                    // Gson maps each question object onto a bean. qIndex records the question's
                    // position, which the page uses to hide the previous control on the first
                    // question.
                    FeedbcakQuestionBean fb = gs.fromJson(obj.toString(), FeedbcakQuestionBean.class);
                    qList.add(fb);
                    fb.qIndex = i;
                }
            }
        } catch (Exception e) {
            System.out.print(e.toString());
        }


        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 hides the top previous button and any other page shows it. The counter
                // uses qList.size(), which counts the comment page, so with four questions the
                // last page reads 5/5.
                if (i == 0) {
                    butprevous.setVisibility(View.INVISIBLE);
                    btnbottomprevious.setVisibility(View.INVISIBLE);
                } else {
                    butprevous.setVisibility(View.VISIBLE);

                }


                txtQno.setText((i + 1) + "/" + qList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        if (qList.size() > 0) {
            txtQno.setText("1/" + qList.size());

            // The comment page is a built-in bean marked by QuestionId -2, the value the fragment
            // and validateAndSubmit test for; getItem later overwrites its Number. It is
            // descriptive, so it takes the text branch and must hold text before submission.
            FeedbcakQuestionBean  fb = new FeedbcakQuestionBean();
            fb.Number = -2;
            fb.QuestionId = -2;
            fb.QuestionName = "Your Comment";
            fb.QuestionType = "Descriptive";
            fb.FilledDescriptive= Comments;
            qList.add(fb);


            // The adapter was attached before this page was added, so the pager must be told its
            // count changed. Without this call, ViewPager throws when the count differs from the
            // one it last saw.
            mViewPager.getAdapter().notifyDataSetChanged();

        }


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Feedback Entry");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feedback_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The settings item is consumed with no action. The home arrow acts as back and then falls
        // through to the superclass.
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds each page from the qList element at that position. FragmentPagerAdapter calls getItem
     * only when the fragment manager holds no fragment for that position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {

            FeedbcakQuestionBean fb = qList.get(position);
            // Number is reset to the one-based position; for example, position 2 shows Q.No. 3. A
            // re-created fragment later uses Number minus one to find its bean again.
            fb.Number = position + 1;
            return new PlaceholderFragment(fb);
        }

        @Override
        public int getCount() {
            return qList.size();
        }
    }

    /**
     * Hides the keyboard, then checks the current page. An option question needs a
     * SelectedAnswerId of at least 1, and a text question needs non-empty text; only then does the
     * pager move forward one page. On the last page ViewPager clamps the target, so nothing moves.
     * With an empty qList, get throws and the catch turns the call into a no-op.
     */
    public void goNext() {

        if (qList.size() != 0) {
            Common.hideSoftKeyBord(FeedbackDetails.this);

            Common.hideatInItInputBoard(this);
        }

        try {
            FeedbcakQuestionBean fb = qList.get(mViewPager.getCurrentItem());


            if (fb.QuestionType.equalsIgnoreCase("Optional")) {

                if (fb.SelectedAnswerId < 1) {
                    Toast.makeText(FeedbackDetails.this, "Please Select Option", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {

                if (fb.FilledDescriptive == null || fb.FilledDescriptive.equals("")) {
                    Toast.makeText(FeedbackDetails.this, "Please Fill Answer", Toast.LENGTH_SHORT).show();
                    return;
                }

            }


            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        } catch (Exception e) {

        }
    }

    /**
     * Moves back one page; on page 0, ViewPager clamps -1 to 0.
     */
    public void goPrevious() {
        try {

            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } catch (Exception e) {

        }
    }

    /**
     * One form page: a question label and number, then either lettered option rows or a text box,
     * then a row of page navigation controls.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        LinearLayout groupAns;
        FeedbcakQuestionBean bean;


        /**
         * The framework re-creates fragments through this no-argument constructor, which leaves
         * bean null until onCreateView recovers it.
         */
        public PlaceholderFragment() {

        }

        /**
         * Stores the one-based page number in the arguments, which survive re-creation, unlike the
         * bean field.
         */
        public PlaceholderFragment(FeedbcakQuestionBean bean) {
            this.bean = bean;
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, bean.Number);
            setArguments(args);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_feedback_details, container, false);
            // Rebuilt by the system after a rotation, the page takes its bean again from the host's
            // qList, by the page number kept in its arguments.
            if (bean == null) {
                bean = ((FeedbackDetails) getActivity()).qList.get(getArguments().getInt(ARG_SECTION_NUMBER) - 1);
                bean.Number = getArguments().getInt(ARG_SECTION_NUMBER);
            }

            LinearLayout rootLinear = (LinearLayout) rootView.findViewById(R.id.rootLinear);
            final TextView txtTemple = (TextView) rootView.findViewById(R.id.section_label);
            final TextView txtQno = (TextView) rootView.findViewById(R.id.section_qustion);
            txtTemple.setText(bean.QuestionName);

            // The comment page shows a dash instead of a question number.
            if (bean.QuestionId == -2)
                txtQno.setText("-");
            else
                txtQno.setText("Q.No. " + bean.Number + " :-");
            groupAns = (LinearLayout) rootView.findViewById(R.id.groupAns);

            // Each answer in bean.ans becomes a row with a letter button and the answer's text.
            if (bean.QuestionType.contains("Optional")) {
                for (int i = 0; i < bean.ans.size(); i++) {
                    LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_feedback, null, false);
                    TextView txtAns = (TextView) ll.findViewById(R.id.txtAns);
                    Button btn = (Button) ll.findViewById(R.id.btn);
                    try {

                        txtAns.setText(bean.ans.get(i).Description);
                    } catch (Exception e) {
                        Common.alert(getActivity(), e.toString());
                    }

                    // The letter follows the index: 0 gets A, 4 gets E, and so on up to 10 for K.
                    // Later indices get no letter here.
                    if (i == 0) {
                        btn.setText("A");
                    } else if (i == 1) {
                        btn.setText("B");
                    } else if (i == 2) {
                        btn.setText("C");
                    } else if (i == 3) {
                        btn.setText("D");
                    } else if (i == 4) {
                        btn.setText("E");
                    } else if (i == 5) {
                        btn.setText("F");
                    } else if (i == 6) {
                        btn.setText("G");
                    } else if (i == 7) {
                        btn.setText("H");
                    } else if (i == 8) {
                        btn.setText("I");
                    } else if (i == 9) {
                        btn.setText("J");
                    } else if (i == 10) {
                        btn.setText("K");
                    }


                    groupAns.addView(ll);

                    // Row and button both carry the answer index. The button also carries its row
                    // under edKey, so either one can find the row to highlight.
                    ll.setTag(i);
                    btn.setTag(i);
                    btn.setTag(R.id.edKey, ll);
                    btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clearing every row first keeps only one row highlighted.
                            for (int i = 0; i < groupAns.getChildCount(); i++) {

                                groupAns.getChildAt(i).setBackgroundColor(Color.WHITE);
                            }

                            ((View) v.getTag(R.id.edKey)).setBackgroundColor(Color.rgb(100, 100, 200));

                            int tag = (int) v.getTag();

                            // Stores the chosen answer's id, marks and text; validateAndSubmit
                            // sends that text as FeedbackDescription.
                            bean.SelectedAnswerId = bean.ans.get(tag).AnswerId;
                            bean.SelectedMarks = bean.ans.get(tag).Marks;
                            bean.FilledDescriptive = bean.ans.get(tag).Description;

                            // Move on to the next question after a short pause
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The pause runs off the UI thread so the highlight shows
                                        // first. goNext is posted back to the UI thread because it
                                        // touches the pager, and it advances because the bean now
                                        // has an answer.
                                        Thread.sleep(1000);

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((FeedbackDetails) getActivity()).goNext();
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            }).start();

                        }
                    });

                    // Tapping the row itself does the same as tapping its letter button.
                    ll.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            for (int i = 0; i < groupAns.getChildCount(); i++) {
                                groupAns.getChildAt(i).setBackgroundColor(Color.WHITE);
                            }
                            v.setBackgroundColor(Color.YELLOW);
                            v.setBackgroundColor(Color.rgb(100, 100, 200));
                            int tag = (int) v.getTag();
                            bean.SelectedAnswerId = bean.ans.get(tag).AnswerId;
                            bean.SelectedMarks = bean.ans.get(tag).Marks;
                            bean.FilledDescriptive = bean.ans.get(tag).Description;

                            // Move on to the next question after a short pause
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((FeedbackDetails) getActivity()).goNext();
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            }).start();

                        }
                    });

                    // When a page is rebuilt, the row matching the stored SelectedAnswerId is
                    // highlighted again, so a returning user sees the earlier choice.
                    if (bean.ans.get(i).AnswerId == bean.SelectedAnswerId) {
                        ll.setBackgroundColor(Color.YELLOW);
                        ll.setBackgroundColor(Color.rgb(100, 100, 200));
                    }
                }
            } else {
                // Text questions and the comment page get a single edit box, and every change to
                // it is copied into bean.FilledDescriptive.
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_feedbackdescription, null, false);
                final EditText edDescription = (EditText) ll.findViewById(R.id.edDescription);
                edDescription.setImeOptions(EditorInfo.IME_ACTION_DONE);
                edDescription.setRawInputType(InputType.TYPE_CLASS_TEXT);
                edDescription.addTextChangedListener(new TextWatcher() {

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                        bean.FilledDescriptive = s.toString();
                    }
                });

                groupAns.addView(ll);
                // The prefill skips empty values and the text null, which is how a JSON null can
                // arrive as a string.
                if (bean.FilledDescriptive != null && bean.FilledDescriptive.length() > 0 && !bean.FilledDescriptive.equalsIgnoreCase("null"))
                    edDescription.setText(bean.FilledDescriptive);

                // Only the comment page shows Submit.
                if(bean.QuestionId == -2)
                {
                    Button buttonSubmit = (Button) ll.findViewById(R.id.buttonSubmit);
                    buttonSubmit.setVisibility(View.VISIBLE);
                    edDescription.setHint("Your Comment");
                    buttonSubmit.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The box must hold text. A non-empty comment opens a confirm dialog
                            // whose Submit runs the full validation, while No just closes the
                            // dialog.
                            if(edDescription.getText().toString().equalsIgnoreCase(""))
                            {
                                Toast.makeText(getActivity(), "Please fill comment ", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Submit Feedback");
                                builder.setMessage("Are you sure to submit this feedback ?");
                                builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ((FeedbackDetails) getActivity()).validateAndSubmit();

                                    }
                                });
                                builder.setNegativeButton("No",null);

                                builder.show();
                            }

                        }
                    });
                }
            }
            // Each page gets its own navigation row wired to goNext and goPrevious. The comment
            // page hides next, and the first question hides previous. The comment page is tested
            // first, so its qIndex is never read.
            try {

                RelativeLayout rlpage = (RelativeLayout) inflater.inflate(R.layout.item_swipe_page_nav, null, false);


                Button btnNext = (Button) rlpage.findViewById(R.id.btnNext);
                Button btnPrevious = (Button) rlpage.findViewById(R.id.btnPrevious);
                ImageView imgNext = (ImageView) rlpage.findViewById(R.id.imgNext);
                ImageView imgPrevious = (ImageView) rlpage.findViewById(R.id.imgPrevious);

                if(bean.QuestionId == -2)
                {
                    imgNext.setVisibility(View.INVISIBLE);
                    btnNext.setVisibility(View.INVISIBLE);
                }
                else if(bean.qIndex == 0)
                {
                    imgPrevious.setVisibility(View.INVISIBLE);
                    btnPrevious.setVisibility(View.INVISIBLE);
                }

                imgNext.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FeedbackDetails) getActivity()).goNext();
                    }
                });

                btnNext.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FeedbackDetails) getActivity()).goNext();
                    }
                });


                imgPrevious.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FeedbackDetails) getActivity()).goPrevious();
                    }
                });


                btnPrevious.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FeedbackDetails) getActivity()).goPrevious();
                    }
                });


                rootLinear.addView(rlpage);

            } catch (Exception e) {
                Common.alert(getActivity(), e.toString());
            }
            return rootView;
        }
    }

    /**
     * Walks qList in page order and stops at the first page that lacks an answer, moving the pager
     * there with a message, so nothing is sent until every page passes. Each answered question
     * adds one object with QuestionID, FeedbackDescription and Marks; the comment page fills the
     * entry's Comments instead. For example, three questions plus the comment page give a list of
     * three objects.
     */
    private void validateAndSubmit() {


        JSONArray ansarray = new JSONArray();

        JSONObject mainObj = new JSONObject();


        for (int i = 0; i < qList.size(); i++) {
            JSONObject ansObj = new JSONObject();


            FeedbcakQuestionBean fb = qList.get(i);
            // Option pages need an answer id of at least 1. For them, FeedbackDescription carries
            // the chosen option's text.
            if (fb.QuestionType.equalsIgnoreCase("Optional")) {

                if (fb.SelectedAnswerId < 1) {
                    mViewPager.setCurrentItem(i);
                    Toast.makeText(FeedbackDetails.this, "Select Answer", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {

                        ansObj.put("QuestionID", qList.get(i).QuestionId);
                        ansObj.put("FeedbackDescription", qList.get(i).FilledDescriptive);
                        ansObj.put("Marks", qList.get(i).SelectedMarks);

                        ansarray.put(ansObj);

                    } catch (Exception e) {

                    }
                }


            } else {

                // Text pages, the comment page included, must be non-empty.
                if (fb.FilledDescriptive == null || fb.FilledDescriptive.equalsIgnoreCase("")) {
                    mViewPager.setCurrentItem(i);
                    Toast.makeText(FeedbackDetails.this, "Fill the answer", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    try {

                        if(qList.get(i).QuestionId == -2)
                        {
                            mainObj.put("Comments",qList.get(i).FilledDescriptive);
                        }
                        else
                        {
                            ansObj.put("QuestionID", qList.get(i).QuestionId);
                            ansObj.put("FeedbackDescription", qList.get(i).FilledDescriptive);
                            ansObj.put("Marks", qList.get(i).SelectedMarks);

                            ansarray.put(ansObj);
                        }




                    } catch (Exception e) {

                    }
                }
            }
        }


        try {


            // The entry names the template, the giver ids taken from Common, the employee the
            // feedback is about, and the institute and academic year.
            mainObj.put("FeedbackTemplateID", FeedbackId);

            mainObj.put("FeedbackGivenByEmpMainId", Common.getEmpId(FeedbackDetails.this));
            mainObj.put("FeedbackGivenByStudentMainID", Common.getStudenMainId(FeedbackDetails.this));

            mainObj.put("FBOfEmpMainID", EmployeeId);
            // Comments comes from the last qList element, which is the comment page added in
            // onCreate; its text has already passed the check above.
            mainObj.put("Comments", qList.get(qList.size()-1).FilledDescriptive);
            mainObj.put("InstituteID", Common.getInstituteId(FeedbackDetails.this));
            mainObj.put("FBOfEmpMainID", EmployeeId);
            mainObj.put("InstituteID", Common.getInstituteId(FeedbackDetails.this));
            mainObj.put("AcademicYearID", Common.getYearId(FeedbackDetails.this));
            mainObj.put("DeleteStatus", false);
            mainObj.put("OtherPerson", OtherName);
            mainObj.put("SubjectID", SubjectId);


            JSONObject json = new JSONObject();
            // On a new object, accumulate stores the value just as put would. The envelope holds
            // the entry, the answer list, and the caller's user, student, employee, institute and
            // year ids.
            json.accumulate("entry", mainObj);
            json.accumulate("list", ansarray);

            json.put("UserId", Common.getUserId(FeedbackDetails.this));
            json.put("StudentMainId", Common.getStudenMainId(FeedbackDetails.this));
            json.put("EmplpoyeeMainId", Common.getEmpId(FeedbackDetails.this));
            json.put("InstituteId", Common.getInstituteId(FeedbackDetails.this));
            json.put("YearId", Common.getYearId(FeedbackDetails.this));

            String url = Common.url + "saveFeedback";

            // Request case 1 marks this as the save call, which onComplete checks. This activity
            // is passed as the listener, so the reply comes back through onComplete.
            new AsyncUtilities(FeedbackDetails.this, true, url, json.toString(), 1, FeedbackDetails.this).execute(new Void[0]);

        } catch (Exception e) {

        }

    }

    /**
     * Only a 200 code with request case 1 reports success and opens FeedbackList with CLEAR_TOP,
     * which closes the activities above an existing FeedbackList in the task. Any other code shows
     * a failure message and stays on the form.
     */
    @Override
    public void onComplete(String responce, int requestcase, int ReturnCode) {
        if (ReturnCode == 200) {
            if (requestcase == 1) {
                Toast.makeText(FeedbackDetails.this, "Your Feedback Submitted Successfully", Toast.LENGTH_LONG).show();
                startActivity(new Intent(FeedbackDetails.this, FeedbackList.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        } else {
            Toast.makeText(FeedbackDetails.this, "Unable to perform operation", Toast.LENGTH_LONG).show();

        }
    }
}
