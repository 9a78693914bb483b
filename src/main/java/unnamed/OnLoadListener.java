/*
 * Single callback with no arguments, so the listener itself decides which load runs.
 */
package unnamed;

/**
 * Told by a PullListView to load: a refresh, or the next page.
 */
public interface OnLoadListener {
	void onLoad();
}
