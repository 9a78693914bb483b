/*
 * Page controller for the title bar. loadRemotePage opens the comment menu for the current topic.
 * onItemRemoved calls setData(5) on the host activity and finishes it, unless the fragment is
 * detached.
 */
package unnamed;

import com.zenravio.yule.base.BaseActivity;

class TopicPageController extends ContentListLoader {
    final TopicDetailFragment fragment;

    TopicPageController(TopicDetailFragment fragment, boolean btnVisible) {
        super(btnVisible);
        this.fragment = fragment;
    }

    @Override
    public void loadRemotePage(boolean isTopic, ActionCallback callback) {
        CommentMenu.show(fragment.getActivity(), fragment.topic, isTopic, callback);
    }

    @Override
    public void onItemRemoved() {
        if (fragment.getActivity() != null) {
            ((BaseActivity)fragment.getActivity()).setData(5);
            fragment.getActivity().finish();
        }
    }
}
