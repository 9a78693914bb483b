package unnamed;

import android.view.View;

class RetryRefreshListener implements View.OnClickListener {

    final RefreshCallback2 callback;

    RetryRefreshListener(RefreshCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.refresh();
    }
}
