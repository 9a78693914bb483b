package unnamed;

import com.zenravio.yule.R;

/**
 * Attribute arrays of IndicatorView, AvatarsView, IconButton and the top picture views, in the
 * index order their TypedArray reads use.
 */
public class Styleables {

    /** 0: indicator, 1: indicatorCount, 2: selectedIndex, 3: indicatorSpacing */
    public static final int[] IndicatorView = { R.attr.indicator, R.attr.indicatorCount,
            R.attr.selectedIndex, R.attr.indicatorSpacing };

    /** 0: avatarSpacing, 1: maxAvatars, 2: avatarDrawable, 3: overflowDrawable, 4: avatarAlpha */
    public static final int[] AvatarsView = { R.attr.avatarSpacing, R.attr.maxAvatars,
            R.attr.avatarDrawable, R.attr.overflowDrawable, R.attr.avatarAlpha };

    /** 0: icon, 1: iconTextSize, 2: iconTextColor, 3: iconGravity, 4: iconText, 5: iconMode, 6: iconPadding */
    public static final int[] IconButton = { R.attr.icon, R.attr.iconTextSize, R.attr.iconTextColor,
            R.attr.iconGravity, R.attr.iconText, R.attr.iconMode, R.attr.iconPadding };

    /** TopPicView and TopStarPhoto. 0: aspectMode, 1: aspectRatio */
    public static final int[] viewAttrs = { R.attr.aspectMode, R.attr.aspectRatio };
}
