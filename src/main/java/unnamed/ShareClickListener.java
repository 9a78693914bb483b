/*
 * Share button of the post-publish dialog: it opens PublishSuccessFragment for the topic on the
 * given activity. That activity may differ from the fragment's own, because the dialog can be
 * shown after a background publish.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final PublishTopicFragment fragment;
	final PublishedTopicShareInfo topic;
	final Activity activity;
	ShareClickListener(PublishTopicFragment fragment, PublishedTopicShareInfo topic, Activity activity) {
		this.fragment = fragment;
		this.topic = topic;
		this.activity = activity;
	}

	public void onClick(View view) {
		Bundle bundle = new Bundle();
		PublishSuccessFragment.putTopic(bundle, topic);
		NavigationUtil.openFragment(activity,
				PublishSuccessFragment.class, bundle);
	}
}
