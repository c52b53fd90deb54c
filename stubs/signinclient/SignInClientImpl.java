// Stand-in for the sign-in client: the sign-in service is not rebuilt here, so it connects to
// nothing.
package signinclient;

import android.content.Context;

import api.Api;
import app.signin.SignInOptions;

public class SignInClientImpl implements SignInOptions {

  public SignInClientImpl(Context context, Api.Options options) {
  }
}
