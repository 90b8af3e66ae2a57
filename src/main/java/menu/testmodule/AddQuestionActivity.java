/*
 * Lets a user compose one test question, either theory or multiple choice, optionally attach a
 * picture, audio or video file to the question and to each answer, and post it to the web service
 * under the topic stored in shared preferences. Answer rows are inflated into linearLayout. Each
 * row's generated view id is its picker request code, and that id plus 1000 is its upload code, so
 * onActivityResult and onComplete can find the same row again. Saving runs in a fixed order: the
 * question posts with code 99, the returned QuestionId feeds setAnswers (code 100) for MCQ, and a
 * total-marks update goes out with code 101. answerId, the index of the checked row in
 * arrayListRadioButtons, is shared by the radio, delete and posting code.
 */
package menu.testmodule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import java.io.File;
import java.util.ArrayList;

import menu.testmodule.ModelTestModule.ModelTestQuesionMaster;
import menu.testmodule.ModelTestModule.Model_Answers_Of_Question;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncFileUpload;
import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so it can pass itself as the callback to AsyncFileUpload and
 * AsyncUtilities; its onComplete sorts every reply by the request code given when the task was
 * created.
 */
public class AddQuestionActivity extends AppCompatActivity implements DownloadUtility{

    EditText etQuestionInfo,etAnswer,etQuestionMarks;
    LinearLayout linearLayoutQuestiondeatils,linearLayout1,linearLayoutForMcqQuestion;
    RadioGroup radioGroupQuestoinFormat,radioGroupQuestionType;
    RadioButton radioButtonText,radioButtonAudio,radioButtonPicture,radioButtonVidio,radioButtonMCQ,radioButtonTheory;
    Button buttonBrosweQuestion,buttonBrowse1,buttonBrowse2,buttonBrowse3,buttonBrowse4,buttonInflator,buttondeleteinflator,buttonAddAnswer,buttonAddQuestions;
    TextView tvsetQuestionpath,tvsetAnswer1path,tvsetAnswer2path,tvsetAnswer3path,tvsetAnswer4path,textViewsetUrlPath;
    TextView textView;
    Model_Answers_Of_Question model1,model_answers_of_question;
    ModelTestQuesionMaster modelTestQuesionMaster;
    ArrayList<ModelTestQuesionMaster> modelTestQuesionMastersList;
    LinearLayout linearLayout;
    File selectedFile1,selectedFile2,selectedFile3,selectedFile4,selectedFile5,selectedFile;
    Toolbar toolbar;
    /**
     * Scratch object reused for request bodies and parsed replies, so its content after a call
     * belongs to whichever method ran last.
     */
    JSONObject jsonObject;
    String qAnswer,serverPathImage,picturePath;
    String fileUrl="http://uploads.example/galaxybackupservices/uploadservice.svc/uploadfile";
    /**
     * serverPathQuestion holds the server path from the question-file upload (code 114) and is
     * posted as QuestionUrl; stringbrowse5 and stringbrowse3 hold the last local paths resolved
     * for the question and for an answer.
     */
    String stringbrowse5,serverPathQuestion,stringbrowse3,serverpath3;
    /**
     * count only grows, so the radio and edit text tags of the answer rows stay unique after
     * deletions. answerId is -1 until a correct answer is checked, otherwise it is an index into
     * arrayListRadioButtons. qNumber is the QuestionId returned by the save call.
     */
    int count=0,answerId=-1,qNumber,TopicId;

    /**
     * Read from the TopicId preferences in onCreate; totalMarks is used only by the marks check in
     * checkValidation.
     */
    int totalQuestions,totalMarks;

    /**
     * One radio button per answer row, in the order the rows were added; the delete handler
     * removes a row's button, which keeps these indices aligned with answerId.
     */
    ArrayList<RadioButton> arrayListRadioButtons=new ArrayList<>();
    ArrayList<Button> arrayListButtons=new ArrayList<>();

    ArrayList<String> limits;

    /**
     * Gives the answer rows single-choice behaviour, since each row's radio button sits in its own
     * inflated layout rather than in one RadioGroup. Buttons are matched by their integer tag (the
     * row's count). The matching button's list index becomes answerId and every other button is
     * unchecked. Example: with rows tagged 1, 2, 3 and the button tagged 2 checked, answerId
     * becomes 1.
     */
    public void rdChangeLogic(RadioButton radioButton)
    {
        for (int i=0;i<arrayListRadioButtons.size();i++)
        {
            try {
                if (((Integer) arrayListRadioButtons.get(i).getTag()).intValue() == ((Integer) radioButton.getTag()).intValue()) {
                    answerId = i;
                    arrayListRadioButtons.get(i).setChecked(true);

                } else {
                    arrayListRadioButtons.get(i).setChecked(false);
                }
            }
            catch (Exception e)
            {
                // A tag that is not an Integer makes the cast throw; the error is shown and the
                // loop goes on with the next button.
                Toast.makeText(this, ""+e.toString(), Toast.LENGTH_SHORT).show();
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);


        etQuestionInfo=(EditText)findViewById(R.id.etAddQuestion);
        etQuestionMarks=(EditText)findViewById(R.id.etQuestionMark);
        tvsetQuestionpath=(TextView)findViewById(R.id.setQuestionimgPath);
        tvsetAnswer1path=(TextView)findViewById(R.id.setAnswer1imgPath);
        tvsetAnswer2path=(TextView)findViewById(R.id.setAnswer2imgPath);
        tvsetAnswer3path=(TextView)findViewById(R.id.setAnswer3imgPath);
        linearLayoutForMcqQuestion=(LinearLayout)findViewById(R.id.linearLayoutForMcqQuestion);
        linearLayoutQuestiondeatils=(LinearLayout)findViewById(R.id.linearLayoutAddQuestion);

        linearLayout1=(LinearLayout)findViewById(R.id.ch);
        linearLayout=(LinearLayout)findViewById(R.id.ll);


        // Both panels are hidden here and made visible again a few lines down, so the screen opens
        // with the question details and the MCQ panel showing.
        linearLayoutQuestiondeatils.setVisibility(View.GONE);
        linearLayoutForMcqQuestion.setVisibility(View.GONE);

        radioGroupQuestoinFormat=(RadioGroup)findViewById(R.id.radioGroupQuestionFormat);
        radioButtonAudio=(RadioButton)findViewById(R.id.radioButtionAudio);
        radioButtonPicture=(RadioButton)findViewById(R.id.radioButtionPicture);
        radioButtonText=(RadioButton)findViewById(R.id.radioButtionText);
        radioButtonVidio=(RadioButton)findViewById(R.id.radioButtionVidio);

        buttonAddAnswer=(Button)findViewById(R.id.buttonAddAnswer);

        radioGroupQuestionType=(RadioGroup)findViewById(R.id.radioGroupQuestionType);
        radioButtonMCQ=(RadioButton)findViewById(R.id.radioButtionMCQ);
        radioButtonTheory=(RadioButton)findViewById(R.id.radioButtionTheory);


        linearLayoutQuestiondeatils.setVisibility(View.VISIBLE);
        linearLayoutForMcqQuestion.setVisibility(View.VISIBLE);


        buttonBrowse1=(Button)findViewById(R.id.buttonBrawseAnswer1);
        buttonBrowse2=(Button)findViewById(R.id.buttonBrawseAnswer2);
        buttonBrowse3=(Button)findViewById(R.id.buttonBrawseAnswer3);
        buttonBrowse4=(Button)findViewById(R.id.buttonBrawseAnswer4);
        buttonBrosweQuestion=(Button)findViewById(R.id.buttonBrawseQuestion);
        buttonAddQuestions=(Button)findViewById(R.id.buttonFinish);

        toolbar=(Toolbar)findViewById(R.id.toolbarAddQuestionActivity1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's up arrow opens QuestionListActivity and finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getApplicationContext(),QuestionListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The question browse button starts hidden and appears only after a picture, audio or
        // video format is chosen.
        buttonBrosweQuestion.setVisibility(View.GONE);
        radioGroupQuestoinFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching format clears any shown question path and hides or shows the browse
                // buttons for the question and for every existing answer row. Rows added later get
                // their button hidden in AddAnswers only when the text format is checked.
                if (i==R.id.radioButtionText)
                {
                    tvsetQuestionpath.setText("");
                    buttonBrosweQuestion.setVisibility(View.GONE);


                    for (int j=0;j<linearLayout.getChildCount();j++)
                    {
                        View vie = linearLayout.getChildAt(j);
                        Button btbrowse=(Button) vie.findViewById(R.id.buttonBrawseAnswerInflator);
                        btbrowse.setVisibility(View.GONE);

                    }

                }
                else if (i==R.id.radioButtionPicture || i==R.id.radioButtionAudio || i==R.id.radioButtionVidio) {
                    tvsetQuestionpath.setText("");
                    buttonBrosweQuestion.setVisibility(View.VISIBLE);
                    for (int j=0;j<linearLayout.getChildCount();j++)
                    {
                        View vie = linearLayout.getChildAt(j);
                        Button btbrowse=(Button) vie.findViewById(R.id.buttonBrawseAnswerInflator);
                        btbrowse.setVisibility(View.VISIBLE);

                    }

                }


            }
        });
        // browseFiles only wires the question browse button; the picker it opens answers in
        // onActivityResult with request code 5.
        browseFiles();
        // A missing key reads as 0, so with no stored topic the question is posted with TopicId 0.
        SharedPreferences sharedPreferences=getSharedPreferences("TopicId",MODE_PRIVATE);
        TopicId=sharedPreferences.getInt("TopicId", 0);
        totalQuestions=sharedPreferences.getInt("TotalQuestions", 0);
        totalMarks=sharedPreferences.getInt("TotalMarks", 0);

        //FOR MCQ
        buttonAddAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validate returns true when some row is empty, so a new row is added only when
                // every existing row has text; with no rows yet it returns false and the first row
                // is added.
                if (!validate()) {
                    AddAnswers();
                }
            }
        });

        radioButtonMCQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replaces the listener set in onCreate with one of the same behaviour, then shows
                // the answer controls that a previous Theory choice hid.
                buttonAddAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!validate()) {
                            AddAnswers();
                        }
                    }
                });

                tvsetQuestionpath.setText("");
                buttonAddAnswer.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                linearLayoutQuestiondeatils.setVisibility(View.VISIBLE);
                linearLayoutForMcqQuestion.setVisibility(View.VISIBLE);
            }
        });

        //FOR Theory
        radioButtonTheory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvsetQuestionpath.setText("");
                // Theory hides the answer list and its add button but leaves existing rows in
                // linearLayout; setAddQuestionsdeatils and onComplete branch on the checked type,
                // so those rows are not posted.
                buttonAddAnswer.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                linearLayoutQuestiondeatils.setVisibility(View.VISIBLE);
                linearLayoutForMcqQuestion.setVisibility(View.GONE);
            }
        });

        buttonAddQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //For MCQ Question
                if (radioButtonMCQ.isChecked()) {
                    checkValidation();
                }
                //for TheoryQuestions
                else if(radioButtonTheory.isChecked()) {
                    checkValidationForTheory();
                }
            }
        });
    }


    //For Browsing Files
    public void browseFiles() {
        buttonBrosweQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each format opens the matching MediaStore picker with request code 5, which
                // onActivityResult treats as the question file; with the text format checked
                // nothing is opened.
                if (radioButtonPicture.isChecked()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 5);
                }
                //For Audio
                else if (radioButtonAudio.isChecked()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 5);
                } else if (radioButtonVidio.isChecked()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 5);
                }


            }
        });

    }


    /**
     * Validates an MCQ question before posting it.
     */
    public void checkValidation(){

        // Checks run in order and the first match ends the chain. When both fields are empty one
        // toast is shown; otherwise the first empty field gets an inline error.
        if(etQuestionInfo.getText().toString().isEmpty() && etQuestionMarks.getText().toString().isEmpty())
        {
            Toast.makeText(AddQuestionActivity.this, "Please Enter All Fields", Toast.LENGTH_SHORT).show();
        }
        else if(etQuestionInfo.getText().toString().isEmpty())
        {
            etQuestionInfo.setError("Enter Your Question");
        }
        else if(etQuestionMarks.getText().toString().isEmpty())
        {
            etQuestionMarks.setError("Enter Question Marks");
        }
        else if(Integer.parseInt(etQuestionMarks.getText().toString())<totalMarks)
        {
            if (Integer.parseInt(etQuestionMarks.getText().toString())>totalMarks)
            {
                Toast.makeText(AddQuestionActivity.this, "Enter Valid Marks", Toast.LENGTH_SHORT).show();
            }
            else {
                setAddQuestionsdeatils();
            }
        }
        else if(arrayListRadioButtons.size()==0)
        {
            Toast.makeText(AddQuestionActivity.this, "Add Answers", Toast.LENGTH_SHORT).show();
        }
        else if (validate())
        {
            // etAnswer is the edit text of the most recently added row; validate has already put
            // an error on every empty row.
            etAnswer.setError("Enter Answer");
        }

        else if (answerId==-1)
        {
            // answerId stays -1 until a row's radio button is checked, and returns to -1 when the
            // checked row is deleted.
            Toast.makeText(AddQuestionActivity.this, "Select Correct Answer", Toast.LENGTH_SHORT).show();
        }
        else
        {
            setAddQuestionsdeatils();
        }
    }

    /**
     * Theory questions need only the question text and marks; no answer rows and no total-marks
     * comparison are checked.
     */
    public void checkValidationForTheory(){

        if(etQuestionInfo.getText().toString().isEmpty() && etQuestionMarks.getText().toString().isEmpty())
        {
            Toast.makeText(AddQuestionActivity.this, "Please Enter All Fields", Toast.LENGTH_SHORT).show();
        }
        else if(etQuestionInfo.getText().toString().isEmpty())
        {
            etQuestionInfo.setError("Enter Your Question");
        }
        else if(etQuestionMarks.getText().toString().isEmpty())
        {
            etQuestionMarks.setError("Enter Question Marks");
        }
        else
        {
            setAddQuestionsdeatils();
        }
    }

    // Handles a file picked for an answer row and uploads it
    void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every successful picker result, including the question picker's code 5, and
        // acts only on an answer row whose tag equals requestCode. The picked content URI is
        // resolved to a file path through the MediaStore DATA column for the checked format, and
        // the path is shown in the row. The file is then uploaded with requestCode + 1000 so that
        // onComplete can find the same row.
        if (resultCode == RESULT_OK) {

            // Example: a row tagged 7 launches its picker with code 7, the upload goes out with
            // 1007, and the reply's server path lands in that row.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                try {
                    View v = linearLayout.getChildAt(i);
                    if (Integer.parseInt(v.getTag().toString()) == requestCode) {

                        if (radioButtonPicture.isChecked()) {
                            Uri selected3 = data.getData();
                            data.getData();
                            String[] file_pathroots3 = {MediaStore.Images.Media.DATA};
                            Cursor cursorones3 = getApplicationContext().getContentResolver().query(selected3, file_pathroots3, null, null, null);
                            // A null or empty cursor makes these calls throw; the catch shows the
                            // error as a toast and the row keeps its earlier path.
                            cursorones3.moveToFirst();
                            stringbrowse3 = cursorones3.getString(cursorones3.getColumnIndex(file_pathroots3[0]));

                            // Setting the path of the selected file
                            TextView te = (TextView) v.findViewById(R.id.setAnswerimgPathImagepath);
                            te.setText(stringbrowse3);

                            selectedFile3 = new File(stringbrowse3);
                            selectedFile3 = new File(stringbrowse3);

                            cursorones3.close();
                            new AsyncFileUpload(this, selectedFile3, requestCode + 1000, this).execute();
                        }

                        //For Audio
                        else if (radioButtonAudio.isChecked()) {
                            Uri selected3 = data.getData();
                            data.getData();
                            String[] file_pathroots3 = {MediaStore.Audio.Media.DATA};
                            Cursor cursorones3 = getApplicationContext().getContentResolver().query(selected3, file_pathroots3, null, null, null);
                            cursorones3.moveToFirst();
                            stringbrowse3 = cursorones3.getString(cursorones3.getColumnIndex(file_pathroots3[0]));

                            // Setting the path of the selected file
                            TextView te = (TextView) v.findViewById(R.id.setAnswerimgPathImagepath);
                            te.setText(stringbrowse3);

                            selectedFile3 = new File(stringbrowse3);
                            selectedFile3 = new File(stringbrowse3);

                            cursorones3.close();
                            new AsyncFileUpload(this, selectedFile3, requestCode + 1000, this).execute();
                        } else if (radioButtonVidio.isChecked()) {
                            Uri selected3 = data.getData();
                            data.getData();
                            String[] file_pathroots3 = {MediaStore.Video.Media.DATA};
                            Cursor cursorones3 = getApplicationContext().getContentResolver().query(selected3, file_pathroots3, null, null, null);
                            cursorones3.moveToFirst();
                            stringbrowse3 = cursorones3.getString(cursorones3.getColumnIndex(file_pathroots3[0]));
                            // Setting the path of the selected file
                            TextView te = (TextView) v.findViewById(R.id.setAnswerimgPathImagepath);
                            te.setText(stringbrowse3);

                            selectedFile3 = new File(stringbrowse3);
                            selectedFile3 = new File(stringbrowse3);

                            cursorones3.close();
                            new AsyncFileUpload(this, selectedFile3, requestCode + 1000, this).execute();
                        }


                    }

                } catch (Exception ex) {
                    Toast.makeText(this, "" + ex.toString(), Toast.LENGTH_SHORT).show();
                }


            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answer-row results go to onMyActivityResult first, and the question file is handled only
        // for code 5; cancelled pickers are ignored entirely.
        if (resultCode == RESULT_OK) {
            onMyActivityResult(requestCode,resultCode,data);
            // Back reference for Question
            if (requestCode == 5) {
                // A file that cannot be resolved to a path throws, and the catch shows a toast.
                try {
                if (radioButtonPicture.isChecked()) {
                    Uri selected5 = data.getData();
                    data.getData();
                    String[] file_pathroots5 = {MediaStore.Images.Media.DATA};
                    Cursor cursorones5 = getApplicationContext().getContentResolver().query(selected5, file_pathroots5, null, null, null);
                    cursorones5.moveToFirst();
                    stringbrowse5 = cursorones5.getString(cursorones5.getColumnIndex(file_pathroots5[0]));

                    // Setting the path of the selected file
                    tvsetQuestionpath.setText(stringbrowse5);

                    selectedFile5 = new File(stringbrowse5);
                    cursorones5.close();
                    // Code 114 marks the question-file upload; onComplete stores its server path
                    // in serverPathQuestion, which setAddQuestionsdeatils posts as QuestionUrl.
                    new AsyncFileUpload(this, selectedFile5, 114, this).execute();

                } else if (radioButtonAudio.isChecked()) {
                    Uri selected5 = data.getData();
                    data.getData();
                    String[] file_pathroots5 = {MediaStore.Audio.Media.DATA};
                    Cursor cursorones5 = getApplicationContext().getContentResolver().query(selected5, file_pathroots5, null, null, null);
                    cursorones5.moveToFirst();
                    stringbrowse5 = cursorones5.getString(cursorones5.getColumnIndex(file_pathroots5[0]));

                    // Setting the path of the selected file
                    tvsetQuestionpath.setText(stringbrowse5);

                    selectedFile5 = new File(stringbrowse5);
                    cursorones5.close();
                    new AsyncFileUpload(this, selectedFile5, 114, this).execute();
                } else if (radioButtonVidio.isChecked()) {

                    Uri selected5 = data.getData();
                    data.getData();
                    String[] file_pathroots5 = {MediaStore.Video.Media.DATA};
                    Cursor cursorones5 = getApplicationContext().getContentResolver().query(selected5, file_pathroots5, null, null, null);
                    cursorones5.moveToFirst();
                    stringbrowse5 = cursorones5.getString(cursorones5.getColumnIndex(file_pathroots5[0]));

                    // Setting the path of the selected file
                    tvsetQuestionpath.setText(stringbrowse5);

                    selectedFile5 = new File(stringbrowse5);
                    cursorones5.close();
                    new AsyncFileUpload(this, selectedFile5, 114, this).execute();
                }
                } catch (Exception ex) {
                    Toast.makeText(this, "" + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }

        }

    }
    // Handles file upload and web service responses
    @Override
    public void onComplete(String response, int requestCode, int responseCode) {
        // Only replies with response code 200 are handled; any other code is dropped without a
        // message. Answer uploads use the row tag plus 1000, which is above 1000 because generated
        // view ids are positive, so this first branch catches them before the fixed codes 99, 100,
        // 101 and 114.
        if (responseCode == 200) {

            // Back reference for Answers
            if (requestCode > 1000) {

                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    try {
                        View view = linearLayout.getChildAt(i);
                        // Subtracting 1000 recovers the row tag. The reply's serverpath goes into
                        // the row's server-path text view, which setAnswers later posts as
                        // UploadFile. A reply without serverpath throws and is skipped without a
                        // message.
                        if (Integer.parseInt(view.getTag().toString()) == requestCode - 1000) {
                            TextView textView = (TextView) view.findViewById(R.id.setAnswerimgServerPathImagepath);
                            jsonObject = new JSONObject(response);
                            serverpath3 = jsonObject.getString("serverpath");

                            textView.setText(serverpath3);

                            Toast.makeText(getApplicationContext(), "Uploaded Successfully", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (requestCode == 99) {

                try {
                    // qNumber is stamped on every answer object in setAnswers, so setAnswers must
                    // run only after this reply has been parsed.
                    qNumber = new JSONObject(response).getInt("QuestionId");

                    if(radioButtonTheory.isChecked())
                    {
                        Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                        // For theory the save is done at this point; the total-marks update with
                        // code 101 is still sent after finish is called.
                        Intent intent=new Intent(this,QuestionListActivity.class);
                        startActivity(intent);
                        finish();

                        // Update total marks in test master
                        String url_=Common.Entryurl + "UpdateTotalMarksInTestMaster?InstituteId="+
                                Common.getInstituteId(getApplicationContext())+
                                "&AcademicYearId="+ Common.getYearId(getApplicationContext())+
                                "&TopicId="+TopicId;
                        new AsyncUtilities(this,false,url_,"",101,this).execute();
                    }
                    else if(radioButtonMCQ.isChecked())
                    {
                        // MCQ answers are posted with code 100, and the total-marks update with
                        // code 101 is started right after it.
                        setAnswers();

                        // Update total marks in test master
                        String url_=Common.Entryurl + "UpdateTotalMarksInTestMaster?InstituteId="+
                                Common.getInstituteId(getApplicationContext())+
                                "&AcademicYearId="+ Common.getYearId(getApplicationContext())+
                                "&TopicId="+TopicId;
                        new AsyncUtilities(this,false,url_,"",101,this).execute();
                    }

                } catch (Exception e)
                {

                    Toast.makeText(getApplicationContext(), ""+e.toString(), Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 100) {
                try {
                    // Parsing only checks that the reply is a JSON object; any other reply throws
                    // and shows the error instead of returning to the list.
                    new JSONObject(response);

                    Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(this,QuestionListActivity.class);
                    startActivity(intent);
                    finish();


                }
                catch (Exception e)
                {
                   Toast.makeText(getApplicationContext(), ""+e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
            // Question file upload
            else if (requestCode == 114) {

                try {

                    jsonObject = new JSONObject(response);
                    serverPathQuestion = jsonObject.getString("serverpath");

                    Toast.makeText(getApplicationContext(), "Uploaded Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // A reply without serverpath leaves serverPathQuestion as it was and shows
                    // only a generic toast.
                    Toast.makeText(getApplicationContext(), "Exception", Toast.LENGTH_SHORT).show();
                }
            }
               // Update Marks in Test Master
            else if (requestCode == 101) {
                JSONArray jsonArray = new JSONArray();
                for (int j = 0; j < jsonArray.length(); j++) {
                    try {
                        JSONObject jsonObject_ = jsonArray.getJSONObject(j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached only for a 200 reply whose request code matches none of the branches
                // above.
                Toast.makeText(getApplicationContext(), "Not Successfull", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inflates one answer row into linearLayout and wires its parts. The row view gets a fresh
     * generated id as its tag, which is used as the picker request code and matched in
     * onMyActivityResult and onComplete. Its radio button and edit text get the running count as
     * their tag, which rdChangeLogic uses. etAnswer and buttonInflator are overwritten on each
     * call, so they always refer to the newest row.
     */
    public void AddAnswers()
    {
        try
        {
            final LayoutInflater inflater = LayoutInflater.from(this);
            // inflate a new answer row
            final View answerView= inflater.inflate(R.layout.answer_list_inflator_for_add_question, null);
            // count is incremented before use, so the first row's radio button and edit text are
            // tagged 1.
            count++;

            final RadioButton radioButtonAnswerId= (RadioButton) answerView.findViewById(R.id.radioButtonAnswerId);

            textViewsetUrlPath=(TextView)answerView.findViewById(R.id.setAnswerimgPathImagepath);
            etAnswer= (EditText) answerView.findViewById(R.id.etAnswerinflator);

            etAnswer.requestFocus();
            // requestFocus returns true when the new answer field takes focus; the soft keyboard
            // is then kept visible for typing.
            if(etAnswer.requestFocus())
            {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

            buttonInflator= (Button) answerView.findViewById(R.id.buttonBrawseAnswerInflator);
            buttondeleteinflator=(Button)answerView.findViewById(R.id.buttonDelteInflatorLayout);

            TextView textviewServerPathImage=(TextView)answerView.findViewById(R.id.setAnswerimgServerPathImagepath);
            //getting answer text
            qAnswer = etAnswer.getText().toString();


            // Set Tag for each Layout
            answerView.setTag(View.generateViewId());
            // linearLayout and the browse button also get the count as tag; the picker code is
            // read from the row tag, not from these.
            linearLayout.setTag(count);
            buttonInflator.setTag(count);

            // add the answer row to the layout
            linearLayout.addView(answerView);

            // Rows added while the text format is checked start without a browse button; the
            // format listener toggles it later.
            if (radioButtonText.isChecked()) {
                buttonInflator.setVisibility(View.GONE);
            }
            //keep the radio buttons so that only one correct answer can be selected
            arrayListRadioButtons.add(radioButtonAnswerId);
            // pick a file for this answer, using the row tag as request code
            buttonInflator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (radioButtonPicture.isChecked()) {

                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The row tag is read at click time, so each row opens its picker with its
                        // own request code.
                        int requesCodeee=Integer.parseInt(String.valueOf(answerView.getTag()));
                        startActivityForResult(intent, requesCodeee);
                    }
                    //For Audio
                    else if (radioButtonAudio.isChecked()) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        int requesCodeee=Integer.parseInt(String.valueOf(answerView.getTag()));
                        startActivityForResult(intent, requesCodeee);
                    } else if (radioButtonVidio.isChecked()) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        int requesCodeee=Integer.parseInt(String.valueOf(answerView.getTag()));
                        startActivityForResult(intent, requesCodeee);
                    }

                                                                                        }

            });
            buttondeleteinflator.setOnClickListener(new View.OnClickListener() {
                //delete this answer row
                @Override
                public void onClick(View view) {
                    linearLayout.removeView(answerView);
                    // The button leaves arrayListRadioButtons, so rdChangeLogic no longer touches
                    // the removed row. answerId follows the checked row to its new position, or
                    // goes back to -1 when the checked row itself is removed.
                    int removed=arrayListRadioButtons.indexOf(radioButtonAnswerId);
                    arrayListRadioButtons.remove(radioButtonAnswerId);
                    if (removed==answerId) answerId=-1; else if (removed<answerId) answerId--;

                }
            });
           //set Tag for each view
            etAnswer.setTag(count);
            // Only a check (b true) calls rdChangeLogic. The uncheck events it fires on the other
            // rows are ignored, so the listeners do not call each other in a loop.
            radioButtonAnswerId.setTag(count);
            radioButtonAnswerId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b==true)
                    {
                        rdChangeLogic(radioButtonAnswerId);
                    }
                }
            });

        } catch (Exception ex)
        {
            Toast.makeText(this, ""+ex.toString(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds the question body for the checked type and posts it to PostQuestionAndAnswers with
     * code 99; the reply's QuestionId drives the rest of the save in onComplete. CorrectAnswerId
     * is answerId + 1, so checking the third row sends 3.
     */
    public void setAddQuestionsdeatils()
    {

        String url=Common.Entryurl+"PostQuestionAndAnswers";
        jsonObject=new JSONObject();
        try
        {
            jsonObject.put("TopicId",TopicId);

            if (radioButtonTheory.isChecked())
            {
                jsonObject.put("QuestionType",radioButtonTheory.getText().toString());
                jsonObject.put("Questions",etQuestionInfo.getText().toString());
                // With no question file uploaded, serverPathQuestion is null, and org.json removes
                // a key put with a null value, so QuestionUrl is then left out of the body.
                jsonObject.put("QuestionUrl",serverPathQuestion);
                jsonObject.put("QuestionMarks",etQuestionMarks.getText().toString());
                jsonObject.put("InstituteId",Common.getInstituteId(this));
                jsonObject.put("AcademicYearId",Common.getYearId(this));
            }
            else
            if(radioButtonMCQ.isChecked())
            {
                jsonObject.put("QuestionType",radioButtonMCQ.getText().toString());
                jsonObject.put("Questions",etQuestionInfo.getText().toString());
                jsonObject.put("QuestionUrl",serverPathQuestion);
                jsonObject.put("QuestionMarks",etQuestionMarks.getText().toString());
                jsonObject.put("CorrectAnswerId",answerId+1);
                jsonObject.put("InstituteId",Common.getInstituteId(this));
                jsonObject.put("AcademicYearId",Common.getYearId(this));
            }
        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(),"Exception in Try Block  "+ex, Toast.LENGTH_SHORT).show();
            Log.e("Error",""+ex);
        }
        // The request is sent even if building the body threw, carrying whatever keys were put
        // before the exception.
        new AsyncUtilities(this,true,url,jsonObject.toString(),99,this).execute();
    }
    /**
     * Posts one JSON object per answer row to PostTestAnswersOfQuestion with code 100, in row
     * order. Every object carries the same QuestionId from qNumber, the question marks and
     * CorrectAnswerId = answerId + 1, plus the row's answer text and the server path its upload
     * wrote into the row. It must run after the code-99 reply has set qNumber.
     */
    public void setAnswers()
    {
        SharedPreferences sharedPreferences=getSharedPreferences("TopicId",MODE_PRIVATE);
        // The answer objects below do not carry TopicId, but the total-marks update URL built
        // right after this call in onComplete does.
        TopicId=sharedPreferences.getInt("TopicId", 0);

        String url = Common.Entryurl + "PostTestAnswersOfQuestion";


        JSONArray array=new JSONArray();
        try {
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                try {
                    View v = linearLayout.getChildAt(j);
                    EditText tag2 = (EditText) v.findViewById(R.id.etAnswerinflator);

                    Button tag3 = (Button) v.findViewById(R.id.buttonBrawseAnswerInflator);

                    TextView textView=(TextView)v.findViewById(R.id.setAnswerimgServerPathImagepath);

                    jsonObject = new JSONObject();

                    if (radioButtonMCQ.isChecked()) {
                        jsonObject.put("QuestionId", qNumber);
                        jsonObject.put("Answers", tag2.getText().toString());
                        jsonObject.put("QuestionMarks",etQuestionMarks.getText().toString());
                        jsonObject.put("CorrectAnswerId", answerId+1);
                        jsonObject.put("UploadFile", textView.getText().toString());
                        jsonObject.put("InstituteId", Common.getInstituteId(this));




                    }


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Exception in Try Block  " + e.toString(), Toast.LENGTH_SHORT).show();
                }
                // Adding jsonObject into JSONArray
                array.put(jsonObject);

            }
        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(),"Exception in Try Block  "+ex, Toast.LENGTH_SHORT).show();
            Log.e("Error",""+ex);
        }
        // Executing Asynctask
        new AsyncUtilities(this,true,url,array.toString(),100,this).execute();
    }

    // Returns true if any answer row is empty
    public boolean validate() {
        // Children count as answer rows only if they have a tag and their class name contains
        // LinearLayout. Every empty or whitespace-only answer gets an inline error, rather than
        // stopping at the first one. Example: rows "4" and "  " flag the second and return true;
        // with no rows it returns false.
        boolean valid=false;
        System.out.println("getChildCount:" + linearLayout.getChildCount());
        for (int i=0;i<linearLayout.getChildCount();i++)
        {
            if (  (linearLayout.getChildAt(i).getTag())!=null && linearLayout.getChildAt(i).getClass().getName().contains("LinearLayout")) {
                EditText editTextEnterTheOption = (EditText) linearLayout.getChildAt(i).findViewById(R.id.etAnswerinflator);
                RadioButton radioButtonTheOption = (RadioButton) linearLayout.getChildAt(i).findViewById(R.id.radioButtonAnswerId);
                if (editTextEnterTheOption.getText().toString().trim().isEmpty()) {
                    editTextEnterTheOption.setError("Enter Answer");
                    valid = true;
                }
            }
        }
        return  valid;
    }

    @Override
    public void onBackPressed() {
        // Back opens the question list in place of the default back behaviour; unlike the
        // toolbar's up arrow, it does not finish this activity.
        Intent intent=new Intent(this,QuestionListActivity.class);
        startActivity(intent);
    }




}
