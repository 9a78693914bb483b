/*
 * Cache of up to three detached PagerView item views, keyed by the adapter's item id. recycle
 * stores a view in the first empty slot. obtainView returns the view with the same id, or else the
 * first cached view, and reports through valid[0] whether the caller must bind it again.
 * setViewTypeCount must run first to create the slots.
 */
package unnamed;

import android.view.View;

import zrc.widget.PagerView;

/**
 * PagerView的View缓存，固定保存3个槽位
 */
public class ViewRecycler {

    private View[] views;
    private long[] itemIds;
    final PagerView pager;

    public ViewRecycler(PagerView pager) {
        this.pager = pager;
    }

    /**
     * Any count of 1 or more gives the same three slots.
     */
    public void setViewTypeCount(int cachedItemCount) {
        if (cachedItemCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        } else {
            views = new View[3];
            itemIds = new long[3];
        }
    }

    /**
     * Example with slots holding ids 5, 7 and nothing: asking for id 7 returns slot 1 with
     * valid[0] false, asking for id 9 returns slot 0's view with valid[0] true, and an empty cache
     * returns null with valid[0] true.
     */
    public View obtainView(int position, boolean[] valid) {
        View recyclerView = null;
        // 获取指定索引处的ItemId
        long itemId = PagerView.getAdapter(this.pager).getItemId(position);
        int reusableIndex = -1;
        // 寻找缓存列表中是否有匹配
        for (int i = 0; i < 3; i++) {
            // 如果有匹配项，直接命中缓存，无需装配
            if (this.itemIds[i] == itemId && this.views[i] != null) {
                valid[0] = false;
                recyclerView = this.take(i);
                return recyclerView;
            }
            if (reusableIndex == -1 && this.views[i] != null) {
                reusableIndex = i;
            }
        }

        // 没有命中缓存时复用第一个缓存的View，需要重新装配

        valid[0] = true;
        if (reusableIndex != -1) {
            recyclerView = this.take(reusableIndex);
        }
        return recyclerView;
    }

    /**
     * View被移除时保存在回收列表中
     *
     * @param view 要缓存的View
     * @param position 被移除的View的索引
     */
    public void recycle(View view, int position) {
        long itemId = PagerView.getAdapter(this.pager).getItemId(position);
        // When all three slots are full, the view is not stored.
        for (int slotIndex = 0; slotIndex < 3; slotIndex++) {
            if (this.views[slotIndex] == null) {
                this.store(slotIndex, itemId, view);
                break;
            }
        }
    }

    /**
     * 保存到回收列表
     *
     * @param slotIndex 索引
     * @param itemId    view唯一标志
     * @param view      要缓存的View
     */
    void store(int slotIndex, long itemId, View view) {
        this.itemIds[slotIndex] = itemId;
        this.views[slotIndex] = view;
    }

    /**
     * 从缓存列表中删除接管View引用
     *
     * @param slotIndex 索引
     * @return 匹配的View
     */
    View take(int slotIndex) {
        View match = this.views[slotIndex];
        // The slot is left empty; since a slot without a view never matches in obtainView, its
        // Integer.MIN_VALUE id is never compared as a hit.
        this.itemIds[slotIndex] = Integer.MIN_VALUE;
        this.views[slotIndex] = null;
        return match;
    }
}
