package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the file upload: where the server stored the file.
 */
public class ResponceModel {

    @SerializedName("serverpath")
    @Expose
    private String serverpath;

    public String getServerpath() {
        return serverpath;
    }
}
