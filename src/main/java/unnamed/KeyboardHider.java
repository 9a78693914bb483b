/*
 * Hides the soft keyboard attached to the window of a given input field, using the system
 * InputMethodManager.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHider {

    private EditText inputField;
    private Context context;

    public KeyboardHider(Context context, EditText inputField) {
        this.context = context;
        this.inputField = inputField;
    }

    /**
     * 隐藏软键盘。
     */
    public void hideKeyboard() {
        // Does nothing when no field was given; context must be non-null. HIDE_IMPLICIT_ONLY
        // leaves a keyboard that the user opened explicitly still showing.
        if (inputField != null) {
            InputMethodManager imm =
                (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                inputField.getWindowToken(),
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
