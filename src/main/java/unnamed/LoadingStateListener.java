package unnamed;

import android.view.View;

/**
 * Tracks the fragment's count of subscribed stars as stars are added or removed, toggling the
 * empty prompt and reloading groups. Groups reload only when the count goes from 0 to 1, or when
 * it drops to zero or below.
 */
class LoadingStateListener implements OnSubscriptionChangeListener {
    final StarSubscribeFragment fragment;

    LoadingStateListener(StarSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribed(int starId) {
        fragment.starCount++;
        fragment.promptLayout.setVisibility(View.GONE);
        if (fragment.starCount == 1) {
            fragment.loadGroups();
        }
    }

    @Override
    public void onUnsubscribed(int starId) {
        fragment.starCount--;
        if (fragment.starCount <= 0) {
            fragment.promptLayout.setVisibility(View.VISIBLE);
            fragment.loadGroups();
        }
    }
}
