/*
 * Handles a tap on an article's like button: the first like updates the stored mark, the count,
 * the icon and the server queue, then plays a heart animation and records a stats event.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

/**
 * Counts a like once per article, tracked through the holder's preferences. Repeat taps only show
 * a tip.
 */
class NewsDetailLikeClickListener implements View.OnClickListener {
    final NewsDetailViewHolder holder;
    final ArticleDetail news;

    NewsDetailLikeClickListener(NewsDetailViewHolder holder, ArticleDetail news) {
        this.holder = holder;
        this.news = news;
    }

    @Override
    public void onClick(View view) {
        if (!news.isLiked(holder.likePrefs)) {
            // Marking first means a quick second tap already sees isLiked true and falls to the
            // tip branch.
            news.markLiked(holder.likePrefs);
            // The count is raised on the screen right away. The server call passes a null
            // callback, so a failure is not reflected.
            news.likeNum++;
            holder.likeView.setBackgroundResource(R.drawable.detail_news_liked);
            holder.likeCountView.setText(news.likeNum + "");
            Yule.getCacheHelper().queueRefreshAction(news.id, 1, null);
            TipAnimator.showHeartAnimation(view);

            // The event carries the article id as a string label.
            StatsTracker.trackEvent(view.getContext(), "like_news", news.id+"");
        } else {
            TipAnimator.showTip(view, "你已经点过赞了", -1, 0xccf1c40f);
        }
    }
}
