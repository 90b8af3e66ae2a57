/*
 * Uploads a local file as the raw body of an HTTP POST, sends its metadata as request headers, and
 * returns the response text when the server answers 200. Each of the four upload methods follows
 * the same steps: take the last path segment as the filename, open and configure the connection,
 * stream the file, write a trailing newline, close the body, then read the status and response.
 * Each method stores its connection in the shared conn field, so cancleUpload can disconnect the
 * most recent one. saveFileToServer and uploadFile also update the byte counters and post progress
 * to a dialog supplied through setProgress. Exceptions inside each method body, including a
 * non-200 status, are caught and printed, and the caller then gets an empty string.
 */
package com.learning.modelapplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUploadClass1 {
    /**
     * Written once after the file bytes as the final part of the request body.
     */
    private String lineEnd = "\n";
    /**
     * twoHyphens and boundary appear only in the debug log message after each upload; the request
     * body has no multipart framing.
     */
    private String twoHyphens = "--";
    private String boundary = "==================================";
    /**
     * Each upload call replaces this with its own connection and later reads the status and
     * response from it, so it must not be swapped out while an upload is running.
     */
    HttpURLConnection conn = null;
    /**
     * Running total of bytes written, added to per chunk by saveFileToServer and uploadFile and
     * read by their UI-thread progress callbacks.
     */
    long writeByteLentgh=0;
    Activity context;
    ProgressDialog dialog;
    /**
     * Set from File.length() before streaming starts and used as the denominator of the progress
     * percentage.
     */
    long totalByteLength=0;

    /**
     * Sends the file at imgPath with filename, InstituteId and posttype headers.
     */
    public String saveFileToServer(String imgPath, String serverUrl,int instituteid, String posttype ) throws IOException
    {
        String serverResponseMessage="";
        try {
            String filename="1";

            try {
                // Keeps only the last path segment, e.g. "/storage/pics/a.jpg" gives "a.jpg"; if
                // the split throws, for example on a null path, the default "1" stays.
                filename=imgPath.split("/")[imgPath.split("/").length-1];
            }
            catch (Exception ex)
            {}

            // Built outside the inner try, so a malformed URL goes straight to the outer catch and
            // the method returns "".
            URL url=new URL(serverUrl);
            FileInputStream fInputStream=null;
            DataOutputStream data=null;
            try {
                File imgfile=new File(imgPath);
                totalByteLength=imgfile.length();
                fInputStream=new FileInputStream(imgfile);
                conn=(HttpURLConnection) url.openConnection();

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                // The body holds only raw file bytes, which is why every other value travels as a
                // header.
                conn.setRequestProperty("Content-Type", "application/stream");
                conn.setRequestProperty("filename", filename);
                conn.setRequestProperty("InstituteId", "" + instituteid);
                conn.setRequestProperty("posttype", posttype);

                // Opening the output stream connects the request, so the method and headers must
                // all be set before this line; HttpURLConnection rejects property changes after
                // connecting.
                data=new DataOutputStream(conn.getOutputStream());
                // The buffer is sized once from available(); for a local FileInputStream that is
                // the bytes remaining, so the whole file usually fits in one chunk.
                int bufferSize=Math.min(fInputStream.available(), Integer.MAX_VALUE);

                byte[] buffer=new byte[bufferSize];
                int bytesRead = fInputStream.read(buffer,0,bufferSize);

                // The loop ends when read returns 0 or -1. Once available() reports 0, the next
                // read asks for 0 bytes, returns 0, and ends the loop. Example: for a 3000-byte
                // file, the buffer is 3000, the first read gets 3000, available() becomes 0, the
                // next read returns 0, and there is a single write.
                while (bytesRead > 0)
                {
                    data.write(buffer, 0, bytesRead);
                    writeByteLentgh+=bytesRead;
                    bufferSize=Math.min(fInputStream.available(), buffer.length);
                    bytesRead = fInputStream.read(buffer, 0, bufferSize);
                    try {
                        // ProgressDialog views may only be touched from the thread that created
                        // them, so the update is posted there. Any failure in posting or updating
                        // is swallowed so the upload continues.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Multiplying before dividing keeps integer division from
                                    // collapsing to 0, e.g. 512000*100/2048000 = 25 percent.
                                    long perc=(writeByteLentgh*100)/totalByteLength;
                                    dialog.setMax(100);
                                    dialog.setProgress((int)perc);
                                }catch (Exception e){

                                }                   // this will get executed on proper thread, the original thread that created the views
                            }
                        });
                    }catch (Exception ex){

                    }
                }

                data.writeBytes(this.lineEnd);
                Log.e("Debug",this.twoHyphens + this.boundary + this.twoHyphens + this.lineEnd);
                // Flushing and closing the body here completes the request before getResponseCode
                // is read below.
                fInputStream.close();
                data.flush();
                data.close();

            }


            catch (MalformedURLException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
                // The rethrow lands in the outer catch, so the error is both logged and printed,
                // and the method returns "" after the finally block closes the streams.
                throw e;
            } catch (IOException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
                throw e;
            } finally {
                // Runs on both paths. After the normal closes above, a second close on an already
                // closed stream has no effect under the Closeable contract.
                if (fInputStream != null) fInputStream.close();
                if (data != null) data.close();
            }

            int serverResponseCode= 0;

            // Blocks until the server sends its status line for the request whose body was just
            // closed.
            serverResponseCode=conn.getResponseCode();

            // Only 200 leads to reading the body; any other code, 201 included, is thrown as an
            // exception whose message is the code, and that exception is printed and swallowed
            // below.
            if( serverResponseCode== 200)
            {
                BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line ;
                // Lines are joined with no separator, so a response "a\nb" comes back as "ab".
                while ((line = br.readLine()) != null)
                    serverResponseMessage+=line;

            }else {
                throw new Exception("" + serverResponseCode);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponseMessage;
    }
    /**
     * Disconnects whichever connection the last upload stored in conn; before any upload, conn is
     * null and nothing happens.
     */
    public void cancleUpload()
    {

        if (conn != null) conn.disconnect();
    }

    /**
     * Sends the file with UserId, TaskId, desc, remtime, sendmsg and filename headers. Most inner
     * steps catch their own exceptions, log them under the tag "CMR", and carry on to the next
     * step.
     */
    public String uploadFile(String username , String imgPath, String serverUrl,String usrId, String taskId, String desc, long remtime, int sendmsg ) throws IOException
    {
        String serverResponseMessage="";
        try {
            String filerelpath="/mnt/sdcard/"+username+".doc";
            String filename="1";

            try {
                filename=imgPath.split("/")[imgPath.split("/").length-1];
            }
            catch (Exception ex)
            {
                Log.d("CMR",ex.toString());
            }

            URL url=new URL(serverUrl);
            try {
                FileInputStream fInputStream=null;
                try {
                    File imgfile=new File(imgPath);
                    totalByteLength=imgfile.length();

                    fInputStream=new FileInputStream(imgfile);
                }catch (Exception ex){Log.d("CMR",ex.toString());}
                conn=(HttpURLConnection) url.openConnection();

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/stream");
                conn.setRequestProperty("UserId", usrId);
                conn.setRequestProperty("TaskId", taskId);
                conn.setRequestProperty("desc", desc);
                // Numeric values are turned into decimal strings by concatenating them with "",
                // e.g. remtime 900 becomes "900".
                conn.setRequestProperty("remtime", "" + remtime);
                conn.setRequestProperty("sendmsg", "" + sendmsg);

                try {
                    // The header name is derived from the path again, and if that throws the
                    // filename header is simply not set.
                    conn.setRequestProperty("filename", imgPath.split("/")[imgPath.split("/").length - 1]);
                }catch (Exception ex){
                    Log.d("CMR",ex.toString());
                }


                DataOutputStream data=new DataOutputStream(conn.getOutputStream());
                // This default stays in effect only when the available() call below throws.
                int bufferSize=1024;
                try {
                     bufferSize = Math.min(fInputStream.available(), Integer.MAX_VALUE);
                }catch (Exception ex){
                    Log.d("CMR",ex.toString());
                }

                byte[] buffer=new byte[bufferSize];

                try {
                    int bytesRead = fInputStream.read(buffer, 0, bufferSize);

                    while (bytesRead > 0) {
                        writeByteLentgh += bytesRead;
                        data.write(buffer, 0, bytesRead);

                        bufferSize = Math.min(fInputStream.available(), buffer.length);
                        bytesRead = fInputStream.read(buffer, 0, bufferSize);
                        try {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        long perc = (writeByteLentgh * 100) / totalByteLength;
                                        dialog.setMax(100);
                                        dialog.setProgress((int) perc);
                                    } catch (Exception e) {

                                    }
                                    // this will get executed on proper thread, the original thread that created the views
                                }
                            });
                        } catch (Exception ex) {

                        }
                    }
                }catch (Exception ex){Log.d("CMR",ex.toString());}


                data.writeBytes(this.lineEnd);
                Log.e("Debug",this.twoHyphens + this.boundary + this.twoHyphens + this.lineEnd);

                try {
                    fInputStream.close();
                }catch (Exception ex){Log.d("CMR",ex.toString());}
                data.flush();
                data.close();

            }


            catch (MalformedURLException e) {
                // Unlike saveFileToServer, these catches do not rethrow, so after an I/O error
                // here the method still asks conn for a response code.
                Log.e("Debug", "error: " + e.getMessage(), e);
            } catch (IOException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
            }

            int serverResponseCode= 0;

            serverResponseCode=conn.getResponseCode();

            if( serverResponseCode== 200)
            {
                BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line ;
                while ((line = br.readLine()) != null)
                    serverResponseMessage+=line;

            }else {
                throw new Exception("" + serverResponseCode);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponseMessage;
    }

    /**
     * Must be called before saveFileToServer or uploadFile for their progress updates to reach a
     * dialog; the callbacks set its max to 100.
     */
    public void setProgress(ProgressDialog d) {
        this.dialog=d;
    }

    /**
     * Same flow as saveFileToServer with an extra AlbumId header; it neither reports progress nor
     * touches the byte counters.
     */
    public String seveImageWithAlbumId(String username , String imgPath, String serverUrl,int instituteid, String posttype, long albumId) throws IOException
    {
        String serverResponseMessage="";
        try {
            String filerelpath="/mnt/sdcard/"+username+".doc";
            String filename="1";

            try {
                filename=imgPath.split("/")[imgPath.split("/").length-1];
            }
            catch (Exception ex)
            {}

            URL url=new URL(serverUrl);
            FileInputStream fInputStream=null;
            DataOutputStream data=null;
            try {
                File imgfile=new File(imgPath);
                fInputStream=new FileInputStream(imgfile);
                conn=(HttpURLConnection) url.openConnection();

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/stream");
                conn.setRequestProperty("filename", filename);
                conn.setRequestProperty("InstituteId", "" + instituteid);
                conn.setRequestProperty("posttype", posttype);
                // Sent as a decimal string, e.g. albumId 42 becomes "42".
                conn.setRequestProperty("AlbumId", String.valueOf(albumId));

                data=new DataOutputStream(conn.getOutputStream());
                int bufferSize=Math.min(fInputStream.available(), Integer.MAX_VALUE);

                byte[] buffer=new byte[bufferSize];
                int bytesRead = fInputStream.read(buffer,0,bufferSize);

                while (bytesRead > 0)
                {
                    data.write(buffer, 0, bytesRead);

                    bufferSize=Math.min(fInputStream.available(), buffer.length);
                    bytesRead = fInputStream.read(buffer, 0, bufferSize);
                }


                data.writeBytes(this.lineEnd);
                Log.e("Debug",this.twoHyphens + this.boundary + this.twoHyphens + this.lineEnd);
                fInputStream.close();
                data.flush();
                data.close();

            }


            catch (MalformedURLException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
                throw e;
            } catch (IOException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
                throw e;
            } finally {
                if (fInputStream != null) fInputStream.close();
                if (data != null) data.close();
            }

            int serverResponseCode= 0;

            serverResponseCode=conn.getResponseCode();


            if( serverResponseCode== 200)
            {
                BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line ;
                while ((line = br.readLine()) != null)
                    serverResponseMessage+=line;

            }else {

                throw new Exception("" + serverResponseCode);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponseMessage;
    }

    /**
     * Same flow as seveImageWithAlbumId, sending YearId, UserId, ActivityName and an empty Caption
     * instead of AlbumId.
     */
    public String saveExtraCuricular(String username , String imgPath, String serverUrl,int instituteid,int acyearid, String posttype, long headid) throws IOException
    {
        String serverResponseMessage="";
        try {
            String filename="1";

            try {
                filename=imgPath.split("/")[imgPath.split("/").length-1];
            }
            catch (Exception ex)
            {}

            URL url=new URL(serverUrl);
            FileInputStream fInputStream=null;
            DataOutputStream data=null;
            try {
                File imgfile=new File(imgPath);
                fInputStream=new FileInputStream(imgfile);
                conn=(HttpURLConnection) url.openConnection();

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/stream");
                conn.setRequestProperty("filename", filename);
                conn.setRequestProperty("InstituteId", "" + instituteid);
                conn.setRequestProperty("posttype", posttype);
                conn.setRequestProperty("YearId",""+acyearid);
                // The UserId header carries headid, and ActivityName carries the username
                // argument.
                conn.setRequestProperty("UserId",""+headid);
                conn.setRequestProperty("ActivityName",""+username);
                conn.setRequestProperty("Caption", "");

                data=new DataOutputStream(conn.getOutputStream());
                int bufferSize=Math.min(fInputStream.available(), Integer.MAX_VALUE);

                byte[] buffer=new byte[bufferSize];
                int bytesRead = fInputStream.read(buffer,0,bufferSize);

                while (bytesRead > 0)
                {
                    data.write(buffer, 0, bytesRead);

                    bufferSize=Math.min(fInputStream.available(), buffer.length);
                    bytesRead = fInputStream.read(buffer, 0, bufferSize);
                }


                data.writeBytes(this.lineEnd);
                Log.e("Debug",this.twoHyphens + this.boundary + this.twoHyphens + this.lineEnd);
                fInputStream.close();
                data.flush();
                data.close();

            }


            catch (MalformedURLException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
                throw e;
            } catch (IOException e) {
                Log.e("Debug", "error: " + e.getMessage(), e);
                throw e;
            } finally {
                if (fInputStream != null) fInputStream.close();
                if (data != null) data.close();
            }

            int serverResponseCode= 0;

            serverResponseCode=conn.getResponseCode();

            if( serverResponseCode== 200)
            {
                BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line ;
                while ((line = br.readLine()) != null)
                    serverResponseMessage+=line;

            }else {
                throw new Exception("" + serverResponseCode);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        // Either the joined response lines after a 200, or "" if anything failed before or during
        // the status check.
        return serverResponseMessage;
    }

}
