package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.widget.AutoListView;

/**
 * List screen for recommendations. loadCallback marks the newest request, so responses from older
 * requests are ignored.
 */
public class RecommendFragment extends TitleBarFragment {

	ViewGroup rootView6;
	AutoListView listView;
	protected RecommendAdapter adapter;
	DataCallback loadCallback;

	@Override
	public void releaseViews() {
		// Detaches the root view from its parent, then drops every reference so a later initViews
		// can rebuild cleanly.
		if (rootView6 != null && rootView6.getParent() != null) {
			((ViewGroup) rootView6.getParent()).removeView(rootView6);
		}
		rootView6 = null;
		adapter = null;
		listView = null;
		loadCallback = null;
	}
	
	/**
	 * Does nothing when the fragment is detached. A forced load shows the full loading view; a
	 * pull refresh does not.
	 */
	public void loadData(boolean isForce) {
		if (getActivity() != null) {
			if (isForce) {
				LoadingUtil.showLoading(rootView6);
			}
			// Replacing loadCallback makes any request still in flight stale.
			loadCallback = new RecommendLoadCallback(this, isForce);
			Yule.getCacheHelper().queueLogoutAction(loadCallback);
		}
	}

	@Override
	public void initViews() {
		setTitle("好玩推荐");
		initListView();
		setCustomView(rootView6);
	}

	public void initListView() {
		rootView6 = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.main_list, null);
		listView = (AutoListView) rootView6.findViewById(R.id.list);
		((ListView)listView.getListView()).setDividerHeight(0);
		final float density = getResources().getDisplayMetrics().density;
		listView.setOnRefreshListener(null, new RecommendRefreshListener(this));
		// The first load is forced, so the loading view covers the empty list.
		loadData(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatsTracker.trackPage(getActivity(),"RecommendFm");
		tag = "RecommendFm";
	}
}
