/*
 * Passes discuss bar events back to the fragment. Input focus scrolls to the comments, and
 * activity launches go through the fragment so its onActivityResult sees the result. A reload
 * locks the bar before posting ActionBarReloadTask.
 */
package unnamed;

import android.content.Intent;

import com.zenravio.yule.base.SubActivity;

class TopicBarCallbackImpl implements DiscussCallback {
    final TopicDetailFragment fragment;

    TopicBarCallbackImpl(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputFocus() {
        fragment.scrollToDiscuss();
    }

    @Override
    public void startActivityForResult(Intent intent, int code) {
        fragment.startActivityForResult(intent, code);
    }

    @Override
    public void reloadComments(boolean sendSuccess, boolean isReplySource) {
        // Later, handleReplies clears this lock and, unless the bar is active, scrolls the list to
        // the reloaded comments.
        fragment.actionBar.setLocked(true);
        ((SubActivity) fragment.getActivity()).handler.post(new ActionBarReloadTask(this));
    }
}
