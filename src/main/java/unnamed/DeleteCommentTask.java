/*
 * Delete action handed to CommentMenu: it queues a request through the cache helper with the
 * current user's uid, the sid and the comment id, and reports to a DeleteDiscussCallback wrapping
 * this task.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

class DeleteCommentTask implements Runnable {
	final DiscussBarController owner;
	private final PermissionState options;
	private final HotComment comment;

	public DeleteCommentTask(DiscussBarController owner,
			PermissionState options, HotComment comment) {
		this.owner = owner;
		this.options = options;
		this.comment = comment;
	}

	@Override
	public void run() {
		// sid stays 0 when no PermissionState was supplied.
		int sid = 0;
		if (options != null) {
			sid = options.sid;
		}
		Yule.getCacheHelper().queueSearchPage(
				UserSessionUtils.getCurrentUser().uid, sid, comment.id,
				new DeleteDiscussCallback(this));
	}
}
