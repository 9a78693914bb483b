/*
 * Shows news channels as tab pages after a fixed header channel. bindListeners reuses a list
 * cached on the activity; otherwise loadChannels tries the cache helper's stored list and queues a
 * network load whose callback calls showChannels. showChannels needs the adapter created in
 * initPages.
 */
package unnamed;

import com.zenravio.yule.base.Yule;
import com.zenravio.yule.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment
        extends TabPagerFragment {

    private ChannelBase headerChannel;
    private List<Channel> channelList;
    /**
     * Only the callback held here may deliver results. A new load replaces it and releaseViews
     * clears it, so an older callback finds a mismatch and does nothing.
     */
    DataCallback loadCallback;
    private ChannelPagerAdapter pagerAdapter;

    public ChannelFragment() {
        super();

        tag = "ChannelPageFragment";
        headerChannel = new Channel(0, "娱乐头条");
    }

    void showChannels(List<Channel> list) {
        HomeActivity
                .putCachedObject(getActivity(), "ChannelList", list);
        // The full list, disabled entries included, goes to the activity cache, but only enabled
        // channels become pages. For example, five channels with two disabled give three pages
        // after the header.
        List<Channel> channels = new ArrayList<Channel>();
        for (int i = 0; i < list.size(); i++) {
            Channel channel = list.get(i);
            if (channel.isEnabled())
                channels.add(channel);
        }
        channelList = channels;
        pagerAdapter.setChannels(channelList);
    }

    @Override
    public void onTabChanged(int i) {
        // Codes 5 and 6 act on the current page only when an adapter exists. Any other code
        // re-binds the channel list.
        if (i == 5) {
            if (pagerAdapter != null) {
                pagerAdapter.selectPage(getCurrentPage());
                return;
            }
        } else {
            if (i == 6) {
                if (pagerAdapter != null) {
                    pagerAdapter.reloadPage(getCurrentPage());
                    return;
                }
            } else {
                bindListeners();
            }
        }

    }

    public void loadChannels(boolean flag) {
        if (flag) {
            List<Channel> list = Yule.getCacheHelper().loadCachedChannels();

            // A non-empty stored list is shown at once. Then loadChannels(false) refreshes it in
            // the background, without the loading view or an error page.
            if (list != null && list.size() > 0) {
                showChannels(list);
                loadChannels(false);
                return;
            } else {
                LoadingUtil.showLoading(getFrameLayout());
            }
            LoadingUtil.showLoading(getFrameLayout());
        }

        loadCallback = new ChannelLoadCallback(this, flag);
        Yule.getCacheHelper().queueRewardAction(loadCallback);
    }

    @Override
    public void onTabChanged2(int i) {
        // Tab 0 is the header channel, so tab i maps to channelList index i - 1, which matches the
        // adapter's offset.
        String s = i != 0 ? channelList.get(i - 1).name
                : headerChannel.name;
        StatsTracker.onEvent(getActivity(), "click_headline",
                s);
    }

    @Override
    public void initViews() {
        super.initViews();
        getTitleBar().getRightButton().setOnClickListener(
                new ChannelHeaderClickListener(this));
        bindListeners();
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        loadCallback = null;
        pagerAdapter = null;
    }

    @Override
    public void initPages() {
        pagerAdapter = new ChannelPagerAdapter(viewPager,
                tabsTitle, headerChannel);
        viewPager.setAdapter(pagerAdapter);
    }

    public void bindListeners() {
        List<Channel> list = (List<Channel>) HomeActivity
                .getCachedObject(getActivity(), "ChannelList");
        if (list != null)
            showChannels(list);
        else
            loadChannels(true);

        DialogMenus.showTip(0, getActivity(),
                ((HomeActivity) getActivity()).handler);
    }

}
