/*
 * Confirmation button handler that starts the offline download on the downloader it was given.
 */
package unnamed;

import android.view.View;

class ConfirmDownloadListener
        implements android.view.View.OnClickListener {

    final OfflineDownloader downloader;

    ConfirmDownloadListener(OfflineDownloader offlinedownloader) {
        downloader = offlinedownloader;
    }

    @Override
    public void onClick(View view) {
        downloader.startDownload();
    }

}
