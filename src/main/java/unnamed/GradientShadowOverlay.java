/*
 * Draws the page-turn overlay for a paged view. A rightward turn only shifts the canvas by 80% of
 * the offset times the width. Any other turn darkens the canvas in proportion to the offset and
 * paints a narrow transparent-to-dark gradient strip ending at the current page's right edge.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 分页视图的叠层实现，绘制一个具有阴影效果的渐变背景
 */
public class GradientShadowOverlay implements PageOverlay {

  private Drawable shadowDrawable;

  public GradientShadowOverlay() {
    shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
        0x00000000,
        0x88000000,
    });
  }

  @Override
  public void drawOverlay(Canvas canvas, boolean toRight, int pageIdx, int pageScroll,
      float pageOffset, int width, int height) {
    if (toRight) {
      // 向右翻时直接平移画布
      canvas.translate(0.8f * pageOffset * width, 0);
    } else {
      // 使用shadow + gradient
      canvas.drawColor(Color.argb((int) (0x80 * pageOffset), 0, 0, 0));
      // The right edge of page pageIdx in scrolled content, e.g. page 2 at width 300 gives 900;
      // the strip before it is width/30 wide (10 pixels).
      int sideLine = (pageIdx + 1) * width;
      shadowDrawable.setBounds(sideLine - width / 30, 0, sideLine, height);
      shadowDrawable.draw(canvas);
    }
  }

}
