/*
 * Builds the About screen. initViews sets the title and calls createContentView, which inflates a
 * static layout and wraps it in a PullVirtualListView. That wrapper is then installed as the
 * fragment's custom view.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenravio.yule.R;
import com.zenravio.yule.base.PullVirtualListView;

/**
 * 关于我们
 * 
 * */
public class AboutFm extends TitleBarFragment {

    @Override
    public void initViews() {
        setTitle("关于我们");
        View contentView = createContentView();
        setCustomView(contentView);
    }

    @Override
    public void releaseViews() {

    }

    @SuppressWarnings("deprecation")
    public ViewGroup createContentView() {
        // This view is inflated with no parent, so the PullVirtualListView returned below becomes
        // the screen content, not this view.
        View localView1 = getActivity().getLayoutInflater().inflate(R.layout.main_abort, null);
        PullVirtualListView mPullView = new PullVirtualListView(
                getActivity());
        mPullView.addContent(localView1);
        return mPullView;
    }
    
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.tag = "AbortFm";
    }

}
