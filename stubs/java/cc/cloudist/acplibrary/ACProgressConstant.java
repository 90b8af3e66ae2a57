// A small stand-in for ACProgressLite (cc.cloudist.acplibrary), written for this project: only
// the members that the app calls.
package cc.cloudist.acplibrary;

public final class ACProgressConstant {

	/** A flower's lit petal moves clockwise. */
	public static final int DIRECT_CLOCKWISE = 100;

	/** A pie fills on its own, again and again, while it shows. */
	public static final int PIE_AUTO_UPDATE = 200;

	private ACProgressConstant() {
	}
}
