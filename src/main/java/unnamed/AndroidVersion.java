/*
 * Tells whether the device's Android SDK level is at least the given value.
 */
package unnamed;

import android.os.Build;

public class AndroidVersion {
  public static boolean isSdkAtLeast(int sdkInt){
    return Build.VERSION.SDK_INT >= sdkInt;
  }
}
