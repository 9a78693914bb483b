/*
 * Callback that receives a star's id once a follow or unfollow succeeds.
 */
package unnamed;

public interface OnSubscriptionChangeListener {

    public abstract void onSubscribed(int i);

    public abstract void onUnsubscribed(int i);
}
