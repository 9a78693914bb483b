/*
 * Single-method callback; implementers perform the reload the boolean describes.
 */
package unnamed;

/**
 * Asked to reload a reply list, with or without the loading view.
 */
public interface ReplyListRefreshCallback {
	void onRefresh(boolean showLoading);
}
