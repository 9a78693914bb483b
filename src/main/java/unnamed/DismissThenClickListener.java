/*
 * Dismisses the owning dialog, then passes the same clicked view to the wrapped listener. A null
 * listener makes the click only close the dialog.
 */
package unnamed;

import android.view.View;

final class DismissThenClickListener implements View.OnClickListener {

    final SimpleDialog owner;
    final View.OnClickListener listener;

    DismissThenClickListener(SimpleDialog owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
