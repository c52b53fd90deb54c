// Stand-in for the sign-in service's equality helper: it hands on to java.util.Objects.equals.
package common;

import java.util.Objects;

public final class EqualityHelper {

  public static boolean equal(Object a, Object b) {
    return Objects.equals(a, b);
  }
}
