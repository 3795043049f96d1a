// Stand-in for the ad service's full-screen ad (no ad service runs here, and no ad screen exists):
// loadAd makes it loaded and tells the listener onAdLoaded; show() on a loaded ad makes it unloaded
// and tells the listener onAdOpened, then onAdClosed; show() on an unloaded ad does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		// Loads at once; a real ad loads asynchronously, then calls back.
		loaded = true;
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (adListener != null) {
			adListener.onAdOpened();
			adListener.onAdClosed();
		}
	}
}
