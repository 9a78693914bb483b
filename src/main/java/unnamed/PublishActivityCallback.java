/*
 * Runs as a deferred step once an activity is available after a background publish. It marks the
 * data as changed, through HomeActivity's own method when the activity is one, and then shows the
 * share dialog.
 */
package unnamed;

import android.app.Activity;

import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.home.HomeActivity;

class PublishActivityCallback implements PendingCallback {
	PublishActivityCallback(PublishCallback callback, PublishedTopicShareInfo topic) {
		this.callback = callback;
		this.topic = topic;
	}

	final PublishCallback callback;
	final PublishedTopicShareInfo topic;

	@Override
	public void onActivity(Activity activity) {
		if (activity instanceof HomeActivity)
			((HomeActivity) activity).onDataChanged(1);
		else
			((BaseActivity) activity).setData(1);
		this.callback.publishListener.fragment.showShareDialog(activity,
				this.topic);
	}
}
