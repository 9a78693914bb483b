/*
 * Builds a plain ListView from the context and XML attributes, adding no behaviour beyond
 * ListView's own.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zenravio.yule.widget.PullToRefreshListView;

/**
 * The ListView inside a PullToRefreshListView, built with the container's XML attributes.
 */
public class OverscrollBaseView extends ListView
{
    public OverscrollBaseView(PullToRefreshListView listView, Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
