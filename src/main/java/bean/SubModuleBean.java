/*
 * Holds one menu entry's data: sequence, parent and module ids, names, URL, controller and action
 * names, icon and three add/modify/delete ints. All of it is filled once through a single
 * all-argument constructor.
 */
package bean;

public class SubModuleBean {

	
	public int SeqNo;
    public int MenuId;
    public String MenuName;
    public String MenuNameMarathi;
    public int ParentMenuId;
    public String MenuUrl;
    public String ActionName;
    public String ControllerName;
    public String Description;
    public int ShowInMainMenu;
    public String MenuIcon;
    public int IsAdd;
    public int IsModify;
    public int IsDelete;
    public String ModuleAreaName;
    public int ModuleId;

    
    
	/**
	 * Copies each argument into the field of the same name. Callers must pass all sixteen values
	 * in declared order, and because neighbouring parameters share a type (SeqNo and MenuId, or
	 * IsAdd, IsModify and IsDelete), a swapped pair still compiles.
	 */
	public SubModuleBean(int SeqNo, int MenuId, String MenuName, String MenuNameMarathi, int ParentMenuId, String MenuUrl
            , String ActionName, String ControllerName, String Description, int ShowInMainMenu, String MenuIcon
            , int IsAdd, int IsModify, int IsDelete, String ModuleAreaName, int ModuleId)
	{
		
		this.SeqNo = SeqNo;
		this.MenuId = MenuId;
		this.MenuName = MenuName;
		this.MenuNameMarathi = MenuNameMarathi;
		this.ParentMenuId = ParentMenuId;
		this.MenuUrl = MenuUrl;
		this.ActionName = ActionName;
		this.ControllerName = ControllerName;
		this.Description = Description;
		this.ShowInMainMenu = ShowInMainMenu;
		this.MenuIcon = MenuIcon;
		this.IsAdd = IsAdd;
		this.IsModify = IsModify;
		this.IsDelete = IsDelete;
		this.ModuleAreaName = ModuleAreaName;
		this.ModuleId = ModuleId;
		
		
		
	}
	
	
	
	
}
