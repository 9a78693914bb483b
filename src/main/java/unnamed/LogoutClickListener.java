/*
 * Logs the user out from the settings screen. It switches the login state to 0, marks the
 * activity's data, shows a fixed toast, refreshes the account text and unregisters the observer.
 * The host activity must be both a BaseActivity and a SubActivity for the casts to pass.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.SubActivity;
import com.zenravio.yule.base.Yule;

class LogoutClickListener implements View.OnClickListener {

    final SettingFm fragment;

    LogoutClickListener(SettingFm settingfm) {
        fragment = settingfm;
    }

    @Override
    public void onClick(View view) {
        Yule.getCacheHelper().switchLogin(fragment.getActivity(), 0);
        ((BaseActivity) fragment.getActivity()).setData(1);
        ToastUtil.showToast("\u5DF2\u7ECF\u9000\u51FA\u5E10\u53F7");
        fragment.refreshAccountText();
        ((SubActivity) fragment.getActivity()).unregisterObserver();
    }
}
