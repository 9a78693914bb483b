/*
 * Opens the feedback screen from the suggestion button, but only when requireLogin, given a fixed
 * message, returns true; otherwise the click ends here.
 */
package unnamed;

import android.view.View;

class SuggestionClickListener implements View.OnClickListener {

    final StarSubscribeFragment fragment ;

    SuggestionClickListener(StarSubscribeFragment starsubscribefragment) {
        fragment = starsubscribefragment;
    }

    @Override
    public void onClick(View view) {
        if (UserSessionUtils.requireLogin(fragment.getActivity(), "\u767B\u5F55\u5E10\u53F7\u53CD\u9988\u95EE\u9898\u4EE5\u4FBF\u6211\u4EEC\u4E0E\u60A8\u8054\u7CFB\u54E6"))
            NavigationUtil.openFragment(fragment.getActivity(), FeedbackFm.class);
    }


}
