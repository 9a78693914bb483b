package unnamed;

/**
 * 页面滑动事件的监听器
 */
public interface PageChangeCallback {

    /**
     * 滑动状态改变回调
     *
     * @param state 当前滑动状态
     */
    void onPageScrollStateChanged(int state);

    /**
     * 页面正被滚动时的回调
     *
     * @param position             当前页面索引
     * @param positionOffset       当前页面偏移量
     * @param positionOffsetPixels 偏移量像素数
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 选中页面改变时的回调
     *
     * @param position 页面索引
     */
    void onPageSelected(int position);
}
