/*
 * Moves a pull offset from fromPosition to toPosition over duration ms using the view's
 * interpolator, re-posting itself on each animation frame until the target is reached or stop() is
 * called, then calls the end listener.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.animation.Interpolator;

import com.zenravio.yule.widget.PullToRefreshBase;

/**
 * 动画Runnable
 */
public final class SmoothScrollRunnable implements Runnable
{
    final PullToRefreshBase pullView;
    private final Interpolator interpolator;//内插器
    private final int fromPosition;//修改点从
    private final int toPosition;//结束到
    private final long duration;//时间

    private AnimationEndListener listener;

    private boolean running=true;//是否正在运行的标识
    private long startTime=-1;
    private int lastPosition=-1;//最后修改的点

    public SmoothScrollRunnable(PullToRefreshBase refreshView,int fromPosition,int toPosition,long duration,AnimationEndListener listener){
        pullView=refreshView;
        this.fromPosition=fromPosition;
        this.toPosition=toPosition;
        interpolator=PullToRefreshBase.getInterpolator(refreshView);
        this.duration=duration;
        this.listener=listener;
    }

    public void stop()
    {
        running=false;
        pullView.removeCallbacks(this);
    }

    @Override
    public void run()
    {
        // The first run only records the start time; offsets change from the next frame on.
        if (startTime==-1){
            startTime=System.currentTimeMillis();
        }else{
            // 从启动以来的毫秒数 * 1000 / 运行持续多久(毫秒)
            // 结果限制在0到1000之间.
            long normalizedTime=(1000*(System.currentTimeMillis()-startTime))/duration;
            // Example: duration 400 and 100 ms elapsed give 250, a quarter of the way; any later
            // time clamps to 1000.
            normalizedTime=Math.max(Math.min(normalizedTime,1000),0);

            // Example: from 300 to 0 with a linear interpolator at 0.25 gives deltaY 75, so the
            // offset becomes 225.
            final int deltaY=Math.round((fromPosition-toPosition)*interpolator.getInterpolation(normalizedTime/1000F));
            lastPosition=fromPosition-deltaY;
            pullView.setPullOffset(lastPosition);
        }
        // Once the target is reached or running is false, no new frame is posted and the listener,
        // if any, is called.
        if (running&&(toPosition!=lastPosition)){
            ViewCompat.postOnAnimation(pullView,this);
        }else if (listener!=null){
            listener.onPullComplete();
        }
    }
}
