/*
 * Reports a height change of a ListenerHeightChangeView to its listener, sending 1 when the height
 * shrank by more than 50 and 0 otherwise; without a listener nothing is sent.
 */
package unnamed;

import com.zenravio.yule.widget.ListenerHeightChangeView;

//处理高度变化的Runnable
public class HeightChangeRunnable implements Runnable
{
    final ListenerHeightChangeView heightView ;
    final int previousHeight;
    final int currentHeight;

    public HeightChangeRunnable(ListenerHeightChangeView changeView, int preHeight, int curHeight)
    {
        this.heightView=changeView;
        this.previousHeight=preHeight;
        this.currentHeight=curHeight;
    }
    @Override
    public void run()
    {
        // Example: 1000 to 900 gives 100 > 50, so 1; 1000 to 960, or any growth, gives 0.
        if (previousHeight-currentHeight>50)
        {
            if (ListenerHeightChangeView.getListener(heightView)!=null)
            {
                ListenerHeightChangeView.getListener(heightView).onHeightChanged(1);
            }
        }
        else
        {
            if (ListenerHeightChangeView.getListener(heightView)!=null)
            {
                ListenerHeightChangeView.getListener(heightView).onHeightChanged(0);
            }
        }
    }
}
