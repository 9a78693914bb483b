/*
 * Opens a news detail screen for a related article by its id, with the other two arguments null;
 * renderRelevantNews creates one listener per row.
 */
package unnamed;

import android.view.View;

class RelevantNewsClickListener implements View.OnClickListener {
    final NewsDetailViewHolder holder;
    final Topic r;
    RelevantNewsClickListener(NewsDetailViewHolder holder, Topic r) {
        this.holder = holder;
        this.r = r;
    }

    @Override
    public void onClick(View view) {
        NavigationUtil.openFragment(view.getContext(), NewsDetailFragment.class, NewsDetailFragment.newInstance(r.id, null, null));
    }
}
