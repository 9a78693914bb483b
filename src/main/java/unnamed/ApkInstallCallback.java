/*
 * Receives the result of a guarded APK download. On success it opens the downloaded file with a
 * VIEW intent typed as a package archive. In both outcomes it deletes this app's "name-" entry
 * from the AppPrefs download list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ApkInstallCallback implements DataCallback {

    final String appName;
    final Context context;

    ApkInstallCallback(String s, Context context)
    {
        appName = s;
        this.context = context;
    }

    @Override
    public void onError(RequestError requesterror)
    {
        ToastUtil.showToast(requesterror.getMessage());
        AppPrefs.getInstance().saveStartDownload(AppPrefs.getInstance().getStartDownload().replace(appName + "-", ""));
    }

    @Override
    public void onSuccess(Object obj)
    {
        // The success value is taken to be the downloaded file's path.
        onDownloaded((String)obj);
    }

    public void onDownloaded(String s)
    {
        File file = new File(s);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // The entry is removed only after startActivity returns, so the guard stays set until the
        // intent has been sent.
        context.startActivity(intent);
        AppPrefs.getInstance().saveStartDownload(AppPrefs.getInstance().getStartDownload().replace(appName + "-", ""));
    }
}
