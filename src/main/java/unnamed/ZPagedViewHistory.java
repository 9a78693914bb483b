/*
 * Ties FixedValueHistory to a ZPagedView: a page newly pushed into the history is made visible,
 * and the page pushed out at capacity is hidden.
 */
package unnamed;

import zrc.view.ZPagedView;

/**
 * {@link ZPagedView} 浏览记录，元素进出时通知视图
 */
public class ZPagedViewHistory extends FixedValueHistory{
    final ZPagedView view;

    public ZPagedViewHistory(ZPagedView view, int maxSize, int defValue) {
        super(maxSize, defValue);
        this.view = view;
    }

    @Override
    public void onItemAdded(int Value) {
        view.setPageVisible(Value, true);
    }

    @Override
    public void onItemRemoved(int Value) {
        view.setPageVisible(Value, false);
    }
}
