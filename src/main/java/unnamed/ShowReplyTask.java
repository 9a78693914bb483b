/*
 * Starts a reply to a whole comment once login is confirmed. It shows the editable field, then
 * sets mode 1 with replyingToComment false, so SendCommentListener targets the comment's own user.
 * Finally it clears the field and posts the keyboard toggle.
 */
package unnamed;

import android.view.View;

class ShowReplyTask implements Runnable {
    final DiscussBar bar;
    final Comment comment;

    ShowReplyTask(DiscussBar bar, Comment comment) {
        this.bar = bar;
        this.comment = comment;
    }

    @Override
    public void run() {
        if (UserSessionUtils.requireLogin(bar.context, "登录帐号后就能参与讨论了哦!")) {
            bar.commentEdit.setVisibility(View.VISIBLE);
            bar.commentTextView.setVisibility(View.GONE);
            bar.replyTarget = comment;
            bar.hasReplyTarget = true;
            bar.replyActive = true;
            bar.replyingToComment = false;
            bar.replyMode = 1;
            bar.commentEdit.setText("");
            bar.commentTextView.post(new ShowKeyboardDelayedTask(this));
        }
    }
}
