/*
 * Clears the disk cache as a BackgroundTask started from SettingFm's clear-cache row. Afterwards
 * it re-enables that row, reports completion and shows the cache size read again. If the fragment
 * is still attached, it also calls the activity's setData with 2.
 */
package unnamed;

import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;

class ClearCacheTask extends BackgroundTask<Void>{
    
    final SettingFm owner;
    
    ClearCacheTask(SettingFm owner, Void... params) {
        super(params);
        this.owner = owner;
    }
    
    @Override
    public RequestError doInBackground(Void[] paramArrayOfVoid) {
        Yule.getCacheHelper().getCache()
                .clearDiskCache();
        // Returning null passes no error on to onResult.
        return null;
    }

    @Override
    public void onResult(RequestError paramE) {
        owner.clearCacheView.setEnabled(true);
        ToastUtil.showToastReplacing("缓存已经清空!");
        long l = Yule.getCacheHelper().getCache()
                .getCacheSize();
        owner.cacheSizeText.setText(owner.formatSize(l));
        if (owner.getActivity() != null)
            ((BaseActivity) owner.getActivity()).setData(2);
    }
}
