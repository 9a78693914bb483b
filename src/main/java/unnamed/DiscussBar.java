/*
 * Drives the comment input bar on a news detail page. It binds the bar's views, reacts to panel
 * state changes from ListenerHeightChangeView, and tracks whether the next post is a plain
 * comment, a reply to a comment, or a reply to one of its nested replies. Listeners, the text
 * watcher and the reply tasks in this package read and write its package-private fields directly,
 * and SendCommentListener picks its request from replyMode, replyTarget and replyPosition.
 * initViews must run before anything touches the views, and releaseViews nulls them again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.widget.ListenerHeightChangeView;

public class DiscussBar extends BaseView implements PanelStateListener {
    DiscussInputListener listener;
    Button sendButton;
    EditText commentEdit;
    TextView commentTextView;
    private ListenerHeightChangeView heightChangeView;
    Context context;
    InputMethodManager inputMethodManager;
    private View barView;
    private View sendBarView;
    private View imageButtonView;
    private boolean inputShowing = false;
    private boolean suppressed = false;
    /**
     * SendCommentListener and ShowReplyTask use the raw values 0, 1 and 2, so these must keep
     * their numbers.
     */
    private final int modeNone = 0;
    private final int modeReply = 1;
    private final int modeReplyToReply = 2;

    /**
     * True when the target is the nested reply at replyPosition in replyTarget.replies, and false
     * when the target is replyTarget itself.
     */
    boolean replyingToComment = false;
    boolean hasReplyTarget = false;
    boolean replyActive = false;
    Comment replyTarget;
    int replyPosition;
    int replyMode = modeNone;
    int newsId;
    /**
     * Built at field initialisation, so it is bound to this bar before initViews attaches it to
     * the send button.
     */
    private View.OnClickListener sendClickListener = new SendCommentListener(this);

    public DiscussBar(Context context, int newsId, DiscussInputListener listener) {
        this.context = context;
        this.newsId = newsId;
        this.listener = listener;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Runs on taps on the field and on the send area. requireLogin decides whether to go on; the
     * editable field then shows only if a user is logged in, and the read-only text view shows
     * otherwise.
     */
    public void refreshLoginState() {
        if (UserSessionUtils.requireLogin(context, "登录才能评论哦!")) {
            if (UserSessionUtils.getCurrentUser() != null) {
                commentEdit.setVisibility(View.VISIBLE);
                commentTextView.setVisibility(View.GONE);
            } else {
                commentEdit.setVisibility(View.GONE);
                commentTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHeightChanged(int state) {
        // In state 0, replyActive clears only if there was no reply target on entry. The target
        // and mode clear only when the field is empty, so unsent reply text keeps them.
        switch (state) {
            case 0:
                if (!hasReplyTarget) {
                    replyActive = false;
                }
                if (commentEdit != null) {
                    if (TextUtils.isEmpty(commentEdit.getText())) {
                        replyMode = modeNone;
                        hasReplyTarget = false;
                    }
                    inputShowing = false;
                    commentEdit.setHint("我来表个态");
                    break;
                }
                break;
            case 1:
                // In state 1, a reply hint names the nested reply's author when replyingToComment
                // is set, and the comment's author otherwise.
                inputShowing = true;
                if (hasReplyTarget) {
                    if (replyingToComment) {
                        commentEdit.setHint("回复" + ((ReplyComment) replyTarget.replies.get(replyPosition)).nickname + ":");
                    } else {
                        commentEdit.setHint("回复" + replyTarget.nickname + ":");
                    }
                }
                listener.onInputOpened();
                commentEdit.requestFocus();
                break;
            default:
                return;
        }
    }

    /**
     * Starts a reply to one nested reply, with position indexing comment.replies. The context must
     * be an Activity because of the cast. The keyboard toggle is posted so it runs after the view
     * changes.
     */
    public void setReplyTarget(int position, Comment comment) {
        if (context != null) {
            if (UserSessionUtils.requireLogin((Activity) context, "登录帐号后就能参与讨论了哦!")) {
                commentEdit.setVisibility(View.VISIBLE);
                commentTextView.setVisibility(View.GONE);
                hasReplyTarget = true;
                replyActive = true;
                replyingToComment = true;
                replyPosition = position;
                replyTarget = comment;
                replyMode = modeReplyToReply;
                commentEdit.setText("");
                commentTextView.post(new ShowKeyboardTask(this));
            }
        }
    }

    /**
     * The menu receives a ShowReplyTask that, when run, targets the comment itself rather than a
     * nested reply.
     */
    public void showTargetedDialog(int position, CommentListAdapter adapter, View view, int[] bounds, Comment comment) {
        if (context != null) {
            CommentMenu.showCommentMenu((Activity) context, position, comment, adapter, view, bounds, new ShowReplyTask(this, comment));
        }
    }

    /**
     * Needs the page root. The bar starts invisible and the image button stays hidden; the login
     * state picks which input view shows.
     */
    public void initViews(View parent) {
        heightChangeView = (ListenerHeightChangeView) parent.findViewById(R.id.news_detail_changeview);
        heightChangeView.setPanelStateListener(this);
        barView = parent.findViewById(R.id.detail_discuss_bar);
        barView.setVisibility(View.INVISIBLE);
        sendBarView = barView.findViewById(R.id.detail_discuss_btn);
        imageButtonView = barView.findViewById(R.id.detail_discuss_image_btn);
        imageButtonView.setVisibility(View.GONE);
        commentEdit = (EditText) barView.findViewById(R.id.detail_discuss_comment_et);
        commentTextView = (TextView) barView.findViewById(R.id.detail_discuss_comment_tv);
        sendButton = (Button) barView.findViewById(R.id.detail_discuss_btn_send);
        commentEdit.setLongClickable(false);
        if (UserSessionUtils.getCurrentUser() != null) {
            commentEdit.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.GONE);
        } else {
            commentEdit.setVisibility(View.GONE);
            commentTextView.setVisibility(View.VISIBLE);
        }
        commentEdit.setOnClickListener(new BarClickListener(this));
        sendBarView.setOnClickListener(new SendButtonClickListener(this));
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        sendButton.setOnClickListener(sendClickListener);
    }

    public void hideKeyboard(View view, int state) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * Drops the view references and releases heightChangeView. Later calls that touch views, such
     * as setBarVisibility, need initViews again.
     */
    public void releaseViews() {
        barView = null;
        sendBarView = null;
        imageButtonView = null;
        sendButton = null;
        commentEdit = null;
        commentTextView = null;
        if (heightChangeView != null) {
            heightChangeView.release();
            heightChangeView = null;
        }
    }

    public void setBarVisibility(int visibility) {
        barView.setVisibility(visibility);
    }

    public boolean isInputShowing() {
        return inputShowing;
    }

    public boolean isReplyActive() {
        return replyActive;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    public boolean isBarBusy() {
        return isSuppressed() || isReplyActive();
    }
}
