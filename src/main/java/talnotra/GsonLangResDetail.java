/*
 * Holds one localised string value. It links a language id and a string resource id to an alias
 * and the text in Value. Both ids are long, the same type as GsonLangMaster.getLanguageId() and
 * GsonStringResourceMaster.getStringResourceId(), so the ids compare directly across these
 * classes.
 */
package talnotra;

public class GsonLangResDetail {
    private long DetailId;
    private long LanguageId;
    private long StringResourceId;
    private String Alias;
    private String Value;

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public long getStringResourceId() {
        return StringResourceId;
    }

    public void setStringResourceId(long stringResourceId) {
        StringResourceId = stringResourceId;
    }

    public long getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(long languageId) {
        LanguageId = languageId;
    }

    public long getDetailId() {
        return DetailId;
    }

    public void setDetailId(long detailId) {
        DetailId = detailId;
    }
}
