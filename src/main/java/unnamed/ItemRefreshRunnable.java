package unnamed;

class ItemRefreshRunnable implements Runnable {

    final NewsListFragment2 fragment;

    final int position;

    ItemRefreshRunnable(NewsListFragment2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.adapter.markRead(position);
        fragment.adapter.notifyDataSetChanged();
    }
}
