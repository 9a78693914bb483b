/*
 * Lays out a two-section discussion list for an Android ListView: a title row, up to visibleCount
 * hot items, an optional expand/status row, a second title row, all new items, and a final footer
 * row. setData is where the row positions (hotMorePosition, newTitlePosition, itemCount) are
 * recomputed, and every mutator here routes through it. getItemViewType, getItem and getView read
 * those positions to decide what each row is. Subclasses supply item rows through getItemView and
 * may add view types numbered from 3 upward. No mutator calls notifyDataSetChanged, so callers
 * must do that after changing data.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenravio.yule.R;

import java.util.List;

public abstract class BaseDiscussAdapter extends BaseAdapter {
    private List items;
    private List newItems;
    /**
     * Number of hot items shown before the expand row; starts at 6 in the constructor and grows
     * through loadMore or setVisibleCount.
     */
    private int visibleCount;
    private int loadState = 0;		//0.加载更多，1.加载中，2.已加载完毕
    /**
     * Status of the footer row below the new items, turned into text by footerText with the same
     * codes as loadState.
     */
    private int newFooterState = 0;
    /**
     * Position of the hot section's expand/status row, or -1 when there is no such row, so that it
     * matches no position.
     */
    protected int hotMorePosition = -1;
    /**
     * Position of the second title row; 0 when there are no hot items, which makes position 0 show
     * the new-section title.
     */
    protected int newTitlePosition = 0;
    private String hotTitle;
    private String newTitle;
    /**
     * Position of the footer row, one past the last new item; getCount adds one so the footer is
     * included. Starts at 1, so before any data the title sits at 0 and the footer at 1.
     */
    private int itemCount = 1;

    public BaseDiscussAdapter(Context context, String hotTitle, String newTitle) {
        visibleCount = 6;
        this.hotTitle = hotTitle;
        this.newTitle = newTitle;
    }

    /**
     * Any state other than 0, 1 or 2 falls back to the load-failed text.
     */
    private String footerText(int state) {
        String text = "加载失败";
        switch (state) {
            case 0:
                text = "加载更多";
                break;
            case 1:
                text = "加载中...";
                break;
            case 2:
                text = "没有更多评论了，快去评论一下吧！";
                break;
        }
        return text;
    }

    /**
     * Counts the rows up to the second title: newTitlePosition, but at least 1 for the lone title
     * row, plus one more while loadState is 1.
     */
    public int getRowCount(){
        int itemCount = newTitlePosition;

        if (newTitlePosition == 0) {
            itemCount = 1;
        }

        if (loadState == 1) {
            itemCount++;
        }

        return itemCount;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * Recomputes the layout at once so the new count takes effect.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        setData(items, newItems);
    }

    public abstract void onActionClick(View view);

    public void setItems(List items) {
        setData(items, newItems);
    }

    /**
     * Example: 10 hot items, visibleCount 6, loadState 0 and 3 new items give hot rows 1–6,
     * hotMorePosition 7, newTitlePosition 8, new rows 9–11, footer at itemCount 12 and getCount
     * 13.
     */
    public void setData(List items, List newItems) {
        this.items = items;
        this.newItems = newItems;
        int count = items == null ? 0 : items.size();
        if (count == 0) {
            hotMorePosition = -1;
            newTitlePosition = 0;
        } else {
            // The expand row is left out only when loading has finished and all hot items fit;
            // e.g. 4 items with visibleCount 6 put the second title at 5.
            if (loadState == 2 && count <= visibleCount) {
                hotMorePosition = -1;
                newTitlePosition = Math.min(visibleCount, count) + 1;
            } else {
                hotMorePosition = Math.min(visibleCount, count) + 1;
                newTitlePosition = hotMorePosition + 1;
            }
        }

        itemCount = 1 + newTitlePosition + (newItems == null ? 0 : newItems.size());
    }

    /**
     * Requires items to have been set. When the increase reaches the end, the state becomes 2 and
     * visibleCount is clamped to the list size; e.g. size 10, visible 6, add 5 gives 10.
     * setLoadState recomputes with the old count, so the last setData is what applies the new one.
     */
    public void loadMore(int addCount) {
        if (visibleCount + addCount >= items.size()){
            setLoadState(2);
            visibleCount = items.size();
        }
        else {
            visibleCount += addCount;
        }

        setData(items, newItems);
    }

    public void setNewItems(List newItems) {
        setData(items, newItems);
    }

    public boolean isAllLoaded() {
        return items == null || visibleCount >= items.size();
    }

    public int getNewFooterState() {
        return newFooterState;
    }

    public void setNewFooterState(int newFooterState) {
        this.newFooterState = newFooterState;
    }

    /**
     * Adds to the stored list in place, so the list object last passed to setData grows too, then
     * recomputes positions.
     */
    public void appendItems(List result) {
        if (result != null) {
            this.items.addAll(result);
        }

        setItems(items);
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * result must be non-null; it is added in place to the stored new-items list.
     */
    public void appendNewItems(List result) {
        this.newItems.addAll(result);
        setNewItems(this.newItems);
    }

    public void setLoadState(int state) {
        if (loadState != state){
            int oldState = loadState;
            loadState = state;
            // Only entering or leaving state 2 can add or remove the expand row; other changes
            // only alter text that getView reads when it binds.
            if(state == 2 || oldState == 2){
                setData(items, newItems);
            }
        }
    }

    public int getItemTypeCount() {
        return 1;
    }

    public int getItemType(int position) {
        return 3;
    }

    /**
     * Types 0–2 are reserved for title, expand and footer rows, so subclass types start at 3 and
     * must stay below this total.
     */
    @Override
    public final int getViewTypeCount() {
        return 3 + getItemTypeCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // Checked first because, with no hot items, position 0 is also newTitlePosition.
        if (position == 0 || newTitlePosition == position) {
            return 0;
        }

        if (position == hotMorePosition) {
            return 1;
        }

        if (position == itemCount) {
            return 2;
        }

        return getItemType(position);
    }

    @Override
    public int getCount() {
        //需要增加【footer】，所以+1
        return itemCount + 1;
    }

    @Override
    public Object getItem(int position) {
        // Hot items start at position 1 after the title; new items start one after the second
        // title, e.g. newTitlePosition 8 maps position 9 to newItems index 0. Title, expand and
        // footer positions have no item here.
        return position < newTitlePosition ? items.get(position - 1) : newItems.get(position - newTitlePosition - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        int type = getItemViewType(position);
        if (type == 0) {
            TextRowHolder textRowHolder = null;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_detail_group_title, null);
                textRowHolder = new TextRowHolder(this);
                textRowHolder.titleView = (TextView) convertView
                        .findViewById(R.id.item_detail_group_title);
                convertView.setTag(textRowHolder);
            } else {
                textRowHolder = (TextRowHolder) convertView.getTag();
            }
            // The new-section title gets more top padding than the hot title (30 against 10).
            convertView.setPadding((int) (17 ), position == newTitlePosition ? (int) (30 ) :(int) (10 ),
                    (int) (17 ), (int) (10));
            textRowHolder.titleView.setText(position == newTitlePosition ? newTitle
                    : hotTitle);
            return convertView;
        }

        if (type == 1) {
            TextRowHolder textRowHolder = null;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_detail_hot_more, null);
                textRowHolder = new TextRowHolder(this);
                textRowHolder.titleView = (TextView) convertView
                        .findViewById(R.id.detail_hot_more_text);
                convertView.setTag(textRowHolder);
            } else {
                textRowHolder = (TextRowHolder) convertView.getTag();
            }

            int size = items == null ? 0 : items.size();
            // While hot items are still hidden, the row offers to expand; otherwise it shows the
            // text for loadState.
            if (visibleCount < size) {
                textRowHolder.titleView.setText("展开更多");
            } else {
                textRowHolder.titleView.setText(footerText(loadState));
            }

            return convertView;
        }

        if (type == 2) {
            TextRowHolder textRowHolder = null;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_detail_new_more, null);
                textRowHolder = new TextRowHolder(this);
                textRowHolder.titleView = (TextView) convertView.findViewById(R.id.detail_new_more_text);
                convertView.setTag(textRowHolder);
            } else {
                textRowHolder = (TextRowHolder) convertView.getTag();
            }

            textRowHolder.titleView.setText(footerText(newFooterState));
            return convertView;
        }

        return getItemView(position, convertView, parent);
    }
}
