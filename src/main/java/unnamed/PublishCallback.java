/*
 * Receives the result of a topic publish request. On failure it closes the publishing dialog and
 * shows a toast. On success it logs a stats event by topic type and then takes one of two paths:
 * it opens PublishSuccessFragment and finishes the activity, or, when the dialog was dropped for
 * background publishing, it defers PublishActivityCallback to whatever activity is present.
 */
package unnamed;

import android.os.Bundle;

import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;

class PublishCallback implements DataCallback {
	PublishCallback(TopicSubmitClickListener publishListener) {
		this.publishListener = publishListener;
	}

	final TopicSubmitClickListener publishListener;

	@Override
	public void onError(RequestError error) {
		if (this.publishListener.fragment.loadingDialog != null)
			this.publishListener.fragment.loadingDialog.dismiss();
		ToastUtil.showToast("八卦发布失败，再试一次吧!");
	}

	public void onPublishSuccess(final PublishedTopicShareInfo content) {
		// Only types 0 and 1 log an event; any other type logs nothing.
		if (publishListener.fragment.topicType == 0)
			StatsTracker.onEvent(publishListener.fragment.getActivity(),
					"publish_topic_discuss");
		else if (publishListener.fragment.topicType == 1)
			StatsTracker.onEvent(publishListener.fragment.getActivity(),
					"publish_topic_pk");
		// the dialog is gone when publishing was moved to the background
		if (this.publishListener.fragment.loadingDialog == null) {
			Yule.getInstance().runOrDefer(new PublishActivityCallback(this,
					content));
		} else {
			this.publishListener.fragment.loadingDialog.dismiss();
			Bundle bundle = new Bundle();
			PublishSuccessFragment.putTopic(bundle, content);
			NavigationUtil.openFragment(this.publishListener.fragment
					.getActivity(), PublishSuccessFragment.class, bundle);
			((BaseActivity)this.publishListener.fragment.getActivity()).setData(1);
			this.publishListener.fragment.getActivity().finish();
		}
	}

	@Override
	public void onSuccess(Object data) {
		onPublishSuccess((PublishedTopicShareInfo) data);
	}
}
