/*
 * Plugs the sign-in client into the Api client-builder contract: each buildClient call returns a
 * new SignInClientImpl made from the given context and options.
 */
package app.signin;

import android.content.Context;

import api.Api;
import signinclient.SignInClientImpl;

/** Builds the sign-in client for the given options. */
final class SignInClientBuilder extends Api.ClientBuilder<SignInClientImpl, DefaultSignInOptions> {

  @Override
  public SignInClientImpl buildClient(Context context, DefaultSignInOptions options) {
    return new SignInClientImpl(context, options);
  }
}
