/*
 * When publish is tapped, checks the title, the summary and the image count in turn, toasting the
 * first rule that fails. Once all pass, it shows the publishing dialog and queues queueTopicAction
 * with the texts, the topic type, the chosen images and a PublishCallback.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.base.Yule;

/**
 * Validates the form before starting the publish. Lengths are measured in byte units, so for
 * example 6 allows 3 Chinese characters, matching the messages.
 */
class TopicSubmitClickListener implements View.OnClickListener {
	final PublishTopicFragment fragment;

	TopicSubmitClickListener(PublishTopicFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		String title = this.fragment.titleEdit.getText().toString();
		String content = this.fragment.contentEdit.getText().toString();
		int titleLen = StringUtil.getByteLength(title);
		// Bounds are inclusive: a title of 6 to 50 units passes and the summary may be empty; a
		// 4-unit title, for example, stops here and no request is sent.
		if (titleLen < 6)
			ToastUtil.showToast("标题字数太少，至少3个中文字符。");
		else if (titleLen > 50)
			ToastUtil.showToast("标题字数太多，至多25个中文字符。");
		else if (StringUtil.getByteLength(content) > 120)
			ToastUtil.showToast("摘要字数太多，至多60个中文字符。");
		else if (this.fragment.selectedImages.size() == 0)
			ToastUtil.showToast("不能没有图片，请选择一张图片上传。");
		else {
			// The dialog has to exist before the request starts, because PublishCallback reads it
			// to pick the success path.
			fragment.showPublishingDialog();
			Yule.getCacheHelper().queueTopicAction(title, content, this.fragment.topicType,
					this.fragment.selectedImages, new PublishCallback(this));
		}
	}
}
