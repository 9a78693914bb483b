/*
 * Callback for an action on an adapter row, given the row's position and view.
 */
package unnamed;

import android.view.View;

public abstract interface ReplyItemListener {
    void onItemAction(int position, View rootView);
}
