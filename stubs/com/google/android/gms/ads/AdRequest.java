// Stand-in for the ad service's request and its builder: the ad service is not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

  protected AdRequest(Builder builder) {
  }

  /**
   * Unlike the SDK's builder, this one offers no options.
   */
  public static class Builder {

    public AdRequest build() {
      return new AdRequest(this);
    }
  }
}
