/*
 * Sends the typed feedback. Trimmed empty text gets a prompt toast. Otherwise the input is
 * cleared, the keyboard hidden, and the text queued, with FeedbackSendCallback handling the
 * outcome.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.base.Yule;

class FeedbackSendClick implements View.OnClickListener{

    final FeedbackFm owner;

    FeedbackSendClick(FeedbackFm owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View paramView) {
        String str = owner.commentInput.getText().toString()
                .trim();
        // Whitespace-only input such as "  " trims to length 0 and is rejected here.
        if ((str == null) || (str.length() == 0)) {
            ToastUtil.showToast("请输入评论信息哦");
        } else {
            owner.commentInput.setText("");
            owner.inputManager.hideSoftInputFromWindow(
                    paramView.getWindowToken(), 0);
            Yule.getCacheHelper().queueTagAction(str,
                    new FeedbackSendCallback(this));
        }
    }
    
}
