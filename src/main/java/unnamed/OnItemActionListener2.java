package unnamed;

/**
 * Receives reply actions on a comment with its position.
 */
public interface OnItemActionListener2 {
    void onItemAction(int onlyId, HotComment comment);
}
