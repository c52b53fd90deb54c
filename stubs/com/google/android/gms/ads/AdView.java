// Stand-in for the ad service's view: the ad service is not rebuilt here. It is a plain, empty view
// that can sit in a layout; loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This stub extends View, whereas the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest adRequest) {
  }
}
