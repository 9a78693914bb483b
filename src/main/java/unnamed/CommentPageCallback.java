/*
 * Wraps a page request callback. On success it appends the page to the loader's comments list,
 * which loadNextPage reads for the last id, then passes the data on; errors pass through
 * unchanged.
 */
package unnamed;

import java.util.List;

class CommentPageCallback implements DataCallback {

    final CommentPageLoader loader;
    final DataCallback callback;

    CommentPageCallback(CommentPageLoader loader, DataCallback callback) {
        super();
        this.loader = loader;
        this.callback = callback;

    }

    @Override
    public void onError(RequestError result) {
        callback.onError(result);
    }

    @Override
    public void onSuccess(Object data) {
        onPageLoaded((List) data);
    }

    public void onPageLoaded(List data) {
        loader.comments.addAll(data);
        callback.onSuccess(data);
    }

}
