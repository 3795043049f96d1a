package net.belbevik.actiongameTank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import net.belbevik.screen.ShadowScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The activity's jobs: launch, the Continue prompt, Back, touch scaling, destroy and the banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = ShadowScreen.class)
public class ActionGame21Test extends Game {

	@Test
	public void launchDrawsTitleAndPadUnderTheBannerRow() throws Exception {
		launch();
		assertEquals(1, frames(1));

		Bitmap shown = screen.shown();
		assertEquals(480, shown.getWidth());
		// The field is 480 pixels wide, so (240, 240) lies in it and (241, 598), the centre
		// button, lies in the pad below.
		assertEquals(0xFF1A237E, shown.getPixel(240, 240));
		assertEquals(0xFF757575, shown.getPixel(241, 598));
		assertEquals(ActionView.S_TITLE, view.scene);

		assertSame(view, frame.getChildAt(0));
		LinearLayout row = (LinearLayout) frame.getChildAt(1);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) row.getLayoutParams()).gravity);
		assertTrue(row.getChildAt(0) instanceof AdView);
		// The row's bottom matching the frame's height shows that the BOTTOM gravity took effect
		// over the view.
		assertEquals(frame.getHeight(), row.getBottom());
	}

	@Test
	public void continuePromptNoSavesStageOne() throws Exception {
		saveStage(3);
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Continue the stage?", shadowOf(dialog).getMessage().toString());
		assertEquals(3, (int) get("stage"));

		answer(false);

		assertEquals(1, (int) get("stage"));
		assertEquals(1, activity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE).getInt("stage", 0));
	}

	@Test
	public void backReturnsToTitleThenFinishes() throws Exception {
		launch();
		start();
		assertEquals(ActionView.S_PLAY, view.scene);
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitial");
		assertTrue(interstitial.isLoaded());

		back();
		assertEquals(ActionView.S_TITLE, view.scene);
		// The stub's show() clears the loaded flag only for a loaded ad, so the first Back from
		// play showed the interstitial.
		assertFalse(interstitial.isLoaded());
		assertEquals(1, frames(1));
		assertFalse(activity.isFinishing());

		back();
		// The second Back, pressed on the title, closes the activity.
		assertFalse(get("screenFlg"));
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp-mdpi")
	public void touchesAreScaledIntoTheGameSpace() throws Exception {
		launch();
		frames(1);
		assertEquals(320, view.getWidth());
		// 161 and 352 are 241 × 320 / 480 and 598 × 470 / 800 rounded up, which is the centre
		// button scaled to this screen, so the touch starts play.
		touch(161, 352, 1);
		frames(1);
		assertEquals(ActionView.S_PLAY, view.scene);
	}

	@Test
	public void destroyStopsTheLoopAndReleasesTheSounds() throws Exception {
		launch();
		frames(1);
		Thread loop = get("thread");
		MediaPlayer[] players = get("mSePlayer");
		// Waits until the loop is parked in wait(), as lockCanvas is while no frame is due, so
		// destroy finds it blocked there.
		while (loop.getState() != Thread.State.WAITING) {
			Thread.sleep(1);
		}

		controller.pause().stop().destroy();

		assertNull(get("mSePlayer"));
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		// The canvas that the loop had locked is posted undrawn, and then the loop ends.
		assertEquals(1, screen.frames(2));
		assertFalse(loop.isAlive());
	}

	@Test
	public void onViewAdHidesAndShowsTheBanner() throws Exception {
		launch();
		AdView adView = ReflectionHelpers.getField(activity, "adView");

		activity.onViewAd(false);
		// Idling the main looper runs anything onViewAd posted before the visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, adView.getVisibility());

		activity.onViewAd(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
	}
}
