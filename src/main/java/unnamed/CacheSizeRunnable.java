/*
 * Applies a cache-size result to SettingFm's size text and cacheState. A value of -1 from
 * CacheSizeThread means the cache could not be read, so the state becomes 2 with a no-card
 * message. Any other value is shown formatted, and the state becomes 3.
 */
package unnamed;

class CacheSizeRunnable implements Runnable{
    
    final CacheSizeThread owner;
    final long size;
    
    CacheSizeRunnable(CacheSizeThread owner, long size) {
        this.owner = owner;
        this.size = size;
    }

    @Override
    public void run() {
        if (size == -1L) {
            owner.owner.cacheState = 2;
            owner.owner.cacheSizeText.setText("未检测到SD卡");
        }else {
            owner.owner.cacheSizeText.setText(owner.owner.formatSize(size));
            owner.owner.cacheState = 3;
        }
        
    }
    
}
