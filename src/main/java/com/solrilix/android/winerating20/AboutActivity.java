/*
 * Screen that shows an HTML About page read from an asset, in the light or dark theme taken from
 * shared preferences. It also shows a fixed version label. The file name comes from a string
 * resource, and the text is joined line by line and handed to a WebView. The toolbar's home item
 * navigates up. Three click handlers open the open-source licences screen and the external privacy
 * and terms pages.
 */
package com.solrilix.android.winerating20;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import navigation.NavigationHelper;

public class AboutActivity extends Activity {

  public boolean darkMode;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // This preference file and its "dark_mode" key are shared with the other activities; a missing
    // key means the light theme.
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    darkMode = prefs.getBoolean("dark_mode", false);
    // The theme has to be set before setContentView, or the inflated views would not pick it up.
    setTheme(darkMode ? R.style.AppThemeDark : R.style.AppTheme);
    setContentView(R.layout.activity_about);
    final TextView tView = (TextView) findViewById(R.id.version_name_code);
    tView.setText("version 1.0a, build 6");
    // read HTML file with About page
    BufferedReader in = null;
    String content = null;
    try {
      final StringBuilder buf = new StringBuilder();
      final InputStream is = getAssets().open(getText(R.string.about_file).toString());
      in = new BufferedReader(new InputStreamReader(is));
      String str;
      // readLine strips line endings, so '\n' goes only between lines. For example, "a\nb\n"
      // becomes "a\nb".
      boolean isFirst = true;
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
      // If open() threw, in is still null and there is nothing to close; closing the reader also
      // closes the wrapped asset stream.
      if (in != null) {
        try {
          in.close();
        } catch (@SuppressWarnings("unused") IOException e) {
          // ignored
        }
      }
    }
    final WebView wView = (WebView) findViewById(R.id.about_window);
    // The dark page background is set before the content loads so the WebView area matches the
    // dark theme.
    if (darkMode) {
      wView.setBackgroundColor(ContextCompat.getColor(this, R.color.darkBackgroundWeb));
    }
    // If opening or reading the asset failed, content is still null here and that is what the
    // WebView receives.
    wView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.about_toolbar, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem item) {
    // The item with id home goes up through NavigationHelper; every other item gets default
    // handling.
    if (item.getItemId() == R.id.home) {
      NavigationHelper.navigateUp(this);
      return true;
    } else {
      return super.onOptionsItemSelected (item);
    }
  }

  /**
   * The single View parameter fits a layout onClick handler; the view itself is not used.
   */
  public void openLicences(@SuppressWarnings("unused") View view) {
    startActivity(new Intent(this, OssLicensesMenuActivity.class));
  }

  public void openPrivacy(@SuppressWarnings("unused") View view) {
    // ACTION_VIEW lets whichever app handles the link show the page.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/legal/privacy.html")));
  }

  public void openTerms(@SuppressWarnings("unused") View view) {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/legal/terms.html")));
  }
}
