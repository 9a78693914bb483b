/*
 * Handles the topic take-down result. On success it shows a toast, queues a notice keyed topic_
 * plus the id, and calls the loader's onItemRemoved; on error it only shows the message.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

class TopicTakeDownCallback implements DataCallback<Void> {
    final int topicId;
    final ContentListLoader controller;

    TopicTakeDownCallback(ContentListLoader controller, int topicId) {
        this.controller = controller;
        this.topicId = topicId;
    }

    @Override
    public void onError(RequestError err) {
        ToastUtil.showToast(err.getMessage());
    }

    @Override
    public void onSuccess(Void data) {
        ToastUtil.showToast("下架话题成功");
        Yule.getCacheHelper().queueNoticeAction("topic_" + topicId, new TopicRemoveCallback(this));
        controller.onItemRemoved();
    }
}
