package unnamed;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {

    final NewsListFragment2 fragment;

    RetryClickListener3(NewsListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
