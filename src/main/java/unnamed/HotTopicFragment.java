/*
 * Hosts two topic list tabs under a title bar whose right button toggles a publish menu overlay.
 * initViews inflates the menu but leaves it detached from the frame layout. PublishClickListener
 * adds or removes it and flips menuShown; MenuDismissListener, MenuKeyListener and this class's
 * onClick remove it again. Picking one of the two menu entries hides the menu and starts
 * SubActivity hosting PublishTopicFragment with type 0 or 1. releaseViews drops the view
 * references.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.SubActivity;
import com.zenravio.yule.home.HomeActivity;

/**
 * Tab页面：热门话题
 */
public class HotTopicFragment extends TabFragment implements View.OnClickListener {

    private BasePage[] pages;

    /**
     * Package-visible so the listener classes can add, remove and focus it directly. It stays
     * detached until the right title button is tapped.
     */
    View menuView;

    private View publishDiscussView;

    private View publishPkView;

    /** true -- 发布菜单可见, false -- 发布菜单隐藏 */
    boolean menuShown = false;

    public HotTopicFragment() {
        tag = "TopicPageFragment";
    }

    private void initMenu() {
        // The frame layout is passed only as the inflation parent, with attach set to false, so
        // the overlay is not shown until PublishClickListener adds it.
        menuView = getActivity().getLayoutInflater().inflate(R.layout.item_topic_menu, getFrameLayout(), false);
        publishDiscussView = menuView.findViewById(R.id.topic_publish_discuss);
        publishPkView = menuView.findViewById(R.id.topic_publish_pk);

        menuView.setOnClickListener(new MenuDismissListener(this));
        menuView.setOnKeyListener(new MenuKeyListener(this));
        // Focusable in touch mode so requestFocus in PublishClickListener can take effect and
        // MenuKeyListener receives key events while the menu is shown.
        menuView.setFocusable(true);
        menuView.setFocusableInTouchMode(true);

        publishDiscussView.setOnClickListener(this);
        publishPkView.setOnClickListener(this);
    }

    @Override
    public void onTabChanged(int tab) {
        // Tab value 6 calls onSelected inside a try/catch that only prints the stack trace. Any
        // other value refreshes the selected page.
        if (tab == 6) {
            BasePage page = selectedTab;
            try {
                page.onSelected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BasePage page = selectedTab;
            page.refresh();
        }
    }

    @Override
    public void initViews() {
        setTitleBarLayout(R.layout.bar_title_right);
        TopBarViews topBar = getTitleBar();
        TextView titleView = (TextView) topBar.getTitleView();
        titleView.setText("热门八卦");

        topBar.getRightView().setOnClickListener(new PublishClickListener(this));

        // 话题 Tab 页面
        TopicListFragment tab1 = new TopicListFragment(getActivity(), 1);
        TopicListFragment tab2 = new TopicListFragment(getActivity(), 0);

        pages = new BasePage[] { tab1, tab2 };

        // Runs before initMenu, which passes getFrameLayout() as the inflation parent.
        ensureFrameLayout();
        initMenu();
        setTabs(pages);

        // The cast requires the host activity to be a HomeActivity; any other host throws
        // ClassCastException here.
        CommentMenu.attach(2, getActivity(), ((HomeActivity) getActivity()).rootLayout);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // After this, initViews must run again before any listener touches menuView, or they hit
        // null.
        pages = null;
        menuView = null;
        publishDiscussView = null;
        publishPkView = null;
    }

    @Override
    public void onClick(View v) {
        int type;
        // Only the two menu entries are handled; any other id returns without hiding the menu.
        switch (v.getId()) {
            case R.id.topic_publish_discuss:
                type = 0;
                break;
            case R.id.topic_publish_pk:
                type = 1;
                break;
            default:
                return;
        }
        // Hides the menu the same way the dismiss listeners do and resets menuShown, so the next
        // title-button tap adds the menu rather than removing it.
        getFrameLayout().removeView(menuView);
        menuView.clearFocus();
        menuShown = false;
        Bundle bundle = new Bundle();
        PublishTopicFragment.putType(bundle, type);
        Intent i = new Intent(getActivity(), SubActivity.class);
        // The target fragment class and its argument bundle reach SubActivity as extras; per the
        // case labels, type is 0 for discuss and 1 for pk.
        i.putExtra("fragment", PublishTopicFragment.class);
        i.putExtra("fragment_data", bundle);
        i.putExtra("soft_input_mode", 4);
        getActivity().startActivity(i);

    }

}
