/*
 * Holds the sign-in client builder, and creates profile and email Scope objects when the class
 * first loads.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import api.Api;
import signinclient.SignInClientImpl;

public final class SignInConstants {

  public static final Api.ClientBuilder<SignInClientImpl, DefaultSignInOptions> CLIENT_BUILDER = new SignInClientBuilder();

  static {
    new Scope("profile");
    new Scope("email");
  }
}
