/*
 * Reports the result of the delete queued by CommentDeleteClickListener. An error shows its
 * message as a toast; success shows a fixed toast.
 */
package unnamed;

import com.zenravio.yule.base.BaseActivity;

class DeletePostCallback implements DataCallback<Void> {
    final CommentDeleteClickListener owner;

    DeletePostCallback(CommentDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final RequestError result) {
        ToastUtil.showToast(result.getMessage());
    }

    @Override
    public void onSuccess(final Void v) {
        // After the toast, success casts the owner's activity to BaseActivity, which must hold,
        // and calls onDataChanged with 2.
        ToastUtil.showToast("删除成功!");
        ((BaseActivity) owner.activity).onDataChanged(2);
    }

}
