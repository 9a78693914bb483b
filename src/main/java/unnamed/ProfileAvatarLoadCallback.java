/*
 * Fills a profile header once the avatar bitmap arrives: the avatar view gets the bitmap, and the
 * background gets a blurred decode of the same request from the disk cache at thumbSize square. An
 * IOException, or a failed request, puts user_default_bg on the background at size.x by size.y; a
 * failed request also restores the default avatar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import java.io.IOException;

final class ProfileAvatarLoadCallback implements DataCallback{
	
	final ImageView avatarView;
    final ImageView bgView;
    final Point size;
    final Context context;
    final ImageRequest request;
    final int thumbSize;
    
    ProfileAvatarLoadCallback(ImageView avatar, ImageView bg,
            Point size, Context context, ImageRequest request, int thumbSize){
		this.avatarView = avatar;
		this.bgView = bg;
		this.size = size;
		this.context = context;
		this.request = request;
		this.thumbSize = thumbSize;
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		final BitmapDrawable drawables = new BitmapDrawable(
                context.getResources(), bitmap);
        avatarView.setImageDrawable(drawables);
        // Reuse the avatar request to decode the background variant
        request.blurred = true;
        try {
            Bitmap blob = Yule.getCacheHelper().getCache()
                    .loadDiskBitmap(request, thumbSize, thumbSize);
            // A null decode leaves the background as it was, without the default.
            if (blob != null) {
                bgView.setImageBitmap(blob);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Yule.getCacheHelper().showImage(bgView.getContext(), bgView,
                    R.drawable.user_default_bg, size.x, size.y);
        }
	}

	@Override
	public void onError(RequestError error) {
		avatarView.setImageResource(R.drawable.user_default_avatar);
        Yule.getCacheHelper().showImage(bgView.getContext(), bgView,
                R.drawable.user_default_bg, size.x, size.y);
	}

	@Override
	public void onSuccess(Object result) {
		// The raw DataCallback hands over an Object; it must be a Bitmap or the cast throws.
		onBitmapLoaded((Bitmap) result);
	}

}
