/*
 * Builds a ShareContent in place: init creates the object, each setter writes one field and
 * returns the builder for chaining, and build returns that same object.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Chained setters for a ShareContent; init starts a new one.
 */
public class ShareContentBuilder {
	private ShareContent content;

	public ShareContentBuilder init() {
		// Setters called before the first init hit a null content and throw; build without init
		// returns null.
		content = new ShareContent();
		return this;
	}

	public ShareContentBuilder setTitle(String title) {
		content.title = title;
		return this;
	}

	public ShareContentBuilder setText(String text) {
		content.text = text;
		return this;
	}

	public ShareContentBuilder setTargetUrl(String targetUrl) {
		content.targetUrl = targetUrl;
		return this;
	}

	public ShareContentBuilder setImageUrls(ArrayList<String> imageUrls) {
		content.imageUrls = imageUrls;
		return this;
	}

	public ShareContentBuilder setImage(Bitmap image) {
		content.image = image;
		return this;
	}

	public ShareContent build() {
		return content;
	}
}
