/*
 * Runs the star subscription screen: a row of group items loaded from the shared cache helper, a
 * list of stars for the selected group or for a keyword search, and a prompt shown only when the
 * star count passed in the arguments is 0. loadGroups queues a StarGroupListCallback, whose clicks
 * call selectGroup, which highlights one group and calls loadStars with that group's id. search
 * resets every group item and calls loadStars with -1 and the keyword. Each loadStars call stores
 * its StarSubscribeListCallback in currentRequest, and both loaders use views that createView
 * finds, so createView must run first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.subscribe.GroupItemView;
import com.zenravio.yule.widget.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class StarSubscribeFragment extends TitleBarFragment {

    public StarSubscribeFragment() {
        stars = new ArrayList();
        starCount = 0;
        starLoader = new LoadingStateListener(this);
        // -1 means no group is chosen yet; selectGroup then falls back to index 0.
        selectedGroup = -1;
        groupsReady = false;
    }

    /**
     * Highlights the group at selectedGroup, loads its stars and resets every other child. For
     * example, with selectedGroup -1 and four children, child 0 is selected, the stars of list
     * item 0 are loaded and children 1 to 3 are reset. If the index is not below the child count,
     * nothing is selected or loaded. A flag of true passes false to updateSelected, and false
     * passes true.
     */
    void selectGroup(boolean flag, List list) {
        int k;
        int i = 0;
        // fall back to the first group when none is selected yet
        if (selectedGroup == -1) {
            k = i;
        } else {
            k = selectedGroup;
        }

        for (int j = 0; j < groupList.getChildCount(); j++) {
            GroupItemView groupitemview = (GroupItemView) groupList.getChildAt(j);
            if (k == j) {
                selectedGroup = j;
                if (flag) {
                    groupitemview.updateSelected(false);
                } else {
                    groupitemview.updateSelected(true);
                }
                // A group's position among the children must match its index in list, since the id
                // comes from list.get(k).
                loadStars(((Category) list.get(k)).id, "");
            } else {
                groupitemview.resetState();
            }
        }

    }

    /**
     * An empty string returns at once. Otherwise the pending request is cleared, the keyword is
     * recorded in a stats event, and every group item is reset so that none looks selected while
     * keyword results show.
     */
    void search(String s) {
        if (s.length() == 0) {
            return;
        } else {
            currentRequest = null;
            searchWord = s;
            StatsTracker.onEvent(getActivity(), "SearchStar", (new StringBuilder()).append("Word:").append(searchWord).toString());
            for (int i = 0; i < groupList.getChildCount(); i++){
                if (groupList.getChildAt(i) instanceof GroupItemView) {
                    ((GroupItemView) groupList.getChildAt(i)).resetState();
                }
            }

            loadStars(-1, searchWord);
            return;
        }
    }

    /**
     * Builds the arguments from which onCreate reads star_count.
     */
    public static Bundle createArguments(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("star_count", i);
        return bundle;
    }

    /**
     * Posts to the activity's handler, so the activity must be a BaseActivity; the check runs
     * after the current message.
     */
    final void updatePromptVisibility() {
        ((BaseActivity) getActivity()).handler.post(new PromptVisibilityRunnable(this));
    }

    public View createView(LayoutInflater layoutinflater) {
        ViewGroup viewgroup = (ViewGroup) layoutinflater.inflate(R.layout.main_subscribe_star, null);
        listView = (AutoListView) viewgroup.findViewById(R.id.subscribe_star_plist);
        promptLayout = (LinearLayout) viewgroup.findViewById(R.id.prompt_layout);
        groupList = (LinearLayout) viewgroup.findViewById(R.id.subscribe_group_list);
        mainLayout = (ViewGroup) viewgroup.findViewById(R.id.subscribe_star_main);
        searchInput = (AutoCompleteTextView) viewgroup.findViewById(R.id.subscribe_search);
        searchButton = viewgroup.findViewById(R.id.subscribe_search_btn);
        searchButton.setOnClickListener(new StarSearchClickListener( this));
        searchInput.setOnItemClickListener( new StarSearchItemClickListener( this));
        searchInput.setOnClickListener(new SearchFocusClickListener( this));
        // 3 is EditorInfo.IME_ACTION_SEARCH, the action StarSearchEditorActionListener matches.
        searchInput.setImeOptions(3);
        searchInput.setOnEditorActionListener( new StarSearchEditorActionListener( this));
        viewgroup.findViewById(R.id.btn_close_prompt).setOnClickListener( new ClosePromptClickListener( this));
        ((Button) viewgroup.findViewById(R.id.btn_suggestion)).setOnClickListener( new SuggestionClickListener( this));
        ListView listview = (ListView) listView.getListView();
        listview.setDividerHeight(0);
        listview.setSelector(ThemeAttrs.resolveAttrResourceId(getActivity(), R.attr.search_dropdown_selector));
        listView.setOnItemClickListener(new StarSubscribeItemClickListener( this));
        listView.setOnRefreshListener(null, new StarSubscribeRefreshListener( this));
        searchInput.setAdapter(new AutoCompleteAdapter());
        // onTabChanged loads the groups, so it must come after the lookups of groupList and
        // listView above.
        onTabChanged(0);
        updatePromptVisibility();
        listview.setOnTouchListener(new ViewTouchListener(this));
        return viewgroup;
    }

    @Override
    public void onTabChanged(int i) {
        loadGroups();
    }

    /**
     * Loads one group's stars when i is 0 or more, and otherwise searches by the keyword s. The
     * loading indicator is hidden and then shown again, and the new callback replaces
     * currentRequest before the request is queued.
     */
    public void loadStars(int i, String s) {
        LoadingUtil.hideLoading(mainLayout);
        LoadingUtil.showLoading(mainLayout);
        currentRequest = new StarSubscribeListCallback(this, i, s);
        // a negative group id means a keyword search
        if (i >= 0) {
            Yule.getCacheHelper().queueItemAction(i, currentRequest);
        } else {
            Yule.getCacheHelper().queueCodeAction(s, currentRequest);
        }

    }

    public void addToLayout(View view) {
        searchInput.clearFocus();
        InputMethodManager inputmethodmanager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchInput.setCursorVisible(false);
        inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void initViews() {
        setTitle("\u660E\u661F\u8BA2\u9605");
        getTitleBar().getRightView().setVisibility(View.INVISIBLE);
        setCustomView(createView(getActivity().getLayoutInflater()));
    }

    /**
     * Only listView is nulled, which StarGroupListCallback checks to drop late results.
     */
    @Override
    public void releaseViews() {
        listView = null;
    }

    /**
     * Empties the group row and shows loading on it and on the list before queueing the group
     * request.
     */
    public void loadGroups() {
        groupList.removeAllViews();
        LoadingUtil.showLoading(groupList);
        listView.setLoading(true);
        Yule.getCacheHelper().queueClearAction(new StarGroupListCallback( this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatsTracker.onEvent(getActivity(), "SubFmOnCreate");
        tag = "SubscribeFm";
        // getArguments must be non-null, so the fragment needs arguments such as those from
        // createArguments.
        starCount = getArguments().getInt("star_count");
    }

    AutoCompleteTextView searchInput;
    private View searchButton;
    AutoListView listView;
    LinearLayout promptLayout;
    ViewGroup mainLayout;
    List stars;
    int starCount;
    LoadingStateListener starLoader;
    LinearLayout groupList;
    int selectedGroup;
    /**
     * StarGroupClickListener checks this flag, and group taps do nothing until it is true.
     */
    boolean groupsReady;
    StarSubscribeListCallback currentRequest;
    private String searchWord;
}
