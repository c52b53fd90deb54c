/*
 * Lists wine sets received as a Parcelable list, either from saved state or from the launching
 * intent's extras. It highlights the set at the chosen index. A tap records that set's own
 * position number, which is then saved under "active_set" on each pause. A banner ad is loaded and
 * the Firebase Analytics instance is obtained at creation.
 */
package com.solrilix.android.winerating20;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import wines.WineSet;
import wines.WineSetAdapter;

public class ListWineSetsActivity extends Activity {

  public int selectedSet;
  public ArrayList<WineSet> wineSets = new ArrayList<>();
  public WineSetAdapter wineSetAdapter;
  public ListView listView;
  public AdView adView;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // Saved state comes first; its keys match the ones written in onSaveInstanceState.
    if (icicle != null) {
      selectedSet = icicle.getInt("act_sada_cislo");
      wineSets = icicle.getParcelableArrayList("sady");
    } else {
      if (icicle == null) {
        // Without saved state, the index and the list come from the intent extras. With no extras,
        // the index is 0 and the empty list from the field initializer stays.
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
          selectedSet = 0;
        } else {
          selectedSet = extras.getInt("act_sada_cislo");
        }
      } else {
        selectedSet = (Integer) icicle.getSerializable("act_sada_cislo");
      }
      if (icicle == null) {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
          wineSets = extras.getParcelableArrayList("sady");
        }
      } else {
        wineSets = icicle.getParcelableArrayList("sady");
      }
    }
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    setTheme(prefs.getBoolean("dark_mode", false) ? R.style.AppThemeDark : R.style.AppTheme);
    setContentView(R.layout.activity_list_wine_sets);
    // The adapter is built on the same list object, so it shows whatever wineSets holds.
    wineSetAdapter = new WineSetAdapter(this, wineSets);
    listView = (ListView) findViewById(R.id.listWineSets);
    listView.setAdapter(wineSetAdapter);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    // selectedSet is used as a list index here: setSelection scrolls to that row, and
    // setItemChecked marks it under single-choice mode.
    listView.setSelection(selectedSet);
    listView.setItemChecked(selectedSet, true);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int setIndex, long id) {
        v.setSelected(true);
        // Stores the set's position field (its number), not the clicked list position.
        selectedSet = wineSets.get(setIndex).position;
      }
    });
    adView = (AdView)findViewById(R.id.adViewList);
    // Requests a banner ad with a default request for the view in the layout.
    adView.loadAd(new AdRequest.Builder().build());
    // Obtain the FirebaseAnalytics instance.
    FirebaseAnalytics.getInstance(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();
    // Saves the set number of the last tap, or the incoming value if nothing was tapped.
    editor.putInt("active_set", selectedSet);
    editor.apply();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // save actual set number and sets array
    outState.putInt("act_sada_cislo", selectedSet);
    // The list is saved alongside the number so onCreate can rebuild the same rows after
    // recreation.
    outState.putParcelableArrayList("sady", wineSets);
    super.onSaveInstanceState(outState);
  }
}
