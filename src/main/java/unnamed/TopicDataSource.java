/*
 * A data source with StatusCallback listeners, loading from share content and a channel, and a
 * cached AuthResult.
 */
package unnamed;

public interface TopicDataSource {

	void addListener(StatusCallback l);
	void removeListener(StatusCallback l);
	void loadData(ShareContent sc,ShareChannel channel,StatusCallback l);
	AuthResult getPageCache();
}
