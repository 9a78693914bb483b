/*
 * Click handler that only dismisses the stored dialog. It holds no other state and takes no other
 * action.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class ShareBgDismissListener implements View.OnClickListener {

    final Dialog dialog;

    ShareBgDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
