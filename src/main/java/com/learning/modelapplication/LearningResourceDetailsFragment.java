/*
 * Lets a user enter the details of a learning resource, attach a file, and post everything to a
 * server. Browse requests permissions and opens a single-choice dialog. The chosen item launches a
 * gallery, file-picker or camera activity. onActivityResult turns the returned item into a local
 * file path and starts a worker thread that uploads it through FileUploadClass1 and stores the
 * server path from the parsed reply. Save validates the form and sends a JSON POST with Volley
 * carrying the fields, the radio states and the stored server paths. Uploads and saving share
 * state only through the path fields, so a file reaches the JSON only once its upload thread has
 * stored its path.
 */
package com.learning.modelapplication;

import Model.SeverModel.GetUploadFileModel;
import Model.SeverModel.ResponceModel;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import common.FilePicker;
import menu.photoutility.BitmapUtilities;

/**
 * Also a Runnable whose run() performs a video upload on whatever thread calls it, instead of
 * starting a thread of its own as the other upload methods do.
 */
public class LearningResourceDetailsFragment extends Fragment implements Runnable {
    /**
     * Static, so these two button references are shared by every instance and point at the views
     * of the most recently inflated layout.
     */
    static Button btnSave, btnBrowse;
    EditText edTopic, edTopicDetails, edLessonNo, edUrl, edInstruction;
    RadioButton rbYes, rbNo, rbActive, rbInactive;
    ProgressDialog dialog;
    /**
     * Index preselected in the choice dialog; the -1 set by the constructor leaves every item
     * unselected.
     */
    public int selectedElement;
    ImageView imageView;
    RequestQueue requestQueue;
    LinearLayout linearLayout;
    TextView tvImage_url;
    Uri imageToUploadUri;
    /**
     * Static local paths of the last picked image, audio, video and document; being static they
     * outlive a single fragment instance and are what the upload methods read.
     */
    public static String picturePath, audioPath, videoPath, documentPath;
    RadioGroup radioGroup;
    public String imagePath;
    public String AudioPath;
    /**
     * File written from the scaled camera bitmap; processToTakePictures uploads it by its path
     * string.
     */
    File bitmapFile;
    /**
     * Request codes that onActivityResult dispatches on; each picker result is matched only by its
     * code, so the values must stay distinct.
     */
    private static final int PICK_Camera_IMAGE = 4;
    private final int RESULT_LOAD_IMAGE = 1;
    private final int RESULT_LOAD_AUDIO = 2;
    private final int RESULT_LOAD_VIDEO = 3;
    private final int RESULT_LOAD_Other = 26;
    /**
     * Upload endpoint, built once when the fragment is constructed by appending "uploadfile" to
     * the shared base URL.
     */
    String fileUrl = common.Common.url + "uploadfile";
    /**
     * Server-side paths taken from upload replies; they stay null until an upload of that kind
     * succeeds, and PostDataToServer turns them into URLs by replacing each "~" with
     * common.Common.url1.
     */
    public String serverPathImage, serverPathAudio, serverPathVideo, serverPathFile;
    String uploadUrl = "http://services.example/galaxyservices/mobdoc/1191/Learning/20191114012IMG_20191130_151717.jpg";
    TextView tv_topicStar, tv_topicDetails_star, tv_lessonNoStar, tv_instructionStar;

    //For Alert Dialog
    CharSequence values[] = new CharSequence[]{" Images ", " Audio ", " Video ", "Other", "Take Pictures"};
    /**
     * The dialog is kept in a field so the item listener can dismiss it after launching a picker.
     */
    AlertDialog.Builder builder;
    AlertDialog alertDialog1;


    /**
     * No arguments are set here; PostDataToServer reads RESID, so instances that will save must
     * come from newInstance.
     */
    public LearningResourceDetailsFragment() {
        selectedElement = -1;
    }


    /**
     * Builds and returns a separate new fragment, not this one, whose arguments carry the resource
     * id under RESID; PostDataToServer later sends it as ResId.
     */
    public LearningResourceDetailsFragment newInstance(int resId) {

        Bundle args = new Bundle();
        args.putInt("RESID", resId);
        LearningResourceDetailsFragment fragment = new LearningResourceDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_learning_resource_details, container, false);
        edTopic = view.findViewById(R.id.et_topic);
        edTopicDetails = view.findViewById(R.id.et_topic_details);
        edLessonNo = view.findViewById(R.id.et_lesson_no);
        edUrl = view.findViewById(R.id.et_url_link);
        edInstruction = view.findViewById(R.id.et_instruction);
        rbYes = view.findViewById(R.id.rb_yes);
        rbNo = view.findViewById(R.id.rb_no);
        rbActive = view.findViewById(R.id.rb_active);
        rbInactive = view.findViewById(R.id.rb_inactive);
        btnBrowse = view.findViewById(R.id.btn_browse);
        btnSave = view.findViewById(R.id.btn_save_details);
        radioGroup = view.findViewById(R.id.radio_group);
        tvImage_url = view.findViewById(R.id.tv_display_image_url);
        linearLayout = view.findViewById(R.id.ll_show_pb_on_browse);
        imageView = view.findViewById(R.id.iv_learning_resource_details);
        tv_topicStar = view.findViewById(R.id.tv_display_topic_star);
        tv_topicDetails_star = view.findViewById(R.id.tv_display_topicDetails_star);
        tv_lessonNoStar = view.findViewById(R.id.tv_display_lessonNo_star);
        tv_instructionStar = view.findViewById(R.id.tv_display_instruction_star);


        // The image view doubles as a back control: tapping it runs the activity's back handling.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        //this is to pick files
        btnBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // requestPermissions does not block, so the choice dialog opens in the same tap
                // while the permission prompt is still pending.
                checkRunTimePermission();

                CreateAlertDialogWithRadioButtonGroup();


            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a form that passes validation is posted; running uploads are not awaited,
                // so Save sends whatever server paths are stored at that moment.
                if (checkValidation()) {
                    PostDataToServer();

                }


            }

            // Topic is required; the URL is optional but, when not empty, must pass isValid. Topic
            // details, lesson number and instruction are not checked here.
            private boolean checkValidation() {
                if (edTopic.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "please enter topic", Toast.LENGTH_SHORT).show();
                    return false;

                } else if (!edUrl.getText().toString().isEmpty()) {
                    if (isValid(edUrl.getText().toString())) {
                        return true;
                    } else {
                        Toast.makeText(getContext(), "Please enter correct url link", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                return true;
            }
        });

        return view;
    }

    /**
     * Accepts a URL that passes either test: "example.com" has no scheme, so URLUtil.isValidUrl
     * rejects it, but it matches Patterns.WEB_URL and is accepted.
     */
    private boolean isValid(String line) {
        return URLUtil.isValidUrl(line) || Patterns.WEB_URL.matcher(line).matches();
    }

    /**
     * Worker threads use this because a Toast must be created on a thread with a Looper; posting
     * to the main looper runs it on the UI thread.
     */
    private void showToastOnUiThread(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new builder and dialog are created on every Browse tap.
     */
    private void CreateAlertDialogWithRadioButtonGroup() {
        builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Your Choice");

        // Item indexes follow the order of values: 0 images, 1 audio, 2 video, 3 other files
        // through FilePicker, 4 camera. Reordering values means reordering the cases below to
        // match.
        builder.setSingleChoiceItems(values, selectedElement, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                switch (i) {
                    case 0:
                        clickPic();
                        break;
                    case 1:
                        clickAudio();
                        break;
                    case 2:
                        clickVideo();
                        break;
                    case 3:
                        clickToUploadPPTFiles();
                        break;
                    case 4:
                        clickToTakePictures();
                        break;
                }
                // Dismissed right after the picker is launched, so choosing an item also closes
                // the dialog.
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();

    }

    private void clickToUploadPPTFiles() {

        // onActivityResult reads the choice from a "file_path" extra and starts no upload when
        // that extra is absent.
        Intent intent = new Intent(getContext(), FilePicker.class);
        startActivityForResult(intent, RESULT_LOAD_Other);

    }

    private void clickToTakePictures() {
        // Without EXTRA_OUTPUT the camera returns only a small bitmap under the "data" extra,
        // which onActivityResult scales, saves and uploads.
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        startActivityForResult(takePicture, PICK_Camera_IMAGE);

    }

    private void clickPic() {

        // ACTION_PICK on the external images URI returns a content URI, which onActivityResult
        // resolves to a file path.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);


    }

    private void clickAudio() {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_AUDIO);
    }


    private void clickVideo() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_VIDEO);

    }

    /**
     * Runs only on API 23 and above, where dangerous permissions are granted at run time; request
     * code 11111 identifies the prompt.
     */
    private void checkRunTimePermission() {


        String[] permissionArrays = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionArrays, 11111);

        }

    }

    /**
     * Uploads the saved camera image; String.valueOf(bitmapFile) passes the file's path string to
     * the uploader.
     */
    private void processToTakePictures() {
        // Indeterminate dialog (true), dismissed from the worker thread after an empty reply, a
        // parsed reply or an IOException.
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading Image",
                "Please wait....it will take few minutes to upload video depending on your internet speed", true);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                FileUploadClass1 fileUploadClass = new FileUploadClass1();

                try {
                    // Cleared before uploading so a failed upload does not keep an earlier path;
                    // the camera and gallery image uploads share serverPathImage.
                    serverPathImage = "";
                    String responce = fileUploadClass.saveFileToServer(String.valueOf(bitmapFile), fileUrl, 1191, "Learning");
                    Gson gson = new Gson();
                    // An empty reply string counts as a failed upload.
                    if (responce.equalsIgnoreCase("")) {
                        showToastOnUiThread("Please try again later");
                        dialog.dismiss();
                    } else {
                        // The reply is JSON; its server path is kept in serverPathImage for
                        // PostDataToServer.
                        ResponceModel responceModel = gson.fromJson(responce, ResponceModel.class);
                        serverPathImage = responceModel.getServerpath();
                        // The pause runs on the worker thread, so the UI thread keeps running
                        // while the dialog stays up.
                        Thread.sleep(200);
                        dialog.dismiss();
                        Log.e("Image", serverPathImage + "");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    showToastOnUiThread(e.toString() + "");
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }

    /**
     * Same flow as processToTakePictures but for the gallery image in picturePath; this version
     * also dismisses the dialog when the sleep is interrupted.
     */
    public void process() {
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading Image",
                "Please wait....it will take few minutes to upload video depending on your internet speed", true);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                FileUploadClass1 fileUploadClass = new FileUploadClass1();

                try {
                    serverPathImage = "";
                    String responce = fileUploadClass.saveFileToServer(picturePath, fileUrl, 1191, "Learning");
                    Gson gson = new Gson();
                    if (responce.equalsIgnoreCase("")) {
                        showToastOnUiThread("Please try again later");
                        dialog.dismiss();
                    } else {
                        ResponceModel responceModel = gson.fromJson(responce, ResponceModel.class);
                        serverPathImage = responceModel.getServerpath();
                        Thread.sleep(200);
                        dialog.dismiss();
                        Log.e("Image", serverPathImage + "");
                    }

                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToastOnUiThread(e.toString() + "");
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }

    /**
     * Uploads audioPath and keeps the reply's path in serverPathAudio. The old path is not cleared
     * first, so after a failed upload the previous value remains.
     */
    public void processAudio() {
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading Audio",
                "Please wait....it will take few minutes to upload video depending on your internet speed", true);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                FileUploadClass1 fileUploadClass = new FileUploadClass1();
                try {
                    String responce = fileUploadClass.saveFileToServer(audioPath, fileUrl, 1191, "Learning");
                    Gson gson = new Gson();
                    if (responce.equalsIgnoreCase("")) {
                        showToastOnUiThread("please try again later");
                        dialog.dismiss();
                    } else {
                        ResponceModel responceModel = gson.fromJson(responce, ResponceModel.class);
                        serverPathAudio = responceModel.getServerpath();
                        Thread.sleep(1000);
                        dialog.dismiss();
                        Log.e("Image", serverPathAudio + "");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    showToastOnUiThread(e.toString() + "");
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }

    private void processVideo() {
        dialog = ProgressDialog.show(getContext(), "Loading Video",
                "Please wait....it will take few minutes to upload video depending on your internet speed", true);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                FileUploadClass1 fileUploadClass = new FileUploadClass1();
                // The dialog field, rather than a local, is handed to the uploader together with
                // the activity before the upload starts.
                fileUploadClass.setProgress(dialog);
                fileUploadClass.context = getActivity();
                try {
                    String responce = fileUploadClass.saveFileToServer(videoPath, fileUrl, 1191, "Learning");
                    Gson gson = new Gson();
                    if (responce.equalsIgnoreCase("")) {
                        showToastOnUiThread("please try again later");
                        dialog.dismiss();
                    } else {
                        ResponceModel responceModel = gson.fromJson(responce, ResponceModel.class);
                        serverPathVideo = responceModel.getServerpath();
                        // Dismissal is guarded by isShowing, so nothing is done when the dialog is
                        // no longer showing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Thread.sleep(200);
                        Log.e("Video", serverPathVideo + "");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToastOnUiThread(e.toString() + "");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.toString() + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
        th.start();
    }

    //this is to upload document
    private void processDocument() {
        // Uploads documentPath with the same threading and dialog handling as the audio upload.
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading File",
                "Please wait....it will take few minutes to upload video depending on your internet speed", true);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                FileUploadClass1 fileUploadClass = new FileUploadClass1();
                try {
                    String responce = fileUploadClass.saveFileToServer(documentPath, fileUrl, 1191, "Learning");
                    Gson gson = new Gson();
                    if (responce.equalsIgnoreCase("")) {
                        showToastOnUiThread("please try again later");
                        dialog.dismiss();
                    } else {
                        // The document reply is parsed into GetUploadFileModel instead of
                        // ResponceModel, and its server path goes into serverPathFile.
                        GetUploadFileModel getUploadFileModel = gson.fromJson(responce, GetUploadFileModel.class);
                        serverPathFile = getUploadFileModel.getServerpath();
                        Thread.sleep(1000);
                        dialog.dismiss();
                        Log.e("FilePath", serverPathFile + "");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    showToastOnUiThread(e.toString() + "");
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        th.start();

    }


    /**
     * Every branch requires RESULT_OK and a non-null Intent, so a cancelled picker matches no
     * branch and changes nothing. Gallery branches query the returned URI for the DATA column,
     * show the path in tvImage_url and start that type's upload thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // The progress layout is shown here and hidden again later in this same main-thread
            // call, before the upload thread starts.
            linearLayout.setVisibility(View.VISIBLE);
            Uri selectedImage = data.getData();
            data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContext().getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Only the first row is read; a single picked item yields a single row holding its
            // path.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The DATA column gives a filesystem path, which is what the uploader takes instead of
            // the content URI.
            picturePath = cursor.getString(columnIndex);
            tvImage_url.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            tvImage_url.setText(picturePath);
            cursor.close();
            process();

        } else if (requestCode == RESULT_LOAD_AUDIO && resultCode == Activity.RESULT_OK && null != data) {
            linearLayout.setVisibility(View.VISIBLE);
            Uri selectedImage = data.getData();
            data.getData();
            // The images DATA constant also serves audio and video; it names the same "_data"
            // column that all media tables share.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContext().getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            audioPath = cursor.getString(columnIndex);
            tvImage_url.setVisibility(View.VISIBLE);
            tvImage_url.setText(audioPath);
            linearLayout.setVisibility(View.GONE);
            Log.e("AUDIO", audioPath + "");
            cursor.close();
            processAudio();
        } else if (requestCode == RESULT_LOAD_VIDEO && resultCode == Activity.RESULT_OK && null != data) {
            linearLayout.setVisibility(View.VISIBLE);
            Uri selectedVideo = data.getData();
            data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContext().getContentResolver().query(selectedVideo,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            videoPath = cursor.getString(columnIndex);
            tvImage_url.setVisibility(View.VISIBLE);
            tvImage_url.setText(videoPath);
            linearLayout.setVisibility(View.GONE);
            Log.e("VIDEO", videoPath + "");
            cursor.close();
            processVideo();

        } else if (requestCode == RESULT_LOAD_Other && resultCode == Activity.RESULT_OK && null != data) {
            // The picker result is used only when it carries a "file_path" extra.
            if (data.hasExtra("file_path")) {
                linearLayout.setVisibility(View.VISIBLE);

                // Wrapping in File and calling getAbsolutePath resolves a relative path against
                // the current directory and leaves an absolute one unchanged.
                documentPath = new File(data.getStringExtra("file_path")).getAbsolutePath();
                tvImage_url.setVisibility(View.VISIBLE);
                tvImage_url.setText(documentPath);
                linearLayout.setVisibility(View.GONE);
                processDocument();
                Log.e("PATH", documentPath + "");
            }
        } else if (requestCode == PICK_Camera_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            String path = new File(Environment.getExternalStorageDirectory() + File.separator + "img.jpg").getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The camera's small bitmap arrives under the "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Log.e("Width height", width + "   " + height);
            // Scales to a fixed width of 1200 px while keeping the aspect ratio. For a 160 x 120
            // thumbnail, cons = 7.5 and newHeight = (int) (120 x 7.5) = 900. Dividing by a float
            // matters: integer division would give 1200 / 160 = 7 and a height of 840.
            float cons = 1200 / (float) width;
            Log.e("Contatnt", cons + "");
            int newwidth = 1200;
            int newHeight = (int) (height * cons);
            Log.e("new width heith ", newwidth + "   " + newHeight);

            //set the image Bitmap to thumbnail image

            Bitmap imgeBitmap = ThumbnailUtils.extractThumbnail(bitmap, newwidth, newHeight);

            // extractThumbnail scales and centre-crops to exactly newwidth x newHeight; with the
            // ratio kept there is nothing to crop. The File returned by saveToExtenal becomes
            // bitmapFile, which the upload thread reads.
            bitmapFile = (BitmapUtilities.saveToExtenal(imgeBitmap, getActivity()));
            processToTakePictures();
        }
    }

    /**
     * Inserts the bitmap into the media store as an image titled "Title" and returns the content
     * URI parsed from the string that insertImage returns.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Builds the JSON body on the main thread and queues a POST to SaveLearningResourceDetails.
     * Volley delivers both callbacks on the main thread, where the dialog is dismissed and
     * navigation happens.
     */
    private void PostDataToServer() {
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "", "Loading");
        // A new request queue is created on every save.
        requestQueue = Volley.newRequestQueue(getContext());
        JSONObject jsonObject = new JSONObject();
        // Needs the arguments set by newInstance; this read sits outside the try below, so a
        // fragment without arguments fails here rather than reaching the error toast.
        int resId = getArguments().getInt("RESID");
        try {
            // InstituteId comes from a static field of ListScreenFragment, which must already hold
            // a value when saving.
            jsonObject.put("InstituteId", ListScreenFragment.instituteId);
            jsonObject.put("ResId", resId);
            jsonObject.put("Topic", edTopic.getText().toString());
            jsonObject.put("TopicDetails", edTopicDetails.getText().toString());
            // An empty lesson number is sent as 0. A non-numeric one throws NumberFormatException,
            // which the outer catch turns into the "Data not saved" toast.
            if (!edLessonNo.getText().toString().isEmpty()) {
                jsonObject.put("LessonNo", Integer.parseInt(edLessonNo.getText().toString()));
            } else {
                jsonObject.put("LessonNo", 0);
            }
            jsonObject.put("Instruction", edInstruction.getText().toString());
            jsonObject.put("UrlLink", edUrl.getText().toString());

            try {
                // All four uploads write the same UploadFile key in the order image, audio, video,
                // document, so the last non-null path wins. A null path throws inside replace; the
                // inner catch swallows it and the key keeps its earlier value. Example: with only
                // an image and a video uploaded, UploadFile ends as the video URL.
                jsonObject.put("UploadFile", serverPathImage.replace("~", common.Common.url1));
                Log.e("TAG", serverPathImage.replace("~", common.Common.url1) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // imagePath and AudioPath keep the resolved URLs in public fields; they are not
                // added to the JSON.
                imagePath = serverPathImage.replace("~", common.Common.url1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("UploadFile", serverPathAudio.replace("~", common.Common.url1));
                Log.e("TAG", serverPathAudio.replace("~", common.Common.url1) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                AudioPath = serverPathAudio.replace("~", common.Common.url1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("UploadFile", serverPathVideo.replace("~", common.Common.url1));
                Log.e("TAG", serverPathVideo.replace("~", common.Common.url1) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("UploadFile", serverPathFile.replace("~", common.Common.url1));
                Log.e("TAG", serverPathFile.replace("~", common.Common.url1) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }


            // AllowDownload is 1 only when Yes is checked and Status is 1 only when Active is
            // checked; any other state, including nothing checked, sends 0.
            if (rbYes.isChecked()) {
                try {
                    jsonObject.put("AllowDownload", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    jsonObject.put("AllowDownload", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (rbActive.isChecked()) {
                try {
                    jsonObject.put("Status", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    jsonObject.put("Status", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // JsonObjectRequest expects a JSON object in reply; a body that does not parse as one
            // is delivered to the error listener.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, common.Common.url + "SaveLearningResourceDetails", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {


                            // On success the host activity must be a ContainerActivity for the
                            // cast to succeed; it is notified through onGetFragment before the
                            // fragment navigates back.
                            dialog.dismiss();
                            Toast.makeText(getActivity(), "Data saved Successfully", Toast.LENGTH_LONG).show();
                            ((ContainerActivity) getActivity()).onGetFragment();


                            getActivity().onBackPressed();


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // The form keeps its values after a failure, so Save can be pressed again.
                    Toast.makeText(getActivity(), "Data not saved please try again", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    Log.d("Error", error.toString() + "");
                }
            });


            requestQueue.add(jsonObjectRequest);

        } catch (Exception e) {
            // Reached when building the body throws, for example on a non-numeric lesson number;
            // no request is queued in that case.
            e.printStackTrace();
            dialog.dismiss();
            Toast.makeText(getActivity(), "Data not saved please try again", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void run() {
        // Creates dialogs directly, so it needs a thread that may show UI; the upload then blocks
        // that same thread until saveFileToServer returns.
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading video", "Please wait....", true);
        FileUploadClass1 fileUploadClass = new FileUploadClass1();
        try {
            String responce = fileUploadClass.saveFileToServer(videoPath, fileUrl, 1191, "Learning");
            // Checked for null before equalsIgnoreCase, so both a null and an empty reply lead to
            // the failure alert.
            if (responce != null && !responce.equalsIgnoreCase("")) {
                Gson gson = new Gson();
                ResponceModel responceModel = gson.fromJson(responce, ResponceModel.class);
                serverPathVideo = responceModel.getServerpath();
                // The dialog is dismissed before the 500 ms pause here, the reverse of the image
                // and audio uploads.
                dialog.dismiss();
                Thread.sleep(500);
                Log.e("Video", serverPathVideo + "");
            } else {
                // a null or empty response means the upload failed
                dialog.dismiss();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("Unable to upload video");
                alertDialog.show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Unlike the threaded uploads, the dialog is not dismissed on this path.
            Toast.makeText(getContext(), e.toString() + "", Toast.LENGTH_SHORT).show();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
