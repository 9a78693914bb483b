/*
 * Receives events from the article web view that NewsDetailViewHolder.bindNews attaches. It stores
 * the image and video URLs the page reports and copies the first image URL to the holder. Image
 * taps open the image pager on the stored list, and video taps open full-screen playback of the
 * stored URL. Screens are started with the hot-image pager's context, and page start and finish
 * are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.webkit.WebView;

import com.zenravio.yule.news.FullScreenVideoActivity;

import uk.co.senab.photoview.imageloader.ImagePagerActivity;

class WebContentCallback implements WebViewPageListener {
    final NewsDetailViewHolder holder;

    private String[] imageUrls;
    /**
     * Keyed by the index that onVideoClicked receives; the values are read as String URLs.
     */
    private SparseArray videoUrls;

    WebContentCallback(NewsDetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
    }

    @Override
    public void onImageClicked(int i) {
        Bundle args = new Bundle();
        // Relies on onImagesCollected having stored imageUrls; the index is the tapped image's
        // position in that array.
        ImagePagerActivity.putImageData(args, imageUrls, i);
        NavigationUtil.openImagePager(holder.hotImageViewPager.getContext(), args);
    }

    @Override
    public void onImagesCollected(String[] imageUrls, SparseArray videoUrls) {
        this.imageUrls = imageUrls;
        this.videoUrls = videoUrls;

        // Only a non-empty array updates firstImageUrl, so an empty report keeps any earlier
        // value.
        if (imageUrls != null && imageUrls.length > 0) {
            holder.firstImageUrl = imageUrls[0];
        }
    }

    @Override
    public void onVideoClicked(int i) {
        // A key with no entry returns null and the tap is ignored; videoUrls must already have
        // been set by onImagesCollected.
        if (videoUrls.get(i) != null) {
            Bundle args = new Bundle();
            FullScreenVideoActivity.putVideoData(args, (String) videoUrls.get(i));
            NavigationUtil.openFullScreenVideo(holder.hotImageViewPager.getContext(), args);
        }
    }
}
