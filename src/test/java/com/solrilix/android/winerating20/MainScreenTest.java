/*
 * Robolectric tests that drive MainActivity through its views, menus and dialogs as a user would,
 * then check its text fields, its samples list and the rows in wines.db. The static helpers for
 * launching, scoring, adding and choosing samples, confirming dialogs and counting rows are shared
 * with the other test classes. Scores are given in tenths, so 15 means 1.5 points. State such as
 * the database and preferences carries over between launches within one test.
 */
package com.solrilix.android.winerating20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wines.WineDatabaseHelper;

/** The main screen's jobs, driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  /**
   * Starts MainActivity from the app's launcher intent, then calls onWindowFocusChanged(true) so
   * that work done on gaining focus runs as well.
   */
  static ActivityController<MainActivity> launch() {
    final Context context = RuntimeEnvironment.getApplication();
    final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    controller.get().onWindowFocusChanged(true);
    return controller;
  }

  /**
   * Takes the old activity through pause, stop and destroy before launching a new one, so what it
   * stored on the way down is what the new one reads.
   */
  static MainActivity relaunch(ActivityController<MainActivity> controller) {
    controller.pause().stop().destroy();
    return launch().get();
  }

  static void score(MainActivity activity, int seekBarId, int tenths) {
    final SeekBar bar = activity.findViewById(seekBarId);
    // Calls the listener directly with fromUser true, as a drag would; the bar's own progress is
    // left unchanged.
    shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, tenths, true);
  }

  static void scoreAll(MainActivity activity, int colour, int appearance, int aroma, int taste) {
    score(activity, R.id.seekbar_barva, colour);
    score(activity, R.id.seekbar_vzhled, appearance);
    score(activity, R.id.seekbar_vune, aroma);
    score(activity, R.id.seekbar_chut, taste);
  }

  static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * The add button is taken to be the second child of the sample strip's parent.
   */
  static void addSample(MainActivity activity) {
    ((ViewGroup) activity.findViewById(R.id.WineSamplesList).getParent()).getChildAt(1).performClick();
  }

  static View sampleButton(MainActivity activity, int number) {
    // Child n of the strip is the button for sample n.
    return ((LinearLayout) activity.findViewById(R.id.WineSamplesList)).getChildAt(number);
  }

  static void confirm(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    // Idles the main looper so that work posted by the dialog button runs before the test goes on.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static int count(Context context, String table) {
    // Opens a separate helper on the same wines.db and counts every row; try-with-resources closes
    // the cursor.
    try (Cursor cursor = new WineDatabaseHelper(context).getReadableDatabase().query(table, null, null, null, null, null, null)) {
      return cursor.getCount();
    }
  }

  @Test
  public void firstLaunchCreatesTheDefaultSetAndLaterLaunchesReopenTheActiveSample() {
    final ActivityController<MainActivity> controller = launch();
    MainActivity activity = controller.get();
    // A first launch creates one set with the default name and one empty sample.
    assertEquals("My wine set", text(activity, R.id.Wines_set_name));
    assertEquals(1, count(activity, "wine_sets"));
    assertEquals(1, count(activity, "wines"));
    // Tapping the hint removes it from the layout, and it is still gone after a relaunch.
    activity.findViewById(R.id.long_click_hint).performClick();
    assertNull(activity.findViewById(R.id.long_click_hint));
    addSample(activity);
    activity = relaunch(controller);
    // The second sample, the last one chosen, is reopened as active.
    assertEquals(1, activity.activeSample);
    assertEquals(2, ((LinearLayout) activity.findViewById(R.id.WineSamplesList)).getChildCount());
    assertNull(activity.findViewById(R.id.long_click_hint));
  }

  @Test
  public void scoringShowsPointsWordsAndTotal() {
    final MainActivity activity = launch().get();
    score(activity, R.id.seekbar_barva, 15);
    // 15 tenths shows as 1.5, and the colour word is "clear".
    assertEquals("1.5", text(activity, R.id.body_barva));
    assertEquals("clear", text(activity, R.id.text_barva));
    // There is no overall description while other categories are still at 0.
    assertEquals("", text(activity, R.id.score_descript));
    scoreAll(activity, 20, 18, 35, 100);
    // 20 + 18 + 35 + 100 = 173 tenths, shown as 17.3.
    assertEquals("17.3", text(activity, R.id.total_points));
    assertEquals("very good", text(activity, R.id.score_descript));
    assertEquals("harmonious", text(activity, R.id.text_chut));
    // Context item 2 computes the ranking.
    activity.onContextItemSelected(new RoboMenuItem(2));
    assertEquals("1", text(activity, R.id.ranking));
    score(activity, R.id.seekbar_vune, 30);
    // Any score change makes the ranking stale: the label shows (-) and the stored rank goes back
    // to 0.
    assertEquals("(-)", text(activity, R.id.ranking));
    assertEquals(0, activity.samples.get(0).rank);
  }

  @Test
  public void nameCommentAndEliminationAreSavedWhenAnotherSampleIsChosen() {
    final ActivityController<MainActivity> controller = launch();
    MainActivity activity = controller.get();
    addSample(activity);
    ((EditText) activity.findViewById(R.id.sample_name)).setText(" Riesling ");
    ((EditText) activity.findViewById(R.id.sample_comment)).setText("citrus");
    // The edits exist only on screen until another sample is chosen; choosing sample 0 is what
    // writes them.
    activity.findViewById(R.id.eliminated).performClick();
    sampleButton(activity, 0).performClick();
    assertEquals(0, activity.activeSample);
    // The name is found without its surrounding spaces, so it was stored trimmed.
    try (Cursor c = activity.dbHelper.getReadableDatabase().query("wines", null, "nazev_vzorku = ?", new String[] {"Riesling"}, null, null, null)) {
      assertTrue(c.moveToFirst());
      assertEquals("citrus", c.getString(c.getColumnIndex("komentar")));
      assertEquals(1, c.getInt(c.getColumnIndex("eliminovan")));
    }
    sampleButton(activity, 1).performClick();
    assertEquals("Riesling", text(activity, R.id.sample_name));
  }

  @Test
  public void addingStopsAtOneHundredSamplesAndTheStripScrollsToTheNewOne() {
    final MainActivity activity = launch().get();
    // One sample exists at launch, so 99 adds reach 100 samples, numbered 0 to 99.
    for (int i = 1; i < 100; i++) {
      addSample(activity);
    }
    // Lets the scroll to the newest button, which is posted, run.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(100, activity.samples.size());
    assertEquals(99, activity.activeSample);
    assertTrue(((HorizontalScrollView) activity.findViewById(R.id.samples_scroll_view)).getScrollX() > 0);
    // A 101st add is refused with a toast, and the count stays at 100.
    addSample(activity);
    assertEquals(100, activity.samples.size());
    assertEquals("The highest sample number is 99", ShadowToast.getTextOfLatestToast());
    sampleButton(activity, 3).performClick();
    assertEquals(3, activity.activeSample);
  }

  @Test
  @Config(qualifiers = "land")
  public void inLandscapeTheVerticalListScrollsToTheNewSample() {
    final MainActivity activity = launch().get();
    // In landscape the strip is vertical inside a ScrollView, so 11 adds are expected to scroll it
    // down.
    for (int i = 1; i < 12; i++) {
      addSample(activity);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(LinearLayout.VERTICAL, ((LinearLayout) activity.findViewById(R.id.WineSamplesList)).getOrientation());
    assertTrue(((ScrollView) activity.findViewById(R.id.samples_scroll_view_h)).getScrollY() > 0);
  }

  @Test
  public void sampleContextMenuClearsCopiesAndDeletes() {
    final MainActivity activity = launch().get();
    final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
    // For sample 0, item 1 (clear) is offered but item 9 (delete) is not.
    activity.onCreateContextMenu(menu, sampleButton(activity, 0), null);
    assertNotNull(menu.findItem(1));
    assertNull(menu.findItem(9));
    scoreAll(activity, 20, 20, 40, 120);
    ((EditText) activity.findViewById(R.id.sample_name)).setText("Pinot");
    // Item 5 copies the sample as labelled lines; 200 tenths shows as 20.0 with the word
    // excellent.
    activity.onContextItemSelected(new RoboMenuItem(5));
    final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    final String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    assertTrue(copied, copied.startsWith("Name: Pinot\nColour: 2.0\n"));
    assertTrue(copied, copied.contains("Total points: 20.0\nexcellent\nComment: "));
    activity.onContextItemSelected(new RoboMenuItem(1));
    // Cancelling keeps the scores; confirming then clears both the scores and the name.
    confirm(AlertDialog.BUTTON_NEGATIVE);
    assertEquals(200, activity.samples.get(0).totalPoints());
    activity.onContextItemSelected(new RoboMenuItem(1));
    confirm(AlertDialog.BUTTON_POSITIVE);
    assertEquals(0, activity.samples.get(0).totalPoints());
    assertEquals("", text(activity, R.id.sample_name));

    addSample(activity);
    // With two samples, item 9 deletes the active second one; the activity restarts itself and
    // sample 0 becomes active.
    activity.onContextItemSelected(new RoboMenuItem(9));
    confirm(AlertDialog.BUTTON_POSITIVE);
    assertEquals(1, count(activity, "wines"));
    final Intent relaunch = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    assertEquals(0, activity.activeSample);
  }

  @Test
  public void pasteTakesOnlyWahText() {
    final MainActivity activity = launch().get();
    final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("", "Just text"));
    // Plain text without the WAH: prefix is refused with a toast and leaves the comment empty.
    activity.paste_text_from_clipboard(null);
    assertEquals("The clipboard holds no WAH text", ShadowToast.getTextOfLatestToast());
    assertEquals("", text(activity, R.id.sample_comment));
    clipboard.setPrimaryClip(ClipData.newPlainText("", "WAH:floral"));
    activity.paste_text_from_clipboard(null);
    clipboard.setPrimaryClip(ClipData.newPlainText("", "WAH:long finish"));
    activity.paste_text_from_clipboard(null);
    // Each paste drops the prefix and appends the rest, with one space between it and the text
    // already there.
    assertEquals("floral long finish", activity.samples.get(0).comment);
  }

  @Test
  public void rankingSharesRanksOnTiesAndListsIncompleteSamples() {
    final MainActivity activity = launch().get();
    scoreAll(activity, 20, 20, 40, 120);
    addSample(activity);
    scoreAll(activity, 10, 10, 10, 10);
    addSample(activity);
    scoreAll(activity, 10, 10, 10, 10);
    addSample(activity);
    score(activity, R.id.seekbar_chut, 50);
    addSample(activity);
    scoreAll(activity, 20, 20, 30, 30);
    activity.findViewById(R.id.eliminated).performClick();
    addSample(activity);
    activity.onContextItemSelected(new RoboMenuItem(2));
    // Totals are 200, 40, 40, 50 (taste only), 100 (eliminated) and 0. The tied 40s share "3 to
    // 4", the incomplete 50 gets "(2)", and the eliminated and empty samples get no text.
    final String[] expected = {"1", "3 to 4", "3 to 4", "(2)", "", ""};
    for (int i = 0; i < expected.length; i++) {
      assertEquals(expected[i], activity.samples.get(i).rankText);
    }
    // rankingLabel shows (-) for the empty last sample even though its rank text is empty.
    assertEquals("(-)", activity.rankingLabel(activity.samples.get(5)));
    // Samples 3 and 5 are reported as incomplete.
    assertEquals("Ranking calculated\nSamples not yet complete: 3, 5", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void wordsAreTheLastMinimumAtOrBelowTheValue() {
    final MainActivity activity = launch().get();
    final String[] words = {"low", "mid", "high"};
    final String[] minimums = {"10", "50", "80"};
    // 65 meets the minimums 10 and 50 but not 80, so the word is mid; 80 meets its own minimum; 9
    // is below every minimum and gives an empty word.
    assertEquals("mid", activity.describe(65, words, minimums));
    assertEquals("high", activity.describe(80, words, minimums));
    assertEquals("", activity.describe(9, words, minimums));
    final wines.Sample sample = new wines.Sample();
    sample.colorPoints = 20;
    sample.appearancePoints = 20;
    sample.tastePoints = 100;
    // An unscored aroma leaves the description empty; a single tenth completes the sample at 141
    // tenths, described as good.
    assertEquals("", activity.scoreDescription(sample));
    sample.aromaPoints = 1;
    assertEquals("good", activity.scoreDescription(sample));
  }
}
