/*
 * Shared page for a paged list of reply comments. type picks the title, and isAt picks the detail
 * screen and the delete request. refresh resets to page 1 and queues a request whose callback is
 * kept in loadCallback; loadMore queues the next page keyed by the last reply's id and keeps
 * loadMoreCallback. ReplyLoadCallback acts only while it is still loadCallback, so clearCallbacks
 * and onDestroy make its late responses do nothing. onShow either posts a first refresh or rebinds
 * the replies already held. createView must run first, since onShow, refresh and loadMore all use
 * listView.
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

public abstract class BaseReplyList extends BasePage implements ReplyActionListener {
    final int type;
    AutoListView listView;
    /**
     * Page counter: refresh resets it to 1 and loadMore adds one.
     */
    private int page;
    ReplyAdapter adapter;
    /**
     * Last list delivered by a successful load; it stays null until then, and onShow uses that to
     * decide whether to fetch.
     */
    List replies;
    DataCallback loadCallback;
    ReplyBar replyBar;
    final boolean isAt;

    ReplyItemListener itemListener = new ReplyItemActionHandler(this);
    DataCallback loadMoreCallback;

    public BaseReplyList(Context context, int type, boolean isAt) {
        super(context);
        this.type = type;
        // Type 0 gets one title and every other value gets the second.
        if (type == 0) {
            title = "回复我的";
        } else {
            title = "我参与的";
        }
        this.isAt = isAt;
    }

    /**
     * isAt pages open the topic detail screen; the others open the news detail screen, both for
     * the given id.
     */
    void openDetail(int newsId) {
        if (isAt) {
            NavigationUtil.openFragment(context, TopicDetailFragment.class,
                    TopicDetailFragment.newArguments(newsId));
        } else {
            NavigationUtil.openFragment(context, NewsDetailFragment.class,
                    NewsDetailFragment.newInstance(newsId, null, null));
        }
    }

    protected void requestReplies(int type, int page, int lastId,
                                  DataCallback callback) {
        Yule.getCacheHelper().queueStarAction(type, isAt, page, lastId, callback);
    }

    @Override
    public void onReplyClick(ReplyListComment reply) {
        // A targetId of zero is skipped, so no detail screen opens.
        if (reply.targetId != 0) {
            openDetail(reply.targetId);
        }
    }

    public void refresh(boolean showLoading) {
        page = 1;
        // Turns load-more back on in case an earlier short page called setNoMoreData.
        listView.setLoadMoreEnabled(true);
        if (showLoading) {
            LoadingUtil.showLoading(rootView);
        }
        // Replacing the callback makes responses to any earlier refresh fail the identity check in
        // ReplyLoadCallback, so they are dropped.
        loadCallback = new ReplyLoadCallback(this, showLoading);
        requestReplies(type, page, 0, loadCallback);
    }

    @Override
    public void clearCallbacks() {
        loadCallback = null;
        loadMoreCallback = null;
    }

    @Override
    public void onDeleteReply(ReplyListComment reply) {
        // isAt deletions send the uid, the reply id and the target id; the others send only the
        // uid and the reply id. On success, both callbacks reload the list.
        if (isAt) {
            Yule.getCacheHelper().queueIdRangeAction(UserSessionUtils.getCurrentUser()
                    .uid, reply.id, reply.targetId, new DeleteReplyCallback(this));
        } else {
            Yule.getCacheHelper().queueIndexAction(UserSessionUtils.getCurrentUser()
                    .uid, reply.id, new DeleteCommentCallback(this));
        }
    }

    @Override
    public void createView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.reply_myreply, null);
        listView = (AutoListView) rootView.findViewById(R.id.list);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        listView.setOnRefreshListener(null, new ReplyPullRefreshListener(this));
        listView.setOnLoadMoreListener(new ReplyLoadMoreListener(this));
        listView.setOnItemClickListener(new ReplyItemClickListener(this));
        listView.setOnScrollListener(new ReplyScrollListener(this));
        // The reply bar is built on this page's root view and reloads the page through
        // ReplyRefreshListener.
        replyBar = new ReplyBar(context, rootView, new ReplyRefreshListener(this), isAt);
    }

    @Override
    public void onShow() {
        if (replies == null) {
            // post defers the first refresh to the view's message queue instead of running it
            // inside onShow.
            listView.post(new RefreshTask(this));
        } else {
            if (adapter == null) {
                adapter = new ReplyAdapter(context, replies, isAt, itemListener);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(replies);
                adapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
            // Under 20 replies marks the list complete: 7 turns load-more off, while 20 leaves it
            // on.
            if (replies == null || replies.size() < 20) {
                listView.setNoMoreData();
            }
        }
    }

    @Override
    public void refresh() {
        refresh(true);
    }

    @Override
    public void onDestroy() {
        // Callbacks are dropped first so that pending load responses which check these fields do
        // nothing.
        clearCallbacks();
        if (replyBar != null) {
            replyBar.release();
            replyBar = null;
        }
    }

    public void loadMore() {
        page++;
        if (replies == null || replies.size() == 0) {
            return;
        }
        // The id of the last reply held is passed as lastId together with the new page number.
        int lastId = ((ReplyListComment) replies.get(replies.size() - 1)).id;
        loadMoreCallback = new ReplyLoadMoreCallback(this);
        requestReplies(type, page, lastId, loadMoreCallback);
    }
}
