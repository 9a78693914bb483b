package unnamed;

import android.graphics.Canvas;

/**
 * 分页容器每一个页面的背景绘制模块
 */
public interface PageBackgroundDrawer {

  /**
   * 对{@link Canvas}进行操作，绘制当前页的背景
   *
   * @param canvas 作为目标绘图的Canvas
   * @param left 页面的左边界
   * @param top 页面的上边界
   * @param right 页面的右边界
   * @param bottom 页面的下边界
   * @param pageIdx 页码
   */
  void drawBackground(Canvas canvas, int left, int top, int right, int bottom, int pageIdx);

}
