/*
 * Handles clicks in the top picture carousel by looking up the feed item at that position in the
 * page's items list, the same list the carousel shows, not the extras that fill the rows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
   final NewsListFragment fragment;

   NewsItemClickListener(NewsListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      FeedItem item = (FeedItem)this.fragment.pageData.items.get(position);
      // An item with an action goes through the dispatcher with mode 2 on a star channel and 1
      // otherwise, along with the fragment's tracking values; an item without one opens its url as
      // a web page.
      if(item.action != null) {
         ActionInfo action = item.action;
         int mode;
         if(this.fragment.channelType == ListQuery.STAR) {
            mode = 2;
         } else {
            mode = 1;
         }

         ActionDispatcher.dispatchAction(this.fragment.context, mode, action, this.fragment.trackSource, this.fragment.trackExtra);
      } else {
         ActionDispatcher.openWebPage(this.fragment.context, item.url);
      }

   }
}
