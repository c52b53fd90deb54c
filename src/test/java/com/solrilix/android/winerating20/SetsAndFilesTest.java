/*
 * Tests the main activity's wine sets and its CSV export and import. Sets are driven through
 * context menu items and the dialogs those items open, then checked on the activity and in the
 * database using the MainScreenTest helpers. The import and export helpers use the share folder in
 * the cache directory, which the app's FileProvider serves. Import returns a content URI as the
 * document picker's result, and export reads back the file named by the send intent. The CSV
 * delimiter comes from the csv_delimiter preference.
 */
package com.solrilix.android.winerating20;

import static com.solrilix.android.winerating20.MainScreenTest.addSample;
import static com.solrilix.android.winerating20.MainScreenTest.confirm;
import static com.solrilix.android.winerating20.MainScreenTest.count;
import static com.solrilix.android.winerating20.MainScreenTest.launch;
import static com.solrilix.android.winerating20.MainScreenTest.scoreAll;
import static com.solrilix.android.winerating20.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Map;

/** Wine sets, and the CSV export and import. */
@RunWith(RobolectricTestRunner.class)
public class SetsAndFilesTest {

  /** FileProvider keeps each authority's roots in a static cache, but every test has its own cache folder. */
  @Before
  public void forgetFileProviderRoots() {
    // The field is read by name through reflection, so the test depends on that private
    // FileProvider field still existing.
    ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
  }

  static void importFile(MainActivity activity, String content) throws IOException {
    final File file = new File(activity.getCacheDir(), "share/import.csv");
    // FileWriter creates no parent folders, and the file must sit under share so that the provider
    // can give it a URI.
    file.getParentFile().mkdirs();
    try (FileWriter writer = new FileWriter(file)) {
      writer.write(content);
    }
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_import));
    final ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
    assertEquals(41, picker.requestCode);
    // receiveResult finds the request code from picker.intent, then passes it, RESULT_OK and this
    // content URI to onActivityResult.
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, 
        new Intent().setData(FileProvider.getUriForFile(activity, "com.solrilix.android.winerating20.fileprovider", file)));
  }

  static String export(MainActivity activity) throws IOException {
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
    final Intent send = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, send.getAction());
    final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content://com.solrilix.android.winerating20.fileprovider/share/wine_set_0.csv", uri.toString());
    return new String(Files.readAllBytes(new File(activity.getCacheDir(), "share/wine_set_0.csv").toPath()));
  }

  @Test
  public void setsAreAddedRenamedNotedListedAndDeleted() {
    final ActivityController<MainActivity> controller = launch();
    MainActivity activity = controller.get();
    // A neutral answer to this dialog adds no set. The negative answer below adds a sparkling-wine
    // set and shows it.
    activity.onContextItemSelected(new RoboMenuItem(6));
    confirm(AlertDialog.BUTTON_NEUTRAL);
    assertEquals(1, activity.wineSets.size());
    activity.onContextItemSelected(new RoboMenuItem(6));
    confirm(AlertDialog.BUTTON_NEGATIVE);
    assertEquals(2, activity.wineSets.size());
    assertEquals("Samples (sparkling wine)", text(activity, R.id.SamplesTextView));
    // The notes typed in this dialog are found on set 1 after the relaunch.
    activity.show_edit_wine_set_notes(null);
    ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("blind tasting");
    confirm(AlertDialog.BUTTON_POSITIVE);
    ((EditText) activity.findViewById(R.id.Wines_set_name)).setText("Bubbles");
    activity.action_add_set(null);
    confirm(AlertDialog.BUTTON_POSITIVE);
    assertEquals("Samples (still wine)", text(activity, R.id.SamplesTextView));

    activity.onContextItemSelected(new RoboMenuItem(8));
    // The main activity is paused and stopped, as happens when the list screen covers it, before
    // that screen is built from the intent it started.
    controller.pause().stop();
    final Intent list = shadowOf(activity).getNextStartedActivity();
    final ActivityController<ListWineSetsActivity> sets = Robolectric.buildActivity(ListWineSetsActivity.class, list).setup();
    assertEquals(3, sets.get().listView.getCount());
    // Choosing row 1 and then pausing the list screen must store the choice, because a new main
    // activity shows set 1's name.
    shadowOf(sets.get().listView).performItemClick(1);
    sets.pause();
    controller.destroy();
    activity = launch().get();
    assertEquals("Bubbles", text(activity, R.id.Wines_set_name));
    assertEquals("blind tasting", activity.wineSets.get(1).notes);

    // Deleting the set leaves two rows in wine_sets and two in wines, and makes set 0 active.
    activity.onContextItemSelected(new RoboMenuItem(7));
    confirm(AlertDialog.BUTTON_POSITIVE);
    assertEquals(2, count(activity, "wine_sets"));
    assertEquals(2, count(activity, "wines"));
    assertEquals(0, activity.activeSet);
  }

  @Test
  public void exportWritesTheSetAsCsvWithTheChosenDelimiter() throws IOException {
    final MainActivity activity = launch().get();
    ((EditText) activity.findViewById(R.id.sample_name)).setText("A \"dry\" one");
    scoreAll(activity, 20, 15, 30, 100);
    addSample(activity);
    scoreAll(activity, 10, 10, 10, 10);
    activity.findViewById(R.id.eliminated).performClick();
    // The delimiter is set only after the samples are entered, so the export must read it at write
    // time.
    activity.getSharedPreferences("My_WRA_20_Prefs", Context.MODE_PRIVATE).edit().putString("csv_delimiter", ",").commit();
    final String[] lines = export(activity).split("\n");
    assertTrue(lines[0], lines[0].startsWith("\"Wine set\",\"Still\",\""));
    assertEquals("\"My wine set\"", lines[1]);
    assertEquals("\"\"", lines[2]);
    assertEquals("\"Sample\",\"Colour\",\"Appearance\",\"Aroma\",\"Taste\",\"Total points\",\"Rank\",\"Name\",\"Comment\"", lines[4]);
    // Scores are written as formulas over 10, so the total 20 + 15 + 30 + 100 = 165 becomes
    // =165/10, which a spreadsheet shows as 16.5.
    assertEquals("\"0\",\"=20/10\",\"=15/10\",\"=30/10\",\"=100/10\",\"=165/10\",\"-\",\"A \"dry\" one\",\"\"", lines[5]);
    // The eliminated sample gets Eliminated instead of a rank, and its four scores of 10 total 40.
    assertEquals("\"1\",\"=10/10\",\"=10/10\",\"=10/10\",\"=10/10\",\"=40/10\",\"Eliminated\",\"\",\"\"", lines[6]);
  }

  @Test
  public void importCreatesASetFromAValidHeader() throws IOException {
    final MainActivity activity = launch().get();
    // The header fields, split by the semicolon that applies before any setting, are: tag, type,
    // name, notes, date pattern, date and sample count. Two blank lines and then the two rows
    // follow.
    importFile(activity, "WRA20Set;1;Cava night;cellar;dd.MM.yyyy;24.12.2025;2\n\n\nrow 0\nrow 1\n");
    assertEquals(2, activity.wineSets.size());
    assertEquals("Cava night", text(activity, R.id.Wines_set_name));
    assertEquals("cellar", activity.wineSets.get(1).notes);
    assertEquals(1, activity.wineSets.get(1).type);
    assertEquals("24.12.2025", new SimpleDateFormat("dd.MM.yyyy").format(activity.wineSets.get(1).createdAt));
    assertEquals(2, count(activity, "wine_sets"));
  }

  @Test
  public void importRejectsEveryMalformedHeaderAndReadsTheDelimiterFromSettings() throws IOException {
    final MainActivity activity = launch().get();
    final String rows = "\n\n\nrow\n";
    // Each entry breaks one rule: an empty file, only six fields, the wrong tag, type 2, an
    // unparsable date, a count of 0 with no rows, a count of 100 or 2 against one row, commas
    // while the setting is a semicolon, a non-numeric type, an unterminated quote in the pattern,
    // and a non-numeric count.
    final String[] malformed = {
        "",
        "WRA20Set;0;n;c;yyyy;2025" + rows,
        "WRA20;0;n;c;yyyy;2025;1" + rows,
        "WRA20Set;2;n;c;yyyy;2025;1" + rows,
        "WRA20Set;0;n;c;yyyy-MM-dd;soon;1" + rows,
        "WRA20Set;0;n;c;yyyy;2025;0\n\n",
        "WRA20Set;0;n;c;yyyy;2025;100" + rows,
        "WRA20Set;0;n;c;yyyy;2025;2" + rows,
        "WRA20Set,0,n,c,yyyy,2025,1" + rows,
        "WRA20Set;x;n;c;yyyy;2025;1" + rows,
        "WRA20Set;0;n;c;'yyyy;2025;1" + rows,
        "WRA20Set;0;n;c;yyyy;2025;one" + rows,
    };
    for (String content : malformed) {
      importFile(activity, content);
      assertEquals(content, 1, activity.wineSets.size());
    }
    activity.getSharedPreferences("My_WRA_20_Prefs", Context.MODE_PRIVATE).edit().putString("csv_delimiter", ",").commit();
    // The same comma header is accepted once the setting says comma.
    importFile(activity, "WRA20Set,0,n,c,yyyy,2025,1" + rows);
    assertEquals(2, activity.wineSets.size());
  }
}
