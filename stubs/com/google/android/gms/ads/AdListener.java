// Stand-in for the ad service's listener type: the ad service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdListener, this stub declares no callbacks.
 */
public abstract class AdListener {
}
