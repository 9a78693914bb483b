/*
 * Pages a ViewPager over the header channel plus a channel list. Each page is a NewsListFragment
 * holder whose content view is attached to the pager. Holders removed by destroyItem go into a
 * reuse pool, which instantiateItem drains before creating new ones. Holders keyed by position let
 * selectPage and reloadPage reach live pages. Because getItemPosition always answers
 * POSITION_NONE, setChannels rebuilds every page.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenravio.yule.home.TabsTitle;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends PagerAdapter {

    private SparseArray<NewsListFragment> holders = new SparseArray<NewsListFragment>();
    private List<NewsListFragment> recycledHolders = new ArrayList<NewsListFragment>();

    private TabsTitle tabsTitle;
    private ViewPager viewPager;
    private List<Channel> items;

    private ChannelBase headerChannel;

    public void selectPage(int page) {
        if (holders.get(page) != null) {
            holders.get(page).requestData(true);
        }
    }

    public void setChannels(List<Channel> items1) {
        items = items1;
        notifyDataSetChanged();
        // Returns to the first page, since every old page is discarded.
        viewPager.setCurrentItem(0, false);
        tabsTitle.setTitles(headerChannel, items1);
    }

    public void reloadPage(int page) {
        if (holders.get(page) != null) {
            try {
                holders.get(page).onSelected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public ChannelPagerAdapter(ViewPager viewPager, TabsTitle viewPagerTabsTitle, ChannelBase headerChannel1) {

        this.viewPager = viewPager;
        tabsTitle = viewPagerTabsTitle;
        headerChannel = headerChannel1;
    }

    /**
     * With a header, position 0 is the header and the rest shift down by one. For channels A and
     * B, positions 0, 1 and 2 give header, A and B.
     */
    public ChannelBase getItem(int pos) {
        if (headerChannel != null) {
            if (pos == 0) {
                return headerChannel;
            }
            pos--;
        }
        return items.get(pos);
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int position, Object obj) {
        NewsListFragment newsListFragment = (NewsListFragment) obj;
        recycledHolders.add(newsListFragment);
        holders.remove(position);
        viewgroup.removeView(newsListFragment.getContentView());
    }

    @Override
    public int getCount() {
        // A null list counts as zero, so before setChannels the pager shows only the header page.
        int count = items == null ? 0 : items.size();
        if (headerChannel != null) {
            count++;
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        NewsListFragment holder;
        if (recycledHolders.size() == 0) {
            holder = new NewsListFragment(viewGroup.getContext());
            // Only new holders build their view. Pooled ones keep theirs and are simply pointed at
            // another channel.
            holder.createView();
        } else {
            holder = recycledHolders.remove(0);
        }
        viewGroup.addView(holder.getContentView());
        holder.openChannel(getItem(position));
        holder.onShow();
        holders.put(position, holder);

        return holder;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        NewsListFragment itemView = (NewsListFragment) obj;
        return itemView.getContentView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
    }

}
