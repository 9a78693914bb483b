/*
 * Sends the text typed in the reply bar. It trims and checks the text, clears the editor, hides
 * the keyboard, then queues a reply to the current target through the cache helper action chosen
 * by isAt.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.base.Yule;

class SendClickListener implements View.OnClickListener {
    final ReplyBar owner;

    SendClickListener(ReplyBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String content = owner.editText.getText().toString().trim();
        // Empty or whitespace-only text, or text over 140 characters, stops with a toast and
        // leaves the editor as it is.
        if (content == null || content.length() == 0) {
            ToastUtil.showToast("请输入评论信息哦");
            return;
        }
        if (content.length() > 140) {
            ToastUtil.showToast("字数不能超过140");
            return;
        }
        // The editor is cleared before the request is queued, so a failed send does not bring the
        // text back.
        owner.editText.setText("");
        owner.imm.hideSoftInputFromWindow(owner.editText.getWindowToken(),
                0);
        if (owner.isAt) {
            // setReplyTarget must have run first; the target's targetId, parentId and userId
            // address the reply.
            Yule.getCacheHelper().queueStringTripAction(owner.replyTarget.targetId,
                    owner.replyTarget.parentId, owner.replyTarget.userId,
                    content, new CommentSuccessCallback(this));
        } else {
            Yule.getCacheHelper().queueCommentAction(owner.replyTarget.targetId,
                    owner.replyTarget.parentId, owner.replyTarget.userId,
                    content, new NewsCommentReplyCallback(this));
        }
    }
}
