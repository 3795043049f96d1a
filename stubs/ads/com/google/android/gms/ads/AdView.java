// Stand-in for the ad service's banner view (no ad service runs here): an empty ViewGroup, so the
// banner row stays empty. Only the members that ActionGame21 calls are here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdView extends ViewGroup {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * Empty here; a real AdView loads a banner and calls the listener.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void destroy() {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
