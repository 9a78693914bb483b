/*
 * One method serves both the refresh and the next-page request, so the implementer's own state
 * decides which applies.
 */
package unnamed;

/**
 * Asked by an AutoListView to refresh the list or to load its next page.
 */
public interface AutoListLoadListener {
	void onRefresh();
}
