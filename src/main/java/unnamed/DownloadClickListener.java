/*
 * Confirm action for the offline-download dialog. It re-checks the page's download state (1
 * running, 2 finished) and starts a new download only from any other state.
 */
package unnamed;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final PersonPageFragment owner;

    DownloadClickListener(PersonPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.downloadState == 1) {
            ToastUtil.showToast("正在努力的下载中...");
        } else if (owner.downloadState == 2) {
            ToastUtil.showToast("已下载完毕");
        } else {
            owner.startDownload();
        }
    }

}
