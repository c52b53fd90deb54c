package v3;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.solrilix.android.winerating20.MainActivity;

/** "Yes" of the like dialog: it is not asked again, and the rate dialog is offered. */
public class LikeClickListener implements View.OnClickListener {

  private final Context context;
  private final SharedPreferences.Editor editor;
  private final Dialog dialog;
  private final MainActivity main;

  public LikeClickListener(Context context, SharedPreferences.Editor editor, Dialog dialog, MainActivity main) {
    this.context = context;
    this.editor = editor;
    this.dialog = dialog;
    this.main = main;
  }

  @Override
  public void onClick(View v) {
    if (editor != null) {
      editor.putBoolean("rate_do_not_show_like_again", true);
      editor.apply();
    }
    dialog.dismiss();
    main.showRateDialog(context, editor);
  }
}
