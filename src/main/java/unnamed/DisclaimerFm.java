/*
 * Shows the static disclaimer page. initViews sets the title and installs the PullVirtualListView
 * that createContentView builds around the inflated disclaimer layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenravio.yule.R;
import com.zenravio.yule.base.PullVirtualListView;

/***
 * 免责声明
 */
public class DisclaimerFm extends TitleBarFragment {

    @Override
    public void initViews() {
        setTitle("免责声明");
        View localView = createContentView();
        setCustomView(localView);

    }

    @Override
    public void releaseViews() {

    }

    @SuppressWarnings("deprecation")
    public View createContentView() {
        View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.main_disclaimer, null);
        PullVirtualListView mPullView = new PullVirtualListView(
                getActivity());
        mPullView.addContent(contentView);
        return mPullView;
    }
    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This runs after super.onCreate, so it overwrites any tag the superclass assigned there.
        tag = "DisclaimerFm";
    }
}
