/*
 * Click listener bound to one fixed position. On click it passes that position to the viewpager's
 * item click listener, which is looked up at click time and skipped when null.
 */
package unnamed;

import android.view.View;

import zrc.widget.imagepager.AutoScrollViewpager;

public class IndicatorClickListener implements View.OnClickListener {

    // 所属的viewpager对象
    final AutoScrollViewpager viewpager;
    // 初始化时设置指向位置
    final int position;

    public IndicatorClickListener(AutoScrollViewpager viewpager, int position) {
        this.viewpager = viewpager;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (AutoScrollViewpager.getOnItemClickListener(viewpager) != null) {
            AutoScrollViewpager.getOnItemClickListener(viewpager).onItemSelected(position);
        }
    }
}
