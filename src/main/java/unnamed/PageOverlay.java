package unnamed;

import android.graphics.Canvas;

/**
 * 负责分页View翻页时的滚动效果，默认实现参考{@link GradientShadowOverlay}
 */
public interface PageOverlay {

  /**
   * 在滚动时绘制的叠层
   *
   * @param canvas      绘制目标的Canvas
   * @param toRight     是否向右翻页
   * @param pageIdx     页码
   * @param pageScroll  当前滚动位置
   * @param pageOffset  页偏移
   * @param width       视图宽度
   * @param height      视图高度
   */
  void drawOverlay(Canvas canvas, boolean toRight, int pageIdx, int pageScroll,
      float pageOffset, int width, int height);

}
