// Stand-in for the ad service's banner size (no ad service runs here): only the size that
// ActionGame21 names.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
