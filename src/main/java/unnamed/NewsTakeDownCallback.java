/*
 * Handles the news take-down result. On success it shows a toast, queues a notice keyed News_ plus
 * position, and calls the loader's onItemRemoved; on error it only shows a toast.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

class NewsTakeDownCallback implements DataCallback<Void> {
    final ContentListLoader controller;
    /**
     * Holds the news id that takeDownNews passes in.
     */
    final int position;

    NewsTakeDownCallback(ContentListLoader controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onError(RequestError err) {
        ToastUtil.showToast(err.getMessage());
    }

    @Override
    public void onSuccess(Void data) {
        ToastUtil.showToast("下架新闻成功");
        Yule.getCacheHelper().queueNoticeAction("News_" + position, new NewsRemoveCallback(this));
        controller.onItemRemoved();
    }
}
