package compat;

import android.app.Activity;

/** The base of every screen. */
public class CompatActivity extends Activity {
}
