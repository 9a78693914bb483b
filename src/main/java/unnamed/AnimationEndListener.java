/*
 * Carries no arguments; the implementer tracks which animation has ended.
 */
package unnamed;

/**
 * Told when a PullToRefreshBase scroll animation has reached its end.
 */
public interface AnimationEndListener {
	void onPullComplete();
}
