package zentato;

/**
 * Told by ModuleLaunch1 once a login's data has been stored.
 */
public interface LoginCallBack {
	public void loginCall();
}
