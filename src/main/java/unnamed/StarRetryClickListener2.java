package unnamed;

import android.view.View;

/**
 * Retry on the group error view reloads all groups.
 */
class StarRetryClickListener2 implements View.OnClickListener {
    final StarListCallback2 fragment;

    StarRetryClickListener2(StarListCallback2 starlistcallback) {
        fragment = starlistcallback;
    }

    @Override
    public void onClick(View view) {
        fragment.fragment.loadGroups();
    }
}
