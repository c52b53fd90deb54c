/*
 * Settings screen for the dark theme and the CSV delimiter. It checks the radio buttons that match
 * the stored values, and on every pause it reads the buttons back and writes both settings plus
 * the unchanged click-hint flag. Each activity here reads "dark_mode" in its own onCreate, so a
 * theme change shows on screens created afterwards.
 */
package com.solrilix.android.winerating20;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;

import navigation.NavigationHelper;

public class SettingsActivity extends Activity {

  public boolean darkMode;
  public String csvDelimiter;
  public boolean clickHintEnabled;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    darkMode = prefs.getBoolean("dark_mode", false);
    setTheme(darkMode ? R.style.AppThemeDark : R.style.AppTheme);
    // The hint flag has no control here; it is kept only so onPause writes back the value read.
    clickHintEnabled = prefs.getBoolean("click_wra_hint", false);
    setContentView(R.layout.activity_settings);
    // paint correct light/dark radio button
    final RadioButton radio_light = (RadioButton) findViewById(R.id.radio_light);
    final RadioButton radio_dark = (RadioButton) findViewById(R.id.radio_dark);
    if (darkMode) {
      radio_dark.setChecked(true);
    } else {
      radio_light.setChecked(true);
    }
    // paint correct CSV delimiter radio button
    csvDelimiter = prefs.getString("csv_delimiter", ";");
    final RadioButton radio_comma = (RadioButton) findViewById(R.id.radio_comma);
    final RadioButton radio_semicolon = (RadioButton) findViewById(R.id.radio_semicolon);
    if (",".equals(csvDelimiter)) {
      radio_comma.setChecked(true);
    } else {
      radio_semicolon.setChecked(true);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.settings_toolbar, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem item) {
    if (item.getItemId() == R.id.home) {
      NavigationHelper.navigateUp(this);
      return true;
    } else {
      return super.onOptionsItemSelected (item);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // get settings and save them
    final RadioButton radio_dark = (RadioButton) findViewById(R.id.radio_dark);
    if (radio_dark.isChecked())
      darkMode = true;
    else
      darkMode = false;
    final RadioButton radio_comma = (RadioButton) findViewById(R.id.radio_comma);
    if (radio_comma.isChecked())
      csvDelimiter = ",";
    else
      csvDelimiter = ";";
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("dark_mode", darkMode);
    editor.putString("csv_delimiter", csvDelimiter);
    editor.putBoolean("click_wra_hint", clickHintEnabled);
    // The three values are committed together, and apply() writes them asynchronously.
    editor.apply();
  }
}
