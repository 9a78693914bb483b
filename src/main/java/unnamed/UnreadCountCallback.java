/*
 * Receives the unread comment count for the backup home activity and shows it on the comment badge
 * when above zero. A count of zero leaves the badge as it was; MenuClickListener hides the badge
 * when the comment item is clicked. Errors are ignored.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.home.HomeActivityBak;

public class UnreadCountCallback implements DataCallback {
    final HomeActivityBak activity;

    public UnreadCountCallback(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onSuccess(Object arg) {
        Integer count = (Integer) arg;
        showUnreadCount(count);
    }

    //显示未读评论记录数
    public void showUnreadCount(Integer count) {
        if (count.intValue() > 0) {
            HomeActivityBak.getCommentNum(activity).setVisibility(View.VISIBLE);
            HomeActivityBak.getCommentNum(activity).setText(String.valueOf(count));
        }
    }

    @Override
    public void onError(RequestError requestErr) {

    }
}
