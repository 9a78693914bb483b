/*
 * Tracks list position as a fractional row offset and shows or hides ScrollToggleAnimator's view
 * once the offset moves past a threshold. The owner reports offsets through onOffsetChanged while
 * touching or above the top, and through onScrollUpdate otherwise. setVisible starts an animation
 * only when the state actually changes.
 */
package unnamed;

import android.view.View;

public class ScrollState {
    private float threshold;
    private float lastOffset;
    boolean visible;
    final ScrollToggleAnimator owner;

    public ScrollState(final ScrollToggleAnimator owner) {
        this.owner = owner;
        visible = true;
        threshold = 0.2f;
    }

    private void updateOffset(float offset, int firstChildTop, int firstChildBottom) {
        // Threshold is 100 divided by the first child's span, replacing the value onScrollUpdate
        // just set. For example, top -50 and bottom 150 give 100 / 200 = 0.5 rows.
        threshold = 100.0f / (Math.abs(firstChildBottom) + Math.abs(firstChildTop));
        // Scrolling back up past the threshold shows the view, and scrolling down past it hides
        // the view. lastOffset moves only when a switch fires, so small moves add up.
        if (offset < lastOffset - threshold) {
            lastOffset = offset;
            setVisible(true);
        } else if (offset > lastOffset + threshold) {
            lastOffset = offset;
            setVisible(false);
        }
    }

    private void setVisible(boolean visible) {
        if (this.visible == visible)
            return;
        this.visible = visible;
        if (owner.view != null) {
            owner.view.clearAnimation();
            if (visible) {
                owner.view.setVisibility(View.VISIBLE);
                owner.view.startAnimation(owner.showAnimation);
            } else {
                owner.view.startAnimation(owner.hideAnimation);
            }
        }
    }

    public void onOffsetChanged(int firstVisibleItem, float offset) {
        lastOffset = offset;
        if (firstVisibleItem == 0 && offset < 0)
            setVisible(true);
    }

    public void onScrollUpdate(boolean singleScreen, float offset, int firstChildTop, int firstChildBottom) {
        if (singleScreen)
            threshold = 0.02f;
        else
            threshold = 0.2f;
        updateOffset(offset, firstChildTop, firstChildBottom);
    }
}
