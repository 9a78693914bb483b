/*
 * Single-method callback; each reply action delivers the onlyId value and the HotComment.
 */
package unnamed;

/**
 * Receives reply actions on a comment with its position.
 */
public interface OnDiscussReplyListener {
    void onItemAction(int onlyId, HotComment comment);
}
