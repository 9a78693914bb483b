/*
 * Shows the channel subscription screen: a list of channels loaded through the shared cache
 * helper, and a search box whose suggestions start from saved search history and switch to channel
 * names once the list arrives. Each load creates a ChannelListCallback and stores it in
 * loadCallback; the callback applies results only while it is still that field, so a newer load or
 * releaseViews discards earlier ones. Searching saves the keyword to history and opens
 * SearchResultFragment. The history store is opened in onCreate and closed in onDetach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.widget.AutoListView;

import java.util.ArrayList;

public class ChannelSubscribeFragment extends TitleBarFragment {

    private SearchHistoryDao searchHistory;
    ViewGroup container;
    ChannelSubscribeAdapter adapter;
    private AutoListView listView;
    DataCallback loadCallback;
    AutoCompleteTextView searchInput;
    ArrayList suggestions = new ArrayList();
    private View searchButton;

    public ChannelSubscribeFragment() {
    }

    void search(String s) {
        // Blank or whitespace-only input shows a fixed toast and goes no further; otherwise the
        // untrimmed text is saved and passed on.
        if (s == null || s.trim().equals("")) {
            ToastUtil.showToastReplacing("\u8BF7\u8F93\u5165\u5173\u952E\u5B57");
            return;
        } else {
            searchHistory.saveSearch(s);
            Bundle bundle = new Bundle();
            SearchResultFragment.putKeyword(bundle, s);
            NavigationUtil.openFragment(getActivity(), SearchResultFragment.class, bundle);
            return;
        }
    }

    public View createView(LayoutInflater layoutinflater) {
        ViewGroup viewgroup = (ViewGroup) layoutinflater.inflate(R.layout.main_subscribe_channel, null);
        listView = (AutoListView)viewgroup.findViewById(R.id.list);
        container = (ViewGroup)viewgroup.findViewById(R.id.subscribe_group);
        searchInput = (AutoCompleteTextView)viewgroup.findViewById(R.id.subscribe_search);
        searchButton = viewgroup.findViewById(R.id.subscribe_search_btn);
        searchButton.setOnClickListener(new SearchClickListener( this));
        searchInput.setOnItemClickListener(new ChannelSuggestionItemClickListener( this));
        // 3 is EditorInfo.IME_ACTION_SEARCH, the action SearchEditorActionListener looks for.
        searchInput.setImeOptions(3);
        searchInput.setOnEditorActionListener( new SearchEditorActionListener( this));
        ListView listview = (ListView)listView.getListView();
        listview.setDividerHeight(0);
        listview.setSelector(ThemeAttrs.resolveAttrResourceId(getActivity(), R.attr.search_dropdown_selector));
        // Starts with a null list, counted as zero rows, until ChannelListCallback calls
        // setChannels.
        adapter = new ChannelSubscribeAdapter(null);
        listView.setAdapter(adapter);
        searchInput.setAdapter(new AutoCompleteAdapter(searchHistory.getHistory()));
        // Runs after listView is assigned, so the load is posted rather than run at once.
        onTabChanged(0);
        listview.setOnTouchListener(new HideKeyboardTouchListener( this));
        return viewgroup;
    }

    @Override
    public void onTabChanged(int i) {
        // When the list view exists, the load is posted to its message queue and runs on the UI
        // thread after the current work; without the list view, loading starts directly.
        if (listView != null)
            listView.post( new RefreshChannelRunnable( this));
        else
            loadChannels();
    }

    /**
     * Clears focus, hides the cursor and dismisses the soft keyboard for the touched view's
     * window; the list's touch listener calls it.
     */
    public void addToLayout(View view) {
        searchInput.clearFocus();
        InputMethodManager inputmethodmanager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchInput.setCursorVisible(false);
        inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void initViews() {
        setTitle("\u9891\u9053\u8BA2\u9605");
        getTitleBar().getRightView().setVisibility(View.INVISIBLE);
        setCustomView(createView(getActivity().getLayoutInflater()));
    }

    @Override
    public void releaseViews() {
        listView = null;
        container = null;
        adapter = null;
        // Nulling loadCallback makes an in-flight ChannelListCallback ignore its result.
        loadCallback = null;
    }

    public void loadChannels() {
        LoadingUtil.showLoading(container);
        // Stored before queueing so that the callback's identity check matches; a second call
        // replaces it and silences the first.
        loadCallback = new ChannelListCallback(this);
        Yule.getCacheHelper().queueRewardAction(loadCallback);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatsTracker.onEvent(getActivity(), "SubFmOnCreate");
        tag = "SubscribeFm";
        // Created only when absent. onDetach closes and nulls it, so a later onCreate opens a new
        // one.
        if (searchHistory == null)
            searchHistory = new SearchHistoryDao(getActivity());
    }

    @Override
    public void onDetach() {
        searchHistory.close();
        searchHistory = null;
        super.onDetach();
    }


}
