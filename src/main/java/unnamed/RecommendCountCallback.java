/*
 * Compares the recommended stars from a request with the ids stored in the "history" preferences,
 * and when some are new it shows their count on the settings badge and hands their ids to the
 * backup home activity. Errors are ignored.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.zenravio.yule.home.HomeActivityBak;

import java.util.ArrayList;
import java.util.List;

//获取新增订阅星数据回调
public class RecommendCountCallback implements DataCallback {
    final HomeActivityBak activity;

    public RecommendCountCallback(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onSuccess(Object arg) {
        @SuppressWarnings("unchecked")
        List<RecommendApp> channelList = (List<RecommendApp>) arg;
        updateRecommendBadge(channelList);
    }

    public void updateRecommendBadge(List<RecommendApp> channelList) {
        // 记录所有新增加的StarId
        List<Integer> subscribedIdList = new ArrayList<Integer>();
        for (int date = 0; date < channelList.size(); date++) {
            subscribedIdList.add(channelList.get(date).id);
        }

        // 记录所有从文件读出的StarList
        List<Integer> tempData = new ArrayList<Integer>();
        int index = 0;
        SharedPreferences shared = activity.getSharedPreferences("history", 0);
        // Stored ids sit under Recommend[0], Recommend[1] and so on, and reading stops at the
        // first missing key or a value of 0 or less: ids 5 and 8 under keys 0 and 1 with nothing
        // under 2 give [5, 8].
        int starId = shared.getInt("Recommend[" + String.valueOf(index) + "]", -1);

        while (starId > 0) {
            tempData.add(starId);

            index++;
            starId = shared.getInt("Recommend[" + String.valueOf(index) + "]", -1);
        }
        // The number of stored ids becomes the activity's current index; for two stored ids that
        // is 2, the next unused key number.
        HomeActivityBak.setCurrentIndex(activity, tempData.size());

        // removeAll drops every occurrence of a stored id, so recommended [5, 7, 9] against stored
        // [5, 8] leaves [7, 9] and a badge of 2. With nothing new the badge is left as it was, not
        // hidden.
        subscribedIdList.removeAll(tempData);
        int count = subscribedIdList.size();
        if (count > 0) {
            HomeActivityBak.getSettingNum(activity).setVisibility(View.VISIBLE);
            HomeActivityBak.getSettingNum(activity).setText(String.valueOf(count));
            HomeActivityBak.setItems(activity, subscribedIdList);
        }
    }

    @Override
    public void onError(RequestError requestErr) {

    }
}
