/*
 * Returns the child view whose page position, from infoForChild, equals the pager's current item,
 * or null if no child matches.
 */
package android.support.v4.view;

import android.view.View;

public class ViewPagerCompat {
    public static View getCurrentChild(ViewPager pager) {
        int currentItem = pager.getCurrentItem();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (pager.infoForChild(v).position == currentItem) {
                return v;
            }
        }
        return null;
    }
}
