/*
 * Shows an HTML what-is-new page, read from the asset named by a string resource, in the theme
 * stored in preferences. It sets no menu and no WebView background of its own.
 */
package com.solrilix.android.winerating20;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WhatIsNewActivity extends Activity {

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    // The theme has to be chosen before setContentView for the layout to use it.
    setTheme(prefs.getBoolean("dark_mode", false) ? R.style.AppThemeDark : R.style.AppTheme);
    setContentView(R.layout.activity_what_is_new);
    // read HTML file with data
    BufferedReader in = null;
    String content = null;
    try {
      final StringBuilder buf = new StringBuilder();
      final InputStream is = getAssets().open(getText(R.string.what_is_new_file).toString());
      in = new BufferedReader(new InputStreamReader(is));
      String str;
      boolean isFirst = true;
      // Lines are joined with '\n' only between them, so the result has no trailing line ending.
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
      // A failed open leaves in null and content null; close errors are ignored.
      if (in != null) {
        try {
          in.close();
        } catch (@SuppressWarnings("unused") IOException e) {
          // ignored
        }
      }
    }
    ((WebView) findViewById(R.id.what_is_new_window)).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
  }

}
