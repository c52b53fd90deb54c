// Stand-in for the sign-in service's API types: the sign-in service is not rebuilt here.
package api;

import android.content.Context;

public final class Api {

  public interface Options {
  }

  public interface Client {
  }

  public abstract static class ClientBuilder<C extends Client, O extends Options> {

    public abstract C buildClient(Context context, O options);
  }
}
