/*
 * Click handler that toggles the backup home activity's sliding menu open or closed, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.home.HomeActivityBak;

public class RefreshButtonClickListener implements View.OnClickListener {
    final HomeActivityBak activity;

    public RefreshButtonClickListener(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onClick(View v) {

        HomeActivityBak.getSlidingMenu(activity).toggle();
    }
}
