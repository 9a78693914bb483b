package unnamed;

/**
 * 索引选择回调
 */
public interface IndexCallback {

    /**
     * 选择的item改变时回调
     *
     * @param index 索引
     */
    void onItemSelected(int index);

}
