/*
 * Lets the back key step back through the ad WebView's history while there is history to go back
 * to.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final AdDetailFragment fragment;

    /**
     * Set when a back key-down is handled; the next event of any kind is then also consumed and
     * clears the flag, so the matching key-up does not reach other handlers.
     */
    boolean backConsumed;

    BackKeyListener(AdDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /*
     * 
     * @see android.view.View.OnKeyListener#onKey(android.view.View, int,
     * android.view.KeyEvent)
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        final boolean returnValue;
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && fragment.webView.canGoBack()) {
            // 返回到上一个历史记录
            fragment.webView.goBack();
            returnValue = true;
            backConsumed = true;
        }
        else if (backConsumed) {
            backConsumed = false;
            returnValue = true;
        }
        else {
            returnValue = false;
        }
        return returnValue;
    }
}
