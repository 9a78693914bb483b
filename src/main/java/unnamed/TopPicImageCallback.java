/*
 * An image load callback for a TopPicView: a bitmap is applied to the placeholder drawable with
 * the view's resources and the view is redrawn, while an error goes to the placeholder.
 */
package unnamed;

import android.graphics.Bitmap;

import com.zenravio.yule.base.TopPicView;

public class TopPicImageCallback implements DataCallback {

	final TopPicView topPicView;
	final PlaceholderDrawable listener;
	
	public TopPicImageCallback(TopPicView topPicView, PlaceholderDrawable listener) {
		this.topPicView = topPicView;
		this.listener = listener;
	}
	
	@Override
	public void onError(RequestError error) {
		listener.onError();
	}

	@Override
	public void onSuccess(Object result) {
		setBitmap((Bitmap) result);
	}
	
	public void setBitmap(Bitmap bitmap) {
		listener.apply(topPicView.getResources(), bitmap);
		topPicView.postInvalidate();
	}
}
