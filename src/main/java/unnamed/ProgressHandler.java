/*
 * Spins an LCircleProgressBar: each message 0 that arrives while the bar is animating advances the
 * angle by the step modulo 360, resets a short arc to 1, redraws and schedules the next message 10
 * ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenravio.yule.widget.LCircleProgressBar;

public class ProgressHandler extends Handler
{
    final LCircleProgressBar progressBar;

    public ProgressHandler(LCircleProgressBar progressBar,Looper looper){
        super(looper);
        this.progressBar=progressBar;
    }
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what==0)
        {
            if (LCircleProgressBar.isAnimating(progressBar))
            {
                // Example: angle 355 with step 10 gives 365 % 360 = 5, keeping the angle in 0 to
                // 360.
                LCircleProgressBar.setAngle(progressBar, (LCircleProgressBar.getAngle(progressBar)+LCircleProgressBar.getAngleStep(progressBar))%360.0F);
                if (LCircleProgressBar.getArcLength(progressBar)<30.0F)
                {
                    LCircleProgressBar.setArcLength(progressBar,1.0F);
                }
                progressBar.invalidate();
                // Re-sending only inside the animating check lets the loop stop by itself once
                // animation ends.
                sendEmptyMessageDelayed(0, 10L);
            }
        }
    }
}
