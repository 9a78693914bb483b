/*
 * Posted by SubscriptionListCallback; when run it gives the received list to the pager adapter of
 * that callback's activity, after the callback has cleared it with null.
 */
package unnamed;

import com.zenravio.yule.home.HomeActivityBak;

import java.util.List;

class SubscriptionListUpdater implements Runnable {
    final SubscriptionListCallback callback;
	final List items;

    SubscriptionListUpdater(SubscriptionListCallback subscriptionListCallback, List items) {
        callback = subscriptionListCallback;
        this.items = items;
    }

    @Override
    public void run() {
        HomeActivityBak.getPagerAdapter(callback.activity).setChannels(items);
    }
}
