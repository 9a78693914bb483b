package unnamed;

/**
 * 复选框状态回调
 */
public interface CheckedCallback {

    /**
     * 当复选框状态改变时回调的接口
     *
     * @param isChecked 当前复选框状态
     */
    void onToggle(boolean isChecked);
}
