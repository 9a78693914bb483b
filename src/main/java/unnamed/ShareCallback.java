/*
 * Connects share and delete actions to the fragment. loadRemote opens the share menu with the
 * fragment's news info and star name. onItemRemoved passes 5 to BaseActivity.setData and finishes
 * the activity. Both do nothing once the fragment has no activity.
 */
package unnamed;

import com.zenravio.yule.base.BaseActivity;

class ShareCallback extends ContentListLoader {
    final NewsDetailFragment fragment;

    ShareCallback(NewsDetailFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void loadRemote(String newsInfo, String[] images, boolean shareFlag, ActionCallback callback) {
        if (fragment.getActivity() != null) {
            CommentMenu.showShareMenu(fragment.getActivity(), fragment.newsInfo, newsInfo, fragment.starName, images, shareFlag, callback);
        }
    }

    @Override
    public void onItemRemoved() {
        if (fragment.getActivity() != null) {
            ((BaseActivity) fragment.getActivity()).setData(5);
            fragment.getActivity().finish();
        }
    }
}
