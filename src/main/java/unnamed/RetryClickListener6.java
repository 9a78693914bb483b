package unnamed;

import android.view.View;

/**
 * Runs a refresh with the loading view again.
 */
class RetryClickListener6 implements View.OnClickListener {
    final ReplyLoadCallback owner;

    RetryClickListener6(ReplyLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.refresh(true);
    }
}
