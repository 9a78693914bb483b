/*
 * Receives View visibility constants for the top and bottom views from ScrollToggleListener.
 */
package unnamed;

public interface ScrollVisibilityCallback {
    public void onTopVisibilityChanged(int visibility);

    public void onBottomVisibilityChanged(int visibility);
}
