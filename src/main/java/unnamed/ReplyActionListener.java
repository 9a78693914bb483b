package unnamed;

/**
 * Actions on a single reply: open its target or delete it.
 */
public abstract interface ReplyActionListener {
    void onReplyClick(Comment2 comment);

    void onDeleteReply(Comment2 comment);
}
