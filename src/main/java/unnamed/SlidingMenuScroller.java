/*
 * Animates a SlidingMenu's offset. animateScroll starts a Scroller and posts run through the menu,
 * and run applies each frame's change since the last frame with scrollMenuBy until the scroller
 * ends or scrollMenuBy returns true. updateState then sets the menu's state from its offset and
 * fires the closed, opened or secondary-opened listener.
 */
package unnamed;

import android.widget.Scroller;

import zrc.view.slidingmenu.SlidingMenu;

public class SlidingMenuScroller implements Runnable {

    private final Scroller scroller;
    final SlidingMenu menu;
    private int lastScrollX;

    public SlidingMenuScroller(SlidingMenu menu) {
        this.menu = menu;
        scroller = new Scroller(menu.getContext(), new SlidingMenuInterpolator(this, menu));
    }

    /**
     * 滑动到指定位置
     *
     * @param dx 滑动距离
     * @param duration 滑动时间
     */
    public void animateScroll(int dx, int duration) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Moves of 10 or less are applied at once without animation. Longer ones last at most 500
        // ms, so a requested 800 becomes 500.
        if (Math.abs(dx) > 10) {
            // 重置上次位置
            lastScrollX = 0;
            duration = Math.min(duration, 500);
            // 启动滚动
            scroller.startScroll(0, 0, dx, 0, duration);
            menu.postScroll(this);
        } else {
            SlidingMenu.scrollMenuBy(menu, dx);
            // 修改状态
            updateState();
        }
    }

    public boolean isFinished() {
        return scroller.isFinished();
    }

    public void stop() {
        menu.removeCallbacks(this);
        scroller.abortAnimation();
    }

    /**
     * 根据当前偏移更新菜单状态并通知监听器
     */
    void updateState() {
        // Offset 0 sets state 0, an offset equal to the menu width sets 1 and its negative sets 4;
        // any other offset only resets the scroll state. lastState changes only when the matching
        // listener is set, so repeating the same transition does not fire it again.
        SlidingMenu.setScrollState(menu, 0);
        if (SlidingMenu.getMenuOffset(menu) == 0) {
            if ((SlidingMenu.getLastState(menu) == 1 || SlidingMenu.getLastState(menu) == 4) && SlidingMenu.getOnClosedListener(menu) != null) {
                SlidingMenu.setLastState(menu, 0);
                SlidingMenu.getOnClosedListener(menu).onClosed();
            }
            SlidingMenu.setMenuState(menu, 0);
        } else if (SlidingMenu.getMenuOffset(menu) == SlidingMenu.getMenuWidth(menu)) {
            if ((SlidingMenu.getLastState(menu) == 0 || SlidingMenu.getLastState(menu) == 4) && SlidingMenu.getOnOpenedListener(menu) != null) {
                SlidingMenu.setLastState(menu, 1);
                SlidingMenu.getOnOpenedListener(menu).onOpened();
            }
            SlidingMenu.setMenuState(menu, 1);
        } else if (SlidingMenu.getMenuOffset(menu) == -SlidingMenu.getMenuWidth(menu)) {
            if ((SlidingMenu.getLastState(menu) == 0 || SlidingMenu.getLastState(menu) == 1) && SlidingMenu.getOnSecondaryOpenedListener(menu) != null) {
                SlidingMenu.setLastState(menu, 4);
                SlidingMenu.getOnSecondaryOpenedListener(menu).onSecondaryOpened();
            }
            SlidingMenu.setMenuState(menu, 4);
        }
    }

    @Override
    public void run() {
        Scroller scroller = this.scroller;

        boolean keepGoing = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        // 距离差
        int dx = x - lastScrollX;
        lastScrollX = x;
        // 滚动
        boolean doneScroll = SlidingMenu.scrollMenuBy(menu, dx);
        if (!keepGoing || doneScroll) {
            // 滚动结束或者已经移动到边界时停止刷新
            updateState();
            stop();
        } else {
            menu.postScroll(this);
        }
    }
}
