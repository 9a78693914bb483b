/*
 * Describes an image to load: the FileKey url and cache key, plus how to decode it and which
 * cached variant to use.
 */
package unnamed;

import android.graphics.BitmapFactory;

/**
 * A FileKey for an image, with the decode options and the suffix of its memory cache key.
 */
public class ImageRequest extends FileKey {

	/**
	 * Null leaves the decode settings to the loader.
	 */
	public BitmapFactory.Options options;

	public String keySuffix = "";

	/** Read the blurred copy ("b" key) instead of the image itself. */
	public boolean blurred;

	/** name: the cache key to use; null for the one made from the url. */
	public ImageRequest(String url, String name) {
		this(url, name, null);
	}

	public ImageRequest(String url, String name, BitmapFactory.Options options) {
		super(url);
		if (name != null) {
			// A given name replaces the url's MD5 as the cache key, which is also the file name
			// DiskCache uses.
			cacheKey = name;
		}
		this.options = options;
	}
}
