/*
 * Shows one topic: a header with images, excerpt and author sits above two comment sections, hot
 * and bottom, in a single ListView, each section with its own footer state. initViews builds the
 * views and posts InitialLoadTask, which calls loadTopic. On success the topic callback binds the
 * topic, creating the real adapter on the first bind, and then fetchReplies requests the first
 * page of both sections. Pager results pass through the synchronized handleLoadResult and
 * setFooterState, and notifyAdapterChanged posts redraws to the activity handler. releaseViews
 * nulls detailList, and the load callbacks check that field to drop late responses.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

import zrc.widget.IndicatorView;
import zrc.widget.imagepager.AutoScrollViewpager;

public class TopicDetailFragment extends TitleBarFragment implements
        TouchInterceptor {

    /**
     * Read from the topic_id argument in onCreate; keys the topic cache, the stats events and both
     * comment pagers.
     */
    int topicId;
    /**
     * Set by bindTopic, and null until the first bind with an attached activity.
     */
    PollArticle topic;

    /**
     * True when the bound topic's type is 1. It selects the stance adapter on the first bind and
     * enables vote binding in onLazyLoad.
     */
    private boolean hotMode;

    private View headerView;
    TopicViewHolder headerBinder;

    ListView detailList;
    AutoScrollViewpager hotImagePager;
    private IndicatorView pageIndicator;
    private TextView contentText;
    private ImageView creatorAvatar;
    private TextView creatorNickname;
    /**
     * Floating comment count badge. Tapping it scrolls to the comments, and TopicScrollListener
     * toggles its visibility.
     */
    TextView floatNum;

    DiscussBarController actionBar;
    private KeyboardHider lifecycleTask;
    /**
     * Created on the first bindTopic and null before that and after releaseViews. Until then the
     * list shows the empty adapter set in buildContentView.
     */
    BaseDiscussAdapter adapter;
    private ScrollToggleListener scrollListener;

    ContentListLoader refreshController;

    /**
     * Reused by interceptTouch, so no Rect is allocated per touch event.
     */
    private final Rect visibleRect = new Rect();

    public TopicDetailFragment() {
        super(false);
    }

    /**
     * Fills the header and the count badge from a topic, then sets up the discuss bar for its
     * mode. A missing or empty image array first becomes a one-slot array, so the click check and
     * the indicator see length 1. If the fragment is detached, nothing else happens and the topic
     * is not stored.
     */
    void bindTopic(PollArticle topic) {
        if (topic.images == null || topic.images.length == 0) {
            topic.images = new Image[1];
        }
        if (getActivity() == null) {
            return;
        }
        hotImagePager.setImages(getActivity(), Arrays.asList(topic.thumbImages));

        // One image or fewer hides the indicator; for example, three images show it with a count
        // of 3.
        if (topic.images.length <= 1) {
            pageIndicator.setVisibility(View.INVISIBLE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setCount(topic.images.length);
        }

        this.topic = topic;
        refreshController.setData(this.topic);
        headerBinder.bindTopicFlags(topic, false, true, false);
        // The bar's image control is shown only for type 0 topics.
        actionBar.setImageVisibility(topic.type == 0 ? View.VISIBLE : View.GONE);
        if (topic.excerpt != null && topic.excerpt.length() > 0) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(topic.excerpt);
        } else {
            contentText.setVisibility(View.GONE);
        }

        ImageLoader.loadThumbnail(creatorAvatar, topic.userAvatar,
                R.drawable.user_default_avatar);
        creatorNickname.setText(topic.userName);

        // Type 1 selects stance mode; any other type gets the hot-discuss adapter with a sub-reply
        // listener.
        hotMode = topic.type == 1;
        floatNum.setText(CountFormatter.formatCount(topic.commentNum) + "评");

        // Only the first bind builds and installs an adapter. Its bottom footer starts in state 1
        // while the first pages load.
        if (adapter == null) {
            if (hotMode) {
                adapter = new StanceDiscussAdapter(getActivity());
            } else {
                adapter = new HotDiscussAdapter(getActivity());
                ((HotDiscussAdapter) adapter)
                        .setReplyListener(new TopicSubReplyActionListener(this));
            }

            setFooterState(false, 1);
            detailList.setAdapter(adapter);
        }
        // Runs on every bind, so the bar follows the header's current vote state.
        actionBar.init(hotMode, headerBinder.getVoteState());
    }

    /**
     * Updates the bottom section: clean true appends the page, and false replaces the items. A
     * page of 20 or more sets the footer to 0, which lets TopicScrollListener request more; fewer,
     * or a null list, sets 2.
     */
    private void handleReplies(List replies, boolean clean) {
        if (clean) {
            adapter.appendNewItems(replies);
        } else {
            adapter.setNewItems(replies);
        }

        if (replies != null && replies.size() >= 20) {
            adapter.setNewFooterState(0);
        } else {
            adapter.setNewFooterState(2);
        }

        // Redraws now unless the bar is locked and inactive; in that case the redraw happens
        // below, together with the delayed scroll.
        if (!actionBar.isLocked() || actionBar.isActive()) {
            notifyAdapterChanged();
        }

        if (actionBar.isLocked()) {
            actionBar.setLocked(false);
            if (!actionBar.isActive()) {
                notifyAdapterChanged();
                detailList.postDelayed(new ScrollToPositionTask(this), 100);
            }
        }
    }

    /**
     * hot true sets the hot section's load state, and false sets the bottom footer. It is
     * synchronized on the fragment, like handleLoadResult.
     */
    synchronized void setFooterState(boolean hot, int state) {
        if (hot) {
            adapter.setLoadState(state);
        } else {
            adapter.setNewFooterState(state);
        }
    }

    /**
     * Single entry for page results: hot pages go to updateReplies and the others to
     * handleReplies, where clean true means append.
     */
    synchronized void handleLoadResult(boolean hot, List replies,
                                       boolean clean) {
        if (hot) {
            updateReplies(replies, clean);
        } else {
            handleReplies(replies, clean);
        }
    }

    /**
     * With quick true, a stored topic is bound at once, and the method then recurses with quick
     * false to request a fresh copy. On a miss it shows the loading overlay and passes quick on,
     * so the callback knows to hide that overlay.
     */
    void loadTopic(boolean quick, boolean force) {
        TopicCache cache = TopicCache.getInstance();
        if (quick) {
            PollArticle cached = cache.getCachedTopic(topicId);
            if (cached != null) {
                bindTopic(cached);
                loadTopic(false, false);
                return;
            } else {
                // show loading animation
                LoadingUtil.showLoading((ViewGroup) getCustomView());
            }
        }
        cache.loadTopic(topicId, new TopicLoadCallback(this, quick));
    }

    /**
     * Hot counterpart of handleReplies. Replacing the items caps the visible count at 6, so the
     * hot footer first reveals loaded items through loadMore(10) before it pages. A page of 20 or
     * more sets load state 0, and anything less sets 2.
     */
    private void updateReplies(List replies, boolean clean) {
        if (clean) {
            adapter.appendItems(replies);
        } else {
            adapter.setItems(replies);
            adapter.setVisibleCount(6);
        }

        if (replies != null && replies.size() >= 20) {
            adapter.setLoadState(0);
        } else {
            adapter.setLoadState(2);
        }

        notifyAdapterChanged();
    }

    /**
     * Builds the arguments that onCreate reads; the key must match the one read there.
     */
    public static Bundle newArguments(int topicId) {
        Bundle bundle = new Bundle();
        bundle.putInt("topic_id", topicId);
        return bundle;
    }

    /**
     * Used on a no-data error for the first hot page: calls appendItems with null, then marks the
     * hot section 2 and redraws.
     */
    final void resetTopSection() {
        adapter.appendItems(null);
        setFooterState(true, 2);
        notifyAdapterChanged();
    }

    /**
     * Used on a no-data error for the first bottom page: replaces the items with null and marks
     * the footer 2.
     */
    final void resetBottomSection() {
        adapter.setNewItems(null);
        setFooterState(false, 2);
        notifyAdapterChanged();
    }

    /**
     * Needs an attached BaseActivity, because the redraw is posted to its handler.
     */
    final void notifyAdapterChanged() {
        ((BaseActivity) getActivity()).handler
                .post(new NotifyDataChangedTask(this));
    }

    // 从缓存中恢复评论列表
    final void restoreFromCache() {
        // Pager type 1 feeds the hot section and type 0 the bottom section, as in fetchReplies.
        DataPager pager = DataPager.getInstance(topicId, 1);
        DataPager pager2 = DataPager.getInstance(topicId, 0);

        List hots = pager.getCachedItems();
        List cmts = pager2.getCachedItems();

        // Both sections are replaced, not appended to; a null cached list leaves that section in
        // state 2.
        handleLoadResult(true, hots, false);
        handleLoadResult(false, cmts, false);
    }

    // 加载评论列表
    final void fetchReplies() {
        DataPager pager = DataPager.getInstance(topicId, 1);
        DataPager pager2 = DataPager.getInstance(topicId, 0);

        // Both sections enter state 1 before the requests start, so footer taps and bottom
        // scrolling start no extra page until a result arrives.
        setFooterState(true, 1);
        setFooterState(false, 1);

        pager.refresh(new TopLoadCallback(this));
        pager2.refresh(new BottomLoadCallback(this));
    }

    /**
     * Inflates the page, wires the header and listeners onto the list, and posts the first load.
     * The discuss bar and keyboard hider are created only while actionBar is null; releaseViews
     * does not null it, so later rebuilds keep them.
     */
    public View buildContentView(LayoutInflater inflater) {
        View rootView = inflater
                .inflate(R.layout.main_topic_detail, null);

        if (actionBar == null) {
            actionBar = new DiscussBarController(rootView, getActivity(),
                    topicId, new TopicBarCallbackImpl(this));
            lifecycleTask = new KeyboardHider(getActivity(), actionBar.commentEdit);
        }

        detailList = (ListView) rootView.findViewById(R.id.detail_list);
        headerView = inflater.inflate(
                R.layout.head_topic_detail_page, null);
        hotImagePager = (AutoScrollViewpager) headerView
                .findViewById(R.id.topic_hot_image);
        pageIndicator = (IndicatorView) headerView
                .findViewById(R.id.topic_indicator);
        contentText = (TextView) headerView
                .findViewById(R.id.topic_content);
        creatorAvatar = (ImageView) headerView
                .findViewById(R.id.topic_creator_avatar);
        creatorNickname = (TextView) headerView
                .findViewById(R.id.topic_creator_nickname);
        floatNum = (TextView) rootView.findViewById(R.id.topic_float_num);

        headerBinder = new TopicViewHolder(headerView, true, false, null);
        hotImagePager.setIndicator(pageIndicator);
        pageIndicator.setVisibility(View.INVISIBLE);
        hotImagePager.setIndicator(pageIndicator);
        hotImagePager.setOnItemClickListener(new ImageClickListener(this));
        // The header takes list position 0. That is why onReplyItemClick subtracts one and
        // scrollToDiscuss targets position 1.
        detailList.addHeaderView(headerView);
        detailList.setDivider(null);
        detailList.setDividerHeight(0);
        detailList.setSelector(new ColorDrawable(0));

        scrollListener = new TopicScrollListener(this, getActivity(), getTitleBar().getBarView());

        detailList.setOnItemClickListener(new TopicDiscussItemClickListener(this));
        detailList.setOnScrollListener(scrollListener);

        floatNum.setOnClickListener(new ScrollToDiscussClickListener(this));
        detailList.setAdapter(new HotDiscussAdapter(getActivity()));

        refreshController = new TopicPageController(this, true);
        rootView.post(new InitialLoadTask(this));
        return rootView;
    }

    /**
     * Dispatches a tap by the adapter view type at the header-adjusted index: 1 is the hot footer,
     * 2 the bottom footer, and 3 or more a comment. For example, pos 4 maps to index 3, and pos 0
     * (the header) is ignored.
     */
    public void onReplyItemClick(View view, int pos) {
        int realIndex = pos - 1;
        if (adapter == null || realIndex < 0 || realIndex >= adapter.getCount()) {
            return;
        }

        // 点击了热门评论列表底部
        if (adapter.getItemViewType(realIndex) == 1) {

            // Once every loaded hot item is visible, a tap requests the next page only in state 0
            // or 3. Before that, it reveals 10 more items that are already loaded.
            if (adapter.isAllLoaded()) {
                if (adapter.getLoadState() == 0
                        || adapter.getLoadState() == 3) {
                    DataPager pager = DataPager
                            .getInstance(topicId, 1);
                    setFooterState(true, 1);
                    notifyAdapterChanged();
                    pager.loadNext(new TopRefreshCallback(this));
                }
            } else {
                adapter.loadMore(10);
                notifyAdapterChanged();
            }

            return;
        }

        // 点击了全部评论列表底部
        if (adapter.getItemViewType(realIndex) == 2) {
            // The bottom footer retries only from state 3; state 0 pages in through scrolling
            // instead.
            if (adapter.getNewFooterState() == 3) {
                DataPager pager = DataPager
                        .getInstance(topicId, 0);
                setFooterState(false, 1);
                notifyAdapterChanged();
                pager.loadNext(new BottomRefreshCallback(this));
            }

            return;
        }

        // 点击了普通list item
        if (adapter.getItemViewType(realIndex) >= 3) {
            HotComment cmt = (HotComment) adapter.getItem(realIndex);
            String userId = null;
            PermissionState dp = null;
            int src = -1;
            // src stays -1 with the hot-discuss adapter. With the stance adapter it is the
            // comment's type plus one when the filter type is 0, and 0 otherwise.
            if (adapter instanceof StanceDiscussAdapter) {
                if (((StanceDiscussAdapter) adapter).getFilterType() == 0) {
                    src = cmt.type + 1;
                } else {
                    src = 0;
                }
            }

            // A signed-out user passes a null permission state to the bar.
            if (UserSessionUtils.isLoggedIn()) {
                userId = UserSessionUtils.getCurrentUser().uid;
                dp = PermissionManager.getInstance().getReadPermission(userId,
                        topic.sectionIds);
            }
            actionBar.showCommentActions(getActivity(), src, cmt, view,
                    adapter, dp);
        }
    }

    /**
     * Returns false for touches inside the image pager's on-screen bounds, so the pager keeps
     * them. Returns true anywhere else, or when the pager is missing or not visible.
     */
    @Override
    public boolean interceptTouch(MotionEvent event) {
        float evtX = event.getX();
        float evtY = event.getY();

        if (hotImagePager != null
                && hotImagePager.getGlobalVisibleRect(visibleRect)) {
            if (visibleRect.contains((int) evtX, (int) evtY)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Vote state is bound only in stance mode, using the topic stored by bindTopic.
     */
    @Override
    public void onLazyLoad() {
        if (hotMode) {
            headerBinder.bindVoteState(topic);
        }
    }

    @Override
    public void initViews() {
        setTitleWithRightShadow("", 0, new HeaderClickListener(this));
        setCustomView(buildContentView(getActivity().getLayoutInflater()));
    }

    /**
     * Nulling detailList makes the load callbacks drop late responses. The discuss bar is released
     * but kept.
     */
    @Override
    public void releaseViews() {
        detailList = null;
        headerView = null;
        adapter = null;

        if (scrollListener != null) {
            scrollListener.release();
            scrollListener = null;
        }

        if (actionBar != null) {
            actionBar.release();
        }

        if (refreshController != null) {
            refreshController.reset();
            refreshController = null;
        }
    }

    @Override
    public TouchInterceptor getBottomBar() {
        return this;
    }

    /**
     * Full-screen mode follows the focus of the discuss input.
     */
    @Override
    public boolean isFullScreen() {
        return actionBar.isInputFocused();
    }

    /**
     * Only moves forward: while the header's row is first visible it selects position 1; otherwise
     * the list stays put.
     */
    public void scrollToDiscuss() {
        if (detailList.getFirstVisiblePosition() < 1) {
            detailList.setSelection(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results of launches made through TopicBarCallbackImpl to the discuss bar.
        actionBar.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments built by newArguments.
        topicId = getArguments().getInt("topic_id");
        StatsTracker.trackEvent(getActivity(), "detail_topic", "" + topicId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // lifecycleTask exists only after buildContentView has run.
        if (lifecycleTask != null) {
            lifecycleTask.hideKeyboard();
        }
    }
}
