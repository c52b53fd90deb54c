/*
 * Robolectric tests of the secondary screens and two menu actions. Settings are written to the
 * My_WRA_20_Prefs preferences and read back by each screen's theme. The help, about, what's new
 * and WAH screens put HTML into WebViews, and the WAH and rate actions choose their target from
 * what the package manager resolves. The helpers read the preferences, the last HTML given to a
 * WebView, the root of a screen's layout and the next started intent.
 */
package com.solrilix.android.winerating20;

import static com.solrilix.android.winerating20.MainScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** Settings, the pages, WAH, rating and going back up. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

  static final String PACKAGE = "com.solrilix.android.winerating20";

  /**
   * The preference file the settings screen writes, opened here so the test can read what was
   * stored.
   */
  static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("My_WRA_20_Prefs", Context.MODE_PRIVATE);
  }

  static String page(Activity activity, int webViewId) {
    // Returns what was last passed to loadDataWithBaseURL on the shadow WebView, not rendered
    // output.
    return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
  }

  static ViewGroup content(Activity activity) {
    // The root view set by setContentView, the first child of the platform's content frame.
    return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  static void assertStarted(Activity activity, String action, String data) {
    // Takes the next intent from the activity's queue, so repeated calls check the starts in
    // order.
    final Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(action, intent.getAction());
    assertEquals(data, intent.getDataString());
  }

  @Test
  public void settingsKeepThemeAndDelimiterAndEveryScreenFollowsTheTheme() {
    final ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
    // The defaults are the light theme and the semicolon delimiter.
    assertTrue(((RadioButton) settings.get().findViewById(R.id.radio_light)).isChecked());
    assertTrue(((RadioButton) settings.get().findViewById(R.id.radio_semicolon)).isChecked());
    settings.get().findViewById(R.id.radio_dark).performClick();
    settings.get().findViewById(R.id.radio_comma).performClick();
    // The choices are expected to be stored when the screen pauses.
    settings.pause();
    assertTrue(prefs().getBoolean("dark_mode", false));
    assertEquals(",", prefs().getString("csv_delimiter", ";"));
    // Each screen launched afterwards uses the dark theme style.
    assertEquals(R.style.AppThemeDark, launch().get().getThemeResId());
    assertEquals(R.style.AppThemeDark, Robolectric.setupActivity(ListWineSetsActivity.class).getThemeResId());
    assertEquals(R.style.AppThemeDark, Robolectric.setupActivity(AboutActivity.class).getThemeResId());
    assertEquals(R.style.AppThemeDark, Robolectric.setupActivity(WhatIsNewActivity.class).getThemeResId());
    // A new settings screen shows the stored comma as checked.
    assertTrue(((RadioButton) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.radio_comma)).isChecked());
  }

  @Test
  public void helpShowsItsPageAndBringsTheHintsBack() {
    // After one launch and pause, the next launch shows no hint.
    launch().pause();
    assertNull(launch().get().findViewById(R.id.long_click_hint));
    final ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class).setup();
    assertTrue(page(help.get(), R.id.help_window).contains("<h2>Help</h2>"));
    // The first child of the help layout brings the hints back, and they show again once help has
    // paused.
    content(help.get()).getChildAt(0).performClick();
    help.pause();
    assertNotNull(launch().get().findViewById(R.id.long_click_hint));
  }

  @Test
  public void aboutShowsVersionPageLicencesAndLinks() {
    final AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
    // The line joins the version name and the build code.
    assertEquals("version 1.0a, build 6", ((TextView) about.findViewById(R.id.version_name_code)).getText().toString());
    assertTrue(page(about, R.id.about_window).contains("<h2>Wine Rating 20</h2>"));
    // The second child of the about layout holds the licences, privacy and terms buttons, in that
    // order.
    final ViewGroup buttons = (ViewGroup) content(about).getChildAt(1);
    buttons.getChildAt(0).performClick();
    assertEquals(OssLicensesMenuActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    buttons.getChildAt(1).performClick();
    assertStarted(about, Intent.ACTION_VIEW, "https://www.vendor.example/legal/privacy.html");
    buttons.getChildAt(2).performClick();
    assertStarted(about, Intent.ACTION_VIEW, "https://www.vendor.example/legal/terms.html");
  }

  @Test
  public void whatIsNewShowsItsPage() {
    final WhatIsNewActivity whatIsNew = Robolectric.setupActivity(WhatIsNewActivity.class);
    assertTrue(page(whatIsNew, R.id.what_is_new_window).contains("<h2>What is new</h2>"));
  }

  @Test
  public void wahOpensTheWahAppWhenInstalledElseItsPage() {
    final MainActivity activity = launch().get();
    RoboMenu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    // Without the WAH app the menu has no WAH item, yet selecting its id still opens the in-app
    // WAH page.
    assertNull(menu.findItem(R.id.action_WAH));
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_WAH));
    final Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(WahActivity.class.getName(), page.getComponent().getClassName());
    assertTrue(page(Robolectric.buildActivity(WahActivity.class, page).setup().get(), R.id.wah_window).contains("WAH:"));

    // Registers a launcher activity for the WAH package so the package manager can resolve it.
    final ComponentName wah = new ComponentName("com.solrilix.android.wah", "com.solrilix.android.wah.Main");
    shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wah);
    final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wah, filter);
    menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    assertNotNull(menu.findItem(R.id.action_WAH));
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_WAH));
    // Now the WAH app itself is started.
    assertEquals(wah, shadowOf(activity).getNextStartedActivity().getComponent());
  }

  @Test
  public void rateOpensTheStoreOrTheWebPageWhenNoStoreAppIsThere() {
    final MainActivity activity = launch().get();
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
    // By default the market: link is started, since Robolectric starts any intent while activities
    // are not checked.
    assertStarted(activity, Intent.ACTION_VIEW, "market://details?id=" + PACKAGE);
    final String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
    final ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "browser.Main";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    // With checking on, the market: intent has no handler, so the web address, resolved by the
    // fake browser, is started.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
    assertStarted(activity, Intent.ACTION_VIEW, web);
  }

  @Test
  public void everySecondaryScreenGoesBackUpToTheMainScreen() {
    // These screens handle R.id.home by finishing themselves and starting MainActivity.
    final Class<?>[] withBackItem = {AboutActivity.class, HelpActivity.class, SettingsActivity.class, WahActivity.class};
    for (Class<?> type : withBackItem) {
      final Activity screen = Robolectric.setupActivity(type.asSubclass(Activity.class));
      assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.home)));
      assertTrue(type.getName(), screen.isFinishing());
      assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
    // These use the platform up arrow, so only their declared parent is checked.
    final Class<?>[] withUpArrow = {ListWinesActivity.class, ListWineSetsActivity.class, WhatIsNewActivity.class};
    for (Class<?> type : withUpArrow) {
      final Activity screen = Robolectric.setupActivity(type.asSubclass(Activity.class));
      // The platform's up arrow; its navigateUpTo is the host's part, a no-op under Robolectric.
      assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
      assertEquals(MainActivity.class.getName(), screen.getParentActivityIntent().getComponent().getClassName());
    }
  }
}
