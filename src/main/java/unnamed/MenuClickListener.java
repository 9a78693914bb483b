/*
 * Click handler for the backup home activity's side menu items, chosen by view id: the comment
 * item hides the unread badge that UnreadCountCallback shows, and the news item closes the sliding
 * menu.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenravio.yule.R;
import com.zenravio.yule.home.HomeActivityBak;

public class MenuClickListener implements View.OnClickListener {
    final HomeActivityBak activity;

    public MenuClickListener(HomeActivityBak homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_item_comment: {
                HomeActivityBak.getCommentNum(activity).setVisibility(View.GONE);
                break;
            }
            case R.id.menu_item_news: {
                HomeActivityBak.getSlidingMenu(activity).close();
                break;
            }
            case R.id.menu_item_setting: {
                // Ids other than the three listed fall through to the default case and do nothing.
                new Bundle();
                break;
            }
            default: {
                break;
            }
        }
    }
}
