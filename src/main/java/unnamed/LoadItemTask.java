/*
 * Loads a ListPage through api.loadHeadlineBanners for the given query, page, pageSize and flags,
 * and delivers it through a DataCallback. The result2 field is created on the background step and
 * read by onResult, which calls onSuccess on code 0 and onError with the RequestError otherwise.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class LoadItemTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int page;
	final int pageSize;
	final int flags;
	final ListQuery query;
	private ListPage result2;
	
	LoadItemTask(YuleApi api, Void[] progress, ListQuery query, int page, int pageSize, int flags, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.query = query;
		this.page = page;
		this.pageSize = pageSize;
		this.flags = flags;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return requestItems((Void[]) params);
	}
	
	public RequestError requestItems(Void[] params) throws IOException, JSONException {
		// A new ListPage is created per run and filled by loadHeadlineBanners, so each call
		// reports only its own page.
		result2 = new ListPage();
		return api.loadHeadlineBanners(query, page, pageSize, flags, result2, false);
	}
	
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0) {
			if (callback != null)	{
				callback.onSuccess(result2);
			}
		} else {
			if (callback != null)	{
				callback.onError(result);
			}
		}
	}
	
}
