/*
 * Shows discussion rows in two layouts, support or oppose, chosen from each comment's type, and
 * can narrow both sections to one stance. It keeps the unfiltered lists itself and hands filtered
 * copies to the base layout through applyFilter. applyFilter runs on every setData and every
 * filter change. Base methods such as setItems and loadMore also call the overridden setData, so
 * the filter is reapplied for them too. Likes work as in the hot adapter: recorded in preferences,
 * counted on the button and queued through the cache helper.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.ExpandableTextView;
import com.zenravio.yule.base.Yule;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.IconButton;

public class StanceDiscussAdapter extends BaseDiscussAdapter {
    /**
     * 0 shows everything; a value n above 0 keeps only comments whose type is n − 1.
     */
    private int filterType;
    SparseBooleanArray likedState;
    SharedPreferences likePrefs;
    private List primaryItems;
    private List secondaryItems;

    public StanceDiscussAdapter(Context ctx) {
        super(ctx, "热门讨论","最新讨论");
        this.filterType = 0;
        // ctx must be non-null here. Mode 0 is MODE_PRIVATE, and the file name is the same one
        // HotDiscussAdapter uses.
        this.likePrefs = ctx.getSharedPreferences("discuss_like", 0);
        this.likedState = new SparseBooleanArray();
    }

    /**
     * Same flow as in HotDiscussAdapter: only an unliked comment changes, and its icon updates at
     * the next bind.
     */
    void onLikeClicked(IconButton button) {
        HotComment comment = (HotComment) button.getTag();
        boolean have = comment.isLiked(likePrefs);
        if (!have) {
            TipAnimator.showLikeAnimation(button, have);
            comment.markLiked(likePrefs);
            ++comment.clickCount;
            button.setText(String.valueOf(comment.clickCount));
            Yule.getCacheHelper().queueForwardAction(comment.id, 1, new StanceLikeSaveCallback(this));
        }
    }

    /**
     * Example: filterType 2 keeps only the type-1 comments from both lists. With a non-zero
     * filter, the base adapter receives newly built lists rather than the stored ones.
     */
    private void applyFilter() {
        if(filterType == 0){
            super.setData(primaryItems, secondaryItems);
            return;
        }

        List primaryResult = new ArrayList();
        List secondaryResult = new ArrayList();

        int i = 0;
        int count = primaryItems == null ? 0 : primaryItems.size();
        HotComment item = null;
        for(; i < count; i++){
            item = (HotComment)primaryItems.get(i);
            if(item.type == filterType - 1){
                primaryResult.add(item);
            }
        }
        i = 0;
        count = secondaryItems == null ? 0 : secondaryItems.size();
        for(; i < count; i++){
            item = (HotComment)secondaryItems.get(i);
            if(item.type == filterType - 1){
                secondaryResult.add(item);
            }
        }
        super.setData(primaryResult, secondaryResult);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        HotComment item = (HotComment) getItem(position);
        Context ctx = parent.getContext();
        StanceViewHolder holder = null;

        if (convertView == null) {
            // The layout follows getItemType: 3 selects the support layout and 4 the oppose
            // layout. ListView recycles views only within the same view type, so casting a
            // recycled tag to StanceViewHolder matches.
            int type = getItemType(position);
            if (type == 3) {
                convertView = View.inflate(ctx, R.layout.item_discussion_support, null);
            }
            else {
                convertView = View.inflate(ctx, R.layout.item_discussion_oppose, null);
            }

            holder = new StanceViewHolder(this);
            holder.avatar = ((ImageView) convertView.findViewById(R.id.discuss_user_avatar));
            holder.userName = ((TextView) convertView.findViewById(R.id.discuss_user_name));
            holder.likeButton = ((IconButton) convertView.findViewById(R.id.discuss_like_count));
            holder.likeClickListener = new StanceLikeClickListener(this);
            holder.likeButton.setOnClickListener(holder.likeClickListener);
            holder.content = ((ExpandableTextView) convertView.findViewById(R.id.discuss_content));
            holder.image = ((ImageView) convertView.findViewById(R.id.discuss_image));
            holder.createTime = ((TextView) convertView.findViewById(R.id.discuss_create_time));
            convertView.setTag(holder);
        } else {
            holder = (StanceViewHolder) convertView.getTag();
        }

        holder.content.bind(item.content.trim(), this.likedState, position);
        // 1000L keeps the multiplication in long, so large createTime values cannot overflow int.
        holder.createTime.setText(TimeFormatter.formatTimeAgo(1000L * item.createTime));
        holder.userName.setText(item.nickname);
        holder.likeButton.setText(String.valueOf(item.clickCount));
        holder.likeButton.setTag(item);
        if (item.isLiked(likePrefs)) {
            holder.likeButton.setIconResource(R.drawable.discuss_liked);
            holder.likeButton.setTextColor(0xffea3232);
        } else {
            holder.likeButton.setIconResource(R.drawable.discuss_like);
            holder.likeButton.setTextColor(0xff909090);
        }

        holder.content.setText(item.content);
        ImageLoader.loadThumbnail(holder.avatar, item.avatar, R.drawable.user_default_avatar);
        // With no image, the row shows a fixed placeholder instead of hiding the view.
        if (item.images != null && item.images.length > 0) {
            ImageLoader.loadImageInfo(holder.image, item.images[0], R.drawable.bg_defualt, true);
        } else {
            ImageLoader.setImageResourceId(holder.image, R.drawable.bg_defualt_640x378);
        }
        return convertView;
    }

    @Override
    public void onActionClick(View view) {
        StanceViewHolder holder = (StanceViewHolder) view.getTag();
        onLikeClicked(holder.likeButton);
    }

    @Override
    public void setData(List primary, List secondary){
        this.secondaryItems = secondary;
        this.primaryItems = primary;
        applyFilter();
    }

    @Override
    public int getItemTypeCount() {
        // Two item types, 3 and 4, which makes five view types in total.
        return 2;
    }

    @Override
    public int getItemType(int position) {
        // Types outside 0..1 count as 0; e.g. type 1 gives view type 4, and type 7 gives 3.
        int type = ((HotComment) getItem(position)).type;
        if( type < 0 || type > 1){
            type = 0;
        }

        return 3 + type;
    }

    public int getFilterType() {
        return filterType;
    }

    /**
     * Reapplies the filter only on a real change; callers still need to call notifyDataSetChanged.
     */
    public void setFilterType(int newFilterType) {
        if (filterType != newFilterType) {
            filterType = newFilterType;
            applyFilter();
        }
    }

}
