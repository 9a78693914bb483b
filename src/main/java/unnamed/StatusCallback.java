/*
 * Callback contract that reports a success flag with a message.
 */
package unnamed;

public interface StatusCallback {

	public void onStatus(boolean success, String msg);
	
}
