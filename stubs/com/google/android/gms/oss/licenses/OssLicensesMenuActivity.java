// Stand-in for the open-source licences screen: a plain activity that lists the licence notices
// of the open-source libraries that the app ships.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    final TextView notices = new TextView(this);
    notices.setPadding(32, 32, 32, 32);
    // This is fixed text, whereas the library builds its list from generated licence resources.
    notices.setText("AndroidX Core (androidx.core:core)\nApache License, Version 2.0\n\n"
        + "Play services basement (com.google.android.gms:play-services-basement)\n"
        + "Apache License, Version 2.0");
    setContentView(notices);
  }
}
