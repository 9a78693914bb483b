/*
 * Toggles the publish menu from the title bar's right button, but only when requireLogin returns
 * true. A shown menu is removed and loses focus; a hidden one is added to the frame layout and
 * focused so MenuKeyListener gets the back key. menuShown is flipped afterwards to match.
 */
package unnamed;

import android.view.View;

class PublishClickListener implements View.OnClickListener {

    final HotTopicFragment fragment;

    PublishClickListener(HotTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserSessionUtils.requireLogin(fragment.getActivity(), "登录帐号后，就能发布八卦了哦!")) {
            if (fragment.menuShown) {
                fragment.getFrameLayout().removeView(fragment.menuView);
                fragment.menuView.clearFocus();
            } else {
                fragment.getFrameLayout().addView(fragment.menuView);
                fragment.menuView.requestFocus();
            }
            fragment.menuShown = !fragment.menuShown;
        }
    }
}
