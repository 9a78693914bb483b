/*
 * Action callback whose refresh event runs the loader's topic or news take-down, chosen by
 * isTopic.
 */
package unnamed;

class LoadRetryCallback implements ActionCallback {
    final ContentListLoader controller;

    LoadRetryCallback(ContentListLoader controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        if (controller.isTopic)
            controller.takeDownTopic();
        else
            controller.takeDownNews();
    }
}
