/*
 * Handles a permission-list request result. Success casts the data to PermissionListResponse, so
 * any other type throws ClassCastException, and passes it to onPermissionGranted, which only logs.
 * Errors are only logged.
 */
package unnamed;

import com.zenravio.yule.StartActivity;

public class PermissionRequestHandler implements DataCallback {

    final StartActivity activity;

    public PermissionRequestHandler(StartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(RequestError error) {
        LogUtil.debug("权限获取失败");
    }

    @Override
    public void onSuccess(Object data) {
        onPermissionGranted((PermissionListResponse) data);
    }

    public void onPermissionGranted(PermissionListResponse response) {
        LogUtil.debug("获取权限成功");


    }
}
