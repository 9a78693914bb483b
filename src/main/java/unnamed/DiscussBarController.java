/*
 * Drives a comment input bar under a detail view. The constructor finds the bar's views, init
 * wires the listeners once, and the bar switches between plain discussion, reply to a comment and
 * reply to one of its replies through mode, replying and subReplying. onHeightChanged, reached
 * through PanelStateListener, updates hints, backgrounds and the optional pk stance bar as the
 * input panel opens and closes. A picked image comes back through handleActivityResult, is
 * resolved to a file path from the media store and shown as a small thumbnail. Helper listeners
 * and tasks read and write its package-private fields directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.widget.ListenerHeightChangeView;

import java.io.File;
import java.io.IOException;

/**
 * 评论栏控制器
 */
public class DiscussBarController extends BaseView implements
		PanelStateListener {
	
	/**
	 * Set by onHeightChanged state 1 and cleared by state 0; read through isInputFocused.
	 */
	private boolean inputFocused = false;

	/** 是否回复对某条评论回复，而不是参加讨论 */
	boolean replying = false;

	/** 是否对某一条评论的某一条回复进行评论 */
	boolean subReplying = false;

	/** 对那一条评论号的索引 */
	int replyIndex;

	/** 是不是激活了评论模式 */
	private boolean active = false;

	/** 回复评论 */
	final private int modeComment = 1;

	/** 回复某条评论的某条回复 */
	final private int modeReply = 2;

	/** 普通评论模式 */
	final private int modeNone = 0;

	/** pk 的态度 */
	int pkChoice = 0;

	/** pk 按钮监听器是否存在 */
	private int pkListenersBound = 0;

	/**
	 * startSubReply casts this to Activity, so that path needs an Activity context.
	 */
	Context context;

	/** 当前的模式 */
	int mode = modeNone;

	/** 当前点击的那条评论 */
	HotComment comment;

	/**
	 * Key for the stored pk attitude; startReply and startSubReply overwrite it with the topic
	 * they are given.
	 */
	int topicId;

	/**
	 * Fixed by the first init call; when true, opening and closing the input panel also shows and
	 * hides the pk bar and moves the bar background between discussBox and discussBar.
	 */
	boolean pkMode;
	/**
	 * Stance already recorded: 1 or 2 locks the stance buttons, and any other value leaves them
	 * selectable. In pk mode it is reloaded from AppPrefs each time the panel opens.
	 */
	int pkStatus;

	/** 评论按钮 */
	private View discussButton;

	/** 整个评论栏view。用来增加背景 */
	private View discussBox;

	/** 发图片按钮 */
	ImageView imageButton;

	/** 删除图片按钮 */
	View imageDeleteButton;

	/** 评论栏view */
	private View discussBar;

	/** 评论edittext */
	EditText commentEdit;

	/** 评论textview */
	private TextView commentText;

	/** 发送按钮 */
	Button sendButton;

	/**
	 * Reports panel state to onHeightChanged once init registers this controller; release frees it
	 * and clears the field.
	 */
	private ListenerHeightChangeView heightChangeView;

	/**
	 * 输入法管理
	 */
	InputMethodManager inputMethodManager;
	/**
	 * Host hooks: focus notice, starting the image picker and reloading comments.
	 */
	DiscussCallback callback;
	private boolean locked = false;
	/**
	 * Makes init run once; a later call returns at once and keeps the first pkMode and pkStatus.
	 */
	private boolean initialized = false;

	/**
	 * Picked picture; while non-null, PickImageClickListener does not open the picker again. It is
	 * reset to null when decoding fails or the picture is cleared.
	 */
	File imageFile;
	/**
	 * Decoded sample behind the thumbnail; recycleImage recycles it.
	 */
	Bitmap bitmap;

	/**
	 * Only looks up views under parent; no listener is attached until init.
	 */
	public DiscussBarController(View parent, Context context, int topicId,
			DiscussCallback callback) {
		this.context = context;
		this.topicId = topicId;
		this.callback = callback;
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		discussBox = parent.findViewById(R.id.detail_discuss_box);
		discussBar = discussBox.findViewById(R.id.detail_discuss_bar);
		// The bar starts invisible until setBarVisibility shows it.
		discussBar.setVisibility(View.INVISIBLE);
		discussButton = discussBar.findViewById(R.id.detail_discuss_btn);
		imageButton = (ImageView) discussBar
				.findViewById(R.id.detail_discuss_image_btn);
		imageDeleteButton = discussBar.findViewById(R.id.publish_image_delete);
		commentEdit = (EditText) discussBar
				.findViewById(R.id.detail_discuss_comment_et);
		commentText = (TextView) discussBar
				.findViewById(R.id.detail_discuss_comment_tv);
		sendButton = (Button) discussBar.findViewById(R.id.detail_discuss_btn_send);
		// The pk views are looked up even when pk mode is off, so the layout must contain
		// pk_choose.
		pkBar = discussBox.findViewById(R.id.pk_choose);
		pkSupportButton = (TextView) pkBar.findViewById(R.id.pk_support_btn);
		pkOpposeButton = (TextView) pkBar.findViewById(R.id.pk_oppose_btn);

		heightChangeView = (ListenerHeightChangeView) parent
				.findViewById(R.id.news_detail_changeview);
	}

	/** pk 的容器 */
	private View pkBar;

	/** 支持按钮 */
	TextView pkSupportButton;

	/** 反对按钮 */
	TextView pkOpposeButton;

	/**
	 * Resolves a content Uri to a file path through the media store DATA column, then previews it.
	 * On API 11 and later a CursorLoader runs the query and ImageLoadCallback gets the cursor;
	 * older versions query synchronously here.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void loadImageFromUri(Uri data) {
		if (Build.VERSION.SDK_INT >= 11) {
			CursorLoader loader = new CursorLoader(context, data,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			loader.registerListener(0, new ImageLoadCallback(this));
			loader.startLoading();
		} else {
			Cursor cursor = context.getContentResolver().query(data,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			// Only a first row with a non-null path is previewed.
			String imgPath = cursor.moveToFirst() ? cursor.getString(0) : null;
			if (imgPath != null)
				loadPreviewImage(new File(imgPath));
			cursor.close();
		}
	}

	/**
	 * Decodes the file to fit a square of 40dp and shows its thumbnail on the image button; at
	 * density 2.0 size is (int)(40 * 2.0) = 80 pixels for both bounds. imageFile is set before
	 * decoding, and an IOException sets it back to null and leaves the button unchanged.
	 */
	void loadPreviewImage(File file) {
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		imageFile = file;
		try {
			bitmap = Yule.getCacheHelper().getCache()
					.decodeSampledFile(file, null, size, size);
			Bitmap thumb = BitmapEffects.createThumbnail(bitmap, size);
			imageButton.setImageBitmap(thumb);
			imageDeleteButton.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			e.printStackTrace();
			imageFile = null;
		}
	}

	/**
	 * Recycles the decoded bitmap but keeps the reference; release calls it.
	 */
	final void recycleImage() {
		if (bitmap != null){
			bitmap.recycle();
		}
	}


	/**
	 * Keeps the bar in step with the input panel; state values other than 0 and 1 are ignored.
	 */
	@Override
	public void onHeightChanged(int state) {

		switch (state) {
		case 0: // 输入面板收起
			// A pending reply keeps the bar active while the panel is closed.
			if (!replying)
				active = false;
			// Only an empty input drops the reply target, so closing the panel mid-reply keeps
			// typed text aimed at the same comment.
			if (TextUtils.isEmpty(commentEdit.getText())){

				mode = modeNone;
			replying = false;
				}
			inputFocused = false;
			// subReplying is cleared even when text remains, so the next opening shows the plain
			// reply hint for the parent comment.
			subReplying = false;
			commentEdit.setHint("我来表个态");

			if (pkMode) {
				pkBar.setVisibility(View.GONE);
				discussBox.setBackgroundResource(android.R.color.transparent);
				discussBar.setBackgroundResource(R.drawable.detail_discuss_bar);
			} else {
				// Without pk mode the image button returns only for an empty input, because
				// starting a reply hid it.
				if(TextUtils.isEmpty(commentEdit.getText())){
				imageButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 1: // 输入面板弹出
			inputFocused = true;

			if (replying) {
				if (subReplying) {

					// An index past the end of replyComments falls back to the parent's nickname;
					// with 3 replies and replyIndex 3, 3 - 1 = 2 < 3 picks comment.nickname.
					if (comment.replyComments.size() - 1 < replyIndex) {
						commentEdit.setHint("回复" + comment.nickname + ":");
					} else {
						commentEdit
								.setHint("回复"
										+ comment.replyComments.get(replyIndex).nickname
										+ ":");
					}
				} else {
					commentEdit.setHint("回复" + comment.nickname + ":");
				}
			}
			callback.onInputFocus();

			commentEdit.requestFocus();

			if (pkMode) {
				// Reloading the stored attitude on every opening lets a stance saved by
				// TopicJoinCallback lock the buttons from then on.
				pkChoice = AppPrefs.getInstance().getAttitude(topicId);
				pkStatus = pkChoice;
				discussBox.setBackgroundResource(R.drawable.detail_discuss_bar);
				discussBar.setBackgroundResource(android.R.color.transparent);
				pkBar.setVisibility(View.VISIBLE);
				PkSupportClickListener supportListener = new PkSupportClickListener(this);
				PkOpposeClickListener opposeListener = new PkOpposeClickListener(this);
				// A recorded stance highlights its button and removes both click listeners so the
				// stance cannot change.
				if (pkStatus == 1) {
					pkSupportButton
							.setBackgroundResource(R.drawable.discuss_pk_support_button);
					pkOpposeButton
							.setBackgroundResource(R.drawable.discuss_pk_default_button);
					pkOpposeButton.setOnClickListener(null);
					pkChoice = 1;
					pkSupportButton.setOnClickListener(null);
				} else if (pkStatus == 2) {
					pkSupportButton
							.setBackgroundResource(R.drawable.discuss_pk_default_button);
					pkOpposeButton
							.setBackgroundResource(R.drawable.discuss_pk_oppose_button);
					pkSupportButton.setOnClickListener(null);
					pkChoice = 2;
					pkOpposeButton.setOnClickListener(null);
				} else {
					// With no stance, backgrounds are reset and listeners attached only once;
					// later openings skip this and keep whatever highlight the user last chose.
					if (pkListenersBound == 0) {
						pkSupportButton
								.setBackgroundResource(R.drawable.discuss_pk_default_button);
						pkOpposeButton
								.setBackgroundResource(R.drawable.discuss_pk_default_button);
						pkSupportButton.setOnClickListener(supportListener);
						pkOpposeButton.setOnClickListener(opposeListener);
						pkListenersBound = 1;
					}
				}
			}

			break;
		default:
			break;
		}
	}


	/**
	 * Must be forwarded from the host's onActivityResult; only request code 200, the one
	 * PickImageClickListener uses, with RESULT_OK and a non-null Intent starts loading.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200 && resultCode == Activity.RESULT_OK){
            if(data != null) {
                Uri uri = data.getData();
                loadImageFromUri(uri);
            }
        }
	}

	/**
	 * 开始和某条评论的某条评论进行回复
	 * 
	 * @param replyIndex
	 *            对这条评论的索引
	 * @param topicId
	 *            话题ID
	 * @param comment
	 *            原始评论
	 */
	public void startSubReply(int replyIndex, int topicId, HotComment comment) {
		// Returns when the login check fails; otherwise the edit field replaces the text view.
		if(!UserSessionUtils.requireLogin((Activity) context, "登录帐号后就能参与讨论了哦!")){
			return;
		}
		commentEdit.setVisibility(View.VISIBLE);
		commentText.setVisibility(View.GONE);

		this.topicId = topicId;
		replying = true;
		active = true;
		subReplying = true;
		this.replyIndex = replyIndex;
		this.comment = comment;
		commentEdit.setText("");
		imageButton.setVisibility(View.GONE);
		mode = modeReply;
		// Posting defers the keyboard toggle to a later turn of the message loop, after these view
		// changes.
		commentText.post(new FocusKeyboardTask(this));
	}

	/**
	 * 启动回复某条评论操作
	 */
	public void startReply(int topicId, HotComment comment) {
		// No login check here; the menu path reaches this through LoginReplyTask, which checks
		// first.
		commentEdit.setVisibility(View.VISIBLE);
		commentText.setVisibility(View.GONE);

		this.topicId = topicId;
		this.comment = comment;
		active = true;
		replying = true;
		subReplying = false;
		mode = modeComment;
		commentEdit.setText("");
		imageButton.setVisibility(View.GONE);
		commentText.post(new CommentReplyShowKeyboardTask(this));
	}

	/**
	 * 点击评论显示操作菜单
	 */
	public void showCommentActions(Context context, final int position,
			final HotComment comment, View chain,
			final BaseDiscussAdapter adapter, PermissionState options) {
			// Permission defaults to false when options is null; the menu gets the reply action as
			// a LoginReplyTask and the delete action as a DeleteCommentTask.
			CommentMenu.show((Activity) context, position, comment,
					chain, adapter, options != null ? options.granted : false,
					new LoginReplyTask(DiscussBarController.this, context, comment),
					new DeleteCommentTask(this,options,comment));
	}

	/**
	 * The view only supplies the window token.
	 */
	public void hideKeyboard(View view) {
		inputMethodManager.hideSoftInputFromWindow(
				view.getWindowToken(), 0);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Call before the bar is expected to respond: it attaches the click, text and send listeners
	 * and registers for panel-state changes. The edit field shows when an account exists,
	 * otherwise the text view does.
	 */
	public void init(boolean pkMode, int pkStatus) {
		if (initialized)
			return;
		initialized = true;
		this.pkStatus = pkStatus;
		this.pkMode = pkMode;

		if (Yule.getCacheHelper().getCurrentAccount() != null) {
			commentEdit.setVisibility(View.VISIBLE);
			commentText.setVisibility(View.GONE);
		} else {
			commentEdit.setVisibility(View.GONE);
			commentText.setVisibility(View.VISIBLE);
		}

		DiscussBarButtonClickListener barClickListener = new DiscussBarButtonClickListener(this);
		discussButton.setOnClickListener(barClickListener);
		imageButton.setOnClickListener(barClickListener);
		heightChangeView.setPanelStateListener(this);
		commentEdit.setLongClickable(false);
		commentEdit.addTextChangedListener(new DiscussTextWatcher(this));
		sendButton.setOnClickListener(sendClickListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener is built before any
	 * view field is assigned.
	 */
	private View.OnClickListener sendClickListener = new DiscussSendClickListener(this);

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * The null check covers calls after release.
	 */
	public void setBarVisibility(int visibility) {
		if (discussBar != null) {
			discussBar.setVisibility(visibility);
		}
	}


	/**
	 * After the login check and the input swap, a click on the image button installs
	 * PickImageClickListener on it, replacing the listener init set, and ClearImageClickListener
	 * on the delete control.
	 */
	public void onImageButtonClick(View v) {
        if(!UserSessionUtils.requireLogin(context, "登录帐号后就能参与讨论了哦!")) {
            return;
        }
        if (Yule.getCacheHelper().getCurrentAccount() != null) {
            commentEdit.setVisibility(View.VISIBLE);
            commentText.setVisibility(View.GONE);
        } else {
            commentEdit.setVisibility(View.GONE);
            commentText.setVisibility(View.VISIBLE);
        }

        switch (v.getId()) {
            case R.id.detail_discuss_image_btn:
                imageButton.setOnClickListener(new PickImageClickListener(this));
                imageDeleteButton.setOnClickListener(new ClearImageClickListener(this));
                break;
            default:
                break;
        }
	}

	public boolean isInputFocused() {
		return inputFocused;
	}

	/**
	 * After this, only setBarVisibility and setImageVisibility guard against the cleared view
	 * fields.
	 */
	public void release(){
		discussButton = null;
		discussBar = null;
		imageButton = null;
		recycleImage();
		if(heightChangeView != null){
			heightChangeView.release();
			heightChangeView = null;
		}
	}

	public void setImageVisibility(int visibility) {
		if(imageButton != null)
		imageButton.setVisibility(visibility);
	}

	public boolean isActive() {
		return active;
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * True while the bar is locked or active.
	 */
	public boolean isInteracting() {
		return isLocked() || isActive() || isLocked();
	}
}
