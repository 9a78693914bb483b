/*
 * Forwards the WebView's load progress and page title to the owning AdDetailFragment, which sets
 * its progress bar value and its title text from them.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdChromeClient extends WebChromeClient {

    final AdDetailFragment fragment;

    AdChromeClient(AdDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /*
     * 
     * @see
     * android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView,
     * int)
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        // WebChromeClient reports progress from 0 to 100, and the value goes to the fragment's bar
        // unchanged.
        fragment.progressBar.setProgress(progress);
    }

    /*
     * @see android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView,
     * java.lang.String)
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        fragment.setTitleText(title);
    }

}
