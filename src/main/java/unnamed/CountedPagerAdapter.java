/*
 * A pager adapter that makes the pager rebuild its pages after a data change.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;

public abstract class CountedPagerAdapter extends PagerAdapter {

	private int refreshCount = 0;

	@Override
    public int getItemPosition(Object object) {
        if (refreshCount > 0) {
        	refreshCount--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public void notifyDataSetChanged() {
    	// The next three getItemPosition calls return POSITION_NONE, so up to three existing pages
    	// are recreated; later calls use the default.
    	refreshCount = 3;
        super.notifyDataSetChanged();
    }
}
