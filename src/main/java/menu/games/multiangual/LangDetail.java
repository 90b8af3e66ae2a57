/*
 * Holds one translated string for one language: LangId links it to a LangMaster, StringCode says
 * which screen text it is, and StringValue carries the text. ModuleMultiAngual fills it through
 * Gson, which sets the private fields directly by name, so the field names, including
 * LandDetailId, must match the JSON keys.
 */
package menu.games.multiangual;

public class LangDetail {

    private long LandDetailId;

    public String getStringName() {
        return StringName;
    }

    public void setStringName(String stringName) {
        this.StringName = stringName;
    }

    private String StringName;

    public long getLandDetailId() {
        return LandDetailId;
    }

    public void setLandDetailId(long landDetailId) {
        this.LandDetailId = landDetailId;
    }

    public long getLangId() {
        return LangId;
    }

    public void setLangId(long langId) {
        this.LangId = langId;
    }

    private long LangId;

    public int getStringCode() {
        return StringCode;
    }

    public void setStringCode(int stringCode) {
        this.StringCode = stringCode;
    }

    private int StringCode;

    public String getStringValue() {
        return StringValue;
    }

    public void setStringValue(String stringValue) {
        this.StringValue = stringValue;
    }

    private String StringValue;

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        this.Alias = alias;
    }

    private String Alias;
}
