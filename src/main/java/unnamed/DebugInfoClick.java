/*
 * Hidden diagnostics, set as the click listener on SettingFm's title. It counts taps in
 * SettingFm.debugTapCount, and every fifth tap resets the count. It then assembles a multi-line
 * report: version name and code, a channel value from the manifest meta-data, build and signature
 * flags, server, and channel name. The report is shown in a one-button dialog.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.zenravio.yule.base.Yule;

class DebugInfoClick implements View.OnClickListener{
    
    final SettingFm owner;
    
    DebugInfoClick(SettingFm owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.debugTapCount++;
        // Example: taps one to four only raise the count. The fifth tap reaches 5, resets the
        // count to 0 and shows the report, so the next report needs five more taps.
        if (owner.debugTapCount >= 5) {
            owner.debugTapCount = 0;
            // A failure while reading the package info or its meta-data is only printed, and then
            // no dialog appears. This covers a lookup error, or absent meta-data dereferenced
            // below.
            try {
                ApplicationInfo localApplicationInfo = Yule
                        .getInstance()
                        .getPackageManager()
                        .getApplicationInfo(
                                Yule.getInstance().getPackageName(),
                                PackageManager.GET_META_DATA);
                StringBuilder localStringBuilder = new StringBuilder()
                        .append("version : ")
                        .append(Yule.getVersionName())
                        .append("(")
                        .append(Yule.getVersionCode())
                        .append(")\n")
                        .append("channel : ")
                        .append(localApplicationInfo.metaData
                                .getString("UMENG_CHANNEL"))
                        .append("\n").append("debuggable : ").append(false)
                        .append("\n").append("proguard : ");
                // the logging class keeps its short name only in unobfuscated builds
                boolean bool = !LogUtil.class.getSimpleName().equals("L");
                // The signature line reads "release" when SignatureUtil accepts the signature and
                // "debug" otherwise.
                String str = localStringBuilder.append(bool).append("\n").append("signature : ")
                        .append(SignatureUtil.isSignatureValid() ? "release" : "debug").append("\n")
                        .append("server : ").append("http://api.server.example/").append("\n")
                        .append("getuiId : ").append(Yule.channelName)
                        .toString();
                DialogMenus.show(owner.getActivity(), str, "确认", null, null);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }
}
