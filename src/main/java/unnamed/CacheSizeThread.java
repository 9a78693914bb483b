/*
 * Measures the cache size off the UI thread for SettingFm and posts the result to
 * CacheSizeRunnable through the activity's handler. Any exception becomes the -1 marker and also
 * shows a no-card toast.
 */
package unnamed;

import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;

class CacheSizeThread extends Thread {
    final SettingFm owner;

    CacheSizeThread(SettingFm owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long size;
        try {
            size = Yule.getCacheHelper()
                    .getCache().getCacheSize();

        } catch (Exception localException) {
            size = -1L;
            localException.printStackTrace();
            ToastUtil.showToastReplacing("未检测到SD卡");
        }
        // If the fragment is already detached, the result is dropped instead of being posted.
        if (owner.getActivity() != null) {
            ((BaseActivity) owner.getActivity()).handler
                    .post(new CacheSizeRunnable(this, size));
        }

    }

}
