/*
 * Callback for an action code and its data object.
 */
package unnamed;

public interface OnItemActionListener {

    void onItemAction(int action, Object data);
}
