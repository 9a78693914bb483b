/*
 * Binds a PollArticle topic to a list row or a detail header, chosen by isDetail at construction.
 * List rows find their views in the constructor and bind through bindHeader. Detail mode inflates
 * a pk or common header into contentLayout on each bindTopic and finds the views there.
 * bindTopicFull is the entry point: it stores the topic and divider flag, dispatches to one of
 * these, then binds the title using the views found in that step. Hot comments become
 * DiscussViewHolder rows whose likes are kept in the "discuss_like" preferences, and pk topics
 * mirror AppPrefs attitudes: 0 none, 1 support, 2 oppose.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.SupportOpposeView;
import com.zenravio.yule.base.Yule;

import zrc.widget.IconButton;

public class TopicViewHolder {
	/**
	 * Set by bindTopicFull and read by TopicVoteListener and refreshVoteState, so a topic must be
	 * bound before votes or refreshes.
	 */
	PollArticle topic;
	boolean isDetail;
	private LinearLayout contentLayout;
	private ImageView flagImage;
	private TextView titleView,createTimeView;
	private TextView watchCountView, creatorNickname;
	private SupportOpposeView supportOpposeView;
	private LinearLayout discussLayout;
	private ImageView titleImage,titleImage1,titleImage2, creatorAvatar;
	private View dividerLine;
	private int discussCount;
	private int voteState = 0;
	/**
	 * Fixed per holder in list mode; bindTopic overwrites it from each detail topic's type.
	 */
	private boolean isPk;
	/**
	 * Assigned only when initViews runs for a pk topic in detail mode.
	 */
	LinearLayout discussPartLayout;
	private boolean showDivider;
	/**
	 * When this is null, images load through the static ImageLoader instead.
	 */
	private ImageLoaderCallback imageRequester;
	Context context;
	private SharedPreferences likePrefs;
	private View relevantLayout;
	/**
	 * Captured from the layout in list mode so that bindHeader can undo the style it applies to
	 * rows without relevant text.
	 */
	private float defaultTitleSize;
	private ColorStateList defaultTitleColors;

	public TopicViewHolder(View view, boolean isDetail, boolean isPk,
			ImageLoaderCallback imageRequester) {
		this.isPk = isPk;
		context = view.getContext();
		this.isDetail = isDetail;
		this.imageRequester = imageRequester;
		this.likePrefs = view.getContext().getSharedPreferences("discuss_like",
				Context.MODE_PRIVATE);
		titleView = (TextView) view.findViewById(R.id.topic_title);
		// Detail mode finds only the shell views here; the rest come from the header that
		// bindTopic inflates.
		if (isDetail) {
			createTimeView = (TextView) view.findViewById(R.id.topic_create_time);
			contentLayout = (LinearLayout) view.findViewById(R.id.topic_content_layout);
		} else {
			relevantLayout=view.findViewById(R.id.weiguan_layout);
			defaultTitleSize = titleView.getTextSize();
			defaultTitleColors = titleView.getTextColors();
			titleImage = (ImageView) view.findViewById(R.id.image_title).findViewById(R.id.topic_title_img);
			titleImage1 = (ImageView) view.findViewById(R.id.image_title).findViewById(R.id.topic_title_img1);
			titleImage2 = (ImageView) view.findViewById(R.id.image_title).findViewById(R.id.topic_title_img2);
			flagImage = (ImageView) view.findViewById(R.id.image_title).findViewById(R.id.topic_flag);
			dividerLine = (View) view.findViewById(R.id.divider_line);
			initViews(view, isPk);
		}
	}

	int measureDiscussWidth(int count) {
		if (discussPartLayout == null) {
			// MATCH_PARENT is a layout-params constant, not a pixel width, so SetContentRunnable
			// can assign it straight to a width.
			return LayoutParams.MATCH_PARENT;
		} else {
			int width = discussPartLayout.getWidth();
			// When the width is 0, this retries while count is below 3 and then returns the
			// width as it is.
			if (width == 0 && count < 3) {
				return measureDiscussWidth(++count);
			}
			return width;
		}
	}

	/**
	 * Finds the counters and comment container under the given root. Pk roots add the vote view,
	 * with a vote listener only in detail mode, and common roots add the creator avatar and name.
	 * Later binds act on the root passed last.
	 */
	private void initViews(View view, boolean isPk) {
		watchCountView = (TextView) view.findViewById(R.id.topic_watch_count);
		discussLayout = (LinearLayout) view.findViewById(R.id.topic_discuss_layout);
		if (isPk) {
			supportOpposeView = (SupportOpposeView) view.findViewById(R.id.supportOpposeView);
			if (isDetail) {
				discussPartLayout = (LinearLayout) view.findViewById(R.id.topic_discuss_part);
				supportOpposeView.setVoteListener(new TopicVoteListener(this));
			} else {
				supportOpposeView.setVoteListener(null);
			}
		} else {
			creatorAvatar = (ImageView) view.findViewById(R.id.topic_creator_avatar);
			creatorNickname = (TextView) view.findViewById(R.id.topic_creator_nickname);
		}
	}

	private void bindDiscuss(HotComment discuss, DiscussViewHolder holder) {
		ImageLoader.loadThumbnail(holder.avatar, discuss.avatar,
				R.drawable.user_default_avatar);
		holder.nickname.setText(discuss.nickname);
		// Pk comments get two leading spaces and an image span: type 1 uses the oppose drawable
		// and any other type uses the support drawable.
		if (isPk) {
			if (discuss.type == 1)
				// 反方
				holder.setContent(StringUtil.createImageTextSpan(context, "  "
						+ discuss.content.trim(),
						R.drawable.headline_hot_comment_oppose, "[热]", 0));
			else
				holder.setContent(StringUtil.createImageTextSpan(context, "  "
						+ discuss.content.trim(),
						R.drawable.headline_hot_comment_support, "[热]", 0));
		} else
			holder.setContent(discuss.content.trim());
		holder.likeButton.setText(String.valueOf(discuss.clickCount));
		// The tag carries the comment to onLikeClicked, since one listener type serves every
		// button.
		holder.likeButton.setTag(discuss);
		// The liked state comes from the local preferences, not from the count.
		if (discuss.isLiked(likePrefs)) {
			holder.likeButton.setIconResource(R.drawable.discuss_liked);
			holder.likeButton.setTextColor(0xffea3232);
		} else {
			holder.likeButton.setIconResource(R.drawable.discuss_like);
			holder.likeButton.setTextColor(0xff909090);
		}
		holder.likeButton.setOnClickListener(new TopicDiscussLikeClickListener(this));
	}

	void onLikeClicked(IconButton likeButton) {
		HotComment discuss = (HotComment) likeButton.getTag();
		boolean liked = discuss.isLiked(likePrefs);
		// The animation plays on every click, given whether the comment was already liked. Only
		// the first like marks it, increments the count and queues forward action 1.
		TipAnimator.showLikeAnimation(likeButton, liked);
		if (!liked) {
			discuss.markLiked(likePrefs);
			discuss.clickCount++;
			likeButton.setText(String.valueOf(discuss.clickCount));
			Yule.getCacheHelper().queueForwardAction(discuss.id, 1, new TopicDiscussLikeCallback(this));
		}
	}

	private void bindTitle(PollArticle article) {
		if (!isDetail) {
			// List rows pick images by count. One image fills titleImage, two or more fill the
			// pair from the first two, and zero or null loads titleImage with a null URL and the
			// placeholder.
			if(article.images!=null){
			if (article.images.length==1)
			{
				if (imageRequester == null) 
					ImageLoader.loadImage(titleImage, article.images[0].getUrl(), R.drawable.bg_defualt_320x180);
				
				else
					imageRequester.loadImage(titleImage, article.images[0].getUrl(),R.drawable.bg_defualt_320x180);
			}
			else if (article.images.length>=2)
			{
				if (imageRequester == null) {
					ImageLoader.loadImage(titleImage1, article.images[0].getUrl(),R.drawable.bg_defualt_290x240);
					ImageLoader.loadImage(titleImage2, article.images[1].getUrl(),R.drawable.bg_defualt_290x240);
				} else {
					imageRequester.loadImage(titleImage1,article.images[0].getUrl(), R.drawable.bg_defualt_290x240);
					imageRequester.loadImage(titleImage2,article.images[1].getUrl(), R.drawable.bg_defualt_290x240);

				}
			}
			else
			{
				if (imageRequester == null)
					ImageLoader.loadImage(titleImage, null, R.drawable.bg_defualt_320x180);
				else
					imageRequester.loadImage(titleImage, null,R.drawable.bg_defualt_320x180);
			}}
			else
			{
				if (imageRequester == null)
					ImageLoader.loadImage(titleImage, null, R.drawable.bg_defualt_320x180);
				else
					imageRequester.loadImage(titleImage, null,R.drawable.bg_defualt_320x180);
			}
		}
		// In detail mode, watchCountView comes from the header that bindTopic inflated, so
		// bindTitle must run after it.
		titleView.setText(article.title);
		watchCountView.setText("" + article.readCount);
	}

	private void bindPkDiscuss(PollArticle article) {
		bindVoteState(article);
		// Capped at 2, so a single comment hides the whole block just as zero does.
		discussCount = article.hotComments.length >= 2 ? 2
				: article.hotComments.length;
		// 热议数据异常时，放到不显示热评里面。
		if (discussCount >= 2) {
			discussLayout.setVisibility(View.VISIBLE);
			// 第一条为正方评论
			DiscussViewHolder holder1 = new DiscussViewHolder(this,
					(LinearLayout) discussLayout.findViewById(R.id.topic_discuss1),
					true, true);
			bindDiscuss(article.hotComments[0], holder1);
			// 第二条为反方评论
			DiscussViewHolder holder2 = new DiscussViewHolder(this,
					(LinearLayout) discussLayout.findViewById(R.id.topic_discuss2),
					true, false);
			bindDiscuss(article.hotComments[1], holder2);
		} else {
			discussLayout.setVisibility(View.GONE);
		}
	}

	private void bindCommonDiscuss(PollArticle article) {
		ImageLoader.loadThumbnail(creatorAvatar, article.userAvatar,
				R.drawable.user_default_avatar);
		creatorNickname.setText(article.userName);
		// 分别处理两个、一个或者无热议的显示
		LinearLayout discuss1Layout = (LinearLayout) discussLayout.findViewById(R.id.topic_discuss1);
		LinearLayout discuss2Layout = (LinearLayout) discussLayout.findViewById(R.id.topic_discuss2);
		// Example: 3 hot comments give discussCount 2, and both rows are bound from the first two;
		// 1 comment binds only the first row.
		discussCount = article.hotComments.length >= 2 ? 2
				: article.hotComments.length;
		if (discussCount == 0) {
			discussLayout.setVisibility(View.GONE);
		} else {
			discussLayout.setVisibility(View.VISIBLE);
			if (discussCount == 1) {
				discuss1Layout.setVisibility(View.VISIBLE);
				discuss2Layout.setVisibility(View.GONE);
				DiscussViewHolder holder1 = new DiscussViewHolder(this,
						discuss1Layout, false, false);
				bindDiscuss(article.hotComments[0], holder1);
			} else if (discussCount >= 2) {
				discuss1Layout.setVisibility(View.VISIBLE);
				discuss2Layout.setVisibility(View.VISIBLE);
				DiscussViewHolder holder1 = new DiscussViewHolder(this,
						discuss1Layout, false, false);
				bindDiscuss(article.hotComments[0], holder1);
				DiscussViewHolder holder2 = new DiscussViewHolder(this,
						discuss2Layout, false, false);
				bindDiscuss(article.hotComments[1], holder2);
			}
		}
	}

	final void supportVote(PollArticle article) {
		View view = supportOpposeView.getSupportButton();
		TipAnimator.showTopicAnim(view, 0);
		// 如果还没有投过票，则放开显示并且改变内部数据
		if (AppPrefs.getInstance().getAttitude(article.id) == 0) {
			TipAnimator.showTip(view, "+1");
			// The attitude is stored before the UI update so that later taps and rebinding through
			// bindVoteState see the vote. The server action is queued with no callback.
			AppPrefs.getInstance().setAttitude(article.id, 1);
			voteState = 1;
			supportOpposeView.setVoteState(true, true);
			article.supportCount++;
			supportOpposeView.setCounts(article.supportCount,
					article.opposeCount);
			Yule.getCacheHelper().queueAttitudeAction(article.id, 1, 1, null);
		} else {
			TipAnimator.showTip(view, "你已经表过态了!", 60);
		}
	}

	/**
	 * Follows the same flow as supportVote, but with attitude 2, the oppose count and a -60 tip
	 * offset.
	 */
	final void opposeVote(PollArticle article) {
		View view = supportOpposeView.getOpposeButton();
		TipAnimator.showTopicAnim(view, 1);
		if (AppPrefs.getInstance().getAttitude(article.id) == 0) {
			TipAnimator.showTip(view, "+1");
			AppPrefs.getInstance().setAttitude(article.id, 2);
			voteState = 2;
			supportOpposeView.setVoteState(true, false);
			article.opposeCount++;
			supportOpposeView.setCounts(article.supportCount,
					article.opposeCount);
			Yule.getCacheHelper().queueAttitudeAction(article.id, 1, 2, null);
		} else {
			TipAnimator.showTip(view, "你已经表过态了!", -60);
		}
	}

	public int getVoteState() {
		return voteState;
	}

	public void bindTopic(PollArticle last) {
		// pubDate is in seconds; the multiply by 1000L runs in long, since in int any pubDate
		// above 2,147,483 would overflow.
		this.createTimeView.setText(TimeFormatter
				.formatTimeAgo(last.pubDate * 1000L));
		this.isPk = last.type == 1;
		this.discussCount = last.hotComments.length >= 2 ? 2
				: last.hotComments.length;
		// Clearing first lets a rebind replace the previous header instead of stacking a second
		// one.
		contentLayout.removeAllViews();
		View headerView;
		if (isPk) {
			headerView = LayoutInflater.from(contentLayout.getContext())
					.inflate(R.layout.head_topic_pk_detail, contentLayout,
							false);
			// initViews points discussLayout and the vote or creator views at this new header
			// before the bind methods use them.
			this.initViews(headerView, true);
			if (discussCount != 2) {
				discussLayout.setVisibility(View.GONE);
			}
			bindPkDiscuss(last);
		} else {
			headerView = LayoutInflater.from(contentLayout.getContext())
					.inflate(R.layout.head_topic_common_detail, contentLayout,
							false);
			this.initViews(headerView, false);
			if (discussCount == 0) {
				discussLayout.setVisibility(View.GONE);
			} else if (discussCount == 1) {
				discussLayout.findViewById(R.id.topic_discuss2).setVisibility(
						View.GONE);
			}
			bindCommonDiscuss(last);
		}
		contentLayout.addView(headerView);
	}

	public void bindHeader(PollArticle last, boolean showFlag,
			boolean hasRelevantTxt) {
		if (!hasRelevantTxt) {
			relevantLayout.setVisibility(View.GONE);
			// Views hidden here and the title style are restored below when a recycled holder
			// binds an item with relevant text.
			titleView.setTextSize(19f);// 没有相关暂文字的时候默认保留一个字高
			titleView.setTextColor(context.getResources().getColor(R.color.news_detail_relevant_text));

		} else {
			relevantLayout.setVisibility(View.VISIBLE);
			// getTextSize returns pixels, so the saved size is restored in px; setTextSize(19f)
			// above uses scaled-pixel units.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			titleView.setTextColor(defaultTitleColors);
		}
		if (isPk) {
			bindPkDiscuss(last);
		} else {
			bindCommonDiscuss(last);
		}
		// Uses the flag that bindTopicFull stored just before calling this method.
		if (!showDivider) {
			dividerLine.setVisibility(View.GONE);
		} else {
			dividerLine.setVisibility(View.VISIBLE);
		}

		// The flag view may be missing from the row layout, so it is checked for null first.
		if (flagImage != null) {
			if (showFlag) {
				flagImage.setVisibility(View.VISIBLE);
			} else {
				flagImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Always passes true for hasFlagTxt, so rows bound here keep the relevant layout and the
	 * default title style.
	 */
	public void bindTopicFlags(PollArticle last, boolean isHtml,
			boolean showDivider, boolean showFlag) {
		bindTopicFull(last, isHtml, showDivider, showFlag, true);
	}

	public void bindTopicFull(PollArticle last, boolean isHtml,
			boolean showDivider, boolean showFlag, boolean hasFlagTxt) {
		this.topic = last;
		this.showDivider = showDivider;
		if (isDetail) {
			this.bindTopic(last);
		} else {
			this.bindHeader(last, showFlag, hasFlagTxt);
		}
		bindTitle(last);
	}

	public void refreshVoteState() {
		int state = AppPrefs.getInstance().getAttitude(topic.id);
		// Does nothing when no attitude is stored or the state is unchanged; otherwise only the
		// vote view updates, not the counts.
		if (state == 0 || voteState == state)
			return;
		voteState = state;
		if (voteState == 1) {
			supportOpposeView.setVoteState(true, true);
		} else {
			supportOpposeView.setVoteState(true, false);
		}
	}

	public void bindVoteState(PollArticle topic) {
		supportOpposeView.setCounts(topic.supportCount, topic.opposeCount);
		// 检查缓存
		if (AppPrefs.getInstance().hasAttitude(topic.id)) { // 表过态
			int attitude = AppPrefs.getInstance().getAttitude(topic.id);
			if (attitude == 0) { // 没有表态
				voteState = 0;
				supportOpposeView.setVoteState(false, true);
			} else if (attitude == 1) { // 赞
				voteState = 1;
				supportOpposeView.setVoteState(true, true);
			} else { // 贬
				voteState = 2;
				supportOpposeView.setVoteState(true, false);
			}
		} else {// 没有表过态
			supportOpposeView.setVoteState(false, true);
			voteState = 0;
		}
	}
}
