/*
 * Callbacks from the discussion bar to its page: reload the comments, and react when the input
 * opens.
 */
package unnamed;

public interface DiscussInputListener {
    public void reloadComments(boolean head, boolean loading);

    public void onInputOpened();
}
