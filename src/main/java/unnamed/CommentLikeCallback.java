/*
 * Both callback paths end in empty bodies: onSuccess forwards to the empty onLikeSaved and onError
 * returns at once, so neither the adapter nor its displayed counts change whatever the reply.
 */
package unnamed;

/**
 * Like requests are sent without waiting for the result. Success and failure are both ignored, so
 * the local count stays as it is.
 */
class CommentLikeCallback implements DataCallback {

    final CommentListAdapter adapter;

    CommentLikeCallback(CommentListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object obj) {
        onLikeSaved((Void) obj);
    }

    /**
     * @param obj
     *            有无点赞数据返回都不在乎，程序遇到错误了直接忽略
     */
    @SuppressWarnings("unused")
    public void onLikeSaved(Void obj) {
    }

    @Override
    public void onError(RequestError obj) {
    }
}
