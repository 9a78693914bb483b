package unnamed;

class TripMoreCallback implements DataCallback
{

    final StarTripPage page;

    TripMoreCallback(StarTripPage startripgroup)
    {
        page = startripgroup;
    }

    @Override
    public void onResponse(RequestError requesterror)
    {
        if (this == page.loadMoreCallback)
            if (requesterror.isNoData())
                page.listView.showNoMore();
            else
                page.listView.loadMoreFailed();
    }

    @Override
    public void onResult(Object obj)
    {
        onMoreLoaded((SharePanel)obj);
    }

    public void onMoreLoaded(SharePanel sharepanel)
    {
        if (this == page.loadMoreCallback)
        {
            page.listView.loadMoreDone();
            if (sharepanel != null)
            {
                page.trip.items.addAll(sharepanel.items);
                page.adapter.notifyDataSetChanged();
            }
        }
    }
}
