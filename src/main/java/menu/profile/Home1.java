package menu.profile;

import menu.Home;

/**
 * The notice list (menu.Home) as the "Notice" menu entry opens it.
 */
public class Home1 extends Home {

	public static Home1 newInstance() {
		return new Home1();
	}
}
