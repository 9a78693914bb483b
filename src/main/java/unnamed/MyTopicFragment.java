/*
 * Shows a titled tab screen with one topic list page and two AtReplyList pages that differ only in
 * their int argument.
 */
package unnamed;

public class MyTopicFragment extends TabFragment {

	@Override
	public void initViews() {
		setTitle("我的八卦");
		setTabs(new BasePage[] { new TopicListFragment(getActivity(), 2),
				new AtReplyList(getActivity(), 1),
				new AtReplyList(getActivity(), 0) });
	}
}
