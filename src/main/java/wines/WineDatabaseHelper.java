/*
 * SQLiteOpenHelper for the wines.db file at schema version 1. onCreate makes a wine_sets table and
 * a wines table whose id_sady column holds the set's _id.
 */
package wines;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The wine sets and their samples; scores are in tenths of a point. */
public class WineDatabaseHelper extends SQLiteOpenHelper {

  public WineDatabaseHelper(Context context) {
    super(context, "wines.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE wine_sets (_id INTEGER PRIMARY KEY AUTOINCREMENT, nazev_sady TEXT,"
        + " komentar TEXT, typ_vina INTEGER, datum_vytvoreni INTEGER)");
    // Score columns barva, vzhled, vune and chut hold tenths; eliminovan holds 1 or 0; these
    // column names are the ones queried by name in the tests.
    db.execSQL("CREATE TABLE wines (_id INTEGER PRIMARY KEY AUTOINCREMENT, barva INTEGER,"
        + " vzhled INTEGER, vune INTEGER, chut INTEGER, eliminovan INTEGER, komentar TEXT,"
        + " nazev_vzorku TEXT, id_sady INTEGER, typ_vina INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
