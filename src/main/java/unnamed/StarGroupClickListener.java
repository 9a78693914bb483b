/*
 * Selects a star group when its item is tapped, but only once groups are ready. The view's tag
 * holds the group index, which selectGroup highlights before loading that group's stars.
 */
package unnamed;

import android.view.View;

import java.util.List;

class StarGroupClickListener implements View.OnClickListener {

    final StarGroupListCallback callback;
    final List groups;

    StarGroupClickListener(StarGroupListCallback starlistcallback, List list) {
        callback = starlistcallback;
        groups = list;
    }

    @Override
    public void onClick(View view) {
        if (callback.fragment.groupsReady) {
            callback.fragment.selectedGroup = ((Integer) view.getTag()).intValue();
            callback.fragment.selectGroup(true, groups);
        }
    }
}
