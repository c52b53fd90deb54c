/*
 * Tests, under Robolectric, how the ad container centres and measures its child, and check the
 * sign-in client builder and the default sign-in options. The container helper measures a child
 * exactly before adding it, so a layout test can call onLayout directly and then read the child's
 * bounds.
 */
package com.solrilix.android.winerating20;

import static com.solrilix.android.winerating20.MainScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import api.Api;
import app.ads.AdContainerView;
import app.signin.DefaultSignInOptions;
import app.signin.SignInConstants;
import app.signin.SignInOptions;

/** The parts that other code calls: the ad container and the sign-in client. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

  static AdContainerView container(View child, int childWidth) {
    final AdContainerView container = new AdContainerView(RuntimeEnvironment.getApplication(), null);
    // The child is measured at the given width and a fixed 50 px height, and the layout tests
    // depend on this measured width.
    child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
    container.addView(child);
    return container;
  }

  @Test
  @Config(qualifiers = "w360dp")
  public void mainScreenAdSlotIsCentredInItsContainer() {
    final MainActivity activity = launch().get();
    assertEquals(AdContainerView.class, activity.adView.getParent().getClass());
    assertEquals(20, activity.adView.getLeft());
  }

  @Test
  public void centringLeavesTheOddPixelRightAndLetsALargerChildSpillPastBothEdges() {
    final View ad = new View(RuntimeEnvironment.getApplication());
    // A 321 px container leaves 21 spare pixels beside a 300 px child, and 21 / 2 rounds down to
    // 10. The child therefore spans 10 to 310, and the odd pixel falls on the right.
    container(ad, 300).onLayout(true, 0, 0, 321, 50);
    assertEquals(10, ad.getLeft());
    assertEquals(310, ad.getRight());
    final View wide = new View(RuntimeEnvironment.getApplication());
    // Here the spare space is 300 - 321 = -21, and -21 / 2 gives -10 in Java. The 321 px child
    // therefore spans -10 to 311, which is 10 px past the left edge and 11 px past the right.
    container(wide, 321).onLayout(true, 0, 0, 300, 50);
    assertEquals(-10, wide.getLeft());
    assertEquals(311, wide.getRight());
  }

  @Test
  @Config(qualifiers = "hdpi")
  public void withNoVisibleChildTheConfiguredAdSizeIsMeasured() {
    final View gone = new View(RuntimeEnvironment.getApplication());
    gone.setVisibility(View.GONE);
    final AdContainerView container = container(gone, 300);
    final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    container.measure(unspecified, unspecified);
    // With its only child gone and no ad size set, the container measures to zero width.
    assertEquals(0, container.getMeasuredWidth());
    container.setAdSize(new AdSize(320, 50));
    container.measure(unspecified, unspecified);
    // At hdpi the density is 1.5, so the 320 by 50 dp size becomes 480 by 75 px.
    assertEquals(480, container.getMeasuredWidth());
    assertEquals(75, container.getMeasuredHeight());
    container.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST), unspecified);
    // An AT_MOST limit of 400 caps the 480 px width that the container wants.
    assertEquals(400, container.getMeasuredWidth());
  }

  @Test
  public void clientBuilderBuildsASignInClientForTheDefaultOptions() {
    final Context context = RuntimeEnvironment.getApplication();
    final SignInOptions client = SignInConstants.CLIENT_BUILDER.buildClient(context, DefaultSignInOptions.DEFAULT);
    assertNotNull(client);
  }

  @Test
  public void everyDefaultSignInOptionsIsEqualWithOneHash() {
    final DefaultSignInOptions other = new DefaultSignInOptions();
    assertEquals(DefaultSignInOptions.DEFAULT, other);
    assertEquals(DefaultSignInOptions.DEFAULT.hashCode(), other.hashCode());
    // A fresh instance equals DEFAULT and shares its hash, while an anonymous Options is not equal
    // to it.
    assertNotEquals(DefaultSignInOptions.DEFAULT, new Api.Options() {});
  }
}
