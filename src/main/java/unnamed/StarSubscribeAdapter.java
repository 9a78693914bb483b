/*
 * Backs the star list. Each row shows a star's name, type name and avatar, plus a check icon that
 * reads as followed when the star's order is nonzero. Avatars load asynchronously through the
 * shared cache helper into an AvatarLoadCallback, and a tap on the check goes to the row's
 * StarSubscribeFollowClickListener. The constructor's listener may be null, in which case
 * FollowResultCallback skips notifying it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import java.util.List;

public class StarSubscribeAdapter extends BaseAdapter {


    public StarSubscribeAdapter(List list, OnSubscriptionChangeListener onsubscriptionchangelistener) {
        stars = list;
        listener = onsubscriptionchangelistener;
    }

    final void updateCheckIcon(ImageView imageview, boolean flag) {
        if (flag) {
            imageview.setImageResource(R.drawable.subscribe_checked);

        } else {
            imageview.setImageResource(R.drawable.subscribe_unchecked);
        }
    }



    @Override
    public int getCount() {
        if (stars == null) {
            return 0;
        } else {
            return stars.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position rather than the star object.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        StarViewHolder starviewholder;
        MediaSource mediasource;
        // The holder and follow listener are created once per inflated row and reused when the
        // view is recycled.
        if (view == null) {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_subscribe_star, null);
            starviewholder = new StarViewHolder(this);
            starviewholder.avatarView = (ImageView) view.findViewById(R.id.subscribe_star_img);
            starviewholder.checkView = (ImageView) view.findViewById(R.id.subscribe_star_check);
            starviewholder.followListener = new StarSubscribeFollowClickListener(this);
            starviewholder.checkView.setOnClickListener(starviewholder.followListener);
            starviewholder.nameView = (TextView) view.findViewById(R.id.subscribe_star_name);
            starviewholder.tagView = (TextView) view.findViewById(R.id.subscribe_star_tag);
            view.setTag(starviewholder);
        } else {
            starviewholder = (StarViewHolder) view.getTag();
        }
        mediasource = (MediaSource) stars.get(i);
        // Updated on every bind so that AvatarLoadCallback can tell whether the row has moved on
        // to another item.
        starviewholder.position = i;
        starviewholder.nameView.setText(mediasource.name);
        // Reset to the default image first, so a recycled row doesn't keep the previous star's
        // avatar while the new one loads or when this star has no avatar.
        starviewholder.avatarView.setImageResource(R.drawable.comment_icon_default);
        if (mediasource.avatar != null && mediasource.avatar.length() > 0) {
            // avatar is loaded as a 53dp square
            int j = (int)(53F * viewgroup.getResources().getDisplayMetrics().density);
            // At density 2.0, j is 106, so a 106 by 106 pixel image is requested; the int cast
            // truncates, so density 1.5 gives 79.
            Yule.getCacheHelper().queueRequestTask(new ImageRequest(mediasource.avatar, null), j, j, new AvatarLoadCallback(this, starviewholder, i));
        }
        starviewholder.tagView.setText(mediasource.typeName);
        updateCheckIcon(starviewholder.checkView, mediasource.order != 0);
        // Rebinds the follow listener to this star, so a tap toggles the row's current item.
        starviewholder.followListener.star = mediasource;
        return view;
    }

    private List stars;
    OnSubscriptionChangeListener listener;
}
