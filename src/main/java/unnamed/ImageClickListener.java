/*
 * Opens the full-screen image pager at the tapped index when the header image pager reports a
 * click.
 */
package unnamed;

import android.os.Bundle;

import uk.co.senab.photoview.imageloader.ImagePagerActivity;

class ImageClickListener implements IndexCallback {
    final TopicDetailFragment fragment;

    ImageClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int index) {
        Bundle bundle = new Bundle();
        // A tap is ignored without a topic or images. bindTopic turns a null or empty array into a
        // one-slot array, so any bound topic passes this check.
        if (fragment.topic != null && fragment.topic.images != null
                && fragment.topic.images.length > 0) {
            ImagePagerActivity.putImageData(bundle, fragment.topic.images, index);
            NavigationUtil.openImagePager(fragment.hotImagePager.getContext(),
                    bundle);
        }
    }
}
