/*
 * Robolectric smoke test with native graphics. It resolves the app's launcher intent, builds
 * MainActivity through a full setup, draws the decor view onto an ARGB bitmap of the same size and
 * writes that bitmap as a PNG file.
 */
package com.solrilix.android.winerating20;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches MainActivity from its launcher intent, as Android does, and writes a
 * picture of its window to target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    final Context context = RuntimeEnvironment.getApplication();
    final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // setup runs create, start, resume and visible, so the window is laid out and its decor view
    // has a size.
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    final View decor = activity.getWindow().getDecorView();
    final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    final File png = new File("target/screens/main.png");
    // Makes target/screens when it is missing, so the file can be opened.
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality argument has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
