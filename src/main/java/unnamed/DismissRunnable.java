/*
 * Calls show on the stored dialog each time it is run.
 */
package unnamed;

import android.app.Dialog;

final class DismissRunnable implements Runnable {

    final Dialog dialog;

    DismissRunnable(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        dialog.show();
    }
}
