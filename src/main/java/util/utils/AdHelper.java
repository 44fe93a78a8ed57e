/*
 * Static holder for one native ad. preloadAd loads the ad and, once it is loaded, inflates and
 * binds the ad layout, keeping both the view and the ad. getCachedAd hands the ad out once and
 * then clears it, while getAdView keeps returning the last bound view.
 */
package util.utils;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.facebook.ads.*;
import com.photomusicvideotools.videoeditor.*;

public class AdHelper {
	public static String placementId;
	private static NativeAd cachedAd;
	private static View adView;

	public static void initialize(String placementId, boolean testMode) {
		AdHelper.placementId = placementId;
	}

	public static NativeAd getCachedAd(Context context) {
		NativeAd ad = cachedAd;
		cachedAd = null;
		return ad;
	}

	public static View getAdView() {
		return adView;
	}

	/**
	 * Reads placementId, so initialize must run first. A load error leaves the previous view and
	 * ad unchanged.
	 */
	public static void preloadAd(final Context context) {
		final NativeAd nativeAd = new NativeAd(context, placementId);
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				View view = LayoutInflater.from(context).inflate(R.layout.facebook_ad, null);
				bindNativeAd(context, nativeAd, view);
				adView = view;
				cachedAd = nativeAd;
			}

			@Override
			public void onAdClicked(Ad ad) {
			}
		});
		nativeAd.loadAd();
	}

	public static void bindNativeAd(Context context, NativeAd nativeAd, View adView) {
		((TextView) adView.findViewById(R.id.ad_title)).setText(nativeAd.getAdTitle());
		nativeAd.registerViewForInteraction(adView);
	}
}
