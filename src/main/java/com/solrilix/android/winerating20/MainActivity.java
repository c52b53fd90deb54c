/*
 * Drives a screen for scoring wine samples in four categories and grouping them into sets, which
 * are kept in the wine_sets and wines tables through WineDatabaseHelper. onCreate loads every set,
 * plus the samples of the active set, into the wineSets and samples lists, and activeSet and
 * activeSample index into those lists. Buttons tagged with a sample's index select it, and seek
 * bars change its points. Edits change only the in-memory objects until saveAll writes the active
 * sample and set back, which most actions and onPause do first. Ranking, CSV export through a
 * share intent, import of a CSV set header, clipboard copy and paste, and launch-count prompts all
 * work on this shared state.
 */
package com.solrilix.android.winerating20;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import wines.Sample;
import wines.WineDatabaseHelper;
import wines.WineSet;

/**
 * Keeps all screen state in public fields. The dialog listeners, text watchers and seek-bar
 * callbacks below read and change these fields directly; there is no separate model object between
 * them and the views.
 */
public class MainActivity extends Activity {

    /**
     * Holds only the samples of the active set, rebuilt from the wines table in onCreate or
     * replaced by addWineSet. Each entry's position equals its index here and the Integer tag of
     * its sample button.
     */
    public ArrayList<Sample> samples;
    /**
     * Holds every row of wine_sets in query order. activeSet is an index into this list, not a
     * database id.
     */
    public ArrayList<WineSet> wineSets;
    /**
     * Index into samples of the sample shown in the editors. It is restored from preferences in
     * onCreate and reset to 0 there when it is past the end of the loaded samples.
     */
    public int activeSample;
    public int activeSet;
    /**
     * Type of the active set, 0 or 1. showAddSetDialog maps its sample_still button to 0 and its
     * sample_sparkling button to 1, and new samples copy this value.
     */
    public int wineType;
    /**
     * Set by the delete listeners just before the relaunch, so that onPause does not call saveAll
     * from lists that still hold the deleted entries.
     */
    public boolean skipSaveOnPause;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Each *Words array pairs index by index with its *MinPoints array of integer thresholds in
     * tenths. onCreate loads them from resources, and describe and scoreDescription read them.
     */
    public String[] overallWords;
    public String[] overallMinPoints;
    public String[] colorWords;
    public String[] colorMinPoints;
    public String[] appearanceWords;
    public String[] appearanceMinPoints;
    public String[] aromaWords;
    public String[] aromaMinPoints;
    public String[] tasteWords;
    public String[] tasteMinPoints;
    /**
     * Read again from preferences before every import and export, with ";" as the default, so a
     * changed setting applies without restarting the screen.
     */
    public String csvDelimiter;
    public SeekBar colorSeekBar;
    public SeekBar appearanceSeekBar;
    public SeekBar aromaSeekBar;
    public SeekBar tasteSeekBar;
    /**
     * Stays false until the window first reports a focus change. The text watchers ignore edits
     * while it is false, so setText calls made during onCreate do not write into the model.
     * Nothing sets it back to false.
     */
    public boolean windowFocused;
    /**
     * Records whether the long-click hint overlay has been offered. onCreate sets it to true after
     * deciding whether to inflate the overlay, and onPause stores it, so once stored the overlay
     * is not inflated again.
     */
    public boolean hintShown;
    public WineDatabaseHelper dbHelper;
    public AdView adView;

    /**
     * The lists start empty and onCreate fills them, so nothing may read samples or wineSets
     * before onCreate has run.
     */
    public MainActivity() {
        samples = new ArrayList<>();
        wineSets = new ArrayList<>();
        skipSaveOnPause = false;
    }

    /**
     * The positive button creates a still set (type 0) and the negative button a sparkling one
     * (type 1). The dialog's neutral cancel button matches no case, so it only closes the dialog.
     */
    public DialogInterface.OnClickListener setTypeListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    addWineSet(0);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    addWineSet(1);
                    break;
            }
        }
    };

    /**
     * The positive button resets the active sample in place through resetSample; the negative
     * button changes nothing.
     */
    public DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    resetSample(MainActivity.this);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // No button clicked
                    break;
            }
        }
    };

    /**
     * Sample 0 is never deleted: confirming on it resets it instead, which keeps at least one
     * sample row in the set. Later samples lose their database row, and the screen is relaunched
     * so the lists are read again.
     */
    public DialogInterface.OnClickListener deleteSampleListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (activeSample == 0) {
                        resetSample(MainActivity.this);
                    } else {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // Only the database row is removed here. The in-memory list still holds
                        // the sample until onCreate reads the table again.
                        db.delete("wines", "_id = ?", new String[]{Long.toString(samples.get(activeSample).dbId)});
                        db.close();
                        // The index that onPause stores moves to the previous sample. For example,
                        // deleting sample 3 of samples 0 to 4 reopens on sample 2, whose index the
                        // removal does not change.
                        activeSample--;
                        if (activeSample < 0) {
                            activeSample = 0;
                        }
                        // Must be set before startActivity, because the pause caused by the
                        // relaunch checks it.
                        skipSaveOnPause = true;
                        // Starts the app's launch intent with CLEAR_TOP. The adjusted activeSample
                        // and activeSet reach the next onCreate only through the preferences
                        // written in onPause.
                        Intent i = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // No button clicked
                    break;
            }
        }
    };

    /**
     * Deletes the active set's sample rows first, matched by id_sady, then the set row itself, and
     * relaunches the same way as the sample listener.
     */
    public DialogInterface.OnClickListener deleteSetListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.delete("wines", "id_sady = ?", new String[]{Long.toString(wineSets.get(activeSet).dbId)});
                    db.delete("wine_sets", "_id = ?", new String[]{Long.toString(wineSets.get(activeSet).dbId)});
                    db.close();
                    // Moves to the previous set in list order, or stays at 0. For example,
                    // deleting set 0 of three keeps activeSet at 0, which after reloading is the
                    // former set 1. activeSample returns to 0 because the next set's sample count
                    // is unrelated to this one.
                    activeSet--;
                    if (activeSet < 0) {
                        activeSet = 0;
                    }
                    activeSample = 0;
                    skipSaveOnPause = true;
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // No button clicked
                    break;
            }
        }
    };

    /**
     * Clears the scores, name, comment, elimination and rank of the active sample. Its position,
     * dbId, setId and wineType are kept, so the existing database row is updated rather than
     * replaced. All ranks are cleared because one changed score makes every rank stale; the sample
     * is then saved and redrawn.
     */
    public static void resetSample(MainActivity main)
    {
        final Sample ws = main.samples.get(main.activeSample);

        main.resetRankings();
        ws.name = "";
        ws.colorPoints = 0;
        ws.appearancePoints = 0;
        ws.aromaPoints = 0;
        ws.tastePoints = 0;
        ws.eliminated = false;
        ws.comment = "";
        ws.rank = 0;
        ws.rankTies = 0;
        ws.rankText = "";
        main.saveSample(ws);
        main.showSample(ws);
    }

    /**
     * Builds the rank text from rank and rankTies. Rank 0 gives "-", rankTies 1 gives the plain
     * number, and a tie gives the range it covers: rank 3 with rankTies 2 gives "3", the
     * sample_ranking_to_text word, then "4". An incomplete sample gets the result in parentheses,
     * such as "(3)" or "(-)".
     */
    public final String rankingLabel(final Sample ws)
    {
        String rankText;

        if (ws.rank == 0) {
            rankText = "-";
        } else {
            if (ws.rankTies == 1) {
                rankText = "" + ws.rank;
            } else {
                rankText = ws.rank + " " + getString(R.string.sample_ranking_to_text) + " " + (ws.rank + ws.rankTies - 1);
            }
        }

        if (!ws.isComplete()) {
            rankText = "(" + rankText + ")";
        }
        return rankText;
    }

    /**
     * typ 1 to 4 selects colour, appearance, aroma or taste. Points are in tenths, so 73 is shown
     * as "7.3". Any score change makes every rank stale, so ranks are cleared and the label shows
     * "(-)".
     */
    public void updateScore(int typ, int hodnota) {
        // Only the in-memory sample changes here; the new points reach the database when saveAll
        // or saveSample next runs. Totals use the same tenths, so a totalPoints of 215 is shown as
        // 21.5.
        Sample ws = samples.get(activeSample);
        switch (typ) {
            case 1:
                ws.colorPoints = hodnota;
                ((TextView) findViewById(R.id.body_barva)).setText("" + (hodnota / 10.0f));
                ((TextView) findViewById(R.id.text_barva)).setText(describe(hodnota, colorWords, colorMinPoints));
                break;
            case 2:
                ws.appearancePoints = hodnota;
                ((TextView) findViewById(R.id.body_vzhled)).setText("" + (hodnota / 10.0f));
                ((TextView) findViewById(R.id.text_vzhled)).setText(describe(hodnota, appearanceWords, appearanceMinPoints));
                break;
            case 3:
                ws.aromaPoints = hodnota;
                ((TextView) findViewById(R.id.body_vune)).setText("" + (hodnota / 10.0f));
                ((TextView) findViewById(R.id.text_vune)).setText(describe(hodnota, aromaWords, aromaMinPoints));
                break;
            case 4:
                ws.tastePoints = hodnota;
                ((TextView) findViewById(R.id.body_chut)).setText("" + (hodnota / 10.0f));
                ((TextView) findViewById(R.id.text_chut)).setText(describe(hodnota, tasteWords, tasteMinPoints));
                break;
        }
        ((TextView) findViewById(R.id.total_points)).setText(String.valueOf(ws.totalPoints() / 10f));
        ((TextView) findViewById(R.id.score_descript)).setText(scoreDescription(ws));
        resetRankings();
        ((TextView) findViewById(R.id.ranking)).setText("(-)");
    }

    /**
     * Reads the chosen document line by line with the platform default charset and splits each
     * line on csvDelimiter. String.split treats the delimiter as a regular expression and drops
     * trailing empty fields, so "a;b;;" yields two fields. Quotes are not interpreted, so a quoted
     * field that contains the delimiter is split as well.
     */
    public final ArrayList<String[]> readCsv(Uri uri) throws IOException
    {
        SharedPreferences prefs = getSharedPreferences(
                "My_WRA_20_Prefs", MODE_PRIVATE);
        csvDelimiter = prefs.getString("csv_delimiter", ";");

        String[] nextLine;
        String line;
        ArrayList<String[]> result = new ArrayList<>();

        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
           // openInputStream may return null; requireNonNull turns that into an immediate
           // NullPointerException here.
           Objects.requireNonNull(inputStream);
           try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
               while ((line = bufferedReader.readLine()) != null) {
                   nextLine = line.split(csvDelimiter);
                   result.add(nextLine);
               }
           }
        }
        return result;
    }

    public final void importWineSet(ArrayList<String[]> lines)
    {
        int pocetVzorku;
        String[] currentLine;

        String errorMessage = "";
        // The do-while(false) block lets each failed check break out to the single log call at the
        // end; a successful import returns before reaching it.
        do {
            // check if file has any rows
            if (lines.isEmpty()) {
                errorMessage = "File is empty";
                break;
            }

            // parse header (line 0): number of columns
            currentLine = lines.get(0);
            Log.d("WRA", "" + currentLine.length);
            // Exactly seven fields, indexes 0 to 6, are required; the reads below index into them
            // without further bounds checks.
            if (currentLine.length != 7) {
                errorMessage = "Information on header (line 0) is incomplete";
                break;
            }

            // is the leading text for identification OK?
            if (!currentLine[0].trim().equals("WRA20Set")) {
                errorMessage = "Header leading identification text is wrong, is >" + currentLine[0];
                break;
            }

            // is the wine type allowed?
            int setType = Integer.parseInt(currentLine[1].trim());
            // parseInt throws NumberFormatException on a non-numeric type. That is an
            // IllegalArgumentException, so onActivityResult catches it and shows import_failed.
            if ((setType != 0) && (setType != 1)) {
                errorMessage = "Header Wine type is not allowed";
                break;
            }

            // parse date of creation
            final String format = currentLine[4].trim();
            final String dateString = currentLine[5].trim();

            // The pattern comes from the file itself. An invalid pattern makes this constructor
            // throw IllegalArgumentException, which onActivityResult catches the same way as a bad
            // number.
            SimpleDateFormat simpleDate = new SimpleDateFormat(format);
            Date datum = null;
            boolean datumOK = true;
            try {datum = simpleDate.parse(dateString);
                Log.d("WRA", "datum = " + dateString);
            }
            catch (ParseException e)
            {
                datumOK = false;
                Log.d("Exception", e.getLocalizedMessage());
            }
            // An unparsable date ends the method without creating a set. Unlike the checks around
            // it, this path leaves errorMessage unset, so only the exception message is logged.
            if (!datumOK) {
                return;
            }

            Log.d("WRA", "checks ok, importing");

            pocetVzorku = Integer.parseInt(currentLine[6].trim());

            // The count must be 1 to 99, and the file must then have exactly count plus 3 lines.
            // For example, a count of 12 needs 15 lines; blank lines count, because readLine
            // returns them as empty strings.
            if ((pocetVzorku <= 0) || (pocetVzorku > 99)) {
                errorMessage = "number of wine samples is outside 1 - 99 range";
                break;
            }

            // check number of rows against the stated number of wine samples
            if (pocetVzorku + 3 != lines.size()) {
                errorMessage = "number of wine samples does not match stated number";
                break;
            }

            Log.d("WRA", "samples to import = " + pocetVzorku);
            // addWineSet saves the current sample and set, appends the new set, makes it active
            // and gives it one blank sample, so wineSets.get(activeSet) below is the new set.
            if (setType != 1) {
                addWineSet(0);
            } else {
                addWineSet(1);
            }
            final WineSet wsv = wineSets.get(activeSet);
            // The null check guards the initial value of datum. The header's date, name and notes
            // overwrite only the in-memory set; they reach wine_sets the next time saveAll runs,
            // for example in onPause.
            if (datum != null) {
                wsv.createdAt = datum.getTime();
            }
            wsv.name = currentLine[2].trim();
            wsv.notes = currentLine[3].trim();
            showWineSet(wsv);
            // addWineSet already cleared and refilled the button list. It is cleared again here
            // because refreshSampleButtons only appends, and without clearing each sample would
            // get a second button.
            LinearLayout Winesamples = (LinearLayout) findViewById(R.id.WineSamplesList);
            Winesamples.removeAllViewsInLayout();
            refreshSampleButtons();
            return;
        } while (false);
        Log.d("WRA", errorMessage);
    }

    /**
     * Sets rank and rankTies to 0 and rankText to an empty string for every sample of the active
     * set. Rank 0 is what rankingLabel shows as "-" and what action_rank treats as not yet ranked.
     */
    public final void resetRankings() {
        for (int i = 0; i < samples.size(); i++) {
            samples.get(i).rank = 0;
            samples.get(i).rankTies = 0;
            samples.get(i).rankText = "";
        }
    }

    /**
     * Builds a CSV of the active set in memory, writes it into a share folder under the cache
     * directory, and hands it to another app through an ACTION_SEND intent carrying a FileProvider
     * content URI. Every field is wrapped in double quotes and separated by csvDelimiter.
     */
    public final void emailSet() {
        SharedPreferences prefs = getSharedPreferences(
                "My_WRA_20_Prefs", MODE_PRIVATE);
        csvDelimiter = prefs.getString("csv_delimiter", ";");

        final WineSet wsv = wineSets.get(activeSet);
        CharSequence sadaTypVina = getText(wsv.type != 1 ? R.string.sample_still : R.string.sample_sparkling);
        String datum = DateFormat.getDateInstance(DateFormat.SHORT).format(wsv.createdAt);
        // The first block holds a line with the wine_set label, the type word and the creation
        // date in the short local format. The set name and the notes follow on their own lines,
        // then a blank line and the column header row.
        String csvFile = "\"" + getText(R.string.wine_set) + "\"" + csvDelimiter + "\"" + sadaTypVina + "\"" +
                 csvDelimiter + "\"" + datum + "\"\n\"" + wsv.name + "\"\n\"";
        csvFile = csvFile + wsv.notes + "\"";
        csvFile = csvFile + "\n\n";
        csvFile = csvFile + "\"" + getText(R.string.sample_number) + "\"" + csvDelimiter + "\"" + getText(R.string.rate_barva) +
                 "\"" + csvDelimiter + "\"" + getText(R.string.rate_vzhled) + "\"" + csvDelimiter + "\"" +
                getText(R.string.rate_vune) + "\"" + csvDelimiter + "\"" + getText(R.string.rate_chut) + "\"" +
                csvDelimiter + "\"" + getText(R.string.sample_total_points) + "\"" + csvDelimiter +
                "\"" + getText(R.string.sample_rank) + "\"" + csvDelimiter + "\"" + getText(R.string.sample_name) + "\"" +
                csvDelimiter + "\"" + getText(R.string.sample_comment) + "\"" + "\n";
        Sample ws;
        for(int i=0; i < samples.size(); i++) {
            ws=samples.get(i);
            // Points are written as formulas such as "=73/10", so a spreadsheet that evaluates
            // them shows 7.3 while the file keeps the exact tenths.
            csvFile = csvFile + "\"" + ws.position + "\"" + csvDelimiter +
                     "\"=" + Integer.toString(ws.colorPoints) + "/10\"" + csvDelimiter +
                     "\"=" + Integer.toString(ws.appearancePoints) + "/10\"" + csvDelimiter +
                     "\"=" + Integer.toString(ws.aromaPoints) + "/10\"" + csvDelimiter +
                     "\"=" + Integer.toString(ws.tastePoints) + "/10\"" + csvDelimiter +
                     "\"=" + Integer.toString(ws.totalPoints()) + "/10\"" + csvDelimiter;
            // An eliminated sample gets the sample_eliminated word in the rank column. Other
            // samples use rankingLabel, so they show the ranks left by the last action_rank run,
            // or "-" after any score change.
            if (ws.eliminated) {
                csvFile = csvFile + "\"" + getText(R.string.sample_eliminated) + "\"" + csvDelimiter;
            } else {
                csvFile = csvFile + "\"" + rankingLabel(ws) + "\"" + csvDelimiter;
            }
            csvFile = csvFile + "\"" + ws.name + "\"" + csvDelimiter + "\"";
            csvFile = csvFile + ws.comment + "\"\n";
        }

        // The file name ends with the set's list position: position 2 gives the email_file_name
        // text followed by "2.csv". Exporting the same set again overwrites the earlier file,
        // because FileOutputStream truncates by default.
        String fileName = getString(R.string.email_file_name) + "" + wineSets.get(activeSet).position + ".csv";
        try {
            File cDir = getCacheDir();
            // mkdirs creates the share folder when it is missing. The same cache path is built
            // again below, so newFile names the file just written, and getUriForFile needs the
            // file_provider_authority provider to expose this folder.
            File tempFile = new File(cDir, "share");
            tempFile.mkdirs();
            String uriString = tempFile + "/" + fileName;
            try (FileOutputStream outputStream = new FileOutputStream(uriString)) {
                // getBytes encodes with the platform default charset.
                outputStream.write(csvFile.getBytes());
            }

            File imagePath = new File(getCacheDir(), "share");
            File newFile = new File(imagePath, fileName);
            Uri contentUri = FileProvider.getUriForFile(
                    this, getString(R.string.file_provider_authority), newFile);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            // Temporarily grant read permission to the content URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setData(contentUri);
            // The grant flag lets the receiving app read the URI passed in EXTRA_STREAM, and the
            // wildcard type leaves the choice of app open.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_EMAIL, "");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_body));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
            showToast(getString(R.string.export_failed));
        }
    }

    /**
     * Checks every threshold in order and keeps the word of the last one that hodnota reaches, so
     * with thresholds listed low to high the highest one reached wins. For example, minbodu "0",
     * "40", "70" with hodnota 55 gives slovne[1]. A value below every threshold gives "", and
     * slovne needs at least as many entries as minbodu.
     */
    public final String describe(int hodnota, String[] slovne, String[] minbodu) {
        int i;
        String uroven = "";
        for (i = 0; i < minbodu.length; i++) {
            if (hodnota >= Integer.parseInt(minbodu[i])) {
                uroven = slovne[i];
            }
        }
        return uroven;
    }

    /**
     * Pushes every field of ws into the views. setProgress here does not reach updateScore,
     * because the seek-bar listeners act only on fromUser changes, so loading a sample keeps the
     * ranks. The setText calls on the name and comment fields fire the text watchers, which copy
     * the trimmed text into samples.get(activeSample); every caller has already set activeSample
     * to this sample.
     */
    public final void showSample(Sample ws) {
        setCategoryProgress(1, ws.colorPoints);
        setCategoryProgress(2, ws.appearancePoints);
        setCategoryProgress(3, ws.aromaPoints);
        setCategoryProgress(4, ws.tastePoints);
        ((TextView) findViewById(R.id.total_points)).setText(String.valueOf(ws.totalPoints() / 10f));
        ((TextView) findViewById(R.id.score_descript)).setText(scoreDescription(ws));
        ((TextView) findViewById(R.id.ranking)).setText(rankingLabel(ws));
        ((EditText) findViewById(R.id.sample_name)).setText(ws.name);
        ((EditText) findViewById(R.id.sample_comment)).setText(ws.comment);
        ((CheckBox) findViewById(R.id.eliminated)).setChecked(ws.eliminated);
    }

    /**
     * Returns the overall word only when isComplete is true, chosen the same way as in describe:
     * the last overallMinPoints entry that totalPoints reaches. An incomplete sample, or a total
     * below every threshold, gives an empty string.
     */
    public final String scoreDescription(final Sample ws)
    {
        String scoreText = "";
        if (ws.isComplete()) {
            for (int i = 0; i < overallMinPoints.length; i++) {
                if (ws.totalPoints() >= Integer.parseInt(overallMinPoints[i])) {
                    scoreText = overallWords[i];
                }
            }
        }
        return scoreText;
    }

    /**
     * Chooses the samples heading from the wineType field, not from wsv.type, so callers first
     * assign wineType for the set, as onCreate and addWineSet do. Any value other than 0 or 1
     * leaves the heading unchanged.
     */
    public final void showWineSet(WineSet wsv) {
        switch (wineType) {
            case 0:
                ((TextView) findViewById(R.id.SamplesTextView)).setText(getString(R.string.sample_text_still));
                break;
            case 1:
                ((TextView) findViewById(R.id.SamplesTextView)).setText(getString(R.string.sample_text_sparkling));
                break;
        }
        ((EditText) findViewById(R.id.Wines_set_name)).setText(wsv.name);
        ((TextView) findViewById(R.id.Wines_set_date)).setText(
                DateFormat.getDateInstance(DateFormat.SHORT ).format(wsv.createdAt));
    }

    /**
     * Shows a plain dialog built in code with a message and three buttons. The editor passed in is
     * the one onCreate filled with launch counters, so applying it from a button stores those
     * counters as well. Yes and No both set rate_do_not_show_rate_again. Remind later resets
     * rate_count_launches to 0, so onCreate needs it to reach 7 again before asking.
     */
    public void showRateDialog(Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("");

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText(R.string.rate_request);
        tv.setTextAppearance(this, R.style.LikeAndRateText);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 480 density-independent pixels to pixels; a density of 2.0 gives 960.
        int width = Math.round(480 * (metrics.density));
        tv.setWidth(width);
        // setPadding takes raw pixels, so this padding is not scaled by density.
        tv.setPadding(16, 16, 16, 16);
        ll.addView(tv);

        // yes
        Button b1 = new Button(context);
        b1.setText(R.string.rate_yes);
        b1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("rate_do_not_show_rate_again", true);
                    editor.apply();
                }
                dialog.dismiss();
                final String urlPart = getPackageName();
                Activity activity = MainActivity.this;
                try {
                    // Tries the store app's market URI first and falls back to the store's web
                    // page when no activity handles that URI.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlPart)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + urlPart)));
                }
            }
        });
        ll.addView(b1);

        // remind later
        Button b2 = new Button(context);
        b2.setText(R.string.rate_remind_later);
        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putLong("rate_count_launches", 0);
                    editor.apply();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        // no
        Button b3 = new Button(context);
        b3.setText(R.string.rate_no);
        b3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("rate_do_not_show_rate_again", true);
                    editor.apply();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Updates the existing row whose _ID equals sample.dbId. Rows are created only by insertWine,
     * so a sample needs its dbId before it is saved, and an update for a missing id changes no
     * row. eliminated is stored from a boolean, and onCreate reads it back as an int compared with
     * 1.
     */
    public final void saveSample(final Sample sample) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues hodnoty = new ContentValues();
        hodnoty.put("barva", sample.colorPoints);
        hodnoty.put("vzhled", sample.appearancePoints);
        hodnoty.put("vune", sample.aromaPoints);
        hodnoty.put("chut", sample.tastePoints);
        hodnoty.put("eliminovan", sample.eliminated);
        hodnoty.put("komentar", sample.comment);
        hodnoty.put("nazev_vzorku", sample.name);
        hodnoty.put("id_sady", sample.setId);
        hodnoty.put("typ_vina", sample.wineType);
        db.update("wines", hodnoty, "_ID = " + sample.dbId, null);
    }

    /**
     * Writes only the active sample and the active set. Other samples were written when they
     * stopped being active, because the sample-switching handlers call saveAll before they change
     * activeSample. Many actions call this first, so the tables match the screen before switching,
     * listing, exporting or leaving.
     */
    public final void saveAll() {
        saveSample(samples.get(activeSample));
        final WineSet wsv = wineSets.get(activeSet);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues hodnoty = new ContentValues();
        hodnoty.put("nazev_sady", wsv.name);
        hodnoty.put("komentar", wsv.notes);
        hodnoty.put("typ_vina", wsv.type);
        hodnoty.put("datum_vytvoreni", wsv.createdAt);
        db.update("wine_sets", hodnoty, "_ID = " + wsv.dbId, null);
    }

    /**
     * Highlights the pressed button, clears the highlight from the other Buttons in the same
     * parent, then takes the new activeSample from the button's tag and shows that sample. When
     * scroll is true, the scroll view for the current orientation is moved to the button once
     * layout has run.
     */
    public final void selectSample(View view, boolean scroll) {
        Button vzorek = (Button) view;
        LinearLayout samplesList = (LinearLayout) view.getParent();

        int childsCount = samplesList.getChildCount();
        for(int i = 0; i < childsCount; i++) {
            final View child = samplesList.getChildAt(i);
            // Only Button children are reset. The loop runs before the highlight below, so exactly
            // one button ends up highlighted.
            if (child instanceof Button) {
                ((Button) child).getBackground().clearColorFilter();
                ((Button) child).setTextColor(
                        ContextCompat.getColor(this, R.color.colorParaText));
            }
        }
        (vzorek.getBackground()).setColorFilter(
                ContextCompat.getColor(this, R.color.colorWineHighlight),
                PorterDuff.Mode.SRC_OVER);
        vzorek.setTextColor(
                ContextCompat.getColor(this, R.color.colorWineHighlightText));

        // The tag is the Integer set in createSampleButton, equal to the sample's index and
        // position.
        activeSample = Integer.parseInt(vzorek.getTag().toString());
        showSample(samples.get(activeSample));
        // Portrait and landscape layouts hold the buttons in different scroll views, so which id
        // is looked up depends on the orientation.
        if(scroll) {
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.samples_scroll_view);
                // post runs the scroll after pending layout, so a button just added already has
                // its left edge set. findViewWithTag boxes activeSample to an Integer and compares
                // it with the tag through equals, reading activeSample when the runnable runs.
                horizontalScrollView.post(new Runnable() {
                    public void run() {
                        View sampleButton = horizontalScrollView.findViewWithTag(activeSample);
                        horizontalScrollView.smoothScrollTo(sampleButton.getLeft(), 0);
                    }
                });
            } else {
                final ScrollView verticalScrollView = (ScrollView) findViewById(R.id.samples_scroll_view_h);
                verticalScrollView.post(new Runnable() {
                    public void run() {
                        View sampleButton = verticalScrollView.findViewWithTag(activeSample);
                        verticalScrollView.smoothScrollTo(0, sampleButton.getTop());
                    }
                });
            }
        }
    }

    /**
     * Adds a blank sample while the list holds 99 or fewer, so indexes run up to 99. The current
     * sample and set are saved first, then a wines row is inserted and its id kept in dbId.
     * createSampleButton appends the new button, and selectSample highlights it and scrolls to it.
     */
    public void action_add(View view) {
        if (samples.size() <= 99) {
            saveAll();
            samples.add(new Sample());
            activeSample = samples.size() - 1;
            Sample ws = samples.get(activeSample);
            ws.position = activeSample;
            ws.wineType = wineType;
            ws.setId = wineSets.get(activeSet).dbId;
            ws.dbId = insertWine(wineSets.get(activeSet).dbId, wineType);
            showSample(ws);
            selectSample(createSampleButton(activeSample), true);
        } else {
            String msg = getText(R.string.max_pocet_vzorku_info).toString() + " 99";
            showToast(msg);
        }
    }

    /**
     * Order matters here. The theme is applied before setContentView, the seek bars and resource
     * arrays are ready before showSample uses them, and wineType is set before showWineSet reads
     * it. Sets, then the samples of the active set, are read into the lists, creating a default
     * set and one sample on an empty database. The method ends with the launch counters that
     * decide whether to show the rate and like dialogs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowFocused = false;

        SharedPreferences settings = getSharedPreferences("My_WRA_20_Prefs", MODE_PRIVATE);
        // These indexes were stored by onPause; activeSample is checked against the loaded samples
        // further down.
        activeSample = settings.getInt("active_sample", 0);
        activeSet = settings.getInt("active_set", 0);
        boolean darkMode = settings.getBoolean("dark_mode", false);
        // setTheme has to run before setContentView inflates the layout for the theme to apply to
        // it.
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppTheme);
        }
        hintShown = settings.getBoolean("click_wra_hint", false);

        setContentView(R.layout.activity_main);

        // The hint overlay is inflated into MainScreen only while hintShown has not been stored as
        // true; hide_hint_layer removes it on request.
        if (!hintShown) {
            ViewGroup contentFrameLayout = (ViewGroup) findViewById(R.id.MainScreen);
            getLayoutInflater().inflate(R.layout.hint_layer, contentFrameLayout);
        }
        // Marked as shown right away, so the pause after this launch stores it and later launches
        // skip the overlay even if it was never dismissed.
        hintShown = true;

        adView = (AdView)this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // running inside Firebase Test Lab
        if ("true".equals(Settings.System.getString(getContentResolver(), "firebase.test.lab"))) {
            // Analytics collection is turned off when the firebase.test.lab system setting reads
            // "true".
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
        }

        colorSeekBar = (SeekBar) findViewById(R.id.seekbar_barva);
        // Each listener passes its category number to updateScore, in the order colour 1,
        // appearance 2, aroma 3, taste 4 that updateScore and setCategoryProgress share.
        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // inform the user the progress on progress change
                if (fromUser) {
                    // Progress set from code, as in setCategoryProgress, arrives with fromUser
                    // false and is ignored here, so only a user's drag changes the score and
                    // clears the ranks.
                    updateScore(1, progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        appearanceSeekBar = (SeekBar) findViewById(R.id.seekbar_vzhled);
        appearanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    updateScore(2, progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        aromaSeekBar = (SeekBar) findViewById(R.id.seekbar_vune);
        aromaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    updateScore(3, progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        tasteSeekBar = (SeekBar) findViewById(R.id.seekbar_chut);
        tasteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    updateScore(4, progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // The helper must exist before the queries below, and the word and threshold arrays must
        // be loaded before showSample calls describe.
        dbHelper = new WineDatabaseHelper(this);

        overallWords = getResources().getStringArray(R.array.kategorie_slovne);
        overallMinPoints = getResources().getStringArray(R.array.kategorie_min_bodu);
        colorWords = getResources().getStringArray(R.array.barva_slovne);
        colorMinPoints = getResources().getStringArray(R.array.barva_min_bodu);
        appearanceWords = getResources().getStringArray(R.array.vzhled_slovne);
        appearanceMinPoints = getResources().getStringArray(R.array.vzhled_min_bodu);
        aromaWords = getResources().getStringArray(R.array.vune_slovne);
        aromaMinPoints = getResources().getStringArray(R.array.vune_min_bodu);
        tasteWords = getResources().getStringArray(R.array.chut_slovne);
        tasteMinPoints = getResources().getStringArray(R.array.chut_min_bodu);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor setCursor = db.query("wine_sets",null,
                null, null, null, null, null);
        // On an empty wine_sets table a default set of type 0 is inserted, then the table is
        // queried again so the new row is read like any other.
        if (setCursor.getCount() <= 0) {
            insertWineSet(0, getString(R.string.wine_set_default_name));
        }
        setCursor.close();
        setCursor = db.query("wine_sets",null,
                null, null, null, null, null);
        // idItemSet both indexes the list and becomes the set's position, so positions follow
        // query order starting at 0.
        int idItemSet = 0;
        try {
            int itemDbIdColumnIndex = setCursor.getColumnIndex("_id");
            int itemNameColumnIndex = setCursor.getColumnIndex("nazev_sady");
            int itemCommentColumnIndex = setCursor.getColumnIndex("komentar");
            int itemTypeColumnIndex = setCursor.getColumnIndex("typ_vina");
            int createdAtColumnIndex = setCursor.getColumnIndex("datum_vytvoreni");

            // Iterate through all the returned rows in the cursor
            while (setCursor.moveToNext()) {
                int curRowWineSetDbId = setCursor.getInt(itemDbIdColumnIndex);
                String curRowWineSetName = setCursor.getString(itemNameColumnIndex);
                String curRowWineSetComment = setCursor.getString(itemCommentColumnIndex);
                int curRowWineSetType = setCursor.getInt(itemTypeColumnIndex);
                long curRowWineSetCreatedAt = setCursor.getLong(createdAtColumnIndex);
                wineSets.add(new WineSet());
                final WineSet wsv = wineSets.get(idItemSet);
                wsv.position = idItemSet;
                wsv.dbId = curRowWineSetDbId;
                wsv.name = curRowWineSetName;
                wsv.notes = curRowWineSetComment;
                wsv.type = curRowWineSetType;
                wsv.createdAt = curRowWineSetCreatedAt;
                idItemSet++;
            }
        } finally {
            // Always close the cursor when you're done reading from it. This releases all its
            // resources and makes it invalid.
            setCursor.close();
        }
        // The active set decides which samples are loaded: its dbId filters the wines query below.
        final WineSet wsv = wineSets.get(activeSet);

        db = dbHelper.getReadableDatabase();
        Cursor itemCursor = db.query("wines",null,
                null, null, null, null, null);
        // This emptiness check counts the rows of all sets together, so a first sample is inserted
        // for the active set only when the whole wines table is empty.
        if (itemCursor.getCount() <= 0) {
            insertWine(wsv.dbId, wineType);
        }
        itemCursor.close();
        itemCursor = db.query("wines",null,
                "id_sady = ?", new String[]{Long.toString(wsv.dbId)},
                null, null, null);
        // Samples get positions 0, 1, 2 and so on in query order; these also become their button
        // labels and tags.
        int idItem = 0;
        try {
            int itemDbIdColumnIndex = itemCursor.getColumnIndex("_id");
            int itemColorColumnIndex = itemCursor.getColumnIndex("barva");
            int itemAppearanceColumnIndex = itemCursor.getColumnIndex("vzhled");
            int itemAromaColumnIndex = itemCursor.getColumnIndex("vune");
            int itemTasteColumnIndex = itemCursor.getColumnIndex("chut");
            int itemCommentColumnIndex = itemCursor.getColumnIndex("komentar");
            int itemNameColumnIndex = itemCursor.getColumnIndex("nazev_vzorku");
            int itemEliminatedColumnIndex = itemCursor.getColumnIndex("eliminovan");
            int itemTypeColumnIndex = itemCursor.getColumnIndex("typ_vina");
            int itemSetIdColumnIndex = itemCursor.getColumnIndex("id_sady");

            // Iterate through all the returned rows in the cursor
            while (itemCursor.moveToNext()) {
                int curRowItemDbId = itemCursor.getInt(itemDbIdColumnIndex);
                int curRowColorCurrentValue = itemCursor.getInt(itemColorColumnIndex);
                int curRowAppearanceCurrentValue = itemCursor.getInt(itemAppearanceColumnIndex);
                int curRowAromaCurrentValue = itemCursor.getInt(itemAromaColumnIndex);
                int curRowTasteCurrentValue = itemCursor.getInt(itemTasteColumnIndex);
                String curRowItemComment = itemCursor.getString(itemCommentColumnIndex);
                String curRowItemName = itemCursor.getString(itemNameColumnIndex);
                int curRowItemIsEliminated = itemCursor.getInt(itemEliminatedColumnIndex);
                int curRowItemTypeVina = itemCursor.getInt(itemTypeColumnIndex);
                int curRowItemIdSady = itemCursor.getInt(itemSetIdColumnIndex);
                samples.add(new Sample());
                final Sample ws = samples.get(idItem);
                ws.position = idItem;
                ws.dbId = curRowItemDbId;
                ws.colorPoints = curRowColorCurrentValue;
                ws.appearancePoints = curRowAppearanceCurrentValue;
                ws.aromaPoints = curRowAromaCurrentValue;
                ws.tastePoints = curRowTasteCurrentValue;
                ws.comment = curRowItemComment;
                ws.name = curRowItemName;
                // eliminovan is stored as 1 for true; any other value reads as not eliminated.
                if (curRowItemIsEliminated == 1) {
                    ws.eliminated = true;
                } else {
                    ws.eliminated = false;
                }
                ws.setId = curRowItemIdSady;
                ws.wineType = curRowItemTypeVina;
                idItem++;
            }
        } finally {
            // Always close the cursor when you're done reading from it. This releases all its
            // resources and makes it invalid.
            itemCursor.close();
        }

        // wineType is taken from the active set before showWineSet, which reads this field.
        wineType = wsv.type;
        showWineSet(wsv);
        // A stored index past the end, such as 5 when the set now has 3 samples, falls back to the
        // first sample.
        if (activeSample >= samples.size()) {
            activeSample = 0;
        }
        // refreshSampleButtons selects the button for activeSample, which assigns activeSample
        // again from that button's tag and shows the sample.
        refreshSampleButtons();
        showSample(samples.get(activeSample));

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final View samplesTV = findViewById(R.id.SamplesTextView);
        // Both headings open their lists on a tap and offer context menus on a long press;
        // onCreateContextMenu tells them apart by view id.
        registerForContextMenu(samplesTV);
        samplesTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSampleList();
            }
        });
        final View samplesSetTV = findViewById(R.id.SamplesSetTextView);
        registerForContextMenu(samplesSetTV);
        samplesSetTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetList();
            }
        });
        ((EditText) findViewById(R.id.Wines_set_name)).addTextChangedListener(new TextWatcher() {
            // the user's changes are saved here
            public void onTextChanged(CharSequence c, int start,int before, int count) {
                // Text is trimmed before it is stored, so leading and trailing spaces never reach
                // the model or the database. Changes made before the first focus change are
                // ignored.
                if (windowFocused) {
                    wineSets.get(activeSet).name = c.toString().trim();
                }
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            public void afterTextChanged(Editable c) {
            }
        });
        ((EditText) findViewById(R.id.sample_name)).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence c, int start,int before, int count) {
                if (windowFocused) {
                    // Writes into whichever sample is active when the text changes, which is why
                    // showSample runs only after activeSample points to the sample being shown.
                    samples.get(activeSample).name = c.toString().trim();
                }
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            public void afterTextChanged(Editable c) {
            }
        });
        ((EditText) findViewById(R.id.sample_comment)).addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence c, int start,int before, int count) {
                if (windowFocused) {
                    // The comment is trimmed and stored the same way; text pasted by
                    // paste_text_from_clipboard reaches the sample through this watcher.
                    samples.get(activeSample).comment = c.toString().trim();
                }
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {}

            public void afterTextChanged(Editable c) {}
        });

        // One editor collects all the launch counters. It is applied at the end of the method or
        // by a rate dialog button that receives it; the like dialog's listeners receive it as
        // well.
        final SharedPreferences prefs = getSharedPreferences(
                "My_WRA_20_Prefs", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // increment like_count_launches
        long like_count_launches = prefs.getLong("like_count_launches", 0);
        // like_count_launches is incremented on every launch that reaches this point.
        like_count_launches++;
        editor.putLong("like_count_launches", like_count_launches);

        // get like_first_launch
        Long like_first_launch = prefs.getLong("first_launch_day", 0);
        // A stored 0 means no first launch has been recorded; the current time is stored once and
        // kept after that.
        if (like_first_launch == 0) // first launch
        {
            like_first_launch = System.currentTimeMillis();
            editor.putLong("first_launch_day", like_first_launch);
        }
        // if launches >= 12 and at least 9 days from first launch
        if (like_count_launches >= 12 &&
                (System.currentTimeMillis() >= like_first_launch + (9 * 24 * 60 * 60 * 1000))) {
            // Reached only after at least 12 launches and at least 777,600,000 ms since the first
            // launch. That is 9 × 24 × 60 × 60 × 1000, computed in int without overflow and
            // widened when added to the long.
            long rate_count_launches = prefs.getLong("rate_count_launches", 0);
            // rate_count_launches grows only after the like question has been answered; at 7 or
            // more the rate question may appear.
            if (rate_count_launches >= 7) {
                // have the user already answerd the Rate question?
                if (prefs.getBoolean("rate_do_not_show_rate_again", false)) {
                    return;
                }

                // internet connection established?
                if (isNetworkAvailable()) {
                    // Both prompts need an active network that is connected or connecting, as
                    // isNetworkAvailable reports.
                    showRateDialog(this, editor);
                }
            }
            // have the user already answered the Like question?
            if (!prefs.getBoolean("rate_do_not_show_like_again", false)) {
                // internet connection established?
                if (isNetworkAvailable()) {
                    // show like dialog box
                    final Dialog dialog = new Dialog(this);
                    dialog.setTitle("");

                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.VERTICAL);

                    TextView tv = new TextView(this);
                    tv.setText(R.string.like_question);
                    tv.setTextAppearance(this, R.style.LikeAndRateText);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int width = Math.round(480 * (metrics.density));
                    tv.setWidth(width);
                    tv.setPadding(16, 16, 16, 16);
                    ll.addView(tv);

                    // yes
                    Button b1 = new Button(this);
                    b1.setText(R.string.like_yes);
                    // LikeClickListener, AskLaterClickListener and NoLikeClickListener receive the
                    // same editor and dialog, so whatever they record goes through the editor that
                    // already holds the launch counters.
                    b1.setOnClickListener(new LikeClickListener(this, editor, dialog, this));
                    ll.addView(b1);

                    // ask later
                    Button b2 = new Button(this);
                    b2.setText(R.string.like_ask_later);
                    b2.setOnClickListener(new AskLaterClickListener(this, editor, dialog));
                    ll.addView(b2);

                    // no
                    Button b3 = new Button(this);
                    b3.setText(R.string.like_no);
                    b3.setOnClickListener(new NoLikeClickListener(this, editor, dialog));
                    ll.addView(b3);

                    dialog.setContentView(ll);
                    dialog.show();
                }
                // While the like question is unanswered the method returns here, whether or not
                // the dialog appeared, so rate_count_launches stays unchanged until it is
                // answered.
                return;
            }
            // Counts this eligible launch toward the rate prompt, and only once the like question
            // has been answered.
            editor.putLong("rate_count_launches", rate_count_launches + 1);
        }
        editor.apply();
    }

    /**
     * Chooses the toolbar variant by whether the package named in the id_WAH string has a launch
     * intent on the device.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getPackageManager()
                .getLaunchIntentForPackage( getText(R.string.id_WAH).toString() ) != null ) {
            getMenuInflater().inflate(R.menu.main_toolbar, menu);
        } else {
            getMenuInflater().inflate(R.menu.main_toolbar_no_wah, menu);
        }
        return true;
    }

    /**
     * Every item first runs saveAll, so the tables hold the screen's current values before another
     * screen, an export or an import works from them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        saveAll();

        switch (id) {
            // Opens the installed package named in id_WAH when it has a launch intent; otherwise
            // it opens the in-app WahActivity.
            case R.id.action_WAH:
                final String openString = getText(R.string.id_WAH).toString();
                Intent intent = getPackageManager()
                        .getLaunchIntentForPackage( openString );
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, WahActivity.class);
                    startActivity(intent);
                }
                return true;
            case R.id.action_email:
                emailSet();
                return true;
            case R.id.action_list:
                // Ranks are computed first, so the list screen receives the samples with current
                // ranks.
                action_rank(null);
                intent = new Intent(this, ListWinesActivity.class);
                intent.putExtra("act_vzorek_cislo", activeSample);
                intent.putParcelableArrayListExtra("vzorky", samples);
                startActivity(intent);
                return true;
            case R.id.action_import:
                // Request code 41 is matched in onActivityResult, which reads the chosen document
                // as CSV.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 41);
                return true;
            case R.id.action_rate:
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                return true;
            case R.id.action_help:
                intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_whatisnew:
                intent = new Intent(this, WhatIsNewActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a database row for the set, replaces the in-memory samples with one blank sample,
     * and makes both active. The active sample and set are saved first.
     */
    public void addWineSet(int typ)
    {
        // A new set is accepted while the list holds 100 or fewer sets; otherwise a toast shows
        // the limit.
        if (wineSets.size() <= 100) {
            // saveAll has to run before wineType, activeSet and samples change, because it writes
            // whatever they point to at the time.
            saveAll();
            wineType = typ;
            wineSets.add(new WineSet());
            activeSet = wineSets.size() - 1;
            final WineSet wsv = wineSets.get(activeSet);
            wsv.type = wineType;
            wsv.createdAt = System.currentTimeMillis();
            wsv.position = activeSet;
            // The row starts with an empty name and its own timestamp; a name typed later reaches
            // wine_sets through saveAll.
            wsv.dbId = insertWineSet(typ, "");
            samples.clear();
            samples.add(new Sample());
            activeSample = samples.size() - 1;
            Sample ws = samples.get(activeSample);
            ws.position = activeSample;
            ws.wineType = wineType;
            ws.setId = wineSets.get(activeSet).dbId;
            ws.dbId = insertWine(wineSets.get(activeSet).dbId, wineType);
            showWineSet(wineSets.get(activeSet));
            LinearLayout samplesList = (LinearLayout) findViewById(R.id.WineSamplesList);
            // refreshSampleButtons only appends buttons, so the old set's buttons are removed
            // first.
            samplesList.removeAllViewsInLayout();
            refreshSampleButtons();
        } else {
            String msg = getText(R.string.max_pocet_sad_info).toString() + " 100";
            showToast(msg);
        }
    }

    /**
     * Saves first, then passes the active index and the list of sets to ListWineSetsActivity under
     * the act_sada_cislo and sady extras.
     */
    public void openSetList() {
        saveAll();
        Intent intent = new Intent(this, ListWineSetsActivity.class);
        intent.putExtra("act_sada_cislo", activeSet);
        intent.putParcelableArrayListExtra("sady", wineSets);
        startActivity(intent);
    }

    /**
     * action_rank also saves and shows a toast naming the incomplete samples before the list
     * screen starts.
     */
    public void openSampleList() {
        saveAll();
        action_rank(null);
        Intent intent = new Intent(this, ListWinesActivity.class);
        intent.putExtra("act_vzorek_cislo", activeSample);
        intent.putParcelableArrayListExtra("vzorky", samples);
        startActivity(intent);
    }

    /**
     * Saves the active sample and set unless a delete is relaunching the screen, then stores
     * activeSample, activeSet and hintShown for the next onCreate. The preferences are written
     * even when the save is skipped, because the delete listeners rely on the adjusted indexes
     * reaching the relaunch.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!skipSaveOnPause) {
            saveAll();
        }
        SharedPreferences settings = getSharedPreferences(
                "My_WRA_20_Prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("active_sample", activeSample);
        editor.putInt("active_set", activeSet);
        editor.putBoolean("click_wra_hint", hintShown);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Any focus change, gained or lost, sets the flag; from then on the text watchers copy edits
     * into the model.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = true;
    }

    /**
     * Long-pressing the active sample's button offers clear, copy and, for samples after the
     * first, delete. Other sample buttons get none of these items, because their tag differs from
     * activeSample. The two headings are recognised by id and get the ranking and set items, and
     * the numeric item ids are the cases handled in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, final View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Sample buttons carry an Integer tag; the null check keeps the cast away from views
        // without a tag.
        if ((view.getTag() != null) && ((Integer) view.getTag() == activeSample)) {
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.sample_clear);
            menu.add(Menu.NONE, 5, Menu.NONE, R.string.copyToClipboardDescription);
            if (activeSample > 0) {
                menu.add(Menu.NONE, 9, Menu.NONE, R.string.sample_delete);
            }
            return;
        }
        if (view.getId() == findViewById(R.id.SamplesTextView).getId()) {
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.sample_rank);
            menu.add(Menu.NONE, 3, Menu.NONE, R.string.action_list_wines);
            menu.add(Menu.NONE, 4, Menu.NONE, R.string.action_email);
        }
        if (view.getId() == findViewById(R.id.SamplesSetTextView).getId()) {
            menu.add(Menu.NONE, 6, Menu.NONE, R.string.wine_set_add_set);
            menu.add(Menu.NONE, 8, Menu.NONE, R.string.wine_set_list_set);
            menu.add(Menu.NONE, 7, Menu.NONE, R.string.wine_set_delete_set);
        }
    }

    /**
     * saveAll runs before any item, so deletes, lists and exports start from saved values.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        saveAll();
        switch (item.getItemId()) {
            case 1:
                action_clear(null);
                return true;
            case 2:
                action_rank(null);
                return true;
            case 3:
                openSampleList();
                return true;
            case 4:
                emailSet();
                return true;
            case 5:
                // Builds plain text with every score in tenths (73 becomes 7.3), then adds the
                // overall word when there is one, the comment, and the eliminated note, and puts
                // the result on the clipboard.
                Sample ws = samples.get(activeSample);
                String vzorek = getText(R.string.sample_name) + ": " +
                        ws.name + "\n" +
                        getText(R.string.rate_barva) + ": " + (ws.colorPoints / 10.0f) + "\n" +
                        getText(R.string.rate_vzhled) + ": " + (ws.appearancePoints / 10.0f) + "\n" +
                        getText(R.string.rate_vune) + ": " + (ws.aromaPoints / 10.0f) + "\n" +
                        getText(R.string.rate_chut) + ": " + (ws.tastePoints / 10.0f) + "\n" +
                        getText(R.string.sample_total_points) + ": " + (ws.totalPoints() / 10.0f);
                String upresneni = scoreDescription(ws);
                if (upresneni != "") {
                    vzorek = vzorek + "\n" + upresneni;
                }
                vzorek = vzorek + "\n" +
                        getText(R.string.sample_comment) + ": " + ws.comment;
                if (ws.eliminated) {
                    vzorek = vzorek + "\n" + getText(R.string.sample_eliminated);
                }
                final android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        getSystemService(CLIPBOARD_SERVICE);
                final ClipData clip = ClipData.newPlainText("simple text", vzorek);
                clipboard.setPrimaryClip(clip);
                showToast(getString(R.string.copyClipboard));
                return true;
            case 6:
                showAddSetDialog();
                return true;
            case 7:
                action_delete_set(null);
                return true;
            case 8:
                openSetList();
                return true;
            case 9:
                action_delete(null);
                return true;
        }
        return false;
    }

    // creates a button for every sample and selects the active one
    public final void refreshSampleButtons()
    {
        // Buttons are appended to whatever the list already holds, so callers that switch sets
        // clear it first. When no index matches activeSample, nothing is selected.
        View vzorek = null;

        for(int i=0; i < samples.size(); i++) {
            View button = createSampleButton(i);
            if(i == activeSample) {
                vzorek = button;
            }
        }
        if (vzorek != null) {
            selectSample(vzorek, true);
        }
    }

    /**
     * Saves the sample being left before selectSample changes activeSample; no scroll is requested
     * for a tapped button.
     */
    public void wine_sample_click(View view) {
        saveAll();
        selectSample(view, false);
    }

    /**
     * Behaves exactly like wine_sample_click and serves as a second click handler for sample
     * buttons.
     */
    public void wine_sample_click_prog_btn(View view)
    {
        saveAll();
        selectSample(view, false);
    }

    /**
     * Inflates one button from wine_sample_button, labels it with the index, tags it with an
     * Integer of the same value, appends it to WineSamplesList and registers it for the context
     * menu. The Integer tag is what selectSample parses and what onCreateContextMenu and
     * findViewWithTag compare with activeSample.
     */
    public final View createSampleButton(int number) {
        LinearLayout samplesList = (LinearLayout) findViewById(R.id.WineSamplesList);
        Button vzorek = (Button) LayoutInflater.from(samplesList.getContext())
                .inflate(R.layout.wine_sample_button, null);
        vzorek.setText("" + number);
        vzorek.setTag(Integer.valueOf(number));
        samplesList.addView(vzorek);
        registerForContextMenu(vzorek);
        return vzorek;
    }

    /**
     * Updates the display for one category the same way updateScore does, moving the seek bar and
     * refreshing its number and word. It leaves the sample and the ranks untouched, because
     * setProgress called from code reports fromUser false to the listeners.
     */
    public final void setCategoryProgress(int categoryNr, int progress) {
        switch (categoryNr) {
            case 1:
                colorSeekBar.setProgress(progress);
                ((TextView) findViewById(R.id.body_barva)).setText("" + (progress / 10.0f));
                ((TextView) findViewById(R.id.text_barva)).setText(describe(progress, colorWords, colorMinPoints));
                break;
            case 2:
                appearanceSeekBar.setProgress(progress);
                ((TextView) findViewById(R.id.body_vzhled)).setText("" + (progress / 10.0f));
                ((TextView) findViewById(R.id.text_vzhled)).setText(describe(progress, appearanceWords, appearanceMinPoints));
                break;
            case 3:
                aromaSeekBar.setProgress(progress);
                ((TextView) findViewById(R.id.body_vune)).setText("" + (progress / 10.0f));
                ((TextView) findViewById(R.id.text_vune)).setText(describe(progress, aromaWords, aromaMinPoints));
                break;
            case 4:
                tasteSeekBar.setProgress(progress);
                ((TextView) findViewById(R.id.body_chut)).setText("" + (progress / 10.0f));
                ((TextView) findViewById(R.id.text_chut)).setText(describe(progress, tasteWords, tasteMinPoints));
                break;
        }
    }

    /**
     * Accepts only plain text that starts with "WAH:" and adds the rest to the comment field.
     * "WAH:fruity" with comment "dry" gives "dry fruity", and an empty comment becomes "fruity".
     * The text watcher copies the field into the sample; any other clipboard content shows
     * no_WAH_text.
     */
    public void paste_text_from_clipboard(View view)
    {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);

        ClipData clipData;
        if ((clipboard.hasPrimaryClip()) && (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) ) {
            clipData = clipboard.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence inputText = item.getText();
            if ((inputText.length() >= 4) && (inputText.subSequence(0, 4).toString().equals("WAH:"))) {
                inputText = inputText.subSequence(4, inputText.length());
                EditText comment = (EditText) findViewById(R.id.sample_comment);
                // An empty comment is replaced and the method returns without saveAll, so this
                // change is stored on the next save.
                if (comment.getText().length() == 0) {
                    comment.setText(inputText);
                    return;
                }
                comment.setText(comment.getText() + " " + inputText);
                saveAll();
                return;
            }
        }
        showToast(getText(R.string.no_WAH_text).toString());
    }

    /**
     * Handles the import picker: when a document was chosen, its CSV is read and passed to
     * importWineSet. IOException from reading and IllegalArgumentException, which covers
     * parseInt's NumberFormatException and a bad date pattern, show import_failed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        switch (requestCode) {
            case 41:
                if (resultCode == RESULT_OK && returnedIntent != null) {
                    Uri uri = returnedIntent.getData();
                    try {
                        importWineSet(readCsv(uri));
                    } catch (IOException | IllegalArgumentException e) {
                        e.printStackTrace();
                        showToast(getString(R.string.import_failed));
                    }
                }
                break;
        }
    }

    /**
     * Edits the active set's notes in an AlertDialog. Save stores the text untrimmed and saves at
     * once; Cancel leaves the notes as they were.
     */
    public void show_edit_wine_set_notes(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final CharSequence dialogTitle = getText(R.string.wine_set_notes);

        builder.setTitle(dialogTitle);

        final EditText input = new EditText(this);

        input.setText(wineSets.get(activeSet).notes);
        builder.setView(input);

        final CharSequence dialogPositiveButton = getText(R.string.dialog_save);

        DialogInterface.OnClickListener ListenerPositiveButton = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                wineSets.get(activeSet).notes = input.getText().toString();
                saveAll();
            }
        };
        builder.setPositiveButton(dialogPositiveButton, ListenerPositiveButton);

        final CharSequence dialogNegativeButton = getText(R.string.dialog_cancel);

        DialogInterface.OnClickListener ListenerNegativeButton = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setNegativeButton(dialogNegativeButton, ListenerNegativeButton);

        builder.show();

    }

    public void action_add_set(View view) {
        showAddSetDialog();
    }

    /**
     * Both buttons share deleteSetListener, which tells them apart by its which argument.
     */
    public void action_delete_set(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_delete_set);
        builder.setPositiveButton(R.string.dialog_yes, deleteSetListener);
        builder.setNegativeButton(R.string.dialog_no, deleteSetListener);
        builder.show();
    }

    /**
     * Eliminated samples are skipped by ranking, so existing ranks are cleared when this sample
     * had one or takes part in ranking again.
     */
    public void action_eliminate(View view) {
        if (((CheckBox) view).isChecked()) {
            samples.get(activeSample).eliminated = true;
        } else {
            samples.get(activeSample).eliminated = false;
        }

        // Eliminating an unranked sample keeps all ranks. Eliminating a ranked sample, or
        // including any sample again, clears the ranks and redraws the label.
        if ((samples.get(activeSample).rank != 0) || !samples.get(activeSample).eliminated) {
            resetRankings();
            showSample(samples.get(activeSample));
        }
    }

    /**
     * Saves and clears all ranks, then ranks the non-eliminated samples by totalPoints in passes
     * from the highest total down. Each pass finds the highest unranked total, gives every sample
     * with that total the current rank and the tie count, and advances rank by the number of ties.
     * Totals 80, 80, 70 and 0 give ranks 1 and 1 (two ties), then 3. The pass whose maximum is 0
     * assigns nothing and ends the loop, so zero-total samples keep rank 0.
     */
    public void action_rank(View view) {
        saveAll();
        resetRankings();
        int prevPoints = 0;
        int rank = 1;
        do {
            int maxPoints = 0;
            for (int i = 0; i < samples.size(); i++) {
                if (!samples.get(i).eliminated) {
                    int points = samples.get(i).totalPoints();
                    if ((samples.get(i).rank == 0) && (points > maxPoints)) {
                        maxPoints = points;
                    }
                }
            }
            // Samples ranked in earlier passes have higher totals, so counting equal totals here
            // counts only unranked samples.
            int ties = 0;
            for (int i = 0; i < samples.size(); i++) {
                if (!samples.get(i).eliminated) {
                    int points = samples.get(i).totalPoints();
                    if (points == maxPoints) {
                        ties++;
                    }
                }
            }
            if (maxPoints > 0) {
                for (int i = 0; i < samples.size(); i++) {
                    if (!samples.get(i).eliminated) {
                        int points = samples.get(i).totalPoints();
                        if (points == maxPoints) {
                            samples.get(i).rank = rank;
                            samples.get(i).rankTies = ties;
                            samples.get(i).rankText = rankingLabel(samples.get(i));
                        }
                    }
                }
            }
            prevPoints = maxPoints;
            // Tied samples take up consecutive places, so two ties at rank 1 make the next rank 3.
            rank = rank + ties;
        } while (prevPoints > 0);
        showSample(samples.get(activeSample));
        // After ranking, the non-eliminated incomplete samples are listed by position in a longer
        // toast, such as " 2, 5"; their rank labels appear in parentheses.
        String listNotCompleted = "";
        for (int i = 0; i < samples.size(); i++) {
            if (!samples.get(i).eliminated && !samples.get(i).isComplete()) {
                if (listNotCompleted == "") {
                    listNotCompleted = " " + samples.get(i).position;
                } else {
                    listNotCompleted = listNotCompleted + "," + " " + samples.get(i).position;
                }
            }
        }
        if (listNotCompleted == "") {
            showToast(getString(R.string.ranking_calculated));
        } else {
            final String msg = getString(R.string.ranking_calculated) + "\n" +
                    getString(R.string.ranking_not_all_samples_complete) + listNotCompleted;
            final Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Asks before resetSample wipes the active sample; clearListener acts only on the positive
     * button.
     */
    public void action_clear(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_clear);
        builder.setPositiveButton(R.string.dialog_yes, clearListener);
        builder.setNegativeButton(R.string.dialog_no, clearListener);
        builder.show();
    }

    /**
     * deleteSampleListener decides between resetting sample 0 and deleting a later sample.
     */
    public void action_delete(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_delete);
        builder.setPositiveButton(R.string.dialog_yes, deleteSampleListener);
        builder.setNegativeButton(R.string.dialog_no, deleteSampleListener);
        builder.show();
    }

    /**
     * Offers the two set types as the positive and negative buttons and cancel as neutral;
     * setTypeListener maps the two types to addWineSet.
     */
    public void showAddSetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_add_set);
        builder.setPositiveButton(R.string.sample_still, setTypeListener);
        builder.setNeutralButton(R.string.dialog_cancel, setTypeListener);

        builder.setNegativeButton(R.string.sample_sparkling, setTypeListener);
        builder.show();
    }

    /**
     * Returns true when an active network exists and is connected or connecting; with no active
     * network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Removes the overlay from its parent; it is not inflated again once hintShown has been
     * stored.
     */
    public void hide_hint_layer(View view) {
        View hintLayer = findViewById(R.id.long_click_hint);
        ViewGroup parentLayout = (ViewGroup) hintLayer.getParent();
        parentLayout.removeView(hintLayer);
    }

    public void showToast(String textToShow)
    {
        Toast.makeText(getApplicationContext(), textToShow, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inserts a set row with empty notes and the current time, and returns its row id, which
     * SQLiteDatabase.insert reports as -1 when the insert fails. Callers keep this id as dbId.
     */
    public final long insertWineSet(int typ, String name)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long createdAt = System.currentTimeMillis();
        ContentValues hodnoty = new ContentValues();
        hodnoty.put("nazev_sady", name);
        hodnoty.put("komentar", "");
        hodnoty.put("typ_vina", typ);
        hodnoty.put("datum_vytvoreni", createdAt);
        long dbId = db.insert("wine_sets", null, hodnoty);

        return dbId;
    }

    /**
     * Inserts a blank sample row linked to set idsady, with all scores 0 and not eliminated. It
     * returns the row id, which saveSample and the delete listener use as the sample's dbId.
     */
    public final long insertWine(long idsady, int typVina)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues hodnoty = new ContentValues();
        hodnoty.put("barva", Integer.valueOf(0));
        hodnoty.put("vzhled", Integer.valueOf(0));
        hodnoty.put("vune", Integer.valueOf(0));
        hodnoty.put("chut", Integer.valueOf(0));
        hodnoty.put("eliminovan", Integer.valueOf(0));
        hodnoty.put("komentar", "");
        hodnoty.put("nazev_vzorku", "");
        hodnoty.put("id_sady", idsady);
        hodnoty.put("typ_vina", typVina);
        long dbId = db.insert("wines", null, hodnoty);

        return dbId;
    }

}
