/*
 * Sends album create, update, photo and delete requests and mirrors albums, photos and assignments
 * into a local store through ItemDAOAlbum. Each request method starts an AsyncUtilities or
 * AsyncParsingUtilities task tagged with a numeric method id, and onComplete dispatches the reply
 * on that id to the parse routines. Those routines turn JSON into album, photo or assignment beans
 * and write each one with delete followed by insert. The hosting context must implement
 * DownloadUtility, since every outcome is forwarded to it under the same id; the getters read only
 * the local store.
 */
package bussinesslogic;

import android.content.Context;
import android.util.Log;

import bean.AlbumAssignDetailBean;
import bean.AlbumDetailBean;
import bean.AlbumMasterBean;

import common.Common;

import databases1.ItemDAOAlbum;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncParsingUtilities;
import zentato.AsyncUtilities;
import zentato.DownloadUtility;
import zentato.ParsingUtilities;

public class ModuleAlbum implements DownloadUtility, ParsingUtilities {
    Context context;

    public ModuleAlbum(Context context) {
        this.context = context;
    }

    //Create Album
    public void createAlbum(AlbumMasterBean albumbean, JSONArray albumassign) throws JSONException {
        JSONObject Albummaster = new JSONObject();
        JSONObject albumdetail = new JSONObject();
        albumdetail.put("AlbumName", albumbean.albumName);
        albumdetail.put("YearId", albumbean.yearId);
        albumdetail.put("InstituteId", albumbean.instituteId);
        albumdetail.put("DeleteStatus", albumbean.deleteStatus);
        albumdetail.put("EnteredBy", albumbean.enteredBy);
        albumdetail.put("EnteredDate", albumbean.enteredDate);
        albumdetail.put("ChangedBy", albumbean.changedBy);
        albumdetail.put("ChangedDate", albumbean.changedDate);
        albumdetail.put("DisplayToEmployee", albumbean.displayToEmployee);
        albumdetail.put("DisplayToStudent", albumbean.displayToStudent);
        albumdetail.put("DisplayToInstitute", albumbean.displayToInstitute);
        albumdetail.put("IsSendNotification", albumbean.isSendNotification);
        Albummaster.accumulate("AlbumDetails", albumdetail);
        Albummaster.accumulate("AssignDetails", albumassign);
        Common.setURL(context);
        AsyncUtilities asyncdownload = new AsyncUtilities(context, true, Common.url + "CreateAndAssignAlbum", Albummaster.toString(), 1, this);
        asyncdownload.execute();
    }
    //Update Album
    public void updateAlbum(AlbumMasterBean albumbean) throws JSONException {
        JSONObject album = new JSONObject();
        album.put("AlbumName", albumbean.albumName);
        album.put("AlbumId", albumbean.albumId);
        album.put("YearId", albumbean.yearId);
        album.put("InstituteId", albumbean.instituteId);
        album.put("DeleteStatus", albumbean.deleteStatus);
        album.put("EnteredBy", albumbean.enteredBy);
        album.put("EnteredDate", albumbean.enteredDate);
        album.put("ChangedBy", albumbean.changedBy);
        album.put("ChangedDate", albumbean.changedDate);
        Common.setURL(context);
        AsyncUtilities asyncdownload = new AsyncUtilities(context, true, Common.url + "UpdateAlbum", album.toString(), 3, this);
        asyncdownload.execute();
    }

    //Save Album Photo Object
    public void saveAlbumPhoto(AlbumDetailBean albumdetailbean) throws JSONException {
        JSONObject album = new JSONObject();
        album.put("AlbumId", albumdetailbean.albumId);
        album.put("PhotoDate", albumdetailbean.photodate);
        album.put("Photopath", albumdetailbean.photopath);
        album.put("DeleteStatus", albumdetailbean.deleteStatus);
        Common.setURL(context);
        AsyncUtilities asyncdownload = new AsyncUtilities(context, true, Common.url + "CreateAlbumDetailNew", album.toString(), 2, this);
        asyncdownload.execute();
    }

    public void syncAllAlbum() {
        Common.setURL(context);
        // Uses method id 4 with the false flag, a null body, and institute and year in the query
        // string. The reply must hold both an albums array and an albumDetails array.
        AsyncUtilities asyncdownload = new AsyncUtilities(context, false, Common.url + "GetAllAlbums?InstitiuteId=" + Common.getInstituteId(context) + "&YearId=" + Common.getYearId(context), null, 4, this);
        asyncdownload.execute();
    }

    /**
     * Uses method id 7. It scopes the request to the selected student and the employee id from
     * Common, and the reply is read by parseAlbumsByStreamStdDiv.
     */
    public void syncAllAlbumByStreamStdDiv() throws JSONException {
        Common.setURL(context);
        JSONObject album = new JSONObject();
        album.put("InstituteId", Common.getInstituteId(context));
        album.put("YearId", Common.getYearId(context));
        album.put("StudentMainId", Common.getSelectedStudenMainId(context));
        album.put("EmployeeMainId", Common.getEmpId(context));
        AsyncUtilities asyncdownload = new AsyncUtilities(context, true, Common.url + "GetAlbumsByStreamStdDiv", album.toString(), 7, this);
        asyncdownload.execute();
    }

    //Get All Albums With Details and Assign Details
    public void syncAllAlbumWithDetailsAndAssignDetails() throws JSONException {
        Common.setURL(context);
        JSONObject album = new JSONObject();
        album.put("InstituteId", Common.getInstituteId(context));
        album.put("YearId", Common.getYearId(context));
        album.put("StudentMainId", Common.getSelectedStudenMainId(context));
        album.put("EmployeeMainId", Common.getEmpId(context));
        // Uses method id 8 through AsyncParsingUtilities. This object is passed both as the
        // completion callback and as the ParsingUtilities whose parseStreamingData stores albums,
        // photos and assignments.
        new AsyncParsingUtilities(context, true, Common.url + "GetAlbumsWithAssignDetail", album.toString(), 8, this, this).execute();

    }

    //Delete Photos from server
    public void deletePhotos(List<Integer> photos) {
        // Builds a comma list with a trailing comma: [3, 7] gives "3,7,", and an empty list sends
        // an empty PhotoIds value.
        String photoids = "";
        for (int i = 0; i < photos.size(); i++) {
            photoids = photoids + String.valueOf(photos.get(i)) + ",";
        }
        Common.setURL(context);
        // Uses method id 5, and the reply is a JSON array of photo objects.
        AsyncUtilities asyncdownload = new AsyncUtilities(context, false, Common.url + "DeletePhotos?InstitiuteId=" + Common.getInstituteId(context) + "&YearId=" + Common.getYearId(context) + "&PhotoIds=" + photoids, null, 5, this);
        asyncdownload.execute();
    }

    //Delete Album From Server
    public void deleteAlbum(long albId) {
        Common.setURL(context);
        // Uses method id 6, and the reply is parsed as one album object by parseAlbumMaster.
        AsyncUtilities asyncdownload = new AsyncUtilities(context, false, Common.url + "DeleteAlbumMaster?InstituteId=" + Common.getInstituteId(context) + "&YearId=" + Common.getYearId(context) + "&AlbumId=" + albId, null, 6, this);
        asyncdownload.execute();
    }

    @Override
    public void onComplete(String result, int methodId, int serverResult) {
        // Throws ClassCastException if the context does not implement DownloadUtility. Any id with
        // a non-200 status, or an unknown id, falls to the final else and is passed on with its
        // original codes.
        DownloadUtility callBack = (DownloadUtility) context;

        if (methodId == 1 && serverResult == 200) {
            try {
                // The parse helpers either return true or throw, so the JSONException branch is
                // the only failure path here.
                if (parseInsertedAlbum(result)) {
                    callBack.onComplete("Success", 1, 200);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply is still reported with status 200, so the context has to tell
                // failure apart by the message text rather than the status.
                callBack.onComplete("Server Communication Failed", 1, 200);
            }
        } else if (methodId == 2 && serverResult == 200) {

            try {
                if (parseAlbumDetail(result)) {
                    callBack.onComplete("Success", 2, 200);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callBack.onComplete("Server Communication Failed", 2, 200);
            }
        } else if (methodId == 3 && serverResult == 200) {
            try {
                if (parseAlbumMaster(result)) {
                    callBack.onComplete("Success", 3, 200);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callBack.onComplete("Server Communication Failed", 3, 200);
            }
        } else if (methodId == 4 && serverResult == 200) {
            try {
                // Each array element is re-serialized and handed to the string-based parsers. A
                // missing array or a bad element stops the rest and reports failure, while rows
                // already written stay in place.
                JSONObject resulttt = new JSONObject(result);
                JSONArray albums = resulttt.getJSONArray("albums");
                JSONArray albumDetails = resulttt.getJSONArray("albumDetails");

                for (int j = 0; j < albums.length(); j++) {
                    parseAlbumMaster(albums.getJSONObject(j).toString());
                }

                for (int k = 0; k < albumDetails.length(); k++) {
                    parseAlbumDetail(albumDetails.getJSONObject(k).toString());
                }
                callBack.onComplete("Success", 4, 200);
            } catch (Exception e) {
                callBack.onComplete("Server Communication Failed", 4, 200);
                e.printStackTrace();
            }

        } else if (methodId == 5 && serverResult == 200) {
            try {
                // Each element is taken with getString and reparsed as a photo object.
                JSONArray jObjMain = new JSONArray(result);
                String jobj = null;
                for (int j = 0; j < jObjMain.length(); j++) {
                    jobj = jObjMain.getString(j);
                    parseAlbumDetail(jobj);
                }
                callBack.onComplete("Success", 5, 200);
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onComplete("Server Communication Failed", 5, 200);
            }

        } else if (methodId == 6 && serverResult == 200) {
            try {
                // Success is reported whichever value parseAlbumMaster returns. A JSONException is
                // only printed, and the context gets no callback.
                if (parseAlbumMaster(result)) {
                    callBack.onComplete("Success", 6, 200);
                } else
                    callBack.onComplete("Success", 6, 200);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (methodId == 7 && serverResult == 200) {
            try {
                if (parseAlbumsByStreamStdDiv(result)) {
                    callBack.onComplete("Success", 7, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onComplete("Server Communication Failed", 7, 200);
            }
        } else if (methodId == 8 && serverResult == 200) {
            try {
                // No parsing happens here, because the id 8 response is handled by
                // parseStreamingData, so this branch only forwards success.
                callBack.onComplete("Success", 8, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callBack.onComplete("Server Communication Failed", methodId, serverResult);
        }

    }

    /**
     * All three arrays are required, because getJSONArray throws when one is missing. Album errors
     * propagate, detail entries that are not objects are skipped, and each failing assignment is
     * only logged, so one bad entry does not stop the rest.
     */
    private boolean parseAlbumsWithAssignAndDetails(String result) throws JSONException {

        JSONObject resulttt = new JSONObject(result);
        JSONArray albums = resulttt.getJSONArray("albums");
        JSONArray albumDetails = resulttt.getJSONArray("albumDetails");
        JSONArray assignDetails = resulttt.getJSONArray("assignDetails");

        for (int j = 0; j < albums.length(); j++) {
            parseAlbumMaster(albums.getJSONObject(j).toString());
        }

        for (int k = 0; k < albumDetails.length(); k++) {
            JSONObject albumDetail = null;
            try {
                albumDetail = albumDetails.getJSONObject(k);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (albumDetail != null) {
                parseAlbumDetail(albumDetails.getJSONObject(k).toString());
            }
        }

        for (int a = 0; a < assignDetails.length(); a++) {
            try {
                parseAssignedAlbumDetails(assignDetails.getJSONObject(a));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }


    /**
     * Handles method id 7 the same way as the album and photo part of
     * parseAlbumsWithAssignAndDetails, without assignments.
     */
    private boolean parseAlbumsByStreamStdDiv(String result) throws JSONException {

        JSONObject resulttt = new JSONObject(result);
        JSONArray albums = resulttt.getJSONArray("albums");
        JSONArray albumDetails = resulttt.getJSONArray("albumDetails");

        for (int j = 0; j < albums.length(); j++) {
            parseAlbumMaster(albums.getJSONObject(j).toString());
        }

        for (int k = 0; k < albumDetails.length(); k++) {
            JSONObject albumDetail = null;
            try {
                albumDetail = albumDetails.getJSONObject(k);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (albumDetail != null) {
                parseAlbumDetail(albumDetails.getJSONObject(k).toString());
            }
        }
        return true;
    }

    /**
     * Expects albumDetailResult as an object and albumAssignResult as an array. The album is
     * stored before its assignments.
     */
    private boolean parseInsertedAlbum(String result) throws JSONException {
        JSONObject resultJobj = new JSONObject(result);


        JSONObject albJson = resultJobj.getJSONObject("albumDetailResult");
        String res = albJson.toString();
        parseAlbumMaster(res);

        JSONArray assignments = resultJobj.getJSONArray("albumAssignResult");
        for (int i = 0; i < assignments.length(); i++) {
            parseAssignedAlbumDetails(assignments.getJSONObject(i));
        }
        return true;
    }


    //Fill AlbumAssignDetail Object from Json and store it
    private void parseAssignedAlbumDetails(JSONObject jobj) throws JSONException {
        // Every key is required: a missing key or an unconvertible value makes getLong, getInt or
        // getString throw, and nothing is stored for that entry.
        AlbumAssignDetailBean albumAssignDetailBean = new AlbumAssignDetailBean();
        albumAssignDetailBean.recId = jobj.getLong("RecId");
        albumAssignDetailBean.albumId = jobj.getInt("AlbumId");
        albumAssignDetailBean.deleteStatus = jobj.getString("DeleteStatus");
        albumAssignDetailBean.div = jobj.getString("Div");
        albumAssignDetailBean.streamId = jobj.getInt("StreamId");
        albumAssignDetailBean.stdId = jobj.getInt("StdId");
        albumAssignDetailBean.employeeId = jobj.getInt("EmployeeId");
        albumAssignDetailBean.parentId = jobj.getInt("ParentId");
        albumAssignDetailBean.studentId = jobj.getInt("StudentId");

        ItemDAOAlbum itemdao = new ItemDAOAlbum(context);

        // Calls delete and then insert on the same bean, so a resent assignment rewrites the
        // stored row from the server copy.
        itemdao.delete(albumAssignDetailBean);
        itemdao.insert(albumAssignDetailBean);

    }


    //Fill AlbumDetail Object with Jason String
    private boolean parseAlbumDetail(String result) throws JSONException {
        JSONObject jObjAlbumDetail = new JSONObject(result);
        AlbumDetailBean albumdetail = new AlbumDetailBean();

        // The key photodate is lower-case while the other keys here are capitalized, so the server
        // key must match exactly.
        albumdetail.photodate = Common.parseDate(jObjAlbumDetail.getString("photodate"));
        albumdetail.albumId = jObjAlbumDetail.getLong("AlbumId");
        albumdetail.photoId = jObjAlbumDetail.getLong("PhotoId");
        albumdetail.photopath = jObjAlbumDetail.getString("Photopath");
        albumdetail.SequenceNo = jObjAlbumDetail.getLong("SequenceNo");
        albumdetail.photoDetail = jObjAlbumDetail.getString("PhotoDetail");
        albumdetail.deleteStatus = jObjAlbumDetail.getString("DeleteStatus");

        ItemDAOAlbum itemdao = new ItemDAOAlbum(context);

        itemdao.delete(albumdetail);
        itemdao.insert(albumdetail);
        return true;
    }

    //Fill AlbumMaster Object with Jason String
    private boolean parseAlbumMaster(String result) throws JSONException {

        // Display flags and id lists are kept as the strings the server sends; only the two dates
        // pass through Common.parseDate.
        JSONObject jObjAlbumMaster = new JSONObject(result);
        AlbumMasterBean albummaster = new AlbumMasterBean();
        albummaster.albumId = jObjAlbumMaster.getLong("AlbumId");
        albummaster.albumName = jObjAlbumMaster.getString("AlbumName");
        albummaster.instituteId = jObjAlbumMaster.getLong("InstituteId");
        albummaster.enteredBy = jObjAlbumMaster.getString("EnteredBy");
        albummaster.enteredDate = Common.parseDate(jObjAlbumMaster.getString("EnteredDate"));
        albummaster.changedBy = jObjAlbumMaster.getString("ChangedBy");
        albummaster.changedDate = Common.parseDate(jObjAlbumMaster.getString("ChangedDate"));
        albummaster.deleteStatus = jObjAlbumMaster.getString("DeleteStatus");
        albummaster.yearId = jObjAlbumMaster.getLong("YearId");

        albummaster.displayToStudent = jObjAlbumMaster.getString("DisplayToStudent");
        albummaster.displayToStreamStandardDivision = jObjAlbumMaster.getString("DisplayToStreamStandardDivision");
        albummaster.displayToDepartment = jObjAlbumMaster.getString("DisplayToDepartment");
        albummaster.displayToEmployee = jObjAlbumMaster.getString("DisplayToEmployee");
        albummaster.displayToParent = jObjAlbumMaster.getString("DisplayToParent");
        albummaster.displayToInstitute = jObjAlbumMaster.getString("DisplayToInstitute");


        albummaster.displayToStreamIds = jObjAlbumMaster.getString("DisplayToStreamIds");
        albummaster.displayToStandardIds = jObjAlbumMaster.getString("DisplayToStandardIds");
        albummaster.displayToDivisions = jObjAlbumMaster.getString("DisplayToDivisions");

        albummaster.displayToDepartmentIds = jObjAlbumMaster.getString("DisplayToDepartmentIds");


        ItemDAOAlbum itemdao = new ItemDAOAlbum(context);

        itemdao.delete(albummaster);
        // Logs the value returned by insert, and the method returns true regardless of that value.
        Log.e("Album parsed ", "" + itemdao.insert(albummaster));
        return true;
    }

    /**
     * Reads the local store only, so it reflects what the last sync wrote and makes no network
     * call.
     */
    public List<AlbumMasterBean> getAlbumList() {
        ItemDAOAlbum itemdao = new ItemDAOAlbum(context);
        return itemdao.getAllAlbumMaster();
    }

    public List<AlbumMasterBean> getAlbumListOfUser() {
        ItemDAOAlbum itemdao = new ItemDAOAlbum(context);
        return itemdao.getAllAlbumMaster1();
    }


    public AlbumMasterBean getAlbumbyId(long albumId) {
        ItemDAOAlbum itemdao = new ItemDAOAlbum(context);
        return itemdao.getAlbumById(albumId);
    }

    public List<AlbumDetailBean> getPhotosByAlbumId(long albumId) {
        ItemDAOAlbum itemdao = new ItemDAOAlbum(context);
        return itemdao.getPhotosByAlbumId(albumId);
    }

    public List<AlbumAssignDetailBean> getAlbumAssignDetails(long albumId) {
        ItemDAOAlbum itemdao = new ItemDAOAlbum(context);
        return itemdao.getAlbumAssignDetails(albumId);
    }

    @Override
    public boolean parseStreamingData(String result) {
        try {
            parseAlbumsWithAssignAndDetails(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
