/*
 * Callbacks for opening a reply's target and deleting a reply.
 */
package unnamed;

public abstract interface ReplyActionListener {
    void onReplyClick(ReplyListComment comment);

    void onDeleteReply(ReplyListComment comment);
}
