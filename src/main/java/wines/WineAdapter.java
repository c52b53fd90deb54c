/*
 * ArrayAdapter that binds each Sample to a row_wine layout. It inflates a row only when no
 * recycled view is given, then fills the number, name, total points and rank cells.
 */
package wines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrilix.android.winerating20.R;

import java.util.ArrayList;

/** A row for each sample: its number, name, total points and rank. */
public class WineAdapter extends ArrayAdapter<Sample> {

  public WineAdapter(Context context, ArrayList<Sample> samples) {
    super(context, 0, samples);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_wine, parent, false);
    }
    final Sample sample = getItem(position);
    ((TextView) convertView.findViewById(R.id.row_number)).setText("" + sample.position);
    ((TextView) convertView.findViewById(R.id.row_name)).setText(sample.name);
    ((TextView) convertView.findViewById(R.id.row_points)).setText(String.valueOf(sample.totalPoints() / 10f));
    ((TextView) convertView.findViewById(R.id.row_rank)).setText(
        sample.eliminated ? getContext().getText(R.string.sample_eliminated) : sample.rankText);
    return convertView;
  }
}
