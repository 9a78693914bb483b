/*
 * Receives the subscription list for the backup home activity. It clears the pager's channels at
 * once, then posts a SubscriptionListUpdater to the activity's handler, which sets the new list
 * when the handler runs it; errors leave the pager untouched.
 */
package unnamed;

import com.zenravio.yule.home.HomeActivityBak;

import java.util.List;

// 订阅列表数据回调
public class SubscriptionListCallback implements DataCallback {
    final HomeActivityBak activity;

    public SubscriptionListCallback(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onSuccess(Object arg) {
        List subList = (List) arg;
        postSubscriptions(subList);
    }

    public void postSubscriptions(List item) {
    	HomeActivityBak.getPagerAdapter(activity).setChannels(null);
        HomeActivityBak.getHandler(activity).post(new SubscriptionListUpdater(this,item));
    }

    @Override
    public void onError(RequestError requestErr) {

    }
}
