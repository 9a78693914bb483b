/*
 * Title-bar button of the star page. When requireLogin returns true, it opens the subscription
 * screen with the current page count, which is 0 before the pager adapter exists.
 */
package unnamed;

import android.view.View;

class StarSubscribeClickListener implements View.OnClickListener {

    final StarPageFragment parent;

    StarSubscribeClickListener(StarPageFragment thiz) {
        this.parent = thiz;
    }

    @Override
    public void onClick(View v) {
        if (UserSessionUtils.requireLogin(parent.getActivity(),
                "登录帐号后，就能订阅明星了哦!")) {
            int starCount = parent.pagerAdapter != null ? parent.pagerAdapter
                    .getCount() : 0;
            NavigationUtil
                    .openFragment(
                            parent.getActivity(),
                            StarSubscribeFragment.class,
                            StarSubscribeFragment
                                    .createArguments(starCount));
        }
    }
}
