/*
 * Callback for an action on a comment, carrying the reply position.
 */
package unnamed;

public interface CommentItemListener {

    void onCommentAction(int replyPosition, Comment item);
}
