/*
 * Click handler for the load-more footer: it shows the loading text and progress, calls the list's
 * loader, then clears the footer's click listener so repeated taps start no more loads.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.widget.AutoListView;

public class LoadMoreClickListener implements View.OnClickListener
{
    final AutoListView listView;

    public LoadMoreClickListener(AutoListView autoListView)
    {
        this.listView=autoListView;
    }
    @Override
    public void onClick(View v)
    {

        AutoListView.getLoadingText(listView).setText("加载中...");
        AutoListView.getProgressView(listView).setVisibility(View.VISIBLE);
        AutoListView.getLoader(listView).onRefresh();//执行加载方法
        AutoListView.getLoadMoreView(listView).setOnClickListener(null);
    }
}
