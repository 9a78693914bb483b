/*
 * Forwards a comment item action to DiscussBar.setReplyTarget, so the position selects a nested
 * reply of that comment.
 */
package unnamed;

class ReplyForwarder implements CommentItemListener {
    final NewsDetailFragment fragment;

    ReplyForwarder(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentAction(int position, Comment comment) {
        fragment.dataLoader.setReplyTarget(position, comment);
    }
}
