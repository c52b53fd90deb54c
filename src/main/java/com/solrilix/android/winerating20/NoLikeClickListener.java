/*
 * Click handler that stores true under "rate_do_not_show_like_again", applies it and dismisses the
 * dialog; LikeClickListener reuses this through super.
 */
package com.solrilix.android.winerating20;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/** "No" of the like dialog: it is not asked again. */
public class NoLikeClickListener implements View.OnClickListener {

  /**
   * Protected so the subclass can pass the same editor on to the rate dialog; when null, nothing
   * is stored.
   */
  protected final SharedPreferences.Editor editor;
  private final Dialog dialog;

  public NoLikeClickListener(Context context, SharedPreferences.Editor editor, Dialog dialog) {
    this.editor = editor;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (editor != null) {
      editor.putBoolean("rate_do_not_show_like_again", true);
      editor.apply();
    }
    dialog.dismiss();
  }
}
