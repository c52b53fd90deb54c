package app.signin;

import api.Api;

/**
 * Marker type that adds no members to Api.Client.
 */
public interface SignInOptions extends Api.Client {}
