/*
 * List scroll listener that animates a view through ScrollToggleAnimator, switches the top and
 * bottom visibility callbacks, and asks for more data near the end. onScrollStateChanged notes the
 * start of a touch scroll and seeds the animator's baseline. onScroll feeds positions to the
 * animator, flips the two callbacks when the visible range changes, and calls onReachBottom within
 * two rows of the end. release detaches the view and drops the animator.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

public abstract class ScrollToggleListener implements AbsListView.OnScrollListener, ScrollVisibilityCallback {
    /**
     * Starts false, so the first onScroll past row 0, or with the end of the list visible, fires
     * both callbacks.
     */
    boolean visible = false;
    private ScrollToggleAnimator helper;
    private boolean touching;

    public ScrollToggleListener(Context context, View viewToToggle) {
        helper = new ScrollToggleAnimator(context, viewToToggle);
    }

    public abstract void onReachBottom();

    public abstract void onTouchScroll(AbsListView absListView);

    public void release() {
        if (helper != null) {
            helper.detachView();
            helper = null;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view != null) {
            if (touching && helper != null && view.getChildCount() > 0)
                helper.onScroll(false, firstVisibleItem, view.getChildAt(0).getTop(),
                        view.getChildAt(0).getBottom());
            // True past row 0 or when the last item is visible; for example, rows 0 to 9 of 10
            // give 0 + 10 == 10.
            boolean hitTop = firstVisibleItem >= 1 || firstVisibleItem + visibleItemCount == totalItemCount;
            if (hitTop != visible) {
                visible = hitTop;
                if (visible) {
                    onTopVisibilityChanged(View.INVISIBLE);
                    onBottomVisibilityChanged(View.VISIBLE);
                } else {
                    onTopVisibilityChanged(View.VISIBLE);
                    onBottomVisibilityChanged(View.INVISIBLE);
                }
            }
            // Fires on every scroll callback inside this window, not just once. For example, rows
            // 5 to 12 of 15 give 5 + 8 + 2 = 15.
            if (firstVisibleItem + visibleItemCount + 2 >= totalItemCount) {
                onReachBottom();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view != null) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                onTouchScroll(view);
                if (helper != null) {
                    if (view.getChildCount() == 0)
                        return;
                    helper.onScroll(true, view.getFirstVisiblePosition(), view.getChildAt(0).getTop(),
                            view.getChildAt(0).getBottom());
                }
                touching = true;
            } else
                touching = true;
        }
    }
}
