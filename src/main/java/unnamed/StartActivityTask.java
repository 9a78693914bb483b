/*
 * Runnable that calls StartActivity.navigateNext on its activity when run.
 */
package unnamed;

import com.zenravio.yule.StartActivity;

/**
 * 启动页面跳转任务
 */
public class StartActivityTask implements Runnable {

    final StartActivity activity;

    public StartActivityTask(StartActivity activity) {
        this.activity = activity;
    }

    public void run() {
        StartActivity.navigateNext(activity);
    }

}
