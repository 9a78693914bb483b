/*
 * Shows a paged list of a star's trip events under a photo header. loadTrip fetches page 1 and
 * loadMore fetches later pages keyed by the last item's id; the replies come back through
 * TripLoadCallback and TripMoreCallback, which write trip and call bindTrip. Each request's
 * callback is kept in a field, and a callback acts only while it is still the stored one, so
 * clearCallbacks or a newer request makes older replies be ignored. setStarId must run before
 * createView, because the refresh listener is registered with tripTag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.TopStarPhoto;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.home.HomeActivity;
import com.zenravio.yule.widget.AutoListView;

public class StarTripPage extends BasePage implements View.OnClickListener {

	/**
	 * Sentinel compared by identity in bindTrip, where it switches the page to the no-data view
	 * instead of the list.
	 */
	static final SharePanel EMPTY_TRIP = new SharePanel();

	Activity activity;
	private int starId;
	private String tripTag;
	private TitleListener listener;
	AutoListView listView;
	TripAdapter adapter;
	TopStarPhoto photoHeader;
	SharePanel trip;
	DataCallback loadCallback;
	DataCallback loadMoreCallback;
	private DataCallback photoCallback;
	private View shareButton;
	private int page;
	/**
	 * Set by onSelected and cleared by TripLoadCallback once a page-1 reply is handled.
	 */
	boolean loading;

	public StarTripPage(Activity activity, Context context) {
		super(context);
		loading = false;
		title = "星行程";
		this.activity = activity;
	}

	final void bindTrip() {
		int i;
		int j;
		SharePanel sharePanel;
		sharePanel = trip;
		// The panel is cached under "StarTrip_"+starId for onShow before the empty check runs, so
		// EMPTY_TRIP is stored as well.
		HomeActivity.putCachedObject(context, (new StringBuilder(
				"StarTrip_")).append(starId).toString(), trip);
		if (sharePanel == EMPTY_TRIP) {
			LoadingUtil.showNoData(rootView, "没有数据", new StarTripRetryClickListener(this));
			return;
		}
		if (listener != null) {
			listener.setTitle(sharePanel.reportText.text);
		}
		i = context.getResources().getDisplayMetrics().widthPixels;
		if (i == 0) {
			i = 480;
		}
		// Header sizes come from the screen width, with 480 used when the width reads 0. For 480
		// px, j = 254 (0.53 of the width, truncated) and k = 144.
		j = (int) ((float) i * 0.53F);
		int k = (i * 3) / 10;
		adapter.setItems(sharePanel.items);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		// Header photos are requested only when both the image and icon URLs are non-empty;
		// otherwise the header is cleared.
		if (sharePanel.shareText.imageUrl == null || sharePanel.shareText.imageUrl.length() == 0
				|| sharePanel.shareText.iconUrl == null || sharePanel.shareText.iconUrl.length() == 0) {
			photoHeader.setContent(null, null, null);
		} else {
			photoCallback = new TripPhotoCallback(this, sharePanel);
			ImageRequest imagerequest = new ImageRequest(sharePanel.shareText.imageUrl, null);
			ImageRequest imagerequest2 = new ImageRequest(sharePanel.shareText.iconUrl, null);
			Yule.getCacheHelper().queueDualTask(context, imagerequest, i, j, imagerequest2, k, photoCallback);
		}
	}

	/**
	 * Counts the items in the new panel whose id is not among the first min(old, new) items of the
	 * current trip; a null panel or list counts as empty. Example: old ids [5,4,3] and new ids
	 * [6,5,4,3] give l = 3 and one new item, id 6.
	 */
	public int countNewItems(SharePanel sharePanel) {
		SharePanel sharePanel2 = trip;
		int i = 0;
		int j;
		int k;
		int l;
		int i1;
		j = sharePanel != null && sharePanel.items != null ? sharePanel.items.size() : 0;
		k = sharePanel2 != null && sharePanel2.items != null ? sharePanel2.items.size() : 0;
		l = Math.min(k, j);
		for (i1 = 0; i1 < j; i1++) {
			int j1 = 0;
			for (int k1 = 0; k1 < l; k1++) {
				if (((StarEvent) sharePanel.items.get(i1)).id == ((StarEvent) sharePanel2.items.get(k1)).id) {
					j1 = 1;
					break;
				}
			}
			if (j1 == 0) {
				i++;
			}
		}
		 
		return i;
	}

	public void setStarId(int i) {
		clearCallbacks();
		starId = i;
		tripTag = (new StringBuilder("trip_")).append(starId).toString();
	}

	public void setTripListener(TitleListener titlelistener) {
		listener = titlelistener;
	}

	/**
	 * With flag true, a trip cached by the cache helper is shown and no request is made; if none
	 * is cached, a loading view covers the page. With flag false, as on pull to refresh, both
	 * steps are skipped. Otherwise page resets to 1 and a request for page 1 with last id 0 is
	 * queued.
	 */
	public void loadTrip(boolean flag) {
		if (rootView == null) {
			return;
		}
		listView.setLoadMoreEnabled(true);
		if (flag) {
			SharePanel sharePanel = Yule.getCacheHelper().loadCachedTrip(starId);
			if (sharePanel != null) {
				trip = sharePanel;
				bindTrip();
				listView.onRefreshComplete();
				return;
			}
			LoadingUtil.showLoading(rootView);
		}
		page = 1;
		loadCallback = new TripLoadCallback(this, flag);
		Yule.getCacheHelper().queueTripAction(1, starId, 0, loadCallback);
	}

	@Override
	public void clearCallbacks() {
		loadCallback = null;
		loadMoreCallback = null;
		photoCallback = null;
	}

	@Override
	public void createView() {
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		rootView = (ViewGroup) layoutinflater.inflate(R.layout.main_trip, null);
		View v = layoutinflater.inflate(R.layout.widget_topphoto, null);
		photoHeader = (TopStarPhoto) v.findViewById(R.id.star_photo);
		shareButton = rootView.findViewById(R.id.trip_share);
		shareButton.setOnClickListener(this);
		listView = (AutoListView) rootView.findViewById(R.id.list);
		ListView listview = (ListView) listView.getListView();
		listview.addHeaderView(v);
		listview.setSelector(new ColorDrawable(0));
		listview.setDivider(null);
		listview.setDividerHeight(0);
		listView.setOnItemClickListener(new StarTripItemClickListener(this));
		// tripTag stays null unless setStarId ran first.
		listView.setOnRefreshListener(tripTag, new TripRefreshListener(this));
		listView.setOnLoadMoreListener(new StarTripLoadMoreListener(this));
		adapter = new TripAdapter(context, null);
		listView.setAdapter(adapter);
	}

	@Override
	public void onShow() {
		// The HomeActivity copy is shown at once, and refresh then still goes through
		// loadTrip(true).
		trip = (SharePanel) HomeActivity.getCachedObject(context, "StarTrip_" + starId);
		if (trip != null) {
			LoadingUtil.hideLoading(rootView);
			bindTrip();
			listView.onRefreshComplete();
		}
		refresh();
	}

	@Override
	public void refresh() {
		loadTrip(true);
	}

	@Override
	public void onSelected() {
		// A refresh that is already running is not restarted.
		if (loading && listView.isRefreshing()) {
			return;
		} else {
			loading = true;
			refresh();
			return;
		}
	}

	public void loadMore() {
		page++;
		if (trip != null && trip.items != null && trip.items.size() != 0) {
			// The request passes the id of the last loaded item with the page number; with no
			// items, the list is marked as having no more data.
			int i = ((StarEvent) trip.items.get(-1 + trip.items.size())).id;
			loadMoreCallback = new TripMoreCallback(this);
			Yule.getCacheHelper().queueTripAction(page, starId, i, loadMoreCallback);
		}
		else {
			listView.setNoMoreData();
		}
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.trip_share) {
			CommentMenu.show(activity, trip);
		}
	}
}
