/*
 * Routes list item callbacks for the liked news list. Actions go to the fragment reached through
 * the click listener. Likes queue a request with the item's id on the cache helper, and its
 * LikeCallback reloads the list on success.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.base.Yule;

class NewsItemActionHandler implements ItemActionListener {

    final LikedNewsItemClickListener itemClickListener;

    NewsItemActionHandler(LikedNewsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onAction(int position, TypedFeedItem data, View v) {
        itemClickListener.fragment.onNewsItemAction(position, data, v);
    }

    @Override
    public void onLike(int position, TypedFeedItem data, View v) {
        YuleApi helper = Yule.getCacheHelper();

        helper.queueItemListAction(data.item.id, new LikeCallback(this));
    }
}
