/*
 * Describes one language; toString returns LangName, the text ArrayAdapter shows for each row.
 */
package menu.games.multiangual;

public class LangMaster  {
    public int LangCode;
    public String LangName;
    public String Desciption;
    public  long LangId;
    @Override
    public String toString() {
        return LangName;
    }
    public String Alias;
}
