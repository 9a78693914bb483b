/*
 * Marks the item at position as read in the liked news adapter, then redraws the list so the
 * change shows.
 */
package unnamed;

class ItemRefreshRunnable implements Runnable {

    final LikedNewsListFragment fragment;

    final int position;

    ItemRefreshRunnable(LikedNewsListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.adapter.markRead(position);
        fragment.adapter.notifyDataSetChanged();
    }
}
