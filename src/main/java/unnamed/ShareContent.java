/*
 * Data holder whose fields are set from ShareContentBuilder in the same package; the getters
 * return the stored values, and getImageUrls hands back the same list, so changes through it reach
 * this content.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * What one share sends: title, text, target url, a picture and/or picture urls. Built with
 * ShareContentBuilder.
 */
public class ShareContent {
	String title;
	String text;
	String targetUrl;
	String imageUrl;
	ArrayList<String> imageUrls;
	Bitmap image;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public Bitmap getImage() {
		return image;
	}
}
