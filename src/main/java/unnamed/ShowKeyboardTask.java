/*
 * Posted by DiscussBar.setReplyTarget to toggle the soft keyboard after the field changes.
 */
package unnamed;

class ShowKeyboardTask implements Runnable {
    final DiscussBar bar;

    ShowKeyboardTask(DiscussBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.inputMethodManager.toggleSoftInput(0, 2);
    }
}
