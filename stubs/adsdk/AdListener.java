// Stand-in for the ad service's listener type: the ad service is not rebuilt here.
package adsdk;

public abstract class AdListener {
}
