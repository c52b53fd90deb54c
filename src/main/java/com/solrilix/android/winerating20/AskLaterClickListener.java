/*
 * Click handler that writes 0 under "like_count_launches", applies it, then closes the dialog it
 * was built with, so the launch count behind the like prompt starts over.
 */
package com.solrilix.android.winerating20;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/** "Ask later" of the like dialog: the launch count starts again from 0. */
public class AskLaterClickListener implements View.OnClickListener {

  private final SharedPreferences.Editor editor;
  private final Dialog dialog;

  public AskLaterClickListener(Context context, SharedPreferences.Editor editor, Dialog dialog) {
    this.editor = editor;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // A null editor skips only the reset; the dialog is still dismissed.
    if (editor != null) {
      editor.putLong("like_count_launches", 0);
      editor.apply();
    }
    dialog.dismiss();
  }
}
