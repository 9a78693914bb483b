/*
 * Starts a single offline download, choosing by network state whether to begin at once, ask first
 * or refuse.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

public class OfflineDownloader {

    private AsyncTask task;
    DownloadListener listener;

    public OfflineDownloader() {
    }

    final void startDownload() {
        task = new DownloadTask(this);
        task.execute(new Void[0]);
    }

    public void requestDownload(Context context) {
        // Once a task exists, later requests do nothing, because task is never cleared here.
        if (task == null) {
            int i = NetworkUtil.getNetworkState();
            // State 0 only shows a toast, state 1 starts straight away, and any other state asks
            // for confirmation first.
            if (i == 0) {
                ToastUtil.showToast("无网络连接,无法离线下载");
            } else {
                if (i == 1) {
                    startDownload();
                } else {
                    DialogMenus
                            .showConfirmDialog(context,
                                    "当前使用的网络不是WIFI网络，建议您在WIFI环境下进行离线下载",
                                    "仍然下载", "取消",
                                    new ConfirmDownloadListener(this));
                    return;
                }
            }
        }
    }

    public void setListener(DownloadListener downloadlistener) {
        listener = downloadlistener;
    }

}
