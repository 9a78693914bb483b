/*
 * Listener for page scroll state changes, scroll progress in position and pixels, and page
 * selection.
 */
package unnamed;

public interface ZPagedScrollListener {
    public void onPageScrollStateChanged(int state);

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);
}
