package navigation;

import android.app.Activity;

public final class NavigationHelper {

  /** Goes back up to the parent screen that the manifest declares for the activity. */
  public static void navigateUp(Activity activity) {
    activity.navigateUpTo(activity.getParentActivityIntent());
  }
}
