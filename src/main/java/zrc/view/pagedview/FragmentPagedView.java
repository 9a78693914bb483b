/*
 * Shows a list of fragments as the pages of a PagedView, and uses each fragment's root view as
 * that page's content. Pages are shown and hidden by attaching and detaching the fragment. Each
 * fragment is looked up by a tag built from this view's id and the page index. Each scrollTo opens
 * one fragment transaction, collects the attach and detach requests that scrolling triggers, and
 * commits them at once. The Back key steps back one page until the first page is reached.
 */
package zrc.view.pagedview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagedView extends PagedView {
    /**
     * Page count and page views come from this list, so list index i must match the fragment
     * tagged with index i.
     */
    protected List<Fragment> fragments = new ArrayList<Fragment>();

    protected FragmentManager fragmentManager;
    /**
     * Open only for the span of scrollTo; setPageVisibility adds its requests to it.
     */
    protected FragmentTransaction currentTransaction = null;

    public FragmentPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Fragment tags include getId(), so a view with no id is given one taken from the clock,
        // in the range 0 to 99999.
        if (getId() == 0) {
            setId((int) (System.currentTimeMillis() % 100000L));
        }
    }

    @Override
    public int getPageCount() {
        return fragments.size();
    }

    public int indexOfView(View view) {
        // Pages whose fragment is detached are skipped, so their views never match.
        for (int i = 0; i < getPageCount(); i++) {
            if (fragments.get(i).isDetached()) {
                continue;
            }
            if (getPageView(i) == view) {
                return i;
            }
        }
        // Not found gives one less than the first index, which is -1 here.
        return firstPageIndex() - 1;
    }

    protected String makeFragmentTag(int viewId, long id) {
        return "z.ZPagedView:" + viewId + ":" + id;
    }

    protected void removeFragments(int pageIndex, int targetPageIndex) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // Goes from the highest index down to just above selectedPage, so removing list entry i
        // never shifts the lower entries still to be removed.
        for (int i = targetPageIndex; i > selectedPage; i--) {
            String name = makeFragmentTag(getId(), i);
            trans.remove(fragmentManager.findFragmentByTag(name));
            fragments.remove(i);
        }
        // Running the pending transaction at once means the removed fragments are gone before the
        // caller goes on.
        trans.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    protected void setPageVisibility(int pageIndex, boolean visible) {
        if (visible) {
            String name = makeFragmentTag(getId(), pageIndex);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                // Recorded in the open transaction and applied only when scrollTo commits it.
                currentTransaction.attach(fragment);
            }
        } else {
            String name = makeFragmentTag(getId(), pageIndex);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                currentTransaction.detach(fragment);
            }
        }
    }

    @Override
    protected boolean isPageVisible(int pageIndex) {
        String name = makeFragmentTag(getId(), pageIndex);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        return fragment != null && !fragment.isDetached();
    }

    @Override
    public void addView(View child) {
        // A view not held by any page gives -1, which is below every selectedPage, so it is
        // inserted at index 0.
        if (indexOfView(child) < selectedPage) {
            super.addView(child, 0);
        } else {
            super.addView(child, -1);
        }
    }

    @Override
    public View getPageView(int index) {
        // Fragment.getView() is null until the fragment has created its view, so callers may get
        // null.
        return fragments.get(index).getView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Past the first page, Back is consumed on both down and up, and it scrolls back
                // one page on up only; on the first page it is passed on to the host.
                if (selectedPage > firstPageIndex()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        scrollToPage(selectedPage - 1);
                    }
                } else {
                    handled = false;
                }
                break;
            default:
                handled = super.dispatchKeyEvent(event);
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always reported handled here, and navigation happens in
                // dispatchKeyEvent.
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Opened before super.scrollTo, because the page tracking there can call
        // setPageVisibility, which needs this transaction.
        currentTransaction = fragmentManager.beginTransaction();
        super.scrollTo(x, y);
        currentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
