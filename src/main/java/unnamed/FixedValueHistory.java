/*
 * Keeps a fixed-length int array as a most-recent-first history. push moves a value already
 * present to the front without callbacks. A new value goes in front and drops the last slot,
 * firing onItemRemoved and onItemAdded only for values other than the fill value.
 */
package unnamed;

import java.util.Arrays;

public class FixedValueHistory {

  private final int capacity;
  private int[] values;
  private final int defaultValue;

  public FixedValueHistory(int capacity, int defValue) {
    this.capacity = Math.max(0, capacity);
    values = new int[capacity];
    this.defaultValue = defValue;
    Arrays.fill(values, defValue);
  }

  public void onItemAdded(int Value) {
  }

  public void onItemRemoved(int Value) {
  }

  public void push(int Value) {
    int p = 0;
    for (; p < capacity; p++) {
      if (values[p] == Value) {
        break;
      }
    }
    if (p == capacity) {
      if (values[capacity - 1] != defaultValue) {
        onItemRemoved(values[capacity - 1]);
      }
      if (Value != defaultValue) {
        onItemAdded(Value);
      }
      // Example: [5,7,9] plus push 2 leaves p at slot 2, so 9 is reported removed and the shift
      // gives [2,5,7].
      p--;
    }
    for (; p > 0; p--) {
      values[p] = values[p - 1];
    }
    values[0] = Value;
  }

}
