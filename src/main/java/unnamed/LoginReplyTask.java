/*
 * Reply action handed to CommentMenu: after a passing login check it starts a reply to the stored
 * comment under the controller's current topicId; the context is cast to Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

class LoginReplyTask implements Runnable {
	private final DiscussBarController owner;
	private final Context context;
	private final HotComment comment;

	public LoginReplyTask(DiscussBarController owner, Context context,
			HotComment comment) {
		this.owner = owner;
		this.context = context;
		this.comment = comment;
	}

	@Override
	public void run() {
		if (!UserSessionUtils.requireLogin((Activity) context,"登录帐号后就能参与讨论了哦!")) {
			return;
		}
		owner.startReply(owner.topicId, comment);
	}
}
