/*
 * Single-method callback; both offsets arrive together in one call.
 */
package unnamed;

/**
 * Told how far a PullListView is pulled: the header offset, or the offset past the end.
 */
public interface ScrollListener {
	void onScroll(int headerOffset, int footerOffset);
}
