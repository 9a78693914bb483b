/*
 * Fixes a support count and an oppose count at construction and applies them to a
 * SupportOpposeView when run, so later changes to the caller's values have no effect.
 */
package unnamed;

import com.zenravio.yule.base.SupportOpposeView;

public class DeferredSupportCall implements Runnable {

	final SupportOpposeView supportView;
	final int supportCount;
	final int opposeCount;
	
	public DeferredSupportCall(SupportOpposeView supportView, int supportCount, int opposeCount) {
		this.supportView = supportView;
		this.supportCount = supportCount;
		this.opposeCount = opposeCount;
	}

	@Override
	public void run() {
		supportView.setCounts(supportCount, opposeCount);
	}
}
