/*
 * Reports whether an account is signed in by checking the cache helper's current account.
 * requireLogin prompts a signed-out user with a dialog whose confirm button opens the login page.
 */
package unnamed;

import android.content.Context;

import com.zenravio.yule.base.Yule;

public class UserSessionUtils {

    public static boolean isLoggedIn() {
        return (Yule.getCacheHelper().getCurrentAccount() != null);
    }

    /**
     * Returns the login state as it was before the dialog, so callers should stop their action on
     * false; the dialog itself does not block.
     */
    public static boolean requireLogin(Context context, String prompt) {
        final boolean isLoggedIn = (Yule.getCacheHelper().getCurrentAccount() != null);
        if (isLoggedIn == false) {
            CommentMenu.showConfirmDialog(context, prompt, "现在登录",
                    "以后再说", new LoginClickListener(context));
        }
        return isLoggedIn;
    }

    public static Supporter getCurrentUser() {
        return Yule.getCacheHelper().getCurrentAccount();
    }

}
