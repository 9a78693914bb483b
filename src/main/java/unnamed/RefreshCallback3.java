package unnamed;

/**
 * Asked to reload a reply list, with or without the loading view.
 */
public interface RefreshCallback3 {
	void onRefresh(boolean showLoading);
}
