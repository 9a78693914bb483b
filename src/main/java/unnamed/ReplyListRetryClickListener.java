/*
 * Reaches the reply list through the ReplyLoadCallback's owner; every tap passes true to refresh.
 */
package unnamed;

import android.view.View;

/**
 * Runs a refresh with the loading view again.
 */
class ReplyListRetryClickListener implements View.OnClickListener {
    final ReplyLoadCallback owner;

    ReplyListRetryClickListener(ReplyLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.refresh(true);
    }
}
