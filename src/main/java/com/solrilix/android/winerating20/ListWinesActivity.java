/*
 * Lists wine samples received as a Parcelable list, either from saved state or from the intent's
 * extras. It keeps one sample selected and stores that sample's number under "active_sample" on
 * each pause. The toolbar menu sorts the list in place, either by number or by ranking with
 * eliminated samples last. After a sort the checked row is restored and the adapter is told to
 * redraw. A banner ad is loaded at creation.
 */
package com.solrilix.android.winerating20;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import wines.Sample;
import wines.WineAdapter;

public class ListWinesActivity extends Activity {

  public int selectedWineNumber;
  public ArrayList<Sample> wines = new ArrayList<>();
  public WineAdapter wineAdapter;
  public ListView listView;
  public AdView adView;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // Saved state takes precedence; the keys are the ones written in onSaveInstanceState.
    if (icicle != null) {
      selectedWineNumber = icicle.getInt("act_vzorek_cislo");
      wines = icicle.getParcelableArrayList("vzorky");
    } else {
      if (icicle == null) {
        // With no extras, the index is 0 and the list stays empty.
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
          selectedWineNumber = 0;
        } else {
          selectedWineNumber = extras.getInt("act_vzorek_cislo");
        }
      } else {
        selectedWineNumber = (Integer) icicle.getSerializable("act_vzorek_cislo");
      }
      if (icicle == null) {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
          wines = extras.getParcelableArrayList("vzorky");
        }
      } else {
        wines = icicle.getParcelableArrayList("vzorky");
      }
    }
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    setTheme(prefs.getBoolean("dark_mode", false) ? R.style.AppThemeDark : R.style.AppTheme);
    setContentView(R.layout.activity_list_wines);
    // The adapter shares the wines list, so the in-place sorts below only need
    // notifyDataSetChanged afterwards.
    wineAdapter = new WineAdapter(this, wines);
    listView = (ListView) findViewById(R.id.listWines);
    listView.setAdapter(wineAdapter);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    // The incoming number is used directly as a row index when first highlighting.
    listView.setSelection(selectedWineNumber);
    listView.setItemChecked(selectedWineNumber, true);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        v.setSelected(true);
        // Stores the sample's position field (its number), not the clicked list position.
        selectedWineNumber = wines.get(position).position;
      }
    });
    adView = (AdView)findViewById(R.id.adViewList);
    adView.loadAd(new AdRequest.Builder().build());
    // Obtain the FirebaseAnalytics instance.
    FirebaseAnalytics.getInstance(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    final SharedPreferences prefs = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("active_sample", selectedWineNumber);
    editor.apply();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.list_toolbar, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Bundle bundle = new Bundle();
    switch (item.getItemId()) {
      case R.id.action_list_sort_number:
        // Ascending by number, the same as Integer.compare. For example, numbers 3, 1, 2 become 1,
        // 2, 3; Collections.sort is stable, so equal numbers keep their order.
        Collections.sort(wines, new Comparator<Sample>() {
          @Override
          public int compare(Sample wine1, Sample wine2) {
            return (wine1.position == wine2.position ? 0 : (wine1.position < wine2.position ? -1 : 1));
          }
        });
        // Rows must be redrawn because the shared list was reordered in place.
        wineAdapter.notifyDataSetChanged();
        // This reselects the row at index selectedWineNumber.
        listView.setSelection(selectedWineNumber);
        listView.setItemChecked(selectedWineNumber, true);
        return true;
      case R.id.action_list_sort_ranking:
        // Samples not eliminated come first, and each group is in ascending rank. At equal rank,
        // such a sample precedes an eliminated one. For example, ranks 2, 1 and an eliminated 1
        // sort as 1, 2, eliminated 1.
        Collections.sort(wines, new Comparator<Sample>() {
          @Override
          public int compare(Sample wine1, Sample wine2) {
            // When ranks differ but the eliminated flags also differ, the sample that is not
            // eliminated wins regardless of rank. For example, a kept rank 3 against an eliminated
            // rank 1 returns -1, so rank 3 comes first.
            if (wine1.rank == wine2.rank) {
              if (wine1.eliminated == wine2.eliminated) {
                return 0;
              } else {
                return (wine1.eliminated ? 1 : -1);
              }
            } else {
              return (wine1.eliminated == wine2.eliminated ? wine1.rank < wine2.rank : wine2.eliminated) ? -1 : 1;
            }
          }
        });
        // Sorting moved the rows, so this looks for the row whose number matches the selection. If
        // none matches, position stays -1 and the list's checked state is left untouched.
        int position = -1;
        for (int i = 0; i < wines.size(); i++) {
          Sample wine = wines.get(i);
          if (wine.position == selectedWineNumber) {
            position = i;
            break;
          }
        }
        if (position >= 0) {
          listView.setSelection(position);
          listView.setItemChecked(position, true);
        }
        // The adapter is notified after the checked row has been set.
        wineAdapter.notifyDataSetChanged();
        return true;
        default:
          return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // save actual wine number and array of all wines
    outState.putInt("act_vzorek_cislo", selectedWineNumber);
    // The current, possibly sorted, order is saved, so a recreated screen shows the same order.
    outState.putParcelableArrayList("vzorky", wines);
    super.onSaveInstanceState(outState);
  }
}
