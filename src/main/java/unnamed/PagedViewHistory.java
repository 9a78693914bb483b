/*
 * Page browsing history for a PagedView: when push adds a new page or drops the oldest one, that
 * page's visibility in the view is switched on or off.
 */
package unnamed;

import zrc.view.pagedview.PagedView;

public class PagedViewHistory extends FixedIntHistory{
    final PagedView view;
    public PagedViewHistory(PagedView view, int maxSize, int defValue) {
        super(maxSize, defValue);
        this.view = view;
    }
    @Override
    public void onItemAdded(int Value) {
        view.updatePageVisibility(Value, true);
    }
    @Override
    public void onItemRemoved(int Value) {
        view.updatePageVisibility(Value, false);
    }
}
