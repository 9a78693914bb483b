/*
 * A plain ListView that raises three protected scroll measures to public so the enclosing
 * PullListView can read them.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

import com.zenravio.yule.base.PullListView;

/**
 * The ListView inside a PullListView. Its scroll measures are public so the container can tell
 * whether the list is at its top or bottom edge.
 */
public class InnerListView extends ListView
{
    public InnerListView(PullListView pullListView, Context context)
    {
        super(context);
    }

    @Override
    public int computeVerticalScrollOffset()
    {
        // Each override only widens access; the values are ListView's own.
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollExtent()
    {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollRange()
    {
        return super.computeVerticalScrollRange();
    }
}
