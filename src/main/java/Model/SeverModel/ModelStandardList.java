/*
 * Wraps the stds array of a JSON response as a list of Std; the list stays null if the key is
 * absent or null.
 */
package Model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelStandardList {

    @SerializedName("stds")
    @Expose
    private List<Std> stds = null;

    public List<Std> getStds() {
        return stds;
    }

    public void setStds(List<Std> stds) {
        this.stds = stds;
    }

}
