/*
 * Runs the game as a full-screen Activity that stacks the ActionView under a bottom-anchored
 * banner ad inside one FrameLayout and also preloads an interstitial ad. Both ad listeners pause
 * the game view when an ad opens and resume it when the ad closes. onViewAd, loadAdInterstitial
 * and displayInterstitial post their work to mHandler, which runs it on the thread that built the
 * Activity, so game code can call them from its own thread. Back is handled in two presses: the
 * first resets the scene and shows the interstitial, the second pauses the game and hands the key
 * to the default handling.
 */
package net.belbevik.actiongameTank;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ActionGame21 extends Activity {
	/**
	 * FP and WC give the bottom ad layer a full-width, content-high size in the FrameLayout.
	 */
	private final int FP = LayoutParams.FILL_PARENT;
	private final int WC = LayoutParams.WRAP_CONTENT;

	private ActionView actionView;

	// 広告
	private AdView adView;
	private AdRequest adRequest;
	private AdRequest adRequest2;
	private FrameLayout framelayout;
	private InterstitialAd interstitial;
	private Handler mHandler = new Handler();
	/**
	 * onViewAd writes this and the posted Runnable reads it later, so if several posts queue up,
	 * each one applies the value from the newest call.
	 */
	boolean svisible;

	/**
	 * Counts Back presses since the last one passed on; it only ever holds 0 or 1.
	 */
	private int adcnt = 0;
	private int adBannerCnt = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		adcnt = 0;
		adBannerCnt = 0;

		WindowManager windowmanager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display disp = windowmanager.getDefaultDisplay();

		final int width = disp.getWidth();
		final int height = disp.getHeight();

		framelayout = new FrameLayout(this);
		setContentView(framelayout);

		Log.i("width", "width" + width);
		Log.i("height", "height" + height);
		// The display size is handed to ActionView before the view is constructed.
		ActionView.setWH(width, height);
		actionView = new ActionView(this);
		actionView.resume();
		// Added first so it lies under the ad layer added at the end of onCreate; FrameLayout
		// draws later children on top.
		framelayout.addView(actionView);

		// The layout for the ad.
		LinearLayout linearLayout = new LinearLayout(this);
		String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

		// Create the AdView and put it into your layout.
		adView = new AdView(this);
		adView.setAdUnitId(AD_UNIT_ID);
		adView.setAdSize(AdSize.BANNER);

		linearLayout.addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setGravity(Gravity.BOTTOM);

		// Initiate a generic request.
		adRequest = new AdRequest.Builder()
			.build();

		adView.setBackgroundColor(Color.BLACK);
		// The later call wins, and 0 is a fully transparent ARGB colour, so the black set just
		// before never shows.
		adView.setBackgroundColor(0);

		// Load the adView.
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdOpened() {
				// The game is paused while the ad has the screen and resumed in onAdClosed.
				actionView.pause();
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdClosed() {
				actionView.resume();
			}
		});

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		// Create ad request.
		adRequest2 = new AdRequest.Builder()
			.build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest2);

		// Set the adListener.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdOpened() {
				actionView.pause();
			}

			@Override
			public void onAdClosed() {
				actionView.resume();
    		}
		});

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FP, WC, Gravity.BOTTOM);
		framelayout.addView(linearLayout, params);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		actionView.destroy();
		adView.removeAllViews();
		adView.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Can be called off the UI thread; the visibility change itself runs through mHandler. GONE
	 * also frees the banner's layout space.
	 */
	public void onViewAd(boolean visible) {
		svisible = visible;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (svisible) {
					adView.setVisibility(View.VISIBLE);
				}
				else {
					adView.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Reuses adRequest2 for each reload, and posts the call so it runs on mHandler's thread.
	 */
	public void loadAdInterstitial() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				interstitial.loadAd(adRequest2);
			}
		});
	}

	// Display an ad
	public void displayInterstitial() {
		// If the interstitial has not finished loading, the posted task does nothing and the call
		// has no visible effect.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Show the interstitial only once it has loaded.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
        	}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean used = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
        		// Second Back press: the counter is cleared, so a later Back starts the two-press
        		// cycle again.
        		if (adcnt >= 1) {
        			adcnt = 0;
        			actionView.pause();

        			used = super.onKeyDown(keyCode, msg);
        		}
        		else {
            		// First Back press: used stays false, so the key is reported as not consumed.
            		adcnt++;
            		actionView.initScene();
        			displayInterstitial();

        		}
        		break;
            default:
                used = super.onKeyDown(keyCode, msg);
                break;
        }
        return used;
    }

}
