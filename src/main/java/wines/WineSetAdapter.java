/*
 * ArrayAdapter that fills a row_wine_set layout for each WineSet, inflating only when no recycled
 * view is given, with the set's name, type label and date.
 */
package wines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrilix.android.winerating20.R;

import java.text.DateFormat;
import java.util.ArrayList;

/** A row for each set: its name, type and date. */
public class WineSetAdapter extends ArrayAdapter<WineSet> {

  public WineSetAdapter(Context context, ArrayList<WineSet> wineSets) {
    super(context, 0, wineSets);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_wine_set, parent, false);
    }
    final WineSet wineSet = getItem(position);
    ((TextView) convertView.findViewById(R.id.row_set_name)).setText(wineSet.name);
    ((TextView) convertView.findViewById(R.id.row_set_type)).setText(
        wineSet.type != 1 ? R.string.sample_still : R.string.sample_sparkling);
    ((TextView) convertView.findViewById(R.id.row_set_date)).setText(
        DateFormat.getDateInstance(DateFormat.SHORT).format(wineSet.createdAt));
    return convertView;
  }
}
