/*
 * ViewPager over ImageViews, one per Image. With two or more images it adds a copy of the last
 * before the first and a copy of the first after the last. The handler, adapter, page listener and
 * click listener reach this pager's state through the static accessors. That state is the page
 * views, items, currentIndex, scrollStopped and the callbacks. setImages rebuilds everything and
 * schedules message 0 for three seconds later; pauseAutoScroll removes it.
 */
package zrc.widget.imagepager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenravio.yule.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoScrollHandler;
import unnamed.AutoScrollPageListener;
import unnamed.AutoScrollPagerAdapter;
import unnamed.Image;
import unnamed.ImageLoader;
import unnamed.IndexCallback;
import unnamed.ItemClickListener;
import unnamed.PageChangeCallback;
import zrc.widget.IndicatorView;

/**
 * 自动轮播的图片ViewPager: 首尾各加一个镜像页实现循环, 选中项同步到指示器
 */
public class AutoScrollViewpager extends ViewPager {

	private final AutoScrollHandler scrollHandler;
	/**
	 * Holds size+2 views when there are at least two images, otherwise one per image.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private List<Image> items = new ArrayList<Image>();
	/**
	 * An index into pageViews, not into items, so with copies present index 1 shows items[0].
	 */
	private int currentIndex;
	/**
	 * Set by pauseAutoScroll and cleared again by setImages.
	 */
	private boolean scrollStopped;
	private IndexCallback onItemClickListener;
	private PageChangeCallback pageChangeCallback;

	public AutoScrollViewpager(Context context) {
		this(context, null);
	}

	public AutoScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollHandler = new AutoScrollHandler(this);
		addOnPageChangeListener(new AutoScrollPageListener(this, context));
	}

	public static boolean isScrollStopped(AutoScrollViewpager pager) {
		return pager.scrollStopped;
	}

	public static void setScrollStopped(AutoScrollViewpager pager, boolean stopped) {
		pager.scrollStopped = stopped;
	}

	public static AutoScrollHandler getScrollHandler(AutoScrollViewpager pager) {
		return pager.scrollHandler;
	}

	public static List<View> getPageViews(AutoScrollViewpager pager) {
		return pager.pageViews;
	}

	public static List<Image> getItems(AutoScrollViewpager pager) {
		return pager.items;
	}

	public static int getCurrentIndex(AutoScrollViewpager pager) {
		return pager.currentIndex;
	}

	public static void setCurrentIndex(AutoScrollViewpager pager, int index) {
		pager.currentIndex = index;
	}

	public static PageChangeCallback getPageChangeCallback(AutoScrollViewpager pager) {
		return pager.pageChangeCallback;
	}

	public static IndexCallback getOnItemClickListener(AutoScrollViewpager pager) {
		return pager.onItemClickListener;
	}

	/**
	 * 暂停轮播: 移除待处理的轮播消息
	 */
	public static void pauseAutoScroll(AutoScrollViewpager pager) {
		// Only messages with what 0 are removed; setImages schedules its timer with the same code.
		pager.scrollHandler.removeMessages(0);
		pager.scrollStopped = true;
	}

	/**
	 * 设置指示器, 选中页改变时同步选中项
	 */
	public void setIndicator(final IndicatorView indicator) {
		// Only one callback is kept, so a later call replaces the earlier indicator. Scroll and
		// state events are ignored.
		pageChangeCallback = new PageChangeCallback() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				indicator.selectIndex(position);
			}
		};
	}

	public void setOnItemClickListener(IndexCallback listener) {
		onItemClickListener = listener;
	}

	/**
	 * 设置图片列表: 多于一张时首尾加镜像页, 从第1页开始并启动轮播计时
	 */
	public void setImages(Context context, List<Image> images) {
		// The list is kept by reference, so later changes to the caller's list are seen through
		// getItems.
		items = images;
		pageViews = new ArrayList<View>();
		int size = images.size();
		// Example: images A, B, C give pages C, A, B, C, A. A single image gives just A, with no
		// copies.
		if (size > 1) {
			pageViews.add(createPage(context, images.get(size - 1), size - 1));
		}
		for (int i = 0; i < size; i++) {
			pageViews.add(createPage(context, images.get(i), i));
		}
		if (size > 1) {
			pageViews.add(createPage(context, images.get(0), 0));
		}
		// A new adapter replaces the old one each time images are set, after pageViews is
		// complete.
		setAdapter(new AutoScrollPagerAdapter(this, scrollHandler));
		// Starts on the first real image without animation: index 1 when copies are present, else
		// 0.
		currentIndex = size > 1 ? 1 : 0;
		setCurrentItem(currentIndex, false);
		// Cancels a tick still pending from an earlier setImages, so only one timer runs.
		scrollHandler.removeMessages(0);
		scrollStopped = false;
		scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(0), 3000L);
	}

	private View createPage(Context context, Image image, int position) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The listener gets the index into images, so a copy page reports the same index as the
		// page it copies; the leading copy of C reports 2.
		view.setOnClickListener(new ItemClickListener(this, position));
		// A null Image loads with a null url.
		ImageLoader.loadImage(view, image == null ? null : image.getUrl(), R.drawable.bg_defualt_640x378);
		return view;
	}
}
