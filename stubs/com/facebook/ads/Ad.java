// Stand-in for the ad service's ad type: no network, see NativeAd.
package com.facebook.ads;

public interface Ad {
}
