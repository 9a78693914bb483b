/*
 * Tapping the menu overlay itself removes it, clears its focus and resets menuShown, so the
 * publish button shows it again next time.
 */
package unnamed;

import android.view.View;

class MenuDismissListener implements View.OnClickListener {

    final HotTopicFragment fragment;

    MenuDismissListener(HotTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFrameLayout().removeView(fragment.menuView);
        fragment.menuView.clearFocus();
        fragment.menuShown = false;
    }
}
