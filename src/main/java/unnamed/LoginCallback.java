/*
 * Ends a platform login request. Both outcomes cancel the pending login timeout and close the
 * progress dialog. A failure records a stats event tagged with the login type and toasts the
 * error, while a success tells the hosting activity that its data changed.
 */
package unnamed;

import com.zenravio.yule.base.BaseActivity;

class LoginCallback implements DataCallback {

    final PersonPageFragment owner;
    final int requestType;

    LoginCallback(PersonPageFragment owner, int requestType) {
        this.owner = owner;
        this.requestType = requestType;
    }

    @Override
    public void onError(RequestError error) {
        StatsTracker.onEvent(owner.getActivity(), "UserOnLoginFail",
                "Type:" + requestType);
        // The handler is null after releaseViews, so it is checked before use.
        if (owner.timeoutHandler != null) {
            owner.timeoutHandler.removeCallbacks(owner.timeoutTask);
        }
        // Falls back to a generic message when no error object is given.
        if (error != null) {
            ToastUtil.showToast(error.getMessage());
        } else {
            ToastUtil.showToast("登录失败");
        }
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object data) {
        onLoginSuccess((Void) data);
    }

    public void onLoginSuccess(Void data) {
        if (owner.timeoutHandler != null) {
            owner.timeoutHandler.removeCallbacks(owner.timeoutTask);
        }
        // Both the data-changed notification and the dialog dismissal need the fragment to still
        // have an activity.
        if (owner.getActivity() != null) {
            ((BaseActivity) owner.getActivity())
                    .onDataChanged(1);
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
        }
    }

}
