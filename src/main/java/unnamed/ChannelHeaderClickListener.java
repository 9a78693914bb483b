/*
 * Opens the channel subscription screen from the title bar's right button, using the given
 * fragment to reach its activity.
 */
package unnamed;

import android.view.View;

class ChannelHeaderClickListener
        implements android.view.View.OnClickListener {

    final ChannelFragment fragment;

    ChannelHeaderClickListener(ChannelFragment channelfragment) {
        fragment = channelfragment;
    }

    @Override
    public void onClick(View view) {
        NavigationUtil
                .openFragment(fragment.getActivity(),
                        ChannelSubscribeFragment.class);
    }
}
