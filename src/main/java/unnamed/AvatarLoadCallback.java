/*
 * Delivers an avatar bitmap fetched for one star row, and applies it only if the row's holder
 * still shows the position captured when the request was queued. A failed load leaves the
 * placeholder image the adapter set.
 */
package unnamed;

import android.graphics.Bitmap;

class AvatarLoadCallback implements DataCallback 
{

    final StarSubscribeAdapter adapter;
    final StarViewHolder holder;
    /**
     * Row index at request time, compared with the holder's current position when the bitmap
     * arrives.
     */
    final int position;

    AvatarLoadCallback(StarSubscribeAdapter starsubscribeadapter, StarViewHolder starviewholder, int i)
    {
        adapter = starsubscribeadapter;
        holder = starviewholder;
        position = i;
    }

    public void showAvatar(Bitmap bitmap) {
        // skip if the recycled row now shows another item
        if (holder.position == position)
            holder.avatarView.setImageBitmap(bitmap);
    }

    @Override
    public void onError(RequestError requesterror) {
    }

    @Override
    public void onSuccess(Object obj) {
        showAvatar((Bitmap) obj);
    }
}
