package unnamed;

import android.view.View;

class RetryClickListener8 implements View.OnClickListener {
    final CommentLoadCallback loader;

    RetryClickListener8(CommentLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        // Repeats the failed request with the same page and category.
        loader.fragment.loadStars(loader.page, loader.category);
    }
}
