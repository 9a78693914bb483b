/*
 * Routes a tapped item to a destination chosen by ActionInfo.actionType: 1 launches an app or its
 * store page, 2 opens a URL, 3 and 5 open in-app detail fragments, and 4 opens a topic. Any other
 * actionType does nothing.
 */
package unnamed;

import android.content.Context;

public class ActionDispatcher {

	public static void dispatchAction(Context context, int type, ActionInfo ai, String title, String name) {
		switch(ai.actionType) {
		case 1:
			// The toast is shown before the blank check, so it appears even when info is empty.
			ToastUtil.showToast("打开应用: "+ai.info);
			if(ai.info!=null && !ai.info.trim().equals("")) {
				NavigationUtil.launchAppOrMarket(context, ai.info);
			}
			break;
		case 2:
			if(ai.info!=null && !ai.info.trim().equals("") && !StringUtil.isEmpty(ai.info)) {
				NavigationUtil.openUrl(context, ai.info);
			}
			break;
		case 3:
			if(ai.info!=null && !ai.info.trim().equals("")) {
				openWebPage(context, ai.info);
			}
			break;
		case 4:
			int topicId = 0;
			try {
				// A null or non-numeric info throws NumberFormatException and leaves topicId at 0,
				// which the next check treats as no topic.
				topicId = Integer.valueOf(ai.info);
			}catch(NumberFormatException ne) {
				ne.printStackTrace();
			}
			if(topicId != 0) {
				NavigationUtil.openFragment(context, TopicDetailFragment.class, TopicDetailFragment.newArguments(topicId));
			}
			break;
		case 5:
			if (!StringUtil.isEmpty(ai.info)) {
				int id = 0;
				try {
					id = Integer.valueOf(ai.info);
				} catch (NumberFormatException ne) {
					ne.printStackTrace();
					// This break leaves the switch, so a bad id neither logs a stats event nor
					// opens the news page.
					break;
				}
				// Here type only selects the stats event: 2 and 1 log different event names, and
				// any other value logs nothing. title and name are used only by this case.
				if (type == 2)
					StatsTracker.onEvent(context, "banner_star", "" + id);
				else if (type == 1)
					StatsTracker.onEvent(context, "banner_headline", "" + id);
				NavigationUtil.openFragment(context, NewsDetailFragment.class, NewsDetailFragment.newInstance(id, title, name));
			}
			break;
		}
	}
	
	public static void openWebPage(Context context, String url) {
		NavigationUtil.openFragment(context, AdDetailFragment.class, AdDetailFragment.newInstance(url));
	}
}
