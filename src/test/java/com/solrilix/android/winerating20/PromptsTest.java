/*
 * Tests the like and rate prompts, which the main activity shows at launch based on counters in
 * shared preferences. launchAfter seeds the like launch count and the first-launch time, then
 * launches. shownDialog checks that a new dialog is showing and returns its root layout, whose
 * children are reached by index.
 */
package com.solrilix.android.winerating20;

import static com.solrilix.android.winerating20.MainScreenTest.launch;
import static com.solrilix.android.winerating20.OtherScreensTest.PACKAGE;
import static com.solrilix.android.winerating20.OtherScreensTest.assertStarted;
import static com.solrilix.android.winerating20.OtherScreensTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The like and rate prompts. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

  /**
   * DAY is a long, so days * DAY in launchAfter is computed in long arithmetic.
   */
  static final long DAY = 24 * 60 * 60 * 1000L;

  /** Launches after the given earlier launches, the first of them the given days ago. */
  static MainActivity launchAfter(long launches, long days) {
    // commit writes synchronously, so the values are stored before the activity reads them at
    // launch.
    prefs().edit().putLong("like_count_launches", launches)
        .putLong("first_launch_day", System.currentTimeMillis() - days * DAY).commit();
    return launch().get();
  }

  static ViewGroup shownDialog(Dialog before) {
    final Dialog dialog = ShadowDialog.getLatestDialog();
    // Comparing against the previous latest dialog tells a newly shown prompt apart from one left
    // over from an earlier launch.
    assertNotSame(before, dialog);
    assertTrue(dialog.isShowing());
    return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
  }

  static void click(ViewGroup dialog, int button) {
    dialog.getChildAt(button).performClick();
  }

  @Test
  public void likeYesStopsTheLikeDialogAndOffersTheRateDialog() {
    final MainActivity activity = launchAfter(11, 9);
    final ViewGroup like = shownDialog(null);
    assertEquals("Do you like this app?", ((TextView) like.getChildAt(0)).getText().toString());
    final Dialog likeDialog = ShadowDialog.getLatestDialog();
    click(like, 1);
    assertTrue(prefs().getBoolean("rate_do_not_show_like_again", false));
    final ViewGroup rate = shownDialog(likeDialog);
    assertEquals("Rate now", ((Button) rate.getChildAt(1)).getText().toString());
    click(rate, 1);
    assertTrue(prefs().getBoolean("rate_do_not_show_rate_again", false));
    assertStarted(activity, Intent.ACTION_VIEW, "market://details?id=" + PACKAGE);
  }

  @Test
  public void promptsFollowTheLaunchAndDayCounters() {
    // Ten earlier launches, or only eight days, are not enough for the like prompt, but eleven
    // launches over nine days are.
    launchAfter(10, 30);
    assertNull(ShadowDialog.getLatestDialog());
    launchAfter(20, 8);
    assertNull(ShadowDialog.getLatestDialog());
    launchAfter(11, 9);
    // Button 2 postpones the prompt: the launch count goes back to 0, but the prompt is not
    // switched off.
    click(shownDialog(null), 2);
    assertEquals(0, prefs().getLong("like_count_launches", -1));
    assertFalse(prefs().getBoolean("rate_do_not_show_like_again", false));
    Dialog last = ShadowDialog.getLatestDialog();
    launchAfter(11, 9);
    // Button 3 switches the like prompt off.
    click(shownDialog(last), 3);
    assertTrue(prefs().getBoolean("rate_do_not_show_like_again", false));
    for (int i = 0; i < 7; i++) {
      launchAfter(12 + i, 9);
    }
    // Once the like prompt is off, each launch adds one to the rate launch count, which reaches
    // seven here.
    assertEquals(7, prefs().getLong("rate_count_launches", 0));
    last = ShadowDialog.getLatestDialog();
    launchAfter(20, 9);
    // The eighth launch must show a newer dialog, and its button 2 postpones the rate prompt by
    // resetting the rate count.
    click(shownDialog(last), 2);
    assertEquals(0, prefs().getLong("rate_count_launches", -1));
    assertFalse(prefs().getBoolean("rate_do_not_show_rate_again", false));
  }
}
