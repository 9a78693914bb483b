/*
 * Feeds a list view from TypedFeedItem entries by mapping each entry to one of seven row types and
 * binding the matching layout. getView asks getItemViewType for the type and hands off to
 * getNewsView, getTopicView, getTopicPkView or getAdView. Each of these reuses a recycled row
 * through the holder stored in the row's tag. Read state is read through isRead and written
 * through markRead, both backed by a preferences store named read. Images load through loadImage,
 * which follows autoLoadImages; topic holders reach it through imageCallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;

import java.util.List;

/**
 * Adapter over TypedFeedItem entries with seven row layouts for news, topics and ads, greying rows
 * already marked read.
 */
public class ContentListAdapter extends BaseAdapter {
    /**
     * Shared with TypedFeedItem.isRead and markRead, so read marks outlive any list passed to
     * setItems; opened in mode 0, which is private mode.
     */
    private SharedPreferences readPrefs;
    /**
     * Elements are cast to TypedFeedItem on every access. A null list gives a count of 0 and makes
     * markRead return early, but the other accessors expect a list and an index in range.
     */
    private List items;
    /**
     * Handed only to topic holders through bindTopicFlags; news and ad rows ignore it.
     */
    private boolean showImages = true;
    /**
     * Read on each loadImage call, so a change affects only rows bound after it.
     */
    public boolean autoLoadImages = true;

    /**
     * Lets TopicViewHolder load images through this adapter's loadImage, so the autoLoadImages
     * setting applies to topic rows too.
     */
    ImageLoaderCallback imageCallback = new ImageCallbackAdapter(this);

    public ContentListAdapter(Context context, List items) {
        this.items = items;
        readPrefs = context.getSharedPreferences("read", 0);
    }

    /**
     * Binds row type 6. It inflates item_ad and builds a holder only when there is no recycled
     * row. It then colours the title by read state and loads the first thumbnail, or only the
     * 320x180 placeholder when there are no thumbnails.
     */
    public View getAdView(int position, View convertView, ViewGroup parent) {
        AdViewHolder holder;
        if (convertView == null) {
            holder = new AdViewHolder(this);
            convertView = View.inflate(parent.getContext(), R.layout.item_ad, null);
            holder.title = (TextView) convertView.findViewById(R.id.ad_title);
            holder.image = (ImageView) convertView.findViewById(R.id.ad_image);
            holder.flag = (ImageView) convertView.findViewById(R.id.ad_flag);
            convertView.setTag(holder);
        } else
            holder = ((AdViewHolder) convertView.getTag());
        Article adArticle = getItemData(position);
        // Both branches set a colour because a recycled row may still carry the other state.
        if (isRead(position))
            holder.title.setTextColor(0xff7D7D7D);
        else
            holder.title.setTextColor(0xff333333);
        holder.title.setText(adArticle.title);
        if (adArticle.thumbImages != null && adArticle.thumbImages.length > 0)
            loadImage(holder.image, adArticle.thumbImages[0].getUrl(), R.drawable.bg_defualt_320x180);
        else
            loadImage(holder.image, null, R.drawable.bg_defualt_320x180);
        return convertView;
    }

    /**
     * multipleImages must match the type getItemViewType chose, because a recycled row keeps the
     * holder and image-slot count it was first built with.
     */
    public View getNewsView(int position, View convertView, ViewGroup parent, boolean multipleImages) {
        Context context = parent.getContext();
        NewsViewHolder holder;
        if (convertView == null) {
            holder = new NewsViewHolder(this);
            if (multipleImages) {
                convertView = View.inflate(context, R.layout.item_news_multiple, null);
                holder.images = new ImageView[2];
                holder.images[0] = (ImageView) convertView.findViewById(R.id.news_image1);
                holder.images[1] = (ImageView) convertView.findViewById(R.id.news_image2);
            } else {
                convertView = View.inflate(context, R.layout.item_news_single, null);
                holder.images = new ImageView[1];
                holder.images[0] = (ImageView) convertView.findViewById(R.id.news_image1);
                // Only the single-image layout has a video mask; in multi-image holders the field
                // stays null, and the null check further down relies on that.
                holder.videoMask = (ImageView) convertView.findViewById(R.id.img_video_mask);
            }
            holder.title = (TextView) convertView.findViewById(R.id.news_title);
            holder.flag = (ImageView) convertView.findViewById(R.id.news_flag);
            holder.source = (TextView) convertView.findViewById(R.id.news_source_name);
            holder.readCount = (TextView) convertView.findViewById(R.id.news_read_count);
            holder.sourceImage = (ImageView) convertView.findViewById(R.id.news_source_img);
            convertView.setTag(holder);
        } else
            holder = (NewsViewHolder) convertView.getTag();

        // getItemViewType sends only feed type 0 here, and this cast expects those rows to hold
        // ArticleDetail.
        ArticleDetail news = ((ArticleDetail) getItemData(position));

        // Falls back to a fixed label when the item has no media name.
        holder.source.setText(news.mediaName != null ? news.mediaName : "资讯来源");
        // Essence 2 and 1 set a badge and make the flag visible again, since rows are recycled.
        if (news.essence == 2)
        {
            holder.flag.setBackgroundResource(R.drawable.headline_recommend);
            holder.flag.setVisibility(View.VISIBLE);
        } else if (news.essence == 1) {
            holder.flag.setBackgroundResource(R.drawable.headline_essence);
            holder.flag.setVisibility(View.VISIBLE);
        } else {
            holder.flag.setVisibility(View.INVISIBLE);
        }

        if (isRead(position)) {
            holder.title.setTextColor(0xff7D7D7D);
        } else {
            holder.title.setTextColor(0xff333333);
        }

        // Uses the default user drawable when there is no original image.
        if (news.originalImage == null) {
            ImageLoader.setImageResourceId(holder.sourceImage, R.drawable.user_default_yule);
        } else {
            ImageLoader.loadThumbnail(holder.sourceImage, news.originalImage.url, R.drawable.user_default_yule);
        }

        // Only single-image rows have a mask, so only they toggle it by the video field.
        if (holder.videoMask != null) {
            if (news.video != 0)
                holder.videoMask.setVisibility(View.VISIBLE);
            else
                holder.videoMask.setVisibility(View.GONE);
        }

        // With two or more thumbnails, both slots use the 290x240 placeholder; with zero or one,
        // the 320x180 placeholder is used. With zero, only the placeholder loads.
        int count = news.thumbImages == null ? 0 : news.thumbImages.length;
        int placeholderType = count < 2 ? R.drawable.bg_defualt_320x180 : R.drawable.bg_defualt_290x240;
        // The layout follows images but this uses thumbImages, so the second view is filled only
        // when the row has one.
        if (count >= 2 && holder.images.length >= 2) {
            loadImage(holder.images[0], news.thumbImages[0].getUrl(), placeholderType);
            loadImage(holder.images[1], news.thumbImages[1].getUrl(), placeholderType);
        } else if (count >= 1) {
            loadImage(holder.images[0], news.thumbImages[0].getUrl(), placeholderType);
        } else {
            loadImage(holder.images[0], null, placeholderType);
        }
        holder.title.setText(news.title);
        // Concatenating with an empty string turns the count into text; a bare int passed to
        // setText would be taken as a resource id.
        holder.readCount.setText("" + news.readCount);
        return convertView;
    }

    /**
     * Binds a common topic row: shortLayout picks the multiple layout (type 3) over the single one
     * (type 2). The holder fills its own views in bindTopicFlags.
     */
    public View getTopicView(int position, boolean shortLayout, View convertView, ViewGroup parent) {
        PollArticle topic = (PollArticle) getItemData(position);
        TopicViewHolder holder;
        if (convertView == null) {
            if (shortLayout)
                convertView = View.inflate(parent.getContext(), R.layout.item_topic_common_multiple, null);
            else
                convertView = View.inflate(parent.getContext(), R.layout.item_topic_common_single, null);
            // The third argument is the only difference from the holder setup in getTopicPkView,
            // which passes true there.
            holder = new TopicViewHolder(convertView, false, false, imageCallback);
            convertView.setTag(holder);
        } else
            holder = (TopicViewHolder) convertView.getTag();

        holder.bindTopicFlags(topic, isRead(position), true, showImages);
        return convertView;
    }

    /**
     * getItem and every view binder unwrap the row's Article through this method.
     */
    public Article getItemData(int position) {
        return ((TypedFeedItem) items.get(position)).item;
    }

    /**
     * Single image entry point for news and ad rows and, through imageCallback, topic rows. The
     * first argument to loadImageMaybeCached is the opposite of autoLoadImages.
     */
    public void loadImage(ImageView imageView, String url, int placeholderType) {
        if (autoLoadImages)
            ImageLoader.loadImageMaybeCached(false, imageView, url, placeholderType);
        else
            ImageLoader.loadImageMaybeCached(true, imageView, url, placeholderType);
    }

    /**
     * Swaps only the reference; the list view refreshes only after notifyDataSetChanged is called.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }

    /**
     * Binds a PK topic row: shortLayout picks item_topic_pk_multiple (type 5) over
     * item_topic_pk_single (type 4).
     */
    public View getTopicPkView(int position, boolean shortLayout, View convertView, ViewGroup parent) {
        PollArticle topic = (PollArticle) getItemData(position);
        TopicViewHolder holder = null;
        if (convertView == null) {
            if (shortLayout)
                convertView = View.inflate(parent.getContext(), R.layout.item_topic_pk_multiple, null);
            else
                convertView = View.inflate(parent.getContext(), R.layout.item_topic_pk_single, null);
            holder = new TopicViewHolder(convertView, false, true, imageCallback);
            convertView.setTag(holder);
        } else
            holder = (TopicViewHolder) convertView.getTag();

        holder.bindTopicFlags(topic, isRead(position), true, showImages);

        return convertView;
    }

    public boolean isRead(int i) {
        return ((TypedFeedItem) items.get(i)).isRead(readPrefs);
    }

    /**
     * Returns early for a null list or an index out of range. For news (feed type 0) it also
     * raises the in-memory read count, so the row shows the new count without a reload. Each call
     * adds one, including repeat calls for the same row.
     */
    public void markRead(int i) {
        if (items == null || i < 0 || i >= items.size())
            return;
        TypedFeedItem item = (TypedFeedItem) items.get(i);
        item.markRead(readPrefs);
        if (item.type == 0)
            ((ArticleDetail) item.item).readCount++;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        // The article id serves as the row id; hasStableIds is not overridden, so the list does
        // not depend on it.
        return ((TypedFeedItem) items.get(position)).item.id;
    }

    @Override
    public int getViewTypeCount() {
        // Every value getItemViewType returns, 0 through 6, must stay below this count for view
        // recycling to work.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        TypedFeedItem item = (TypedFeedItem) items.get(position);
        Article content = item.item;
        if (item.type == 0)  // newsy
        {
            // Two or more entries in images give type 1; a null array or fewer entries give type
            // 0.
            boolean multipleImages = (content.images != null && content.images.length >= 2);
            if (multipleImages)
                type = 1;
            else
                type = 0;
        } else if (item.type == 1) { // topik
            PollArticle topic = ((PollArticle) content);
            // Expects topic images to be non-null; zero images count as not single. For example,
            // one image with topic.type 1 gives 4, and three images with type 0 give 3.
            boolean singleImage = (topic.images.length == 1);
            boolean common = topic.type == 1;
            if (singleImage)
                type = !common ? 2 : 4;
            else
                type = !common ? 3 : 5;
        } else if (item.type == 3) // reklama
        {
            // Feed type 3 and every feed type other than 0 and 1 both become the ad row, type 6.
            type = 6;
        } else
            type = 6;
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each binder assumes a recycled convertView has the same type as this position, which the
        // list ensures by recycling per getItemViewType.
        int type = getItemViewType(position);
        View v;
        switch (type) {
            case 0: // single news
                v = getNewsView(position, convertView, parent, false);
                break;
            case 1: // multiple img news
                v = getNewsView(position, convertView, parent, true);
                break;
            case 2: // topic com single
                v = getTopicView(position, false, convertView, parent);
                break;
            case 3: // topic com multiple
                v = getTopicView(position, true, convertView, parent);
                break;
            case 4: // topic pk single
                v = getTopicPkView(position, false, convertView, parent);
                break;
            case 5: // topic pk multiple
                v = getTopicPkView(position, true, convertView, parent);
                break;
            case 6: // ad
                v = getAdView(position, convertView, parent);
                break;
            default:
                // Reached only if getItemViewType returns a value outside 0 to 6; the message is
                // that value.
                throw new RuntimeException("" + type);
        }
        return v;
    }

}
