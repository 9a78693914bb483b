/*
 * Sends what the discuss bar holds: it checks the stance and length, clears the input, then queues
 * a plain comment, a reply to a comment or a reply to a reply, by the controller's mode and reply
 * flags.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DiscussSendClickListener implements View.OnClickListener {
	final DiscussBarController owner;

	DiscussSendClickListener(DiscussBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Trimmed text is what is both checked and sent; a blank field still passes the checks and
		// sends an empty string.
		String content = owner.commentEdit.getText().toString().trim();
		// PK topics need a stance before sending; the length is checked after trimming.
		if (owner.pkMode && owner.pkChoice == 0) {
			ToastUtil.showToast("请选择\"挺红方\"或\"挺蓝方\"!");
		} else if (content.length() > 140) {
			ToastUtil.showToast("字数不能超过140");
		} else {
			// The event name is passed exactly as spelled, and the topic id goes as a string.
			StatsTracker.onEvent(owner.context, "discuss_topic_comemnt",
					"" + owner.topicId);
			// The list carries at most one file, the picked image, and is empty when none was
			// picked.
			List<File> images = new ArrayList<File>();
			if (owner.imageFile != null)
				images.add(owner.imageFile);
			ToastUtil.showToastReplacing("发送中...");
			// The input and image are cleared before the request finishes, so a failed send loses
			// the draft.
			owner.commentEdit.setText("");
			owner.imageFile = null;
			owner.recycleImage();
			owner.imageButton.setImageResource(R.drawable.btn_upload_picture_normal);
			owner.imageDeleteButton.setVisibility(View.GONE);

			// mode: 0 普通评论, 1 回复评论, 2 回复某条评论的某条回复
			if (!owner.replying && owner.mode != 1 && owner.mode != 2) {
				// Only a plain comment joins the discussion and carries the stance and images.
				Yule.getCacheHelper().queueListAction(owner.topicId,
						owner.pkChoice, content, images,
						new TopicJoinCallback(this));
			} else {
				owner.imageButton.setVisibility(View.VISIBLE);
				// Mode 1 outside a sub-reply answers the comment itself, addressed to the
				// comment's author; every other case falls to the sub-reply branch.
				if (!owner.subReplying && owner.mode == 1) {

					// Mode goes back to plain comment before the request, so the next send starts
					// a new comment.
					owner.mode = 0;
					Yule.getCacheHelper().queueFeedAction(
							owner.topicId, owner.comment.id,
							owner.comment.userId, 0, content, images,
							new ReplyCallback(this));
				} else {

					// Here the reply goes to the author of the reply at replyIndex, not to the
					// comment's author.
					owner.mode = 0;
					// Sub-replies send no images, and replyIndex must be inside the reply list.
					Yule.getCacheHelper().queueStringTripAction(owner.topicId,
							owner.comment.id,
							owner.comment.replyComments.get(owner.replyIndex).userId,
							content, new SubReplySuccessCallback(this));
				}
			}

			// The keyboard is hidden after every send that passes the checks, whichever branch
			// ran.
			owner.inputMethodManager.hideSoftInputFromWindow(
					view.getWindowToken(), 0);
		}
	}
}
