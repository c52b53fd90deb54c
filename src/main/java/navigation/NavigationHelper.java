/*
 * Static helper for up navigation: it starts the manifest-declared parent activity with
 * FLAG_ACTIVITY_CLEAR_TOP, then finishes the calling activity.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;

public final class NavigationHelper {

  /**
   * Goes back up to the parent screen that the manifest declares: this screen finishes and the
   * parent is created again above the ones below it.
   */
  public static void navigateUp(Activity activity) {
    activity.startActivity(activity.getParentActivityIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    activity.finish();
  }
}
