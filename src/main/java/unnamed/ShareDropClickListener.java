/*
 * Closes the dialog first, then asks the callback to refresh. The callback must be non-null, since
 * it is called without a check.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class ShareDropClickListener implements View.OnClickListener {

    final Dialog dialog;
    final ActionCallback callback;

    ShareDropClickListener(Dialog dialog, ActionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onRefresh();
    }
}
