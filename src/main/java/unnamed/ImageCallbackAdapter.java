/*
 * Passes ImageLoaderCallback requests on to ContentListAdapter.loadImage, so topic holders follow
 * the adapter's autoLoadImages setting.
 */
package unnamed;

import android.widget.ImageView;

class ImageCallbackAdapter implements ImageLoaderCallback {
    final ContentListAdapter adapter;

    ImageCallbackAdapter(ContentListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void loadImage(ImageView imageView, String url, int placeholderType) {
        adapter.loadImage(imageView, url, placeholderType);
    }
}
