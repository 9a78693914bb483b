/*
 * Opens the detail screen for a tapped star. It maps the list position to an index in
 * fragment.stars and copies that star's id, name, avatar, share URL and order into a Bundle
 * through StarDetailFragment.putArguments. It then opens StarDetailFragment in the fragment's
 * activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class StarSubscribeItemClickListener implements AdapterView.OnItemClickListener {
    final StarSubscribeFragment fragment;

    StarSubscribeItemClickListener(StarSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 of the list is not a star (a header or pull row), so list position 1 maps to stars
        // index 0.
        int clickIndex = position - 1;
        // Positions outside the loaded stars, such as the header or a footer, are ignored.
        if ((clickIndex >= 0) && clickIndex < fragment.stars.size()) {
            MediaSource mediaSource = (MediaSource) fragment.stars.get(clickIndex);
            Bundle arguments = new Bundle();
            StarDetailFragment.putArguments(arguments, mediaSource.id, mediaSource.name, mediaSource.avatar, mediaSource.shareUrl, mediaSource.order);
            NavigationUtil.openFragment(fragment.getActivity(), StarDetailFragment.class, arguments);
        }
    }
}
