/*
 * Sign-in options that carry no data of their own. Every instance is equal to every other one and
 * has one fixed hash code.
 */
package app.signin;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Objects;

import api.Api;

import java.util.Arrays;

public final class DefaultSignInOptions implements Api.Options {

  @RecentlyNonNull
  public static final DefaultSignInOptions DEFAULT = new DefaultSignInOptions();

  @Override
  public final int hashCode() {
    // The hash comes from a fixed array of constants, so it is the same for every instance,
    // matching equals.
    return Arrays.hashCode(new Object[] { false, false, null, false, false, null, null, null, null });
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof DefaultSignInOptions)) {
      return false;
    }
    // Every check compares null with null, so any DefaultSignInOptions equals any other.
    return Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null);
  }
}
