// Stand-in for the ad service's native ad, no network: it loads at once, its title is the
// placement id, and a click on the registered view reaches the listener.
package com.facebook.ads;

import android.content.*;
import android.view.*;

public class NativeAd implements Ad {
	private final String placementId;
	private AdListener listener;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		listener.onAdLoaded(this);
	}

	public String getAdTitle() {
		return placementId;
	}

	public void registerViewForInteraction(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdClicked(NativeAd.this);
			}
		});
	}
}
