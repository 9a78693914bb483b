/*
 * Maps cache keys to files in one folder under the app's cache directory, and can report the
 * folder's total size or empty it.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Files of the cache, one per key, in a folder of the app's cache directory.
 */
public class DiskCache {

	final File directory;

	public DiskCache(Context context, String folderName) {
		directory = new File(context.getCacheDir(), folderName);
		// Created up front so getFile and getTempFile can return paths in it straight away; an
		// existing folder is reused.
		directory.mkdirs();
	}

	public File getFile(FileKey key) {
		String name = key.cacheKey;
		if (key instanceof ImageRequest && ((ImageRequest) key).blurred) {
			// The blurred copy gets its own file, key plus "b", so it never overwrites the plain
			// image under the same key.
			name += "b";
		}
		return new File(directory, name);
	}

	/** The file a download is written to before it is copied to getFile(key). */
	public File getTempFile(FileKey key) {
		return new File(directory, key.cacheKey + ".tmp");
	}

	/** Total size in bytes of the cached files. */
	public long getSize() {
		long size = 0;
		File[] files = directory.listFiles();
		// listFiles gives null when the folder can't be listed, and the size is then 0; only the
		// folder's direct entries are counted.
		if (files != null) {
			for (File file : files) {
				size += file.length();
			}
		}
		return size;
	}

	public void clear() {
		File[] files = directory.listFiles();
		if (files != null) {
			// Only the entries are deleted; the folder stays, so paths from getFile stay usable.
			for (File file : files) {
				file.delete();
			}
		}
	}
}
