/*
 * Shows an HTML page read from the asset named by the wah_file string, themed from shared
 * preferences. On the dark theme the WebView gets a dark background. It reuses the About screen's
 * toolbar menu, whose home item navigates up.
 */
package com.solrilix.android.winerating20;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import navigation.NavigationHelper;

public class WahActivity extends Activity {

  public boolean darkMode;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    darkMode = prefs.getBoolean("dark_mode", false);
    setTheme(darkMode ? R.style.AppThemeDark : R.style.AppTheme);
    setContentView(R.layout.activity_wah);
    // read HTML file with WAH page
    BufferedReader in = null;
    String content = null;
    try {
      final StringBuilder buf = new StringBuilder();
      final InputStream is = getAssets().open(getText(R.string.wah_file).toString());
      in = new BufferedReader(new InputStreamReader(is));
      String str;
      boolean isFirst = true;
      // Lines are joined with '\n' between them only. For example, three lines produce two
      // separators.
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
      // When the asset cannot be opened, in stays null and content stays null for the WebView.
      if (in != null) {
        try {
          in.close();
        } catch (@SuppressWarnings("unused") IOException e) {
          // ignored
        }
      }
    }
    final WebView wView = (WebView) findViewById(R.id.wah_window);
    // The dark background is set before loading so the page area matches the theme.
    if (darkMode) {
      wView.setBackgroundColor(ContextCompat.getColor(this, R.color.darkBackgroundWeb));
    }
    wView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The About screen's menu resource is inflated here, so this screen's toolbar matches it.
    getMenuInflater().inflate(R.menu.about_toolbar, menu);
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
}
