/*
 * Before handing a page result to the caller, moves the pager's cursor to the id of the page's
 * last comment, so the next request continues from there; e.g. ids 50, 49, 48 leave the cursor at
 * 48. An empty or null page keeps the cursor, and errors are passed straight through.
 */
package unnamed;

import java.util.List;

class PageLoadCallback implements DataCallback {
    final DataPager pager;
    final DataCallback callback;

    PageLoadCallback(DataPager pager, DataCallback callback) {
        this.pager = pager;
        this.callback = callback;
    }

    @Override
    public void onError(RequestError error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(Object data) {
        onPageLoaded((List<HotComment>) data);
    }

    public void onPageLoaded(List<HotComment> list) {
        int count = list == null ? 0 : list.size();
        pager.cursor = count == 0 ? pager.cursor : list.get(count - 1).id;
        this.callback.onSuccess(list);
    }
}
