/*
 * Paged list of liked trips, stored as StarEvent items. loadData resets to page 1 and queues a
 * sort request with a new TripRefreshCallback; loadNextPage increments page and queues a request
 * from the last item's id with a TripLoadMoreCallback. Each callback ignores its result unless it
 * is still the stored refreshCallback or loadMoreCallback, so a newer request or clearCallbacks
 * silences older ones. A page shorter than 20 items marks the list as having no more data.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.widget.AutoListView;

import java.util.List;

public class TripFragment extends BasePage {

	/**
	 * Starts at 1. loadData resets it and loadNextPage increments it before each next-page
	 * request.
	 */
	private int page;

	AutoListView listView;

	List items;

	TripListAdapter adapter;

	DataCallback refreshCallback;

	DataCallback loadMoreCallback;

	public TripFragment(Context context) {
		super(context);
		title = "行程";
	}

	public void loadData(boolean refreshing) {
		page = 1;

		listView.setLoading(true);
		if (refreshing) {
            // Only a full load covers the root view with a loading indicator; a pull-to-refresh
            // relies on the list's own state.
            LoadingUtil.showLoading(rootView);
        }

		// Replacing the field makes any earlier refresh callback ignore its result.
		refreshCallback = new TripRefreshCallback(this, refreshing);
		Yule.getCacheHelper().queueSortAction(1, 0, refreshCallback);
	}

	@Override
    public void clearCallbacks() {
		refreshCallback = null;
		loadMoreCallback = null;
	}

	@Override
	public void createView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.main_list,
				null);

		listView = (AutoListView) rootView.findViewById(R.id.list);

		ListView list = (ListView) listView.getListView();
		list.setDividerHeight(0);

		listView.setOnRefreshListener("likeTrip", new TripLoadMoreListener(this));
		// The first load is posted to the list view's queue instead of running during createView.
		listView.post(new TripInitRunnable(this));

		listView.setOnLoadMoreListener(new TripLoadMoreAction(this));

		listView.setOnItemClickListener(new TripItemClickListener(this));
	}

	@Override
	public void onShow() {
	    List data = items;
		// With no data yet, posts a full load and returns; TripRefreshCallback fills the list
		// later.
		if (data == null) {
			listView.post(new TripRefreshRunnable(this));
			return;
		}

		if (adapter == null) {
			adapter = new TripListAdapter(data);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(data);
			adapter.notifyDataSetChanged();
		}

		listView.setLoading(false);
		if (data == null || data.size() < 20) {
			listView.setNoMoreData();
		}
	}

	@Override
	public void refresh() {
		loadData(true);
	}

	public void loadNextPage() {
		page++;

		// items must be non-empty, because the last item's id is the cursor for the next page.
		// Example: after page 1 ends at id 42, the request is for page 2 from id 42.
		int lastId = ((StarEvent) items.get(items.size() - 1)).id;
		loadMoreCallback = new TripLoadMoreCallback(this);
		Yule.getCacheHelper().queueSortAction(page, lastId, loadMoreCallback);
	}
}
