/*
 * Drives the looping auto-scroll of an AutoScrollViewpager from its page-change events.
 * onPageScrolled keeps the viewpager's current index up to date. When scrolling settles to idle,
 * the listener jumps off an edge page without animation, maps the pager index to an item index,
 * reports it to the page-change callback and re-arms a 3-second advance message, which
 * AutoScrollHandler turns into a one-page step. Any non-idle state pauses auto-scroll.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;

import zrc.widget.imagepager.AutoScrollViewpager;

public class AutoScrollPageListener implements ViewPager.OnPageChangeListener {

    final Context context;
    final AutoScrollViewpager viewpager;

    public AutoScrollPageListener(AutoScrollViewpager viewpager, Context context) {
        this.viewpager = viewpager;
        this.context = context;
    }

    /**
     * Removing pending what=0 messages first means this call never adds a second queued advance,
     * so repeated idle events don't stack up extra page jumps.
     */
    private void resetTimer() {
        // 移除已有的轮播消息
        AutoScrollViewpager.getScrollHandler(viewpager).removeMessages(0);
        AutoScrollViewpager.setScrollStopped(viewpager, false);
        // 重置timer并跳转
        Message message = AutoScrollViewpager.getScrollHandler(viewpager).obtainMessage(0);
        AutoScrollViewpager.getScrollHandler(viewpager).sendMessageDelayed(message, 3000L);
    }

    /**
     * Acts only with more than one page view. Index 0 jumps to items.size(), and any index above
     * items.size() jumps to 1, both without animation; with 3 items, index 0 goes to 3 and index 4
     * goes to 1.
     */
    private void loopToEdge(Context context, int currentIndex) {
        if (AutoScrollViewpager.getPageViews(viewpager).size() > 1) {
            if (currentIndex < 1) {
                viewpager.setCurrentItem(AutoScrollViewpager.getItems(viewpager).size(), false);
            } else {
                if (currentIndex > AutoScrollViewpager.getItems(viewpager).size()) {
                    viewpager.setCurrentItem(1, false);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // 判断是否是末端
            loopToEdge(context, AutoScrollViewpager.getCurrentIndex(viewpager));
            // Converts the pager index to a zero-based item index, wrapping both edges: with 3
            // items, index 0 gives 2, index 4 gives 0 and index 2 gives 1.
            int position = AutoScrollViewpager.getCurrentIndex(viewpager);
            // 赋值当前索引
            if (position < 1) {
                position = AutoScrollViewpager.getItems(viewpager).size() - 1;
            } else if (AutoScrollViewpager.getCurrentIndex(viewpager) > AutoScrollViewpager.getItems(viewpager).size()) {
                position = 0;
            } else {
                position--;
            }
            // 多于一项时通知选中
            if (AutoScrollViewpager.getItems(viewpager).size() > 1) {
                AutoScrollViewpager.getPageChangeCallback(viewpager).onPageSelected(position);
            }
            resetTimer();
        } else {
            AutoScrollViewpager.pauseAutoScroll(viewpager);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        AutoScrollViewpager.setCurrentIndex(viewpager, position);
    }

    @Override
    public void onPageSelected(int position) {

    }
}
