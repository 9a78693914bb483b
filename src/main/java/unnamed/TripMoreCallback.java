/*
 * Handles the reply to a loadMore request and ignores it unless this object is still the page's
 * loadMoreCallback.
 */
package unnamed;

class TripMoreCallback implements DataCallback
{

    final StarTripPage page;

    TripMoreCallback(StarTripPage startripgroup)
    {
        page = startripgroup;
    }

    @Override
    public void onError(RequestError requesterror)
    {
        // A no-data reply ends paging; any other error is reported to the list as a failed load.
        if (this == page.loadMoreCallback)
            if (requesterror.isNoData())
                page.listView.setNoMoreData();
            else
                page.listView.onLoadMoreFailed();
    }

    @Override
    public void onSuccess(Object obj)
    {
        onMoreLoaded((SharePanel)obj);
    }

    public void onMoreLoaded(SharePanel sharepanel)
    {
        if (this == page.loadMoreCallback)
        {
            page.listView.onLoadMoreComplete();
            if (sharepanel != null)
            {
                // The new items are appended to the current trip's list in place and the adapter
                // is notified; a null reply only ends the load-more state.
                page.trip.items.addAll(sharepanel.items);
                page.adapter.notifyDataSetChanged();
            }
        }
    }
}
