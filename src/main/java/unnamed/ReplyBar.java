/*
 * Controls the inline reply box. A height-change view reports panel states: state 1 focuses the
 * editor and shows the box, and state 0 hides the box and clears the text. setReplyTarget stores
 * the comment being answered, sets the hint and posts a task that shows the keyboard.
 * SendClickListener later reads replyTarget, imm and callback when it sends.
 * BaseReplyList.onDestroy calls release to detach the height-change view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.zenravio.yule.R;
import com.zenravio.yule.widget.ListenerHeightChangeView;

public class ReplyBar implements PanelStateListener {
    private ListenerHeightChangeView changeView;
    private View replyBox;
    EditText editText;
    Button sendButton;
    InputMethodManager imm;
    /**
     * Comment being answered; it stays null until setReplyTarget runs, and SendClickListener reads
     * it when sending.
     */
    ReplyListComment replyTarget;
    ReplyListRefreshCallback callback;
    boolean isAt;
    private Context context;

    View.OnClickListener sendListener = new SendClickListener(this);

    public ReplyBar(Context context, View root, ReplyListRefreshCallback callback, boolean isAt) {
        this.context = context;
        this.isAt = isAt;
        this.callback = callback;
        initViews(root);
    }

    private void initViews(View root) {
        changeView = (ListenerHeightChangeView) root.findViewById(R.id.reply_changeview);
        changeView.setPanelStateListener(this);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        replyBox = root.findViewById(R.id.reply_box);
        editText = (EditText) root.findViewById(R.id.reply_comment_et);
        sendButton = (Button) root.findViewById(R.id.reply_btn_send);
        sendButton.setOnClickListener(sendListener);
        editText.addTextChangedListener(new ReplyTextWatcher(this));
    }

    public void release() {
        if (changeView != null) {
            changeView.release();
            changeView = null;
        }
    }

    @Override
    public void onHeightChanged(int state) {
        switch (state) {
            case 0:
                replyBox.setVisibility(View.GONE);
                // Clearing the text on hide also hides the send button through the text watcher.
                editText.setText("");
                break;
            case 1:
                editText.requestFocus();
                replyBox.setVisibility(View.VISIBLE);
                break;
            default:
                // ignore
                break;
        }
    }

    public void hideKeyboard(View v) {
        // A null view falls back to the editor's window token.
        if (v == null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void setReplyTarget(ReplyListComment replyTarget) {
        // The keyboard task is posted, so it runs after the current event has finished.
        editText.post(new ReplyBarShowKeyboardTask(this));
        editText.setHint("回复:" + replyTarget.nickname);
        this.replyTarget = replyTarget;
    }
}
