package bean;

/**
 * One entry of a screen's fixed option list: an icon resource and the option's title.
 */
public class MenuBean {
	public int Icon;
	public String MenuName;

	public MenuBean(int icon, String menuName) {
		Icon = icon;
		MenuName = menuName;
	}

	public String getMenuName() {
		return MenuName;
	}
}
