/*
 * Screen that lists recommended apps under a title bar. initViews inflates the list layout, wires
 * pull-to-refresh and starts a forced load. loadData creates a RecommendLoadCallback and queues it
 * with the cache helper; that callback then fills or updates the adapter. Storing the newest
 * callback in loadCallback lets older callbacks see that they are stale, and releaseViews clears
 * it together with the views.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.widget.AutoListView;

public class RecommendFragment extends TitleBarFragment {

	ViewGroup pageRoot;
	AutoListView listView;
	protected RecommendAdapter adapter;
	DataCallback loadCallback;

	@Override
	public void releaseViews() {
		// The root is detached from any parent before the references are dropped.
		if (pageRoot != null && pageRoot.getParent() != null) {
			((ViewGroup) pageRoot.getParent()).removeView(pageRoot);
		}
		pageRoot = null;
		adapter = null;
		listView = null;
		// Clearing loadCallback makes any request still in flight ignore its result.
		loadCallback = null;
	}
	
	/**
	 * Does nothing once the fragment has no activity. Only a forced load shows the loading
	 * overlay; a pull refresh relies on the list's own indicator.
	 */
	public void loadData(boolean isForce) {
		if (getActivity() != null) {
			if (isForce) {
				LoadingUtil.showLoading(pageRoot);
			}
			loadCallback = new RecommendLoadCallback(this, isForce);
			Yule.getCacheHelper().queueLogoutAction(loadCallback);
		}
	}

	@Override
	public void initViews() {
		setTitle("好玩推荐");
		initListView();
		setCustomView(pageRoot);
	}

	public void initListView() {
		pageRoot = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.main_list, null);
		listView = (AutoListView) pageRoot.findViewById(R.id.list);
		((ListView)listView.getListView()).setDividerHeight(0);
		final float density = getResources().getDisplayMetrics().density;
		listView.setOnRefreshListener(null, new RecommendRefreshListener(this));
		// The first load is forced, so the loading overlay covers the page until the callback
		// responds.
		loadData(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatsTracker.trackPage(getActivity(),"RecommendFm");
		tag = "RecommendFm";
	}
}
