/*
 * Renders one article detail screen into views looked up once in the constructor: the header, the
 * hot-image pager, the web content, the like button, and three generated groups of stars, related
 * topics and related news. bindDetail binds the article through bindNews and then rebuilds each
 * group from the page's lists, hiding a group when its list is null or empty. Every generated row
 * gets a click listener that keeps a reference back to this holder. Those listeners read newsItem,
 * hotImageViewPager, likePrefs and the like views from it. The web view is attached once, and its
 * WebContentCallback writes firstImageUrl back here.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.util.WebViewManager;

import java.util.Arrays;
import java.util.List;

import zrc.widget.ImageItemView;
import zrc.widget.IndicatorView;
import zrc.widget.imagepager.AutoScrollViewpager;

public class NewsDetailViewHolder {

    /**
     * Set by bindNews and read by HotImageClickListener to pick the pager's images; null before
     * the first bind.
     */
    ArticleDetail newsItem;
    public WebViewManager webViewManager;
    /**
     * Filled by WebContentCallback with the first image URL found in the web content; stays null
     * while no images have been reported.
     */
    public String firstImageUrl = null;

    /**
     * Parent handed to WebViewManager.attach, and the context used when loading pager images.
     */
    private final ViewGroup container;

    private final View occupancyPlaceView;
    private final TextView titleView;
    private final TextView sourceView;
    private final ImageView sourceImageView;
    private final TextView timeView;
    private final View originalButton;

    public AutoScrollViewpager hotImageViewPager;
    private final IndicatorView indicatorView;

    private final WebView contentWebView;

    final TextView likeCountView;
    final View likeView;

    private final View shareView;

    private final LinearLayout starGroup;
    private final LinearLayout topicGroup;
    private final LinearLayout recommendGroup;

    final SharedPreferences likePrefs;

    /**
     * Finds every view once. The topic and recommend groups each get a title row at child index 0
     * here, and the render methods keep that row when they clear old rows.
     */
    public NewsDetailViewHolder(View view, ViewGroup container) {
        this.container = container;

        occupancyPlaceView = view.findViewById(R.id.occupancy_place);
        titleView = (TextView) view.findViewById(R.id.news_title);
        sourceView = (TextView) view.findViewById(R.id.news_source);
        sourceImageView = (ImageView) view.findViewById(R.id.news_source_img);
        timeView = (TextView) view.findViewById(R.id.news_time);
        originalButton = view.findViewById(R.id.news_original);

        hotImageViewPager = (AutoScrollViewpager) view.findViewById(R.id.news_hot_image);
        indicatorView = (IndicatorView) view.findViewById(R.id.news_indicator);

        contentWebView = (WebView) view.findViewById(R.id.news_content);
        likeCountView = (TextView) view.findViewById(R.id.news_like_count);
        likeView = view.findViewById(R.id.news_like);

        // The indicator link and the click listener are installed once, so a rebind only replaces
        // the pager's images.
        hotImageViewPager.setIndicator(indicatorView);
        hotImageViewPager.setOnItemClickListener(new HotImageClickListener(this));

        shareView = view.findViewById(R.id.news_share);

        starGroup = (LinearLayout) view.findViewById(R.id.news_star_group);
        topicGroup = (LinearLayout) view.findViewById(R.id.news_topic_group);
        View groupTitle = LayoutInflater.from(view.getContext()).inflate(R.layout.item_detail_group_title, topicGroup, false);
        ((TextView) groupTitle.findViewById(R.id.item_detail_group_title)).setText("相关八卦");
        topicGroup.addView(groupTitle);

        recommendGroup = (LinearLayout) view.findViewById(R.id.news_recommend_group);
        groupTitle = LayoutInflater.from(view.getContext()).inflate(R.layout.item_detail_group_title, recommendGroup, false);
        ((TextView) groupTitle.findViewById(R.id.item_detail_group_title)).setText("相关新闻");
        recommendGroup.addView(groupTitle);

        // Like state is read from and written to this preferences file, and it is shared with
        // NewsDetailLikeClickListener through the holder.
        likePrefs = view.getContext().getSharedPreferences("news_like", Context.MODE_PRIVATE);
    }

    public View getShareView() {
        return shareView;
    }

    /**
     * Shared with StarFollowClickListener, which calls it after toggling a star so the icon
     * changes without rebuilding the row.
     */
    final void setSubscribeIcon(ImageView v, boolean follow) {
        if (follow) {
            v.setImageResource(R.drawable.subscribe_checked);
        } else {
            v.setImageResource(R.drawable.subscribe_unchecked);
        }
    }

    /**
     * The star group has no title row, so removeAllViews clears it completely before one row per
     * star is added.
     */
    private void renderStars(List<MediaSource> stars) {
        starGroup.removeAllViews();

        if (stars == null || stars.size() <= 0){
            starGroup.setVisibility(View.GONE);
            return;
        }

        starGroup.setVisibility(View.VISIBLE);
        for (int i = 0; i < stars.size(); i++) {
            final MediaSource star = stars.get(i);
            View convertView = LayoutInflater.from(starGroup.getContext()).inflate(R.layout.item_news_star, starGroup, false);

            ImageView starImg = (ImageView) convertView.findViewById(R.id.news_star_img);
            // Converts 52 dp to pixels, rounded to the nearest pixel: at density 2.0 this is 52 *
            // 2 + 0.5 = 104.5, which the cast truncates to 104 px.
            int starImgWidth = (int) (52 * convertView.getResources().getDisplayMetrics().density + 0.5f);
            ImageLoader.loadImageWithoutDefault(starImg, star.avatar, starImgWidth);

            ((TextView) convertView.findViewById(R.id.news_star_name)).setText(star.name);

            ImageView check = (ImageView) convertView.findViewById(R.id.news_star_check);
            // A non-zero order shows the checked icon; StarFollowClickListener flips order between
            // 0 and 1.
            setSubscribeIcon(check, star.order != 0);
            check.setOnClickListener(new StarFollowClickListener(this, star));

            convertView.setOnClickListener(new StarClickListener(this, star));

            starGroup.addView(convertView);
        }
    }

    private void renderTopics(List<PollArticle> topics) {
        // Removes everything after the title at index 0; when only the title is present, this
        // removes zero views.
        topicGroup.removeViews(1, topicGroup.getChildCount() - 1);
        if (topics == null || topics.size() <= 0) {
            topicGroup.setVisibility(View.GONE);
            return;
        }

        topicGroup.setVisibility(View.VISIBLE);
        for (int i = 0; i < topics.size(); i++) {
            // The first row gets a 17 dp blank spacer under the title and each later row gets a 1
            // dp grey line before it, so lines appear only between rows.
            if (i != 0) {
                View divider = new View(topicGroup.getContext());
                divider.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (1 * topicGroup.getResources().getDisplayMetrics().density + 0.5f)));
                divider.setBackgroundColor(0xffd6d6d6);
                topicGroup.addView(divider);
            } else {
                View paddingTop = new View(topicGroup.getContext());
                paddingTop.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (17 * topicGroup.getResources().getDisplayMetrics().density + 0.5f)));
                topicGroup.addView(paddingTop);
            }

            final PollArticle topic = topics.get(i);
            // Type 1 selects the pk layouts; any other type uses the common layouts.
            final boolean isPk = topic.type == 1;
            View convertView;
            if (isPk) {
                if (topic.images == null) {
                    return;
                }

                if (topic.images.length >= 1) {
                    convertView = LayoutInflater.from(topicGroup.getContext()).inflate(R.layout.item_topic_pk_multiple, topicGroup, false);
                } else {
                    convertView = LayoutInflater.from(topicGroup.getContext()).inflate(R.layout.item_topic_pk_single, topicGroup, false);
                }
            } else {
                if (topic.images == null) {
                    return;
                }

                // Exactly one image picks the single layout; none or several pick the multiple
                // layout.
                if (topic.images.length == 1) {
                    convertView = LayoutInflater.from(topicGroup.getContext()).inflate(R.layout.item_topic_common_single, topicGroup, false);
                } else {
                    convertView = LayoutInflater.from(topicGroup.getContext()).inflate(R.layout.item_topic_common_multiple, topicGroup, false);
                }
            }

            // TopicViewHolder fills in the row's content, while a tap goes to TopicClickListener,
            // which opens the topic detail by id.
            TopicViewHolder holder = new TopicViewHolder(convertView, false, isPk, null);
            convertView.setOnClickListener(new TopicClickListener(this, topic));
            holder.bindTopicFull(topic, false, false, false, false);

            topicGroup.addView(convertView);
        }
    }

    private void renderRelevantNews(List<Topic> list) {
        recommendGroup.removeViews(1, recommendGroup.getChildCount() - 1);
        if (list == null || list.size() <= 0) {
            recommendGroup.setVisibility(View.GONE);
            return;
        }

        recommendGroup.setVisibility(View.VISIBLE);
        // At most two related articles are shown. With five in the list, the group gets spacer,
        // row, divider, row after its title.
        for (int i = 0; i < Math.min(list.size(), 2); i++) {
            if (i != 0) {
                View divider = new View(recommendGroup.getContext());
                divider.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (1 * recommendGroup.getResources().getDisplayMetrics().density + 0.5f)));
                divider.setBackgroundColor(0xeeeeeeee);
                recommendGroup.addView(divider);
            } else {
                View paddingTop = new View(recommendGroup.getContext());
                paddingTop.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (17 * recommendGroup.getResources().getDisplayMetrics().density + 0.5f)));
                recommendGroup.addView(paddingTop);
            }

            final Topic news = list.get(i);
            View convertView = LayoutInflater.from(recommendGroup.getContext()).inflate(R.layout.item_relevant_news, recommendGroup, false);

            convertView.findViewById(R.id.relevant_layout).setOnClickListener(new RelevantNewsClickListener(this, news));
            ((TextView) convertView.findViewById(R.id.news_title)).setText(news.title);

            ImageItemView previewImg = (ImageItemView) convertView.findViewById(R.id.new_img);

            // The first thumbnail serves as the preview. Without thumbnails, the loader gets null
            // along with the same default drawable.
            if (news.thumbImages != null && news.thumbImages.length > 0) {
                ImageLoader.loadItemImage(previewImg, news.thumbImages[0].getUrl(), R.drawable.bg_defualt_180x120);
            } else {
                ImageLoader.loadItemImage(previewImg, null, R.drawable.bg_defualt_180x120);
            }

            recommendGroup.addView(convertView);
        }
    }

    /**
     * hotComments feeds the star group; each render method clears its group's old rows itself, so
     * calling this again replaces rather than appends.
     */
    public void bindDetail(ArticleDetailPage detail){
        bindNews(detail.article);
        renderStars(detail.hotComments);
        renderTopics(detail.topics);
        renderRelevantNews(detail.relatedArticles);
    }

    /**
     * Each call replaces newsItem, the header, the pager images and the like state, and installs
     * fresh listeners bound to this article.
     */
    public void bindNews(ArticleDetail news) {
        newsItem = news;

        titleView.setText(news.title);
        sourceView.setText(news.mediaName);
        // The source icon loads only when a URL exists; otherwise the view keeps whatever it
        // showed before.
        if (news.originalImage != null && news.originalImage.getUrl() != null) {
            ImageLoader.loadThumbnail(sourceImageView, news.originalImage.getUrl(), R.drawable.user_default_yule);
        }
        // Multiplying by the long literal 1000L turns seconds into milliseconds as a long, so a
        // value like 1,600,000,000 seconds does not overflow int.
        timeView.setText(TimeFormatter.formatTimeAgo(news.pubDate * 1000L));

        originalButton.setOnClickListener(new OpenDetailClickListener(this, news));

        // The indicator's count comes from images, while the pager is filled from thumbImages;
        // with a single image the indicator is hidden.
        if (news.images != null && news.images.length > 0) {
            hotImageViewPager.setVisibility(View.VISIBLE);
            if (news.images.length == 1) {
                indicatorView.setVisibility(View.GONE);
            } else {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setCount(news.images.length);
            }
            hotImageViewPager.setImages(container.getContext(), Arrays.asList(news.thumbImages));
        } else {
            occupancyPlaceView.setVisibility(View.VISIBLE);
            hotImageViewPager.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }

        // The liked state is read from likePrefs, the same preferences file that
        // NewsDetailLikeClickListener works with.
        if (news.isLiked(likePrefs)) {
            likeView.setBackgroundResource(R.drawable.detail_news_liked);
        } else {
            likeView.setBackgroundResource(R.drawable.detail_news_like);
        }
        likeView.setOnClickListener(new NewsDetailLikeClickListener(this, news));
        // Appending an empty string turns the count into text; passing an int straight to setText
        // would be read as a string resource id.
        likeCountView.setText(news.likeNum + "");

        if (webViewManager == null) {
            // the web view is set up only on the first bind
            webViewManager = new WebViewManager();
            // WebContentCallback receives the image and video lists from the page and routes taps
            // back through this holder.
            webViewManager.attach(contentWebView, container, new WebContentCallback(this));
            webViewManager.setContent(news.content);
        }
    }

}
