/*
 * When run, stores the view's height minus its text child's height as the animated height, which
 * ExpandAnimation subtracts from each frame's text limit.
 */
package unnamed;

import com.zenravio.yule.base.ExpandableTextView;

/**
 * 记录文本以外部分高度的Runnable
 */
public class ExpandHeightRunnable implements Runnable {

    final ExpandableTextView textView;

    public ExpandHeightRunnable(ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        int height = textView.getHeight() - textView.expandableText.getHeight();
        ExpandableTextView.setAnimatedHeight(textView, height);
    }
}
