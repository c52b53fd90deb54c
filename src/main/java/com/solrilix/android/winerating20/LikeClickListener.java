/*
 * Extends the "no" handler: a click first runs the parent's work, which stores the do-not-show
 * flag and dismisses the dialog, then asks MainActivity to show its rate dialog.
 */
package com.solrilix.android.winerating20;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/** "Yes" of the like dialog: as "no", it is not asked again; then the rate dialog is offered. */
public class LikeClickListener extends NoLikeClickListener {

  private final Context context;
  private final MainActivity main;

  public LikeClickListener(Context context, SharedPreferences.Editor editor, Dialog dialog, MainActivity main) {
    super(context, editor, dialog);
    this.context = context;
    this.main = main;
  }

  @Override
  public void onClick(View v) {
    // Runs first so the flag is applied before the rate dialog opens, and the same editor is
    // handed on.
    super.onClick(v);
    main.showRateDialog(context, editor);
  }
}
