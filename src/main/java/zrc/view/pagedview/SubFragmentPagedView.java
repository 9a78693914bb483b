/*
 * Pager variant whose position is clamped to the page range, and that drops the fragments of every
 * later page once it rests on an earlier page.
 */
package zrc.view.pagedview;

import android.content.Context;
import android.util.AttributeSet;

public class SubFragmentPagedView extends FragmentPagedView {

    public SubFragmentPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubFragmentPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        bounded = false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);

        // Only at rest on a page boundary before the last page.
        if (currentPage < lastPageIndex() && pageOffset == 0) {
            removeFragments(currentPage + 1, lastPageIndex());
        }
    }

}
