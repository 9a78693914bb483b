/*
 * On each click, reports a position fixed at construction to the viewpager's current item click
 * listener, doing nothing if none is set.
 */
package unnamed;

import android.view.View;

import zrc.widget.imagepager.AutoScrollViewpager;

public class ItemClickListener implements View.OnClickListener {

    final AutoScrollViewpager viewpager;
    final int position;

    public ItemClickListener(AutoScrollViewpager viewpager, int position) {
        this.viewpager = viewpager;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (AutoScrollViewpager.getOnItemClickListener(viewpager) != null) {
            AutoScrollViewpager.getOnItemClickListener(viewpager).onItemSelected(position);
        }
    }
}
