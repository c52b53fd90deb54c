package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import adsdk.AdListener;
import adsdk.AdSize;

import adlog.AdLogger;

/** Ad container supporting at most one ad view. */
public final class AdContainerView extends ViewGroup {

  /**
   * Centres the single child, e.g. 321 wide with a 300-wide child gives a left offset of 10,
   * leaving the odd pixel on the right. A larger child gets a negative offset and spills past both
   * edges equally.
   */
  @Override
  public void onLayout(boolean ignored, int l, int t, int r, int b) {
    final View view = getChildAt(0);
    if (view != null && view.getVisibility() != GONE) {
      final int w = view.getMeasuredWidth();
      final int h = view.getMeasuredHeight();
      final int extraWidth = (r - l) - w;
      final int extraHeight = (b - t) - h;
      final int lp = extraWidth / 2;
      final int tp = extraHeight / 2;
      final int rp = w + lp;
      final int bp = h + tp;
      view.layout(lp, tp, rp, bp);
    }
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    int w = 0;
    int h = 0;
    final View view = getChildAt(0);
    // With no visible child, the configured ad size is measured instead, so the slot keeps its
    // space.
    if (view == null || view.getVisibility() == GONE) {
      AdSize size;
      try {
        size = getAdSize();
      } catch (NullPointerException e) {
        AdLogger.error("Unable to retrieve ad size.", e);
        size = null;
      }
      if (size != null) {
        final Context context = getContext();
        w = size.getWidth(context);
        h = size.getHeight(context);
      }
    } else {
      measureChild(view, widthSpec, heightSpec);
      w = view.getMeasuredWidth();
      h = view.getMeasuredHeight();
    }
    // Minimums apply first, then resolveSize fits the result to the parent's spec.
    w = Math.max(w, getSuggestedMinimumWidth());
    h = Math.max(h, getSuggestedMinimumHeight());
    final int measuredWidth = resolveSize(w, widthSpec);
    final int measuredHeight = resolveSize(h, heightSpec);
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  @RecentlyNullable
  public AdSize getAdSize() {
    throw null;
  }

  @RecentlyNonNull
  public String getAdUnitId() {
    throw null;
  }

  @RecentlyNonNull
  public AdListener getAdListener() {
    throw null;
  }

  public void setAdSize(@RecentlyNonNull AdSize adSize) {
    throw null;
  }

  public void setAdUnitId(@RecentlyNonNull String id) {
    throw null;
  }

  public void setAdListener(@RecentlyNonNull AdListener listener) {
    throw null;
  }

  protected AdContainerView() {
    super(null);
  }
}
