package unnamed;

import java.util.List;

/**
 * Wraps the caller's callback so that loaded pages are added to the loader's list before the
 * caller is told.
 */
class CommentPageCallback implements Callback {

    final CommentPageLoader loader;
    final Callback callback;

    CommentPageCallback(CommentPageLoader loader, Callback callback) {
        super();
        this.loader = loader;
        this.callback = callback;

    }

    @Override
    public void onFailure(Result result) {
        callback.onFailure(result);
    }

    @Override
    public void onSuccess(Object data) {
        onPageLoaded((List) data);
    }

    public void onPageLoaded(List data) {
        // data must not be null; addAll throws on null.
        loader.comments.addAll(data);
        callback.onSuccess(data);
    }

}
