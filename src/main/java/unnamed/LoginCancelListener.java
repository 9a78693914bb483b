/*
 * Runs when the user cancels the login progress dialog. It passes the activity and the requested
 * login type to the cache helper's switchLogin.
 */
package unnamed;

import android.content.DialogInterface;

import com.zenravio.yule.base.Yule;

class LoginCancelListener implements DialogInterface.OnCancelListener {

    final PersonPageFragment owner;
    final int requestType;

    LoginCancelListener(PersonPageFragment owner, int requestType) {
        this.owner = owner;
        this.requestType = requestType;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Yule.getCacheHelper().switchLogin(owner.getActivity(), requestType);
    }

}
