/*
 * Click handler that logs a "ShowUpdateOn" stats event, then starts downloading the APK at the
 * stored update URL.
 */
package unnamed;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
	/**
	 * Only its context is used, for both the stats call and the download.
	 */
	final UpdateCallback owner;
    final UpdateInfo info;
    
    UpdateConfirmListener(UpdateCallback updateCallback, UpdateInfo info){
    	this.owner = updateCallback;
    	this.info = info;
    }

    public void onClick(View view) {
      StatsTracker.onEvent(owner.context, "ShowUpdateOn");
      ApkDownloader.downloadApk(owner.context, this.info.updateUrl);
    }

}
