/*
 * Lets the user write a topic title and body and attach up to three images before publishing. A
 * picked image comes back through onActivityResult, is resolved to a file path by a content query,
 * and is added by addImage, which decodes a small thumbnail. selectedImages and selectedBitmaps
 * are parallel lists indexed by slot and shared with DeleteImageClickListener. The publish
 * listener drives the loading dialog, and whether that dialog reference is null tells
 * PublishCallback if publishing moved to the background.
 */
package unnamed;

import android.content.Context;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishTopicFragment extends TitleBarFragment {

	private View contentView2;
	/**
	 * Read from the "type" argument that putType writes; PublishCallback uses the values 0 and 1
	 * to pick a stats event.
	 */
	int topicType;
	EditText titleEdit;
	EditText contentEdit;
	ImageView[] imageViews;
	private View imageBoxView;
	View[] imageDeleteViews;
	/**
	 * Holds the picked File objects. Index i matches selectedBitmaps index i and thumbnail slot i,
	 * and the size stays within the three slots because addImage only adds while a slot is free.
	 */
	List selectedImages = new ArrayList();
	List selectedBitmaps = new ArrayList();

	@Override
	public void initViews() {
		setTitleWithRightIcon("发布八卦", R.drawable.publish_done, publishListener);
		initViews6();
		setCustomView(this.contentView2);
		// Posted to the view's queue rather than called directly, so the keyboard is requested
		// after the view set above is in place.
		this.titleEdit.post(new ShowKeyboardRunnable(this));
	}

	@Override
	public void releaseViews() {

	}

	private View.OnClickListener publishListener = new TopicSubmitClickListener(
			this);

	private View.OnClickListener pickImageListener = new TopicPickImageClickListener(
			this);

	private View.OnClickListener deleteImageListener = new DeleteImageClickListener(
			this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result (RESULT_OK) that carries data for request code 200 is handled.
		if ((requestCode == 200) && (resultCode == -1) && (data != null))
			loadImageFromUri(data.getData());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.topicType = getArguments().getInt("type");
	}

	Dialog loadingDialog;

	@Override
	public void onStop() {
		super.onStop();
		// Dismisses the dialog on stop and clears the reference, so a later success callback sees
		// null and takes the deferred path.
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = getActivity().getCurrentFocus();
		if (focusView != null)
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), 1);
	}

	public static void putType(Bundle args, int type) {
		args.putInt("type", type);
	}

	void addImage(File file) {
		int nImages = this.selectedImages.size();
		// When all three slots are full, the file is ignored.
		if (nImages < this.imageViews.length) {
			this.selectedImages.add(file);
			// thumbnails are decoded at 56dp square
			float density = getResources().getDisplayMetrics().density;
			// Example: at density 2.0 the thumbnail is decoded at 112 by 112 pixels.
			int sizePx = (int) (56.0F * density);
			try {
				Bitmap bitmap = Yule
						.getCacheHelper()
						.getCache()
						.decodeSampledFile(file, null, sizePx, sizePx);
				this.selectedBitmaps.add(bitmap);
				this.imageViews[nImages].setImageBitmap(bitmap);
				this.imageDeleteViews[nImages].setVisibility(View.VISIBLE);
				if (nImages + 1 < this.imageViews.length)
					this.imageViews[(nImages + 1)].setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
				// The file was already added at index nImages, so this undoes that add and keeps
				// both lists the same length.
				this.selectedImages.remove(nImages);
			}
		}
	}

	private void initViews6() {
		this.contentView2 = getActivity().getLayoutInflater().inflate(R.layout.main_topic_publish, null);
		this.titleEdit = (EditText) this.contentView2.findViewById(R.id.topic_publish_title);
		this.contentEdit = (EditText) this.contentView2.findViewById(R.id.topic_publish_content);
		this.imageBoxView = this.contentView2.findViewById(R.id.topic_publish_image_box);
		this.imageViews = new ImageView[3];
		this.imageViews[0] = ((ImageView) this.contentView2.findViewById(R.id.topic_publish_image1));
		this.imageViews[1] = ((ImageView) this.contentView2.findViewById(R.id.topic_publish_image2));
		this.imageViews[2] = ((ImageView) this.contentView2.findViewById(R.id.topic_publish_image3));
		this.imageDeleteViews = new View[3];
		this.imageDeleteViews[0] = this.contentView2.findViewById(R.id.topic_publish_image1_delete);
		this.imageDeleteViews[1] = this.contentView2.findViewById(R.id.topic_publish_image2_delete);
		this.imageDeleteViews[2] = this.contentView2.findViewById(R.id.topic_publish_image3_delete);
		// Each slot and its delete button are tagged with their index, which the listeners read to
		// learn which slot was tapped.
		for (int i = 0; i < this.imageViews.length; i++) {
			this.imageViews[i].setTag(Integer.valueOf(i));
			this.imageViews[i].setOnClickListener(this.pickImageListener);
			this.imageDeleteViews[i].setTag(Integer.valueOf(i));
			this.imageDeleteViews[i].setOnClickListener(this.deleteImageListener);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void loadImageFromUri(Uri uri) {
		// On API 11 and above, the path is resolved through a CursorLoader whose result arrives
		// later in ImageLoadCompleteListener; older versions query synchronously here.
		if (Build.VERSION.SDK_INT >= 11) {
			CursorLoader loader = new CursorLoader(getActivity(), uri,
					new String[] { "_data" }, null, null, null);
			loader.registerListener(0, new ImageLoadCompleteListener(this));
			loader.startLoading();
		} else {
			Cursor cursor = getActivity().getContentResolver().query(uri,
					new String[] { "_data" }, null, null, null);
			try {
				if (cursor.moveToFirst()) {
					String picturePath = cursor.getString(0);
					if (picturePath != null)
						addImage(new File(picturePath));
				}
			} finally {
				cursor.close();
			}
		}
	}

	final void showPublishingDialog() {
		// The background button's listener clears loadingDialog and finishes the activity.
		this.loadingDialog = CommentMenu.showDialog(getActivity(), "正在努力发布八卦中",
				"后台发布", null, new DismissDialogClickListener(this));
		TextView tv = (TextView) this.loadingDialog.findViewById(R.id.dialog_simple_msg);
		LoadingDotsAnimator.startLoading(tv, "正在努力发布八卦中");
	}

	void showShareDialog(Activity activity, PublishedTopicShareInfo topic) {
		CommentMenu.showDialog(activity, "八卦发布成功! ",
				"分享给朋友", "以后再说", new ShareClickListener(this, topic, activity));
	}
}
