/*
 * Identifies one entry of DiskCache: the url to fetch and the cache key used as its file name,
 * plus flags for how the lookup is made.
 */
package unnamed;

/**
 * Names a file of the disk cache: the url it is downloaded from and the cache key it is stored
 * under (the MD5 of the url, or a given name, as for text files made with of()).
 */
public class FileKey {

	public String url;

	public String cacheKey;

	/** Only look in the cache, never download. */
	public boolean localOnly;

	public int priority;

	public FileKey(String url) {
		this.url = url;
		// A null url leaves the key null too, which of() then fills in with the given name.
		this.cacheKey = url == null ? null : SignatureUtil.md5(url);
	}

	/** A key for a text file stored under the given name. */
	public static FileKey of(String name) {
		FileKey key = new FileKey(null);
		key.cacheKey = name;
		return key;
	}
}
