/*
 * Back-button handler for the title bar with a right icon. It calls unregisterObserver when the
 * host is a SubActivity and otherwise finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.zenravio.yule.base.SubActivity;

class TitleBackRightListener implements View.OnClickListener {

    final TitleBarFragment fragment;

    TitleBackRightListener(TitleBarFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // A SubActivity host is not finished by this listener.
        if (activity instanceof SubActivity) {
            ((SubActivity) activity).unregisterObserver();
        } else {
            activity.finish();
        }
    }
}
