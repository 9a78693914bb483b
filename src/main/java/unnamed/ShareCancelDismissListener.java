/*
 * Dismisses the stored dialog on click and does nothing else, with no callback or result.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class ShareCancelDismissListener implements View.OnClickListener {

    final Dialog dialog;

    ShareCancelDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
