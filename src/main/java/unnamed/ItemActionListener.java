package unnamed;

import android.view.View;

public interface ItemActionListener {

    public void onAction(int position, FeedItem2 data, View v);
    public void onLike(int position, FeedItem2 data, View v);
}
