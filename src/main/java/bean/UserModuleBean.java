/*
 * Holds a module's id, two name fields and an icon, all set once by the constructor into public
 * fields.
 */
package bean;

public class UserModuleBean {

    public int ModuleId;
    public String ModuleName;
    public String ModuleNameMarathi;
    public String ModuleIcon;

    public UserModuleBean(int moduleId,String moduleName,
                          String moduleNameMarathi, String moduleIcon) {
        ModuleId = moduleId;
        ModuleName = moduleName;
        ModuleNameMarathi = moduleNameMarathi;
        ModuleIcon = moduleIcon;
    }

}
