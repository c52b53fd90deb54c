// Stand-in for the ad service's logger: it logs through android.util.Log.
package adlog;

import android.util.Log;

public final class AdLogger {

  public static void error(String message, Throwable throwable) {
    Log.e("Ads", message, throwable);
  }
}
