/*
 * Holds one SMS template's fields; toString returns TemplateName, so list widgets display the
 * name.
 */
package menu.sendmassage;

public class SMSTemplates {

    public int TemplateID;
    public String MessageType;
    public String TemplateName;
    public String TemplateBody;
    public String InstituteIDs;
    public String MLanguage;

    @Override
    public String toString() {
        return TemplateName;
    }
}
