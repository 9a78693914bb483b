/*
 * Shows the liked-news list a page at a time. createView builds the list and its listeners. onShow
 * reuses cached items or calls loadData, which fetches page 1; loadNextPage asks for the next page
 * after the last item's id. Every request gets a fresh callback stored in refreshCallback or
 * loadMoreCallback; a callback whose result arrives once it is no longer the stored one drops it,
 * and clearCallbacks clears both.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.widget.AutoListView;

import java.util.List;

/**
 * 我喜欢的新闻
 */
public class LikedNewsListFragment extends BasePage {

    /**
     * The page of the last request: loadData sets it back to 1 and loadNextPage raises it by one.
     */
    private int page = 1;

    AutoListView listView;

    ContentListAdapter adapter;

    /**
     * Held so onShow can redisplay without a request and so load-more can append to it.
     */
    List items;

    DataCallback refreshCallback;

    DataCallback loadMoreCallback;

    public LikedNewsListFragment(Context activity) {
        super(activity);
        title = "新闻";
    }

    final void onNewsItemAction(final int position, final TypedFeedItem data, View v) {
        // Scheduled 2000 ms ahead for every item type, before the type switch; an unmatched type
        // only gets this.
        v.postDelayed(new ItemRefreshRunnable(this, position), 2000);

        switch (data.type) {
            case 1:
                NavigationUtil.openFragment(context, TopicDetailFragment.class, TopicDetailFragment
                        .newArguments(data.item.id));
                break;
            case 0:
                adapter.notifyDataSetChanged();
                NavigationUtil.openFragment(context, NewsDetailFragment.class,
                        NewsDetailFragment.newInstance(data.item.id, null, null));
                break;
            case 3:
                // Type 3 must carry a FeedItem, whose action is dispatched with the 6 passed as
                // is.
                FeedItem feedItem = (FeedItem) data.item;
                ActionDispatcher.dispatchAction(context, 6, feedItem.action, null, null);
                break;
        }
    }

    void showItems(List items) {
        this.items = items;

        // An empty list shows a no-data view whose retry runs refresh(), and stops load-more for
        // this list.
        if (items.size() == 0) {
            LoadingUtil.showNoData(rootView, "没有数据", new LikedNewsRetryClickListener(this));
            listView.setNoMoreData();
            return;
        }

        listView.setLoading(false);
        // LikedNewsLoadMoreCallback later appends to this same list object, then notifies the
        // adapter.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    public void loadData(final boolean forceLoading) {
        // Before createView there is no list to show, so the call does nothing.
        if (rootView == null) return;
        page = 1;
        listView.setLoading(true);
        if (forceLoading) LoadingUtil.showLoading(rootView);
        // Replacing the stored callback means any earlier refresh still in flight is ignored when
        // it returns.
        refreshCallback = new LikedNewsRefreshCallback(this, forceLoading);
        // Page 1 is asked for with 0 as the id; loadNextPage passes the last item's id here
        // instead.
        Yule.getCacheHelper().queueFlagAction(1, 0, refreshCallback);
    }

    @Override
    public void clearCallbacks() {
        // Any request still in flight then fails its identity check and leaves the fragment alone.
        refreshCallback = null;
        loadMoreCallback = null;
    }

    @Override
    public void createView() {
        // Inflated with no parent, so no layout params come from a container.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.main_list, null);

        listView = (AutoListView) rootView.findViewById(R.id.list);

        listView.setOnRefreshStateListener(new RefreshStateListener(this));

        ListView list = (ListView) listView.getListView();
        list.setHeaderDividersEnabled(false);
        list.setDividerHeight(0);

        listView.setOnRefreshListener("likeHeadline", new LikedNewsRefreshListener(this));
        listView.setOnLoadMoreListener(new LikedNewsLoadMoreListener(this));
        listView.setOnItemClickListener(new LikedNewsItemClickListener(this));

        adapter = new ContentListAdapter(context, null);

        listView.setAdapter(adapter);
    }

    @Override
    public void onShow() {
        // Cached items are shown again as they are, with no network request.
        if (items != null) {
            LoadingUtil.hideLoading(rootView);
            showItems(items);
        } else {
            loadData(true);
        }
    }

    @Override
    public void refresh() {
        loadData(true);
    }

    /**
     * 加载下一页，由AutoListView自动触发
     */
    public void loadNextPage() {
        page++;

        List list = items;
        if (list == null) return;

        // The next page is asked for after the id of the last item held.
        int lastId = ((TypedFeedItem) list.get(list.size() - 1)).item.id;

        YuleApi helper = Yule.getCacheHelper();
        // The captured list is the one the new page is appended to.
        loadMoreCallback = new LikedNewsLoadMoreCallback(this, list);
        helper.queueFlagAction(page, lastId, loadMoreCallback);
    }
}
