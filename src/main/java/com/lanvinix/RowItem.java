package com.lanvinix;

/**
 * One module of the main menu: its title, a drawable to show until the icon at url is loaded,
 * and the MenuId of its first menu.
 */
public class RowItem {
	private String title;
	private int icon;
	private String url;
	public int MenuId;

	public RowItem(String title, int icon, String url) {
		this.title = title;
		this.icon = icon;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}
}
