/*
 * Screen that shows an HTML Help page from an asset, themed from shared preferences. It also
 * carries the "click_wra_hint" flag. The flag is read in onCreate, can be cleared by show_hints,
 * and is written back on every pause.
 */
package com.solrilix.android.winerating20;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import navigation.NavigationHelper;

public class HelpActivity extends Activity {

  public boolean darkMode;
  public boolean clickHintEnabled;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    // The flag defaults to false and stays in the field until onPause stores it.
    clickHintEnabled = prefs.getBoolean("click_wra_hint", false);
    darkMode = prefs.getBoolean("dark_mode", false);
    setTheme(darkMode ? R.style.AppThemeDark : R.style.AppTheme);
    setContentView(R.layout.activity_help);
    // read HTML file with Help page
    BufferedReader in = null;
    String content = null;
    try {
      final StringBuilder buf = new StringBuilder();
      final InputStream is = getAssets().open(getText(R.string.help_file).toString());
      in = new BufferedReader(new InputStreamReader(is));
      String str;
      boolean isFirst = true;
      // Lines are joined with '\n' only between them, dropping the final line ending.
      while ((str = in.readLine()) != null) {
        if (isFirst) {
          isFirst = false;
        } else {
          buf.append('\n');
        }
        buf.append(str);
      }
      content = buf.toString();
    } catch (@SuppressWarnings("unused") IOException e) {
      // ignored
    } finally {
      // The reader is null when the asset could not be opened, and then content stays null for the
      // WebView.
      if (in != null) {
        try {
          in.close();
        } catch (@SuppressWarnings("unused") IOException e) {
          // ignored
        }
      }
    }
    final WebView wView = (WebView) findViewById(R.id.help_window);
    // The dark background is applied before loading so the page area matches the dark theme.
    if (darkMode) {
      wView.setBackgroundColor(ContextCompat.getColor(this, R.color.darkBackgroundWeb));
    }
    wView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.help_toolbar, menu);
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
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("click_wra_hint", clickHintEnabled);
    editor.apply();
  }

  public void show_hints(@SuppressWarnings("unused") View view) {
    // Only the field changes here; the stored preference becomes false at the next onPause.
    clickHintEnabled = false;
  }
}
