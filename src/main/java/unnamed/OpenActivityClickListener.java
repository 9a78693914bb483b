/*
 * Click handler that opens StarSubscribeFragment through the backup home activity, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.home.HomeActivityBak;

//打开订阅页面监听器
public class OpenActivityClickListener implements View.OnClickListener {
    final HomeActivityBak activity;

    public OpenActivityClickListener(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        HomeActivityBak.openPage(activity, StarSubscribeFragment.class);
    }
}
