/*
 * Shows one tab of topics, loaded through a per-type TopicListCache, in an AutoListView.
 * createView must run first, since it builds the list, its listeners and the adapter that later
 * steps use. onShow reuses a list kept by HomeActivity under "TopicList_" plus the type. refresh
 * shows the cache's stored list or asks the cache to refresh, and the list's listeners call
 * loadTopics(false) and loadMoreTopics. The load callbacks sit in fields that clearCallbacks sets
 * to null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.home.HomeActivity;
import com.zenravio.yule.widget.AutoListView;

import java.util.List;

public class TopicListFragment extends BasePage {
	AutoListView listView;
	private DataCallback refreshCallback, loadMoreCallback;
	ContentListAdapter adapter;
	private TopicListCache cache;
	List topics;
	ViewGroup contentView;
	private int type; // 0最新，1热议，2我发布的
	boolean loading = false;

	public TopicListFragment(Context context, int type) {
		super(context);
		this.cache = TopicListCache.getInstance(type);
		this.type = type;
		switch (type) {
		case 0:
			this.title = "最新";
			break;
		case 1:
			this.title = "热议";
			break;
		default:
			this.title = "我发布的";
		}
	}

	void loadTopics(final boolean first) {
		List cache2 = null;
		// Only the first load reads the stored list. When that list has items, it is shown, the
		// list is put into refreshing state, and the method returns without calling cache.refresh.
		if (first) {
			cache2 = cache.getCachedList(context);
			if (cache2 == null || cache2.size() == 0) {
				LoadingUtil.showLoading(contentView);
				LoadingUtil.showLoading(contentView);
			} else {
				this.showTopics(cache2);
				listView.setRefreshing(true);
				return;
			}
		}
		// The callback receives the first flag and is kept in a field so that clearCallbacks can
		// drop it.
		refreshCallback = new TopicListLoadCallback(this, first);
		cache.refresh(refreshCallback);
	}

	final void showTopics(List topics) {
		// The list is cached even when empty, so a later onShow takes the show path instead of
		// reloading.
		HomeActivity.putCachedObject(context, "TopicList_" + type, topics);
		// An empty result leaves topics and the adapter as they were, so earlier rows stay; only
		// types other than 2 offer a retry.
		if (topics.size() == 0) {
			if (type == 2) {
				LoadingUtil.showNoData(contentView, "还没有发布过任何八卦", null);
			} else {
				LoadingUtil.showNoData(contentView, "没有数据",
						new EmptyRetryListener(this));
			}
		} else {
			this.topics = topics;
			adapter.setItems(topics);
			adapter.notifyDataSetChanged();
		}
	}

	final void loadMoreTopics() {
		int maxId = 0;
		// Pages from the id of the last loaded item; with no items, maxId stays 0.
		if (topics != null && topics.size() != 0)
			maxId = ((TypedFeedItem) topics.get(topics.size() - 1)).item.id;
		loadMoreCallback = new TopicListLoadMoreCallback(this);
		cache.loadMore(maxId, loadMoreCallback);
	}

	/**
	 * Counts the items in newlyList whose id is absent from the first min(currentSize, newSize)
	 * entries of the current list, and treats a null list as empty. Example: current ids 5,4,3 and
	 * new ids 7,6,5,4 give min 3; 7 and 6 match nothing while 5 and 4 match, so the result is 2.
	 */
	public int countNewTopics(List newlyList) {
		List currentList = topics;
		int newSize = newlyList == null ? 0 : newlyList.size();
		int currentSize = currentList == null ? 0 : currentList.size();
		int count = 0;
		int min = Math.min(currentSize, newSize);
		for (int i = 0; i < newSize; i++) {
			boolean isNew = true;
			for (int j = 0; j < min; j++) {
				if (((TypedFeedItem) newlyList.get(i)).item.id == ((TypedFeedItem) currentList
						.get(j)).item.id) {
					isNew = false;
					break;
				}
			}
			if (isNew) {
				count++;
			}
		}
		return count;
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	public void clearCallbacks() {
		refreshCallback = null;
		loadMoreCallback = null;
	}

	@Override
	public void createView() {
		contentView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.main_list, null);
		listView = (AutoListView) contentView.findViewById(R.id.list);
		listView.setOnRefreshStateListener(new ListRefreshListener(this));
		ListView lv = (ListView) listView.getListView();
		lv.setDivider(null);
		lv.setDividerHeight(0);
		listView.setOnRefreshListener("topicList" + type, new ListRefreshAction(this));
		listView.setOnLoadMoreListener(new ListLoadMoreAction(this));
		listView.setOnItemClickListener(new TopicListItemClickListener(this));
		this.adapter = new ContentListAdapter(context, null);
		adapter.setShowImages(false);
		listView.setAdapter(adapter);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onShow() {
		this.topics = (List) HomeActivity.getCachedObject(context, "TopicList_"
				+ type);
		if (topics != null) {
			this.showTopics(topics);
			listView.setRefreshing(false);
			listView.onRefreshComplete();
		} else {
			refresh();
		}
	}

	@Override
	public void refresh() {
		loadTopics(true);
	}

	@Override
	public void onSelected() {
		// Refreshes unless a load is flagged and the list is also already refreshing.
		if (!loading || !listView.isRefreshing())
			refresh();
	}

	public int getType() {
		return type;
	}
}
