/*
 * Feeds a page's items list to the top picture carousel: the item count, each item's title, and
 * the first picture url of each item returned as its subtitle.
 */
package unnamed;

import java.util.List;

class PageDataProvider implements ItemSource {
   final ListPage data;
   final NewsListFragment fragment;

   PageDataProvider(NewsListFragment fragment, ListPage data) {
      this.fragment = fragment;
      this.data = data;
   }

   @Override
   public int getCount() {
      List items = this.data.items;
      int count;
      // A page whose items list is null gives 0, so the carousel shows nothing.
      if(items == null) {
         count = 0;
      } else {
         count = items.size();
      }

      return count;
   }

   @Override
   public String getSubtitle(int index) {
      Image[] images = ((FeedItem)this.data.items.get(index)).images;
      String url;
      if(images != null && images.length != 0) {
         // Reading index 0 stores its url as the fragment's topPicKey, which hasSameItems compares
         // with the next page's first picture; an item without pictures returns null and leaves
         // the key unchanged.
         if(index == 0) {
            this.fragment.topPicKey = images[0].getUrl();
         }

         url = images[0].getUrl();
      } else {
         url = null;
      }

      return url;
   }

   @Override
   public String getTitle(int index) {
      return ((FeedItem)this.data.items.get(index)).title;
   }

   @Override
   public boolean hasTitles() {
      return true;
   }
}
