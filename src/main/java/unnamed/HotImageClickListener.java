/*
 * Opens the full-screen image pager at the tapped page of the hot-image pager, handing it all the
 * images of the article the holder last bound.
 */
package unnamed;

import android.os.Bundle;

import uk.co.senab.photoview.imageloader.ImagePagerActivity;

class HotImageClickListener implements IndexCallback {
    final NewsDetailViewHolder holder;

    HotImageClickListener(NewsDetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int index) {
        Bundle args = new Bundle();
        // newsItem is null until bindNews runs, so a tap before that does nothing.
        if (holder.newsItem != null && holder.newsItem.images != null) {
            ImagePagerActivity.putImageData(args, holder.newsItem.images, index);
            NavigationUtil.openImagePager(holder.hotImageViewPager.getContext(), args);
        }
    }

}
