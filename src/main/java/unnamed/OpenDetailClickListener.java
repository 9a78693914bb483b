/*
 * Opens the article's original URL in an AdDetailFragment when the "original" button is tapped;
 * bindNews installs one listener per bound article.
 */
package unnamed;

import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {
    final NewsDetailViewHolder holder;
    final ArticleDetail item;
    OpenDetailClickListener(NewsDetailViewHolder holder, ArticleDetail item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NavigationUtil.openFragment(view.getContext(), AdDetailFragment.class, AdDetailFragment.newInstance(item.originalUrl));
    }

}
