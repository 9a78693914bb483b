/*
 * Holds only the ReplyBar, whose imm field it uses.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

/**
 * Toggles the soft keyboard; posted from setReplyTarget so it runs after the hint and target are
 * set.
 */
class ReplyBarShowKeyboardTask implements Runnable {
    final ReplyBar owner;

    ReplyBarShowKeyboardTask(ReplyBar owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Being a toggle, running this while the keyboard is already open hides it.
        owner.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
