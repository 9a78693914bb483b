/*
 * Search result screen for a keyword passed in its arguments. onCreate reads the keyword, and
 * initViews builds the list and starts a refresh with the full-page loading view. The list's
 * listeners drive later refreshes and page loads. Each request gets a new callback stored in
 * refreshCallback or loadMoreCallback, and a callback acts only while it is the stored one, so
 * nulling those fields in releaseViews drops replies that arrive after the views are gone.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.widget.AutoListView;

import java.util.List;

public class SearchResultFragment extends TitleBarFragment {

    private String keyword;

    ViewGroup pageRoot;
    AutoListView listView;

    ContentListAdapter adapter;
    /**
     * Null until the first successful refresh; refresh results replace it and load-more results
     * are appended to it.
     */
    List<TypedFeedItem> items;

    DataCallback<List<TypedFeedItem>> refreshCallback;
    DataCallback<List<TypedFeedItem>> loadMoreCallback;

    /**
     * Page number of the latest request; refresh resets it to 1 and loadMore raises it before each
     * request.
     */
    private int page = 1;

    /**
     * Writes the argument that onCreate reads back under the same "keyword" key.
     */
    public static void putKeyword(Bundle args, String keyword) {
        args.putString("keyword", keyword);
    }

    //网络请求收获数据
    public void refresh(boolean showLoadingOnBg) {
        // Does nothing until createList has built the views, or after releaseViews has cleared them.
        if (pageRoot != null) {

            page = 1;

            // Load-more is switched back on for the fresh result set.
            listView.setLoadMoreEnabled(true);

            if (showLoadingOnBg) {
                LoadingUtil.showLoading(pageRoot);
            }

            refreshCallback = new SearchRefreshCallback(this, showLoadingOnBg);

            // A refresh always asks for page 1 with 0 as the second argument, whereas loadMore
            // passes the last item's id there.
            Yule.getCacheHelper().queueSearchAction(1, 0, keyword, refreshCallback);
        }
    }

    @Override
    public void initViews() {
        setTitle("新闻搜索");

        createList();

        setCustomView(pageRoot);
        refresh(true);
    }

    @Override
    public void releaseViews() {
        pageRoot = null;
        refreshCallback = null;
        loadMoreCallback = null;
    }

    public void createList() {
        final FragmentActivity context = getActivity();
        // Inflated without a parent; setCustomView in initViews places it on the screen.
        pageRoot = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.main_list, null);

        listView = (AutoListView) pageRoot.findViewById(R.id.list);
        ListView actualListView = (ListView) listView.getListView();
        actualListView.setHeaderDividersEnabled(false);
        actualListView.setDividerHeight(0);

        listView.setOnRefreshListener(null, new SearchRefreshListener(this));
        listView.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        listView.setOnItemClickListener(new SearchItemClickListener(this, context));
        listView.setOnRefreshStateListener(new SearchLoadingListener(this));

        // The adapter starts with no items; SearchRefreshCallback supplies them.
        adapter = new ContentListAdapter(context, null);
        listView.setAdapter(adapter);
    }

    public void loadMore() {
        page++;

        if (items != null) {
            // The id of the last loaded item is sent along with the page number.
            int timestamp = items.get(items.size() - 1).item.id;

            loadMoreCallback = new SearchLoadMoreCallback(this);

            Yule.getCacheHelper().queueSearchAction(page, timestamp, keyword, loadMoreCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; putKeyword sets the value read
        // here, and a missing key leaves keyword null.
        keyword = getArguments().getString("keyword");
    }

}
