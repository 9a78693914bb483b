/*
 * Serves the viewpager's stored page views to ViewPager, with each page's key object being its own
 * View. Created pages are added to the container, destroyed ones are removed, and the count is the
 * size of the page view list.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import zrc.widget.imagepager.AutoScrollViewpager;

public class AutoScrollPagerAdapter extends PagerAdapter {

    final AutoScrollViewpager viewpager;

    private AutoScrollPagerAdapter(AutoScrollViewpager viewpager) {
        this.viewpager = viewpager;
    }

    public AutoScrollPagerAdapter(AutoScrollViewpager viewpager, AutoScrollHandler handler) {
        this(viewpager);
    }

    /**
     * Looks the view up by position in the list rather than using the passed object, so the list
     * must keep the same order while pages are attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(AutoScrollViewpager.getPageViews(viewpager).get(position));
    }

    @Override
    public int getCount() {
        return AutoScrollViewpager.getPageViews(viewpager).size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = AutoScrollViewpager.getPageViews(viewpager).get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
