/*
 * Feedback conversation screen. initViews5 inflates the layout and wires a pull-to-refresh list, a
 * text watcher and a send button. loadList queues a fetch whose FeedbackListCallback creates or
 * fills a FeedbackAdapter. The first load is posted with refresh=true and shows a loading overlay,
 * while pull-to-refresh calls loadList(false). Sending goes through FeedbackSendClick, and
 * FeedbackSendCallback handles the outcome.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.widget.AutoListView;

public class FeedbackFm extends TitleBarFragment {

    AutoListView listView;
    EditText commentInput;
    Button sendButton;
    FeedbackAdapter adapter;

    /**
     * Fetched in onCreate and used by the refresh and send handlers to hide the keyboard. onCreate
     * therefore needs an attached activity.
     */
    InputMethodManager inputManager;

    ViewGroup container;

    /**
     * true selects the initial-load path, where the overlay is shown here and hidden by the
     * callback. false selects a pull refresh. Nothing happens once the fragment is detached.
     */
    public void loadList(boolean refresh) {
        if (getActivity() != null) {
            if (refresh) {
                LoadingUtil.showLoading(container);
            }
            Yule.getCacheHelper().queueSettingsAction(
                    new FeedbackListCallback(this, refresh));
        }

    }

    @Override
    public void initViews() {
        setTitle("用户反馈");
        initViews5();
        setCustomView(container);

    }

    @Override
    public void releaseViews() {

    }

    public void initViews5() {
        container = (ViewGroup) getActivity().getLayoutInflater().inflate(
                R.layout.main_feedback, null);
        listView = (AutoListView) container
                .findViewById(R.id.feedback_pullview);
        sendButton = (Button) container.findViewById(R.id.feedback_btn_send);
        commentInput = (EditText) container.findViewById(R.id.feedback_comment_et);

        ListView dataList = (ListView) listView.getListView();
        dataList.setDivider(null);
        dataList.setDividerHeight(0);
        listView.setOnRefreshListener(null, new FeedbackRefreshListener(this));
        // Posted rather than called directly, so the first load starts after initViews has
        // returned and setCustomView has installed the container.
        listView.post(new FeedbackLoadRunnable(this));
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        sendButton.setOnClickListener(new FeedbackSendClick(this));
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        tag = "FeedbackFm";
        inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }
}
