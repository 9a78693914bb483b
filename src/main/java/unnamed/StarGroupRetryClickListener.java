/*
 * Retry tap on the group error view; through the callback stored in its fragment field, it calls
 * StarSubscribeFragment.loadGroups to request the categories again.
 */
package unnamed;

import android.view.View;

/**
 * Retry on the group error view reloads all groups.
 */
class StarGroupRetryClickListener implements View.OnClickListener {
    final StarGroupListCallback fragment;

    StarGroupRetryClickListener(StarGroupListCallback starlistcallback) {
        fragment = starlistcallback;
    }

    @Override
    public void onClick(View view) {
        fragment.fragment.loadGroups();
    }
}
