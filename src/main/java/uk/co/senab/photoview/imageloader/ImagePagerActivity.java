/*
 * Full-screen pager over image URLs that callers store in a Bundle with putImageData before
 * launching; onCreate reads the array and start index back from the intent and builds the view
 * tree in code. GalleryAdapter and showIndex share the urls array, so the page count and the
 * label's total always agree. setPrimaryItem hands the shown page's image view to the pager each
 * time the current page settles.
 */
package uk.co.senab.photoview.imageloader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.truba.touchgallery.view.GalleryViewPager;
import ru.truba.touchgallery.view.TouchImage;
import unnamed.Image;

/**
 * Full-screen image gallery: pages through the image URLs put in the extras by putImageData, starting at
 * the given index, each image zoomable; a "n/count" label shows the position.
 */
public class ImagePagerActivity extends Activity {

	/**
	 * Keys shared by putImageData (writing) and onCreate (reading); both sides must use the same
	 * strings.
	 */
	private static final String EXTRA_URLS = "image_urls";
	private static final String EXTRA_INDEX = "image_index";

	/**
	 * Never null once onCreate has run: a missing extra becomes an empty array, so getCount
	 * returns 0 and the pager shows no pages.
	 */
	private String[] urls;
	private GalleryViewPager pager;
	private TextView indexView;

	public static void putImageData(Bundle args, String[] urls, int index) {
		args.putStringArray(EXTRA_URLS, urls);
		args.putInt(EXTRA_INDEX, index);
	}

	/**
	 * Null entries become null URLs instead of being dropped, so page positions stay aligned with
	 * the images array; instantiateItem then leaves that page without an image.
	 */
	public static void putImageData(Bundle args, Image[] images, int index) {
		String[] urls = new String[images.length];
		for (int i = 0; i < images.length; i++) {
			urls[i] = images[i] == null ? null : images[i].getUrl();
		}
		putImageData(args, urls, index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls = getIntent().getStringArrayExtra(EXTRA_URLS);
		if (urls == null) {
			urls = new String[0];
		}
		// Defaults to 0 when the extra is absent.
		int index = getIntent().getIntExtra(EXTRA_INDEX, 0);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		pager = new GalleryViewPager(this);
		// A unique id lets the pager's state be saved and restored with the activity's view
		// hierarchy.
		pager.setId(View.generateViewId());
		// -1 is MATCH_PARENT, so the pager fills the black root; -2 below is WRAP_CONTENT for the
		// label.
		root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
		indexView = new TextView(this);
		indexView.setTextColor(Color.WHITE);
		indexView.setTextSize(16);
		// 12 dp converted to pixels, e.g. 36 px at density 3.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		indexView.setPadding(padding, padding, padding, padding);
		root.addView(indexView, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		pager.setAdapter(new GalleryAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// Out-of-range values are ignored, not clamped: index 5 with 3 URLs opens on page 0, as
		// does any negative index.
		if (index > 0 && index < urls.length) {
			pager.setCurrentItem(index, false);
		}
		// Sets the label for the starting page, covering the case where no page change is
		// dispatched, such as index 0.
		showIndex(pager.getCurrentItem());
	}

	private void showIndex(int position) {
		// Blank for zero or one image; position 2 of 5 URLs shows "3/5".
		indexView.setText(urls.length > 1 ? (position + 1) + "/" + urls.length : "");
	}

	private class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TouchImage page = new TouchImage(ImagePagerActivity.this);
			// A null or empty URL still yields a page, just with nothing loaded, so positions keep
			// matching the array.
			if (urls[position] != null && urls[position].length() > 0) {
				page.setUrl(urls[position]);
			}
			container.addView(page, new ViewGroup.LayoutParams(-1, -1));
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page view is the key object returned by instantiateItem, so it is removed
			// directly.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * The pager asks the shown page's image whether a drag may turn the page.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			// The pager calls this with a null object when it has no current page, hence the
			// guard.
			if (object != null) {
				pager.imageView = ((TouchImage) object).getImageView();
			}
		}
	}
}
