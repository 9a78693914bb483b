/*
 * Runnable that calls restart on its BaseActivity when run, so the restart can be handed to
 * anything that runs a Runnable.
 */
package unnamed;

import com.zenravio.yule.base.BaseActivity;

/**
 * BaseActivity的重启任务
 */
public class BaseActivityTask implements Runnable {

    final BaseActivity activity;

    public BaseActivityTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.restart();
    }
}
