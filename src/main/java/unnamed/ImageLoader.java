/*
 * Static helpers that bind remote images to views. They share one pattern: put the URL in the
 * view's tag, show a placeholder, take a bitmap from the memory cache if one is there, and
 * otherwise queue a request on Yule's cache helper. The callback given to the request checks the
 * tag again before applying the result. Calling again with the URL already in the tag returns at
 * once, which stops duplicate requests for rebound views.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import zrc.widget.ImageItemView;

public class ImageLoader {

	/**
	 * One shared instance, overwritten by every getViewSize call; callers that need to keep the
	 * size should copy it.
	 */
	private static final Point cachedSize = new Point();

    /**
     * Prefers the measured size. For a view not yet laid out, it falls back to its layout params.
     * Any value that is still not positive, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2),
     * becomes 1024. Example: an unmeasured view with params width -1 and height 200 gives (1024,
     * 200).
     */
    public final static Point getViewSize(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
             if (params != null) {
                width = params.width;
                height = params.height;
            }
        }
        if (width <= 0) {
            width = 1024;
        }
        if (height <= 0) {
            height = 1024;
        }
        cachedSize.set(width, height);
        return cachedSize;
    }

    /**
     * Fits the image into a 640-pixel bound on its longer side, keeping the aspect ratio. It
     * writes the result into the view's own layout params, which resizes the view. Example:
     * 1280x720 gives 640x(640*720/1280)=640x360. 480x960 gives 320x640. 300x200 stays 300x200.
     * Because the view's layout params are the same object as params, the returned point holds the
     * new width and height.
     */
    private static Point computeScaledSize(ImageView view, Image info) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Point point = new Point();
        if (info.getWidth() > info.getHeight()) {
            if (info.getWidth() > 640) {
                params.width = 640;
                params.height = 640 * info.getHeight() / info.getWidth();
            } else {
                params.width = info.getWidth();
                params.height = info.getHeight();
            }
        } else {
            if (info.getHeight() > 640) {
                params.width = 640 * info.getWidth() / info.getHeight();
                params.height = 640;
            } else {
                params.width = info.getWidth();
                params.height = info.getHeight();
            }
        }
        point.set(params.width, view.getLayoutParams().height);
        view.setLayoutParams(params);
        return point;
    }

    public final static void setImageResourceId(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /**
     * Puts default images on both views first, so they show something even when url is empty. Only
     * a non-empty URL queues a load of thumbSize on the avatar's context.
     */
    public final static void loadAvatar(ImageView avatar, ImageView bg,
            String url, int thumbSize) {
        Context context = avatar.getContext();
        avatar.setImageResource(R.drawable.user_default_avatar);
        Point size = getViewSize(bg);
        Yule.getCacheHelper().showImage(bg.getContext(), bg,
                R.drawable.user_default_bg, size.x, size.y);
        if ((url == null) || (url.length() <= 0)) {
            return;
        }
        ImageRequest request = new ImageRequest(url, null);
        Yule.getCacheHelper().queueContextTask(avatar.getContext(), request, thumbSize,
                new ProfileAvatarLoadCallback(avatar, bg, size, context, request, thumbSize));
    }

    @SuppressLint("NewApi")
	public final static void loadImageInfo(ImageView view, Image info, int defaultResId,
            boolean link) {
        if (info.getUrl() == null || info.getUrl().length() == 0) {
            view.setTag(null);
            view.setVisibility(View.GONE);
            return;
        }
        if (info.getUrl().equals(view.getTag()) == true) {
            return;
        }
        final Context context = view.getContext();
        // The tag must be set before queuing, because ImageInfoCallback compares it with the URL
        // to drop results for a rebound view.
        view.setTag(info.getUrl());
        if (link == true) {
            view.setOnClickListener(new PhotoClickListener(info, context));
        }
        view.setVisibility(View.VISIBLE);
        // Resizes the view before the placeholder is drawn, so the placeholder and the decoded
        // bitmap share the scaled size.
        Point size = computeScaledSize(view, info);
        Yule.getCacheHelper().showImage(view.getContext(), view, defaultResId,
                size.x, size.y);
        ImageRequest request = new ImageRequest(info.getUrl(), null);
        Bitmap cachedBitmap = Yule.getCacheHelper().getCache().getMemoryBitmap(request);
        // A memory cache hit is shown at once and no request is queued.
        if (cachedBitmap != null) {
            view.setImageDrawable(new BitmapDrawable(context.getResources(),
                    cachedBitmap));
            return;
        }
        Yule.getCacheHelper().queueRequestTask(request, size.x, size.y,
                new ImageInfoCallback(info, view, defaultResId, size, context));
    }

    public final static void loadImage(ImageView view, String url, int defaultResId) {
        loadImageSized(view, url, defaultResId, 0, 0);
    }

    /**
     * Width and height of 0 mean "measure the view". The loadImage variant always passes 0, 0.
     */
    public final static void loadImageSized(ImageView view, String url, int defaultResId,
            int width, int height) {
        if (url == null || url.length() == 0) {
            view.setTag(null);
            view.setVisibility(View.GONE);
            return;
        }
        if (view == null || url.equals(view.getTag()) == true) {
            return;
        }
        view.setTag(url);
        view.setVisibility(View.VISIBLE);
        Point size;
        // Both values must be non-zero to be used; if either is 0, the view's own size is taken
        // instead.
        if (width != 0 && height != 0) {
            size = new Point(width, height);
        } else {
            size = getViewSize(view);
        }
        Yule.getCacheHelper().showImage(view.getContext(), view, defaultResId,
                size.x, size.y);
        ImageRequest request = new ImageRequest(url, null);
        Bitmap bitmap = Yule.getCacheHelper().getCache().getMemoryBitmap(request);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        Yule.getCacheHelper().queueRequestTask(request, size.x, size.y,
                new TagGuardedBitmapCallback(url, view, defaultResId, size));
    }

    /**
     * Unlike the other loaders, a missing URL keeps the view visible with the placeholder instead
     * of hiding it.
     */
    public final static void loadItemImage(ImageItemView view, String url, int placeholderResId) {
        if (url == null || url.length() == 0) {
            view.setTag(null);
            view.setImageResource(placeholderResId);
            view.setVisibility(View.VISIBLE);
            return;
        }
        if (url.equals(view.getTag()) == true) {
            return;
        }
        view.setTag(url);
        final Context context = view.getContext();
        view.setVisibility(View.VISIBLE);
        final ImageRequest request = new ImageRequest(url, null);
        Bitmap cached = Yule.getCacheHelper().getCache().getMemoryBitmap(request);
        if (cached != null) {
            view.setImage(new BitmapDrawable(context.getResources(), cached));
            return;
        }
        // The placeholder is set only on a cache miss, so a cached image never flickers through
        // it.
        view.setImageResource(placeholderResId);
        Point size = getViewSize(view);
        Yule.getCacheHelper().queueRequestTask(request, size.x, size.y,
                new ImageItemViewCallback(url, view, placeholderResId, context));
    }

    /**
     * With cacheOnly set, no request is ever queued: a memory cache miss shows the default and
     * clears the tag. Otherwise a request is queued only when the tag differs from url. For an
     * empty URL, the tag value "default" marks that the placeholder is already shown, so repeated
     * calls skip redrawing it.
     */
    public final static void loadImageMaybeCached(boolean cacheOnly, ImageView view, String url,
            int defaultResId) {
        if (view == null) {
            return;
        }
        Point viewSize = getViewSize(view);
        if ((url == null) || (url.length() == 0)) {
            if ((view == null) || (view.getTag() == null)
                    || (view.getTag().equals("default") == false)) {
                view.setTag("default");
                Yule.getCacheHelper().showImage(view.getContext(), view,
                        defaultResId, viewSize.x, viewSize.y);
            } else {
                return;
            }
        } else {
            view.setVisibility(View.VISIBLE);
            ImageRequest request = new ImageRequest(url, null);
            if (cacheOnly) {
                Bitmap bitmap = Yule.getCacheHelper().getCache().getMemoryBitmap(request);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    view.setTag(url);
                } else {
                    Yule.getCacheHelper().showImage(view.getContext(), view, defaultResId, viewSize.x, viewSize.y);
                    // A null tag lets a later call with cacheOnly false queue a real request for
                    // this URL.
                    view.setTag(null);
                }
            } else {
                if ((view.getTag() == null) || (view.getTag().equals(url) == false)) {
                    view.setTag(url);
                    Yule.getCacheHelper().showImage(view.getContext(), view,
                            defaultResId, viewSize.x, viewSize.y);
                    Yule.getCacheHelper().queueRequestTask(request, viewSize.x, viewSize.y,
                            new TagGuardedRetryCallback(url, view, defaultResId, viewSize));
                }
            }
        }
    }

    /**
     * No tag guard and no placeholder: the view is blanked and any result that arrives is applied
     * to it. defaultResId is passed only to the queued task.
     */
    public final static void loadImageWithoutDefault(ImageView view, String url, int defaultResId) {
        Context context = view.getContext();
        view.setImageDrawable(null);
        if ((url != null) && (url.length() > 0)) {
            Yule.getCacheHelper().queueSingleTask(
                    view.getContext(),
                    new ImageRequest(url, null),
                    defaultResId,
                    new ImageDrawableCallback(view, context));
        }
    }

    /**
     * Loads a square thumbnail of 64 density-independent pixels. A defaultResId of 0 means no
     * placeholder is drawn.
     */
    public final static void loadThumbnail(ImageView view, String url, int defaultResId) {
        if (url == null || url.length() == 0) {
            view.setTag(null);
            if (defaultResId != 0) {
                view.setImageResource(defaultResId);
            }
            return;
        }
        if (url.equals(view.getTag()) == true) {
            return;
        }
        view.setTag(url);
        if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        }
        final Context context = view.getContext();
        // Converts 64 dp to pixels; for example, density 2.0 gives 128 and density 1.5 gives 96.
        int sizeInPx = (int) (64 * context.getResources().getDisplayMetrics().density);
        Yule.getCacheHelper().queueContextTask(view.getContext(),
                new ImageRequest(url, null), sizeInPx,
                new FallbackImageCallback(defaultResId, view, context));
    }
}
