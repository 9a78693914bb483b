/*
 * Puts a bitmap, once loaded, into the gallery's TouchImage view.
 */
package unnamed;

import android.graphics.Bitmap;

import ru.truba.touchgallery.view.TouchImage;

/**
 * Shows a loaded gallery image in its TouchImage.
 */
public class ImageLoadListener implements DataCallback<Bitmap> {

	final TouchImage touchImage;

	public ImageLoadListener(TouchImage touchImage) {
		this.touchImage = touchImage;
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		touchImage.getImageView().setImageBitmap(bitmap);
	}

	/**
	 * Failures are ignored, so the view keeps whatever it showed before.
	 */
	@Override
	public void onError(RequestError error) {
	}
}
