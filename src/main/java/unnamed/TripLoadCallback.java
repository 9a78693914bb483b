/*
 * Handles the reply to a page-1 trip request. A reply is dropped unless this object is still the
 * page's loadCallback, so a newer request or clearCallbacks silences it. forceRefresh records
 * whether the request came from loadTrip(true) rather than from pull to refresh.
 */
package unnamed;

class TripLoadCallback implements DataCallback
{

    final StarTripPage page;
    final boolean forceRefresh;

    TripLoadCallback(StarTripPage startripgroup, boolean flag)
    {
        page = startripgroup;
        forceRefresh = flag;
    }

    @Override
    public void onError(RequestError requesterror)
    {
        if (this != page.loadCallback)
        {
            return;
        }
        requesterror.getMessage();
        // A no-data reply always binds EMPTY_TRIP. Other errors show a retry view when the load
        // was forced, or otherwise end the pull to refresh and show a toast.
        if (forceRefresh || requesterror.isNoData())
        {
            if (requesterror.isNoData())
            {
                page.trip = StarTripPage.EMPTY_TRIP;
                page.bindTrip();
            } else
            {
                LoadingUtil.showNoData(page.rootView, "暂无该明星的最新行程", new TipRetryClickListener(this));
            }
        } else
        {
            page.listView.onRefreshComplete();
            TipAnimator.showToast(page.listView, "\u6570\u636E\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5\u3002");
        }
        page.loading = false;
    }

    @Override
    public void onSuccess(Object obj)
    {
        onTripLoaded((SharePanel)obj);
    }

	public void onTripLoaded(SharePanel newTrip)
	{
		if (this == page.loadCallback) 
		{
			if (forceRefresh) 
			{
				LoadingUtil.hideLoading(page.rootView);
			} 
			else 
			{
				// Only pull-to-refresh results are compared against the current trip, with a toast
				// giving the count of new items.
				int newCount = page.countNewItems(newTrip);
				if (newCount != 0) 
				{
					TipAnimator.showToast(
							page.listView,
							newCount == 0 ? "别太着急，去聊聊八卦吧."
									: "为您更新推荐" + newCount + "条新内容");
				}
			}
			page.trip = newTrip;
			page.bindTrip();
			page.loading = false;
		}
	}
}
