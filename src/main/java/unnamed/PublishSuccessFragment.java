/*
 * Shows the post-publish screen with four share buttons for the topic passed in the arguments.
 * putTopic stores the topic under the key that onCreate reads, so callers fill the bundle with it
 * before opening the fragment. When no topic is found, the activity is finished. Each button hands
 * the topic to a ContentShareHelper method.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenravio.yule.R;

public class PublishSuccessFragment extends TitleBarFragment implements
		View.OnClickListener {
	private View contentView3;
	/**
	 * Set in onCreate and dereferenced by initViews7 and onClick.
	 */
	private PublishedTopicShareInfo topic;

	public static void putTopic(Bundle args, PublishedTopicShareInfo topic) {
		args.putSerializable("topic", topic);
	}

	private void initViews7() {
		this.contentView3 = getActivity().getLayoutInflater().inflate(R.layout.main_topic_publish_success, null);
		this.contentView3.findViewById(R.id.share_sina).setOnClickListener(this);
		this.contentView3.findViewById(R.id.share_qq).setOnClickListener(this);
		this.contentView3.findViewById(R.id.share_wechat).setOnClickListener(this);
		this.contentView3.findViewById(R.id.share_friend).setOnClickListener(this);
		TextView tv = (TextView) this.contentView3.findViewById(R.id.publish_title);
		String str = "立即邀请朋友来围观";
		// Type 1 topics get the PK invitation text; every other type keeps the default text.
		if (this.topic.type == 1)
			str = "立即邀请朋友来助阵PK";
		tv.setText(str);
	}

	@Override
	public void initViews() {
		setTitle("发布八卦");
		initViews7();
		// initViews7 must run first, because it creates the view passed here.
		setCustomView(this.contentView3);
	}

	@Override
	public void releaseViews() {

	}

	@Override
	public void onClick(View view) {
		// The view ids and the ContentShareHelper methods are paired as written. The method names do not
		// follow the button ids.
		switch (view.getId()) {
		case R.id.share_sina:
			ContentShareHelper.shareBattle(getActivity(), this.topic);
			break;
		case R.id.share_qq:
			ContentShareHelper.shareBattleWithImages(getActivity(), this.topic);
			break;
		case R.id.share_wechat:
			ContentShareHelper.shareBattleToFriend(getActivity(), this.topic);
			break;
		case R.id.share_friend:
			ContentShareHelper.shareBattleToTimeline(getActivity(), this.topic);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.topic = ((PublishedTopicShareInfo) getArguments().getSerializable("topic"));
		if (this.topic == null)
			getActivity().finish();
	}
}
