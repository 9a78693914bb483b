/*
 * Completes an avatar upload. Either outcome closes the progress dialog and shows a toast. On
 * success, the returned URL is drawn into the page's avatar and background images and stored in
 * the cache helper.
 */
package unnamed;

import android.app.Dialog;

import com.zenravio.yule.base.Yule;

class AvatarUploadCallback implements DataCallback {

    final PersonPageFragment owner;
    final Dialog dialog;

    AvatarUploadCallback(PersonPageFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onError(RequestError error) {
        dialog.dismiss();
        ToastUtil.showToast("发送头像失败");
    }

    @Override
    public void onSuccess(Object data) {
        onUploadSuccess((String) data);
    }

    public void onUploadSuccess(String avatarUrl) {
        dialog.dismiss();
        // The target size is 100 density-independent pixels converted to pixels; for example,
        // density 2.0 gives 200.
        int density = (int) (100 * owner.getResources().getDisplayMetrics().density);
        ImageLoader.loadAvatar(owner.avatarImage, owner.backgroundImage,
                avatarUrl, density);
        Yule.getCacheHelper().setAvatar(avatarUrl);
        ToastUtil.showToast("发送头像成功");
    }

}
