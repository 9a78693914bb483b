/*
 * Retry button on the star error screen. It reloads the list behind the loading screen, trying the
 * stored list first.
 */
package unnamed;

import android.view.View;

class StarRetryClickListener implements View.OnClickListener {

    final StarListCallback parent;

    StarRetryClickListener(StarListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.owner.loadStars(true, true);
    }
}
