/*
 * ListView for API 9 and up that, on each overScrollBy, lets the parent class do its work and then
 * hands the deltas, scroll positions and touch flag to OverScrollHelper for the owning
 * PullToRefreshListView.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.zenravio.yule.widget.PullToRefreshListView;

@TargetApi(9)
//overScroll滚动
public final class OverScrollListView extends OverscrollBaseView
{
    final PullToRefreshListView listView;
    public OverScrollListView(PullToRefreshListView listView, Context context, AttributeSet attrs)
    {
        super(listView, context, attrs);
        this.listView=listView;
    }
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
        // The parent's result is kept so the helper runs after standard handling and the caller
        // still gets the original return value.
        boolean returnValue=super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        OverScrollHelper.onOverScroll(listView, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
        return returnValue;
    }
}
