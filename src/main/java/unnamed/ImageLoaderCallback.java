/*
 * Lets a view holder request an image by URL with a placeholder drawable.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageLoaderCallback {
    void loadImage(ImageView imageView, String url, int placeholderType);
}
