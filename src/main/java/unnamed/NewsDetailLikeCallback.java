/*
 * Created by NewsDetailDataCallback for the "News_" notice action. The cast to Void in onSuccess
 * expects a null or Void payload; a failure shows a toast.
 */
package unnamed;

/**
 * 成功返回时不做处理，失败时提示错误信息
 */
class NewsDetailLikeCallback implements DataCallback {

    final NewsDetailDataCallback parent;

    NewsDetailLikeCallback(NewsDetailDataCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object obj) {
        onLikeSaved((Void) obj);
    }

    /**
     * @param obj
     *            无返回数据，不处理
     */
    @SuppressWarnings("unused")
    public void onLikeSaved(Void obj) {
    }

    @Override
    public void onError(RequestError obj) {
        ToastUtil.showToast(obj.getMessage());
    }

}
