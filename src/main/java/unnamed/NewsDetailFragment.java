/*
 * Shows one news article as the header of a ListView with two comment sections below it. loadData
 * binds any cached article, then queues a request whose NewsDetailDataCallback calls
 * requestComments and bindNews. requestComments starts first-page loads from CommentPageLoader
 * type 1 for the first section and type 0 for the second. onCommentItemClick pages either section
 * or opens the reply dialog. Views are built once in initViews4 and nulled in onDetach.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import java.util.List;

import zrc.widget.imagepager.AutoScrollViewpager;

public class NewsDetailFragment extends TitleBarFragment implements
		TouchInterceptor {

	ViewGroup pageRoot;

	private View headView;

	/**
	 * Read from "news_id" with default 0; used as the cache key and as the topic id for both
	 * comment loaders.
	 */
	int newsId;

	String starName;

	/**
	 * Created once in onCreate. NewsDetailScrollCallback sets its suppressed flag before a reload;
	 * appendComments or NewsDetailDataCallback.onError clears it.
	 */
	DiscussBar dataLoader;

	NewsDetailViewHolder headerHolder;

	ListView listView;

	CommentListAdapter commentAdapter;

	// 文章信息
	ArticleDetail newsInfo;

	// 加载头部的新闻正文
	ContentListLoader replyLayer;

	// 监听列表滑动事件，判断标题栏隐藏显示
	private ScrollToggleListener scrollListener;

	private Rect visibleRect = new Rect();

	private View.OnClickListener headClickListener = new ReplyClickListener(this);

	TextView floatNum;

	public static Bundle newInstance(int newsId, String starName,
			String starAvatar) {
		final Bundle args = new Bundle();
		putArgs(args, newsId, starName, starAvatar);
		return args;
	}

	/**
	 * The avatar is stored under the key "star_avater", spelled exactly so; onCreate reads back
	 * only "news_id" and "star_name".
	 */
	public static void putArgs(Bundle args, int newsId, String starName,
			String starAvatar) {
		args.putInt("news_id", newsId);
		args.putString("star_name", starName);
		args.putString("star_avater", starAvatar);
	}

	public NewsDetailFragment() {
		super(false);
	}

	// 绑定数据到界面上
	void bindNews(ArticleDetailPage detail) {
		if (pageRoot != null) {
			newsInfo = detail.article;
			replyLayer.setData(newsInfo);
			headerHolder.bindDetail(detail);
			// The counter shows the formatted comment count followed by "评"; setData(null, null)
			// then resets the adapter until the comment loads answer.
			floatNum.setText(CountFormatter
					.formatCount(detail.article.commentNum)
					+ "评");
			commentAdapter.setData(null, null);
		}
	}

	private void bindComments(List comments) {
		if (commentAdapter != null) {
			commentAdapter.setItems(comments);
			commentAdapter.setVisibleCount(6);
			int size = comments == null ? 0 : comments.size();
			// Fewer than 20 comments sets load state 2, otherwise 0: 12 comments give 2 and 20
			// give 0. A null list counts as 0, so it also gives 2.
			if (size < 20) {
				commentAdapter.setLoadState(2);
			} else {
				commentAdapter.setLoadState(0);
			}

			refreshAdapter();
		}
	}

	/**
	 * setFooterState, updateComments and refreshAdapter all lock this fragment, so a footer
	 * change, a list update and a notify never run at the same time.
	 */
	synchronized void setFooterState(boolean first, int loadState) {
		if (first) {
			commentAdapter.setLoadState(loadState);
		} else {
			commentAdapter.setNewFooterState(loadState);
		}
	}

	synchronized void updateComments(boolean first, List comments) {
		if (first) {
			bindComments(comments);

		} else {
			appendComments(comments);
		}
	}

	/**
	 * With showLoading and a cached article, it binds the cache and calls itself once with
	 * showLoading false, so the request runs without the loading screen. Without a cache, it shows
	 * the loading view first.
	 */
	void loadData(boolean showLoading, boolean scrollToPosition) {
		if (showLoading) {
			ArticleDetailPage detail = Yule.getCacheHelper().loadCachedNews(newsId);
			if (detail != null) {
				bindNews(detail);

				loadData(false, false);

				return;
			}
			LoadingUtil.showLoading(pageRoot);
		}

		Yule.getCacheHelper().queueCountAction(newsId,
				new NewsDetailDataCallback(this, showLoading));
	}

	private void appendComments(List comments) {
		if (commentAdapter != null) {
			commentAdapter.setNewItems(comments);
			int size = comments == null ? 0 : comments.size();
			if (size < 20) {
				commentAdapter.setNewFooterState(2);
			} else {
				commentAdapter.setNewFooterState(0);
			}

			// There are three cases. Not suppressed: refresh once. Suppressed while a reply is
			// active: refresh, then clear the flag. Suppressed with no reply active: clear the
			// flag, refresh, and run ScrollToNextTask after 100 ms.
			if (!dataLoader.isSuppressed() || dataLoader.isReplyActive()) {
				refreshAdapter();
			}

			if (dataLoader.isSuppressed()) {
				dataLoader.setSuppressed(false);
				if (!dataLoader.isReplyActive()) {
					refreshAdapter();
					listView.postDelayed(new ScrollToNextTask(this), 100);
				}
			}
		}
	}

	final void scrollToCommentsTop() {
		// 评论头再不滑动之前 不显示
		if (listView.getFirstVisiblePosition() < 1) {
			listView.setSelection(1);
		}
	}

	final synchronized void refreshAdapter() {
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * Acts only when the article is cached. getInstance with the same newsId returns the existing
	 * loaders, and their cached comments fill the first section and then the second.
	 */
	final void restoreFromCache() {
		ArticleDetailPage detail = Yule.getCacheHelper().loadCachedNews(newsId);
		if (detail != null) {

			CommentPageLoader loader = CommentPageLoader.getInstance(newsId,
					1);
			CommentPageLoader loader2 = CommentPageLoader.getInstance(newsId,
					0);

			List comments = loader.getCachedComments();
			List comments2 = loader2.getCachedComments();
			updateComments(true, comments);
			updateComments(false, comments2);
		}
	}

	/**
	 * 请求第一页评论列表
	 * 
	 */
	final void requestComments() {
		CommentPageLoader loader = CommentPageLoader.getInstance(newsId,
				1);
		CommentPageLoader loader2 = CommentPageLoader.getInstance(newsId,
				0);
		// 初始化状态为正在加载
		setFooterState(true, 1);
		setFooterState(false, 1);
		refreshAdapter();
		// 异步请求
		loader.loadFirstPage(new HeadLoadCallback(this));

		loader2.loadFirstPage(new TailLoadCallback(this));
	}

	@Override
	public void onTabChanged(int oldTab) {
		// Before the content view exists, the whole page loads with the loading screen; otherwise
		// ReloadTailTask is posted.
		if (contentView != null) {
			contentView.post(new ReloadTailTask(this));
		} else {
			loadData(true, false);
		}
	}

	public void onCommentItemClick(View view, int position) {
		final int positionInAdapter = position - 1;// 由于有一个头部的新闻内容，所以以新闻评论列表为参考时，需要-1
		// The bounds check also drops clicks on the header, where position 0 gives -1.
		if (positionInAdapter >= 0 && positionInAdapter < commentAdapter.getCount()) {
			// For a type 1 row, when all loaded items are shown and the state is 0 or 3, the
			// type-1 loader fetches its next page; otherwise 10 more already loaded items are
			// revealed. A type 2 row fetches only from state 3. Types 3 and up are comments.
			if (commentAdapter.getItemViewType(positionInAdapter) == 1) {
				if (commentAdapter.isAllLoaded()) {

					if (commentAdapter.getLoadState() == 0
							|| commentAdapter.getLoadState() == 3) {
						CommentPageLoader loader = CommentPageLoader
								.getInstance(newsId, 1);
						setFooterState(true, 1);
						refreshAdapter();
						// 异步请求
						loader.loadNextPage(new HeadRefreshCallback(this));
					}
				} else {
					commentAdapter
							.loadMore(10);
					refreshAdapter();
				}
			} else if (commentAdapter.getItemViewType(positionInAdapter) == 2) {

				if (commentAdapter.getNewFooterState() == 3) {
					CommentPageLoader loader = CommentPageLoader.getInstance(
							newsId, 0);
					setFooterState(false, 1);
					refreshAdapter();
					// 异步请求
					loader.loadNextPage(new TailRefreshCallback(this));
				}
			} else if (commentAdapter.getItemViewType(positionInAdapter) >= 3) {
				final Comment item = (Comment) commentAdapter
						.getItem(positionInAdapter);
				dataLoader.showTargetedDialog(newsInfo.id, commentAdapter, view,
						newsInfo.sectionIds, item);
			}
		}
	}

	/**
	 * Returns false only for a touch inside the global visible rectangle of the header's image
	 * pager while the pager is visible; every other touch, and any touch before the header exists,
	 * returns true.
	 */
	@Override
	public boolean interceptTouch(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		boolean returnValue = true;
		if (headerHolder != null) {
			final AutoScrollViewpager viewpager = headerHolder.hotImageViewPager;
			if (viewpager != null) {
				if (viewpager.getVisibility() == View.VISIBLE) {
					if (viewpager.getGlobalVisibleRect(visibleRect)) {
						if (visibleRect.contains((int) x, (int) y)) {
							returnValue = false;
						}
					}
				}
			}
		}
		return returnValue;
	}

	@Override
	public void initViews() {
		setTitleWithShadowInRoot("", 0, headClickListener);

		if (pageRoot == null) {
			initViews4();
		}

		setCustomView(pageRoot);
		pageRoot.post(new ReloadHeadTask(this));
	}

	@Override
	public void releaseViews() {
	}

	@Override
	public TouchInterceptor getBottomBar() {
		return this;
	}

	@Override
	public boolean isFullScreen() {
		// False until onCreate creates dataLoader; after that it follows the input bar.
		return dataLoader == null ? false : dataLoader.isInputShowing();
	}

	public void initViews4() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		pageRoot = (ViewGroup) inflater.inflate(R.layout.main_news_detail,
				null);
		// 初始化输入栏
		dataLoader.initViews(pageRoot);

		floatNum = (TextView) pageRoot.findViewById(R.id.topic_float_num);
		// 遮盖对象
		FrameLayout coverLayer = new FrameLayout(getActivity());
		coverLayer.setBackgroundColor(Color.BLACK);
		coverLayer.setVisibility(View.INVISIBLE);
		coverLayer.setLayoutParams(createRootLayoutParams());
		coverLayer.setFocusable(true);
		// The black cover goes into the fragment's root view rather than pageRoot, and is handed
		// to the header holder.
		getRootView().addView(coverLayer);

		// 头视图
		headView = inflater.inflate(R.layout.head_news_detail, null);
		headerHolder = new NewsDetailViewHolder(headView, coverLayer);
		headerHolder.getShareView().setOnClickListener(headClickListener);
		replyLayer = new ShareCallback(this, false);

		// 评论列表
		listView = (ListView) pageRoot.findViewById(R.id.detail_list);
		listView.addHeaderView(headView);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(0));

		listView.setOnItemClickListener(new NewsCommentItemClickListener(this));
		floatNum.setOnClickListener(new ScrollToDiscussListener(this));

		commentAdapter = new CommentListAdapter(getActivity());
		commentAdapter.setItemListener(new ReplyForwarder(this));

		// 初始时的评论列表状态
		setFooterState(false, 1);
		// 设置适配器
		listView.setAdapter(commentAdapter);

		// 列表滑动监听器
		scrollListener = new DiscussScrollListener(this, getActivity(),
				getTitleBar().getTitleView());
		listView.setOnScrollListener(scrollListener);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		newsId = args.getInt("news_id", 0);
		starName = args.getString("star_name");
		tag = "NewsDetailFm";

		// 统计当前界面
		StatsTracker.trackEvent(getActivity(), "detail_news", newsId + "");

		if (dataLoader == null) {
			dataLoader = new DiscussBar(getActivity(), newsId,
					new NewsDetailScrollCallback(this));
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Views are dropped here, but dataLoader survives with only its views released; onCreate
		// reuses it because it creates one only when the field is null.
		pageRoot = null;
		listView = null;
		headView = null;
		commentAdapter = null;
		floatNum = null;
		if (scrollListener != null) {
			scrollListener.release();
			scrollListener = null;
		}

		if (dataLoader != null) {
			dataLoader.releaseViews();
		}

	}
}
