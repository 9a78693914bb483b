/*
 * Fires after the login timeout delay. If the login dialog is still showing, it records a timeout
 * stats event with the login type, shows a toast and closes the dialog.
 */
package unnamed;

class LoginTimeoutTask implements Runnable {

    final PersonPageFragment owner;

    LoginTimeoutTask(PersonPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            StatsTracker.onEvent(owner.getActivity(), "UserOnTimeOut",
                    "Type:" + owner.loginType);
            ToastUtil.showToast("登录超时");
            owner.progressDialog.dismiss();
        }
    }
}
