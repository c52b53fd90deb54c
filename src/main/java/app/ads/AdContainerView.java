/*
 * Hosts a single ad view and sizes and centers it. When the first child is missing or GONE,
 * onMeasure reserves the space of the stored AdSize in pixels. Otherwise it measures that child
 * and then centers it in onLayout. The ad unit id and listener are only stored and returned here.
 */
package app.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import adlog.AdLogger;

/** Ad container supporting at most one ad view. */
public final class AdContainerView extends ViewGroup {

  /**
   * Read by onMeasure only while there is no visible child; null leaves the measured size to the
   * suggested minimum and the specs.
   */
  private AdSize adSize;
  private String adUnitId;
  private AdListener adListener;

  @Override
  public void onLayout(boolean ignored, int l, int t, int r, int b) {
    // Only child 0 is positioned; any further children are never laid out here.
    final View view = getChildAt(0);
    if (view != null && view.getVisibility() != GONE) {
      final int w = view.getMeasuredWidth();
      final int h = view.getMeasuredHeight();
      // Leftover space is split evenly to center the child. For example, with a width of 320 and a
      // child of 300, extraWidth is 20, so lp is 10 and rp is 310. For an odd leftover such as 21,
      // integer division gives 10, so the spare pixel falls on the right. A child larger than the
      // container gets a negative offset and overflows equally on both sides.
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
    // With no visible child, the reserved size is the AdSize converted for this context's screen
    // density.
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
        w = size.getWidthInPixels(context);
        h = size.getHeightInPixels(context);
      }
    } else {
      // The child's own measurement decides the size; measureChild applies this view's padding to
      // the specs.
      measureChild(view, widthSpec, heightSpec);
      w = view.getMeasuredWidth();
      h = view.getMeasuredHeight();
    }
    w = Math.max(w, getSuggestedMinimumWidth());
    h = Math.max(h, getSuggestedMinimumHeight());
    // resolveSize takes the spec size under EXACTLY and caps at it under AT_MOST. For example, a
    // desired 320 with AT_MOST 200 gives 200.
    final int measuredWidth = resolveSize(w, widthSpec);
    final int measuredHeight = resolveSize(h, heightSpec);
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  @RecentlyNullable
  public AdSize getAdSize() {
    return adSize;
  }

  @RecentlyNonNull
  public String getAdUnitId() {
    return adUnitId;
  }

  @RecentlyNonNull
  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdSize(@RecentlyNonNull AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdUnitId(@RecentlyNonNull String id) {
    this.adUnitId = id;
  }

  public void setAdListener(@RecentlyNonNull AdListener listener) {
    this.adListener = listener;
  }

  protected AdContainerView() {
    super(null);
  }

  public AdContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
