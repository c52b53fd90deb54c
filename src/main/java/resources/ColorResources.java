package resources;

import android.content.Context;

public final class ColorResources {

  public static final Object lock = new Object();

  public static final class ResNat {

    /** The colour of the resource, for the context's theme. */
    public static int getColor(Context context, int id) {
      return context.getColor(id);
    }
  }
}
