/*
 * Forwards clicks on the news list to the fragment's onItemClicked with the raw position, which
 * still counts the leading header rows that the fragment subtracts.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
   final NewsListFragment fragment;

   ListItemClickListener(NewsListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      this.fragment.onItemClicked(view, position);
   }
}
