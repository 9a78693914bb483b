/*
 * Fragment base that keeps one content view per instance and hands it back on later onCreateView
 * calls unless recreateView is set; a reused view is first detached from any old parent and
 * onViewReattached is called. Subclasses build the view in createContentView. When tag is set,
 * resume and pause report page start and end to StatsTracker, and onDestroy drops the cached view.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected ViewGroup contentView;
    protected boolean recreateView = false;
    /**
     * 页面统计使用的标识
     */
    public String tag = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved state is not passed to the superclass.
        super.onCreate(null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView 已经初始化过了，直接使用，不用再进行初始化view的组件了。
        try {
            // 防止每次都调用createContentView创建view
            if (contentView == null || recreateView) {
                contentView = createContentView(inflater, savedInstanceState);
            } else {

                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                    // This callback runs only when the reused view still had a parent to leave.
                    onViewReattached();
                }
            }
            return contentView;
        } catch (Exception e) {
            e.printStackTrace();
            throw (RuntimeException) e;
        }
    }

    /**
     * 初始化 contentView
     */
    public abstract ViewGroup createContentView(LayoutInflater inflater, Bundle savedInstanceState);

    /**
     * 复用的 contentView 从旧的父布局移除后回调
     */
    public void onViewReattached() {

    }

    public void onLazyLoad() {

    }

    public void onTabChanged(int index) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        contentView = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (tag != null) {
            StatsTracker.onPageEnd(tag);
        }
        // Any tip shown through TipAnimator is hidden on pause, whether or not tag is set.
        TipAnimator.hideTip();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tag != null) {
            StatsTracker.onPageStart(tag);
        }
    }
}
