package netrequest;

import java.io.IOException;

/**
 * The project's file uploader (com.learning.modelapplication.FileUploadClass1), with the name that
 * most screens call it under. checkinstream is its general upload: the file goes as the request
 * body, with filename, InstituteId and posttype headers, and the reply is the server's JSON
 * (serverpath), or "" when the upload failed.
 */
public class FileUploadClass1 extends com.learning.modelapplication.FileUploadClass1 {

	/**
	 * username is not sent, as in the other uploads.
	 */
	public String checkinstream(String username, String path, String serverUrl, int instituteId, String posttype) throws IOException {
		return saveFileToServer(path, serverUrl, instituteId, posttype);
	}
}
