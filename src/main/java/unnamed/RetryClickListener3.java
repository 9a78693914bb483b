package unnamed;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {

    final LikedNewsListFragment fragment;

    RetryClickListener3(LikedNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
