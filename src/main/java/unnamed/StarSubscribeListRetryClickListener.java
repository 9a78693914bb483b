/*
 * Retry tap on the stars error view; it reaches StarSubscribeFragment through the callback it was
 * built with and starts a new stars request.
 */
package unnamed;

import android.view.View;

class StarSubscribeListRetryClickListener implements View.OnClickListener {
    final StarSubscribeListCallback loader;

    StarSubscribeListRetryClickListener(StarSubscribeListCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        // Repeats the failed request with the same page and category.
        loader.fragment.loadStars(loader.page, loader.category);
    }
}
