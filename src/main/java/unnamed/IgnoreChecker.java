package unnamed;

import android.view.MotionEvent;

/**
 * 是否需要忽略处理触摸事件
 */
public interface IgnoreChecker {

    /**
     * 是否需要忽略处理触摸事件
     *
     * @param e 当前触摸事件
     * @return 返回true则忽略
     */
    public boolean isNeedSlidingMenuIgnore(MotionEvent e);
}
