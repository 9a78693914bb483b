package unnamed;

import android.os.Handler;
import android.os.Message;

import zrc.widget.imagepager.AutoScrollViewpager;

/**
 * 自动轮播消息处理
 */
public class AutoScrollHandler extends Handler {

    final AutoScrollViewpager viewpager;

    public AutoScrollHandler(AutoScrollViewpager viewpager) {
        this.viewpager = viewpager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stopped scrolling or another message leaves the page; otherwise move on one page.
        if (AutoScrollViewpager.isScrollStopped(viewpager) || (msg.what != 0)) {
            return;
        }
        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
    }
}
