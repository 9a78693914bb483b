package unnamed;

import java.util.Arrays;

/**
 * 一个固定大小的列表用来记录浏览的历史
 */
public class FixedIntHistory {
  /**
   * 容量大小
   */
  private final int capacity;

  /**
   * 记录的值
   */
  private int[] values;

  /**
   * 填充的默认值
   */
  private final int defaultValue;

  /**
   * 创建一个历史，容量大小和默认值
   *
   * @param capacity   浏览的历史记录容量大小
   * @param defValue   默认的值
   */
  public FixedIntHistory(int capacity, int defValue) {
    // Capacity is clamped to at least 0, but the array uses the raw argument, so a negative one
    // still throws.
    this.capacity = Math.max(0, capacity);
    values = new int[capacity];
    defaultValue = defValue;
    Arrays.fill(values, defValue);
  }

  /**
   * 在一个元素进入队列时回调
   * @param intValue 元素
   */
  public void onItemAdded(int intValue) { }

  /**
   * 在一个元素移出队列时回调
   * @param intValue 元素
   */
  public void onItemRemoved(int intValue) { }


  /**
   * 向栈中压入一个新元素，其中的顺序也需要调整
   * @param intValue 元素
   */
  public void push(int intValue) {
    // 查找该值是否已在记录中
    int p = 0;
    // Duplicates are never stored: a value already in the list is only moved to the front.
    for (; p < capacity; p++) {
      if (values[p] == intValue)
        break;
    }

    // Callbacks fire only for real values. Slots still holding defValue are not reported, and
    // pushing defValue reports nothing. A capacity of 0 fails here with an index error.
    if (p == capacity) {
      // 没有找到时，最后一项被挤出，发生回调
      if (values[capacity - 1] != defaultValue)
        onItemRemoved(values[capacity - 1]);
      // 如果压入的是一个有效值，那么发生回调
      if (intValue != defaultValue)
        onItemAdded(intValue);
      p--;
    }

    // Shifts entries one place toward the end, up to the found slot or the last slot, to open
    // index 0.
    for (; p > 0; p--) {
      values[p] = values[p - 1];
    }

    values[0] = intValue;
  }

}
