/*
 * Sends the bar's text as one of three cache-helper requests, chosen from the reply state that
 * ShowReplyTask or setReplyTarget leaves behind. Empty or over-length input only shows a toast.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.base.Yule;

class SendCommentListener implements View.OnClickListener {
    final DiscussBar bar;

    SendCommentListener(DiscussBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        String content = bar.commentEdit.getText().toString().trim();
        if (content == null || content.length() == 0) {
            ToastUtil.showToast("请输入评论信息哦");
        } else if (content.length() > 140) {
            ToastUtil.showToast("字数不能超过140");
        } else {
            StatsTracker.onEvent(bar.context, "discuss_news_comment", bar.newsId + "");
            bar.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The content is already captured. Clearing the field lets the next state 0 in
            // onHeightChanged drop the reply target.
            bar.commentEdit.setText("");
            if (bar.hasReplyTarget || bar.replyMode == 1 || bar.replyMode == 2) {
                // Mode 2 from setReplyTarget replies to the nested reply at replyPosition; mode 1
                // from ShowReplyTask replies to replyTarget itself.
                if (bar.replyingToComment || bar.replyMode != 1) {
                    bar.replyMode = 0;
                    Yule.getCacheHelper().queueCommentAction(bar.newsId, bar.replyTarget.id, ((ReplyComment) bar.replyTarget.replies.get(bar.replyPosition)).userId, content, new ReplyToReplyCallback(this));
                    return;
                }
                bar.replyMode = 0;
                Yule.getCacheHelper().queueCommentAction(bar.newsId, bar.replyTarget.id, bar.replyTarget.userId, content, new ReplySuccessCallback(this));
                return;
            }
            Yule.getCacheHelper().queueStringAction(bar.newsId, content, new CommentCallback(this));
        }
    }
}
