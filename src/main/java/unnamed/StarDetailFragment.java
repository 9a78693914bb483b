/*
 * Shows one star's page as two tabs: a news list opened on the star's channel and a trip page for
 * the star id. Both are built from the arguments that putArguments stores and onCreate reads back
 * into a MediaSource.
 */
package unnamed;

import android.os.Bundle;

public class StarDetailFragment extends TabFragment {

    private MediaSource source;

    /**
     * Keys must match the ones read in onCreate. The order defaults to 0 there when it is absent.
     */
    public static void putArguments(Bundle arguments, int starId, String starName, String starAvatar, String url, int order) {
        arguments.putInt("star_id", starId);
        arguments.putString("star_name", starName);
        arguments.putString("star_avater", starAvatar);
        arguments.putInt("star_is_order", order);
        arguments.putString("star_url", url);
    }

    @Override
    public void initViews() {
        setTitle(source.name);
        NewsListFragment newsList = new NewsListFragment(getActivity());
        newsList.openStarChannel(source.id, source.name, source.avatar);
        StarTripPage starTrip = new StarTripPage(getActivity(),getActivity());
        starTrip.setStarId(source.id);
        setTabs(new BasePage[]{newsList, starTrip});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        MediaSource source = new MediaSource();

        // Arguments are read unconditionally, so the fragment must be created with a bundle;
        // without one, getInt throws on null.
        Bundle args = getArguments();
        source.id = args.getInt("star_id");
        source.name = args.getString("star_name");
        source.avatar = args.getString("star_avater");
        source.shareUrl = args.getString("star_url");
        source.order = args.getInt("star_is_order", 0);
        this.source = source;
    }
}
