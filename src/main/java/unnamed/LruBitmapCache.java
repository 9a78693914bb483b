/*
 * Holds decoded bitmaps in an LRU map budgeted in bytes, beside a plain map of defaults that cache
 * lookups never consult.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.HashMap;

/**
 * Memory cache of bitmaps, sized in bytes; default (placeholder) bitmaps are kept apart and never
 * evicted.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> {

	private final HashMap<String, Bitmap> defaults = new HashMap<String, Bitmap>();

	public LruBitmapCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Weighs each entry by its pixel bytes, so maxBytes bounds total bitmap memory; defaults
		// are not counted in it.
		return bitmap.getByteCount();
	}

	public Bitmap getDefault(String key) {
		return defaults.get(key);
	}

	public void putDefault(String key, Bitmap bitmap) {
		defaults.put(key, bitmap);
	}
}
