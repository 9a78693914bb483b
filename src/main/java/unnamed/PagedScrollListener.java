/*
 * Callbacks through which a paged view reports scroll state, scroll progress and page selection.
 */
package unnamed;

public interface PagedScrollListener {

  public void onScrollStateChanged(int state);

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  public void onPageSelected(int position);
}
