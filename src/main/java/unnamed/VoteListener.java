/*
 * Callback pair with one method per vote choice, support or oppose.
 */
package unnamed;

/**
 * Told which side of a SupportOpposeView was tapped.
 */
public interface VoteListener {
	void onSupport();

	void onOppose();
}
