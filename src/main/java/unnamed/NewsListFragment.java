/*
 * Shows one news channel as a pull-to-refresh list whose header is a top picture carousel.
 * openChannel or openStarChannel picks the channel, clears both callbacks and derives the cache
 * key; createView builds the list, adapter and carousel that every other method uses. onShow shows
 * the page cached in the activity or calls requestData, which shows locally cached headlines or
 * queues a page 1 request answered by RefreshCallback, while loadMore queues later pages through
 * LoadMoreCallback. Each callback checks that it is still the fragment's current one before
 * applying its reply, so replies to superseded requests are dropped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.TopPicView;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.home.HomeActivity;
import com.zenravio.yule.widget.AutoListView;

import java.util.List;

/**
 * 资讯列表页
 */
public class NewsListFragment extends BasePage {

    /**********控件对象*******************************************/
    /**
     * 文章列表
     */
    AutoListView listView;

    /**
     * 主列表头部焦点图
     */
    private TopPicView topPicView;


    /**
     * Row adapter, created in createView with no items and filled from pageData.extras by
     * showData.
     */
    ContentListAdapter adapter;

    /**
     * Page now shown: its extras fill the rows, its items feed the carousel, and loadMore advances
     * its page counter in place.
     */
    ListPage pageData;

    /**
     * 频道类型
     */
    ListQuery channelType;

    /**
     * Channel id, or the media or star id on star channels; it is part of the cache key and of
     * every request.
     */
    private int channelId;

    /**
     * 缓存Key
     */
    private String cacheKey;

    /**
     * 焦点新闻key
     */
    String topPicKey;

    /**
     * 最新请求回调
     */
    DataCallback refreshCallback;

    /**
     * 加载更多请求回调
     */
    DataCallback loadMoreCallback;

    /**
     * 焦点图头部
     */
    private View headerView;

    /**
     * Tracking values passed on when items open; for media accounts they are the account's name
     * and avatar, and a pull-to-refresh toast uses trackSource as the channel name.
     */
    String trackSource;

    String trackExtra;

    /**
     * Carousel items last handed to topPicView; hasSameItems compares a new page against them so
     * that identical pictures do not rebuild the carousel.
     */
    private List currentItems;

    /**
     * 是否正在加载数据
     */
    boolean isLoading = false;

    /**
     * 空页面数据
     */
    static final ListPage emptyResult = new ListPage();


    /**
     * No channel is set yet, so channelType and cacheKey stay null until openChannel or
     * openStarChannel runs.
     */
    public NewsListFragment(Context context) {
        super(context);
        this.title = "星新闻";
    }

    /**
     * Clearing both callbacks first makes any reply still in flight for the old channel fail its
     * identity check and be dropped. The cache key joins the type's value and the id, so a type
     * value of 1 and id 42 give "Headline_1_42".
     */
    private void setChannel(ListQuery channelType, int channelId, String trackSource, String trackExtra) {
        clearCallbacks();
        this.channelType = channelType;
        this.channelId = channelId;
        this.refreshCallback = null;
        this.loadMoreCallback = null;
        this.trackSource = trackSource;
        this.trackExtra = trackExtra;
        this.cacheKey = "Headline_" + channelType.value + "_" + channelId;
    }

    /**
     * 呈现页面数据
     *
     * @param pageData 分页数据
     */
    final void showData(final ListPage pageData) {
        // Every page, the empty result included, is cached under the channel key first, so onShow
        // can show it again without a request.
        HomeActivity.putCachedObject(context, cacheKey, pageData);
        this.pageData = pageData;
        // emptyResult is matched by identity, so only the shared instance stored on a no-data
        // error shows the empty view and ends paging; a page that merely has no rows still goes to
        // the adapter.
        if (pageData == emptyResult) {
            LoadingUtil.showNoData(contentView, "没有数据", new RetryClickListener(this));
            listView.setNoMoreData();
        } else {
            // Paging is turned back on here, since an earlier empty result or load-more reply may
            // have disabled it.
            listView.setLoading(false);
            listView.setLoadMoreEnabled(true);
            updateTopPic(pageData);
            adapter.setItems(pageData.extras);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新焦点图
     */
    private void updateTopPic(final ListPage pageData) {
        // Star channels never touch the carousel; other channels rebuild its adapter only when the
        // pictures differ, so a refresh bringing the same pictures leaves the carousel as it is.
        if (channelType != ListQuery.STAR) {
            if (!hasSameItems(pageData)) {
                currentItems = pageData.items;
                topPicView.setAdapter(new PageDataProvider(this, pageData));
            }
        }
    }

    /**
     * Returns true only when the new first picture url equals topPicKey, the url PageDataProvider
     * recorded for carousel index 0, and every new item's first picture url matches some current
     * item's. Order and extra old items are ignored: current [a, b, c] with new [a, c] gives true,
     * new [a, d] gives false. An empty side, or a new item without pictures, gives false.
     */
    private boolean hasSameItems(final ListPage pageData) {
        boolean isSameItems = false;
        // 如果原来的数据为0 或者新的数据为0则直接返回false
        if (currentItems == null || currentItems.size() == 0) {
            return false;
        } else if (pageData.items == null || pageData.items.size() <= 0) {
            return false;
        }
        // 判断新列表第一个图片地址是否与当前焦点图相同,不相同直接返回false
        if (!((pageData.items.get(0) != null) && ((FeedItem) pageData.items.get(0)).images != null
                && ((FeedItem) pageData.items.get(0)).images.length > 0 && ((FeedItem) pageData.items.get(0)).images[0].url != null)) {
            return false;
        }
        if (topPicKey == null || !topPicKey.equals(((FeedItem) pageData.items.get(0)).images[0].url)) {
            return false;
        }
        // Nested scan, so the work grows with the product of the two list sizes.
        for (int newIndex = 0; newIndex < pageData.items.size(); newIndex++) {
            boolean isContain = false;
            for (int oldIndex = 0; oldIndex < currentItems.size(); oldIndex++) {
                if (((FeedItem) currentItems.get(oldIndex)).images != null && ((FeedItem) currentItems.get(oldIndex)).images.length > 0 && ((FeedItem) pageData.items.get(newIndex)).images != null
                        && ((FeedItem) pageData.items.get(newIndex)).images.length > 0
                        && ((FeedItem) pageData.items.get(newIndex)).images[0].url.equals(((FeedItem) currentItems.get(oldIndex)).images[0].url)) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                return isSameItems;
            }
        }
        isSameItems = true;
        return isSameItems;
    }

    /**
     * Counts new rows whose item id is absent from the old page's extras; RefreshCallback uses it
     * for its toast. Only the first min(new, old) old rows are scanned: new ids 9, 8, 7 against
     * old ids 7, 6, 5 give 2. A null new page gives 0, and with no old page every new row counts.
     */
    public int countNewItems(ListPage newData) {
        ListPage oldData = pageData;
        int newCount = newData != null && newData.extras != null ? newData.extras.size() : 0;
        int oldCount = oldData != null && oldData.extras != null ? oldData.extras.size() : 0;
        int minCount = Math.min(newCount, oldCount);
        int resultSum = 0;
        int i;
        for (i = 0; i < newCount; i++) {
            boolean result = true;
            for (int j = 0; j < minCount; j++) {
                if (((TypedFeedItem) newData.extras.get(i)).item.id == ((TypedFeedItem) oldData.extras.get(j)).item.id) {
                    result = false;
                    break;
                }
            }
            if (result) {
                resultSum++;
            }
        }
        return resultSum;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Only switches the channel state; nothing is requested until onShow, refresh or onSelected
     * runs.
     */
    public void openStarChannel(int starId, String trackSource, String trackExtra) {
        setChannel(ListQuery.STAR, starId, trackSource, trackExtra);
    }

    public void onItemClicked(View view, int position) {
        // 减去列表头部所占的位置
        position = position - 2;
        if (pageData != null && pageData.extras != null) {
            if (position >= 0 && position < pageData.extras.size()) {
                // AdapterRefreshRunnable marks this row read and redraws about two seconds later,
                // on the clicked view's message queue.
                view.postDelayed(new AdapterRefreshRunnable(this, position), 2 * 1000);
                TypedFeedItem feedItem = (TypedFeedItem) pageData.extras.get(position);
                // Row type picks the target: 0 opens news detail, 1 topic detail, 2 the item's url
                // as a web page, and 3 dispatches the item's action with mode 4; any other type
                // gets only the delayed read mark.
                switch (feedItem.type) {
                    case 0:
                        adapter.notifyDataSetChanged();
                        NavigationUtil.openFragment(context, NewsDetailFragment.class, NewsDetailFragment.newInstance(feedItem.item.id, trackSource, trackExtra));
                        break;
                    case 1:
                        NavigationUtil.openFragment(context, TopicDetailFragment.class, TopicDetailFragment.newArguments(feedItem.item.id));
                        break;
                    case 2: {
                        FeedItem feed = (FeedItem) feedItem.item;
                        ActionDispatcher.openWebPage(context, feed.url);
                    }
                    break;
                    case 3: {
                        FeedItem feed = (FeedItem) feedItem.item;
                        ActionDispatcher.dispatchAction(context, 4, feed.action, trackSource, trackExtra);
                    }
                    break;
                }

            }
        }
    }

    /**
     * Media accounts become star channels whose tracking values are the account's name and avatar;
     * any other channel is a plain channel with no tracking values.
     */
    public void openChannel(ChannelBase channel) {
        if (channel instanceof MediaAccount) {
            MediaAccount media = (MediaAccount) channel;
            setChannel(ListQuery.STAR, media.id, media.name, media.avatar);
        } else {
            setChannel(ListQuery.CHANNEL, channel.id, null, null);
        }
    }

    /**
     * Does nothing until createView has set contentView. A reset first tries the locally cached
     * headlines: if present they are shown and the list is put in its refreshing state without
     * queueing anything here; otherwise the full-page loading view is shown. The network request
     * asks for page 1 from id 0.
     */
    public void requestData(boolean reset) {
        if (contentView != null) {
            listView.setLoading(true);
            if (reset) {
                ListPage localFeeds = Yule.getCacheHelper().loadCachedHeadlines(channelType, channelId);
                if (localFeeds != null) {
                    showData(localFeeds);
                    listView.setRefreshing(true);
                    return;
                }
                LoadingUtil.showLoading(contentView);
            }
            // The new callback replaces any earlier one, so only the reply to the latest request
            // is applied.
            refreshCallback = new RefreshCallback(this, reset);
            Yule.getCacheHelper().queueChannelAction(channelType, 1, 0, channelId, refreshCallback);
        }
    }

    /**
     * With both fields null, every pending reply fails its callback's identity check and does
     * nothing.
     */
    @Override
    public void clearCallbacks() {
        refreshCallback = null;
        loadMoreCallback = null;
    }

    /**
     * The carousel header is added to the inner ListView before the adapter is set, the order
     * ListView has long needed for header views.
     */
    @Override
    public void createView() {
        // 创建内容块
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = (ViewGroup) inflater.inflate(R.layout.main_list, null);
        // 焦点图头部
        headerView = inflater.inflate(R.layout.widget_toppic, null);
        topPicView = (TopPicView) headerView.findViewById(R.id.home_toppic);
        topPicView.setOnItemClickListener(new NewsItemClickListener(this));

        // 初始化ListView
        listView = (AutoListView) contentView.findViewById(R.id.list);
        listView.setOnRefreshStateListener(new ListLoadingListener(this));
        final ListView innerList = (ListView) listView.getListView();
        innerList.addHeaderView(headerView);
        innerList.setHeaderDividersEnabled(false);
        innerList.setDividerHeight(0);
        // The list receives cacheKey as it is at this moment, so a channel set afterwards does not
        // change the key the list holds.
        listView.setOnRefreshListener(cacheKey, new RefreshListener(this));
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));

        adapter = new ContentListAdapter(context, null);
        listView.setAdapter(adapter);// 设置Adapter
    }

    @Override
    public void onShow() {
        // Takes the page the activity cached under this channel's key; only without one does it
        // request data with a reset.
        pageData = (ListPage) HomeActivity.getCachedObject(context, cacheKey);
        topPicView.postInvalidate();
        if (pageData != null) {
            LoadingUtil.hideLoading(contentView);
            showData(pageData);
        } else {
            requestData(true);
        }
    }

    @Override
    public void refresh() {
        requestData(true);
    }

    @Override
    public void onSelected() {
        // Refreshes unless a load is flagged and the list is also refreshing; RefreshCallback
        // clears the flag when a reply or an error arrives.
        if (!this.isLoading || !listView.isRefreshing()) {
            this.isLoading = true;
            refresh();
        }
    }

    /**
     * With no page shown it just ends paging. Otherwise it advances the page counter in place and
     * asks for rows after the last row's id: page 1 ending at id 350 requests page 2 from 350, and
     * an empty list starts from 0. The callback holds the extras list itself, so the reply is
     * appended to the rows that are shown.
     */
    public void loadMore() {
        ListPage pageData = this.pageData;
        if (pageData == null) {
            listView.setNoMoreData();
        } else {
            pageData.page++;
            List extras = pageData.extras;
            int startId = extras.size() == 0 ? 0 : ((TypedFeedItem) extras.get(extras.size() - 1)).item.id;
            loadMoreCallback = new LoadMoreCallback(this, extras);
            Yule.getCacheHelper().queueChannelAction(channelType, pageData.page, startId, channelId, loadMoreCallback);
        }
    }


}
