/*
 * Robolectric tests of the sample list screen. One test scores two samples on the main screen,
 * opens the list from the intent it started, checks rows and sorting, and expects the clicked row
 * to be the active sample on the next launch. The other builds the list straight from an intent
 * with six samples and checks both sort orders.
 */
package com.solrilix.android.winerating20;

import static com.solrilix.android.winerating20.MainScreenTest.addSample;
import static com.solrilix.android.winerating20.MainScreenTest.launch;
import static com.solrilix.android.winerating20.MainScreenTest.scoreAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

import app.ads.AdContainerView;
import wines.Sample;

/** The sample list screen. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

  /**
   * Asks the adapter for a fresh row, with no recycled view, and returns the text of one of its
   * cells.
   */
  static String rowText(ListWinesActivity list, int position, int id) {
    final View row = list.wineAdapter.getView(position, null, list.listView);
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  static Sample sample(int position, int rank, boolean eliminated) {
    final Sample sample = new Sample();
    sample.position = position;
    sample.rank = rank;
    sample.eliminated = eliminated;
    return sample;
  }

  @Test
  public void listShowsRankedSamplesAndTheChosenOneBecomesActive() {
    final ActivityController<MainActivity> controller = launch();
    MainActivity activity = controller.get();
    // Sample 0 totals 40 tenths and sample 1 totals 200, so sample 1 ranks first.
    scoreAll(activity, 10, 10, 10, 10);
    addSample(activity);
    scoreAll(activity, 20, 20, 40, 120);
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_list));
    // Moves the main screen to the background, as happens when the list opens on top of it.
    controller.pause().stop();
    final Intent intent = shadowOf(activity).getNextStartedActivity();
    final ActivityController<ListWinesActivity> list = Robolectric.buildActivity(ListWinesActivity.class, intent).setup();
    assertTrue(list.get().adView.getParent() instanceof AdContainerView);
    // Row 0 is still sample 0, ranked second; row 1 shows 200 tenths as 20.0.
    assertEquals("2", rowText(list.get(), 0, R.id.row_rank));
    assertEquals("20.0", rowText(list.get(), 1, R.id.row_points));
    list.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_list_sort_ranking));
    // After sorting by ranking, the 200-tenth sample, number 1, comes first.
    assertEquals("1", rowText(list.get(), 0, R.id.row_number));
    // Row 1 now holds sample 0; choosing it is expected to make sample 0 active when the main
    // screen launches again.
    shadowOf(list.get().listView).performItemClick(1);
    list.pause();
    controller.destroy();
    activity = launch().get();
    assertEquals(0, activity.activeSample);
  }

  @Test
  public void sortsByNumberAndByRankWithEliminatedSamplesLast() {
    final ArrayList<Sample> samples = new ArrayList<>();
    samples.add(sample(0, 2, false));
    samples.add(sample(1, 1, false));
    samples.add(sample(5, 1, true));
    samples.add(sample(2, 0, true));
    samples.add(sample(3, 3, false));
    samples.add(sample(4, 1, false));
    // Starts the list without the main screen, from an intent that carries active sample 0 and the
    // six samples.
    final Intent intent = new Intent().putExtra("act_vzorek_cislo", 0).putParcelableArrayListExtra("vzorky", samples);
    final ListWinesActivity list = Robolectric.buildActivity(ListWinesActivity.class, intent).setup().get();
    list.onOptionsItemSelected(new RoboMenuItem(R.id.action_list_sort_ranking));
    // Non-eliminated samples come by rank, with the rank-1 tie kept in list order (1 before 4),
    // then the eliminated samples 2 and 5.
    final int[] byRank = {1, 4, 0, 3, 2, 5};
    for (int i = 0; i < byRank.length; i++) {
      assertEquals(byRank[i], list.wines.get(i).position);
    }
    // The checked row follows the active sample, position 0, which now sits at index 2.
    assertEquals(2, list.listView.getCheckedItemPosition());
    // Index 4 holds eliminated sample 2, whose rank cell shows the eliminated string.
    assertEquals("Eliminated", rowText(list, 4, R.id.row_rank));
    list.onOptionsItemSelected(new RoboMenuItem(R.id.action_list_sort_number));
    for (int i = 0; i < byRank.length; i++) {
      // Sorting by number restores the order 0 to 5.
      assertEquals(i, list.wines.get(i).position);
    }
  }
}
