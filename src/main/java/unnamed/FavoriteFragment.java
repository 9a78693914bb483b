/*
 * Sets the page title and builds two tab pages, trips first and then liked news, each constructed
 * with the hosting activity.
 */
package unnamed;

public class FavoriteFragment extends TabFragment {

    @Override
    public void initViews() {
        setTitle("我喜欢的");
        setTabs(new BasePage[] {
                new TripFragment(getActivity()),
                new LikedNewsListFragment(getActivity())
        });
    }
}
