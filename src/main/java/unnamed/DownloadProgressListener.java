/*
 * Tracks the offline download for the profile page. It writes progress and state back into the
 * page so a rebuilt view can restore them, and it drops the page's downloader reference once the
 * download finishes.
 */
package unnamed;

import android.view.View;

import java.text.DecimalFormat;

/**
 * Receives downloader events; the state fields are always updated, but views only while pageRoot
 * exists.
 */
class DownloadProgressListener implements DownloadListener {
    final PersonPageFragment owner;
    /**
     * Shows exactly one decimal place as a percentage; for example, progress 0.256 is shown as
     * 25.6%.
     */
    DecimalFormat percentFormat;

    DownloadProgressListener(PersonPageFragment owner) {
        this.owner = owner;
        percentFormat = new DecimalFormat("##0.0%");
    }

    @Override
    public void onFinish() {
        // State 2 makes later download clicks report completion instead of restarting.
        owner.downloadState = 2;

        if (owner.pageRoot != null) {
            ToastUtil.showToast("离线资讯已全部下载完成啦!");

            owner.downloadProgressText.setText("0%");
            owner.downloadProgressText.setVisibility(View.INVISIBLE);
        }

        owner.offlineDownloader = null;
    }

    @Override
    public void onProgressUpdate(float progress) {
        owner.downloadProgress = progress;
        if (owner.pageRoot != null) {
            owner.downloadProgressText.setVisibility(View.VISIBLE);
            owner.downloadProgressText.setText(percentFormat.format(progress));
        }
    }

    @Override
    public void onError() {
        // State 0 lets the next click start a fresh download.
        owner.downloadState = 0;
        if (owner.pageRoot != null) {
            owner.offlineDownloader = null;
        }
        ToastUtil.showToast("网络连接已断开，离线下载中断!");
    }

}
