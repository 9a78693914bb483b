/*
 * Callbacks for page events in a managed WebView. WebViewPageClient calls the page start and
 * finish methods only when this listener is set on the manager.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.webkit.WebView;

public interface WebViewPageListener {

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onImagesCollected(String[] urls, SparseArray indexToUrl);

    void onVideoClicked(int index);

    void onImageClicked(int index);
}
