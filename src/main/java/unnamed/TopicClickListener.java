/*
 * Opens the topic detail screen by the topic's id; renderTopics in NewsDetailViewHolder creates
 * one listener per related topic row.
 */
package unnamed;

import android.view.View;

class TopicClickListener implements View.OnClickListener {
    final NewsDetailViewHolder holder;
    final PollArticle pollArticle;

    TopicClickListener(NewsDetailViewHolder holder, PollArticle pollArticle) {
        this.holder = holder;
        this.pollArticle = pollArticle;
    }

    @Override
    public void onClick(View view) {
        NavigationUtil.openFragment(view.getContext(), TopicDetailFragment.class, TopicDetailFragment.newArguments(pollArticle.id));
    }

}
