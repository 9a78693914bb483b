/*
 * Posted by ShowReplyTask to toggle the soft keyboard after the reply field is set up.
 */
package unnamed;

class ShowKeyboardDelayedTask implements Runnable {
    final ShowReplyTask task;

    ShowKeyboardDelayedTask(ShowReplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.bar.inputMethodManager.toggleSoftInput(0, 2);
    }
}
