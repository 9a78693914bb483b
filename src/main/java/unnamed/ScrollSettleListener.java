/*
 * Single-method callback receiving only the settled flag on each state change.
 */
package unnamed;

/**
 * Told by an AutoListView's scroll state: true when the list is at rest or moved by the finger,
 * false while it flings.
 */
public interface ScrollSettleListener {
	void onStateChanged(boolean settled);
}
