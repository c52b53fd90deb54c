// Stand-in for the ad service's request and its builder: the ad service is not rebuilt here.
package adsdk;

public class AdRequest {

  public AdRequest(AdRequestBuilder builder) {
  }

  public static class AdRequestBuilder {
  }
}
