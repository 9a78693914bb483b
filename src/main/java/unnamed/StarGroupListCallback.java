/*
 * Rebuilds StarSubscribeFragment's group tabs from the loaded categories. Each Category becomes a
 * GroupItemView inflated into groupList, tagged with its index and labelled with the category
 * name. Success also empties the fragment's stars and lowers groupsReady during the rebuild, then
 * calls selectGroup and updatePromptVisibility. An error puts a no-data view with a group retry
 * into groupList. Both paths first end listView's refresh state.
 */
package unnamed;

import android.view.LayoutInflater;

import com.zenravio.yule.R;
import com.zenravio.yule.subscribe.GroupItemView;

import java.util.List;

/**
 * Builds the group tabs from loaded categories. Does nothing once the fragment's listView is
 * cleared.
 */
class StarGroupListCallback implements DataCallback {
    final StarSubscribeFragment fragment ;

    StarGroupListCallback(StarSubscribeFragment starsubscribefragment) {
        fragment = starsubscribefragment;
    }

    @Override
    public void onError(RequestError requesterror) {
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
            LoadingUtil.showNoData(fragment.groupList, requesterror.getMessage(), new StarGroupRetryClickListener(this));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The payload must be a List whose elements are all Category, or the casts below throw.
        onStarsLoaded((List) obj);
    }

    public void onStarsLoaded(List list) {
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
            LoadingUtil.hideLoading(fragment.groupList);
            // Old tabs are removed first, so a reload never leaves duplicates; with three
            // categories the new tabs carry tags 0, 1 and 2 in list order.
            fragment.groupList.removeAllViews();
            // Clears the cached star list along with the tabs.
            fragment.stars.clear();
            LayoutInflater layoutinflater = LayoutInflater.from(fragment.groupList.getContext());
            fragment.groupsReady = false;
            // Tracks the first default category's index. Only the first is kept, and it is not
            // used for selection.
            int i = -1;
            for (int j = 0; j < list.size(); j++) {
                GroupItemView groupitemview = (GroupItemView) layoutinflater.inflate(R.layout.item_subscribe_group,null);
                // The tag holds the tab index, which StarGroupClickListener reads back.
                groupitemview.setTag(Integer.valueOf(j));
                fragment.groupList.addView(groupitemview);
                groupitemview.setText(((Category) list.get(j)).name);
                Category category = (Category) list.get(j);
                int k;
                if (i == -1 && category.isDefault)
                    k = j;
                else
                    k = i;
                i = k;
                groupitemview.setClickListener(new StarGroupClickListener( this, list));
                // Every tab gets its own click listener sharing the same list, plus a touch
                // listener that hides the keyboard.
                groupitemview.setOnTouchListener(new StarHideKeyboardTouchListener( this));
            }

            // Selects the previously chosen group, or the first one if none was chosen.
            fragment.selectGroup(false, list);
            // Clicks are enabled only after selection has finished.
            fragment.groupsReady = true;
            fragment.updatePromptVisibility();
        }
    }

}
