package net.belbevik.actiongameTank;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import net.belbevik.screen.ShadowScreen;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs ActionGame21 in Robolectric as a device would: the sounds get media info, the activity is
 * started, and its ActionView draws on the stand-in screen, one frame at a time.
 */
abstract class Game {
	ActivityController<ActionGame21> controller;
	ActionGame21 activity;
	FrameLayout frame;
	ActionView view;
	ShadowScreen.Holder screen;

	@Before
	public void mediaInfo() {
		// Every sound the activity loads gets media info (150 ms long, no preparation delay), so
		// its players can be prepared and played under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	/** Leaves stage n saved, as an earlier game would. */
	static void saveStage(int n) {
		// commit writes at once, so the activity reads the stage on launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE)
				.edit().putInt("stage", n).commit();
	}

	/** Starts the activity and shows its window, which makes the surface. */
	void launch() {
		controller = Robolectric.buildActivity(ActionGame21.class).setup();
		activity = controller.get();
		frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		view = (ActionView) frame.getChildAt(0);
		screen = ShadowScreen.of(view);
		// show() raises surfaceCreated only for callbacks already added, so it must come after
		// setup has built the view.
		screen.show();
	}

	@After
	public void close() {
		// Tests that destroy the activity themselves are not destroyed twice.
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		if (screen != null) {
			// hide() wakes a loop thread still waiting in lockCanvas; it then gets null.
			screen.hide();
		}
	}

	/** Lets n frames be drawn, then runs what they posted to the main thread. */
	int frames(int n) throws InterruptedException {
		int drawn = screen.frames(n);
		// Runs on the test thread what the drawn frames posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		return drawn;
	}

	/** Lets frames be drawn one at a time until done holds, at most max of them. */
	void framesUntil(int max, BooleanSupplier done) throws InterruptedException {
		// Gives up silently after max frames; the caller's asserts catch a condition that never
		// held.
		for (int k = 0; k < max && !done.getAsBoolean(); k++) {
			frames(1);
		}
	}

	/** Holds a finger at (x, y) for n frames and lifts it. */
	void touch(int x, int y, int n) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		// Down and up share one down time and point; the game sees the finger held through the n
		// frames between them.
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(n);
		activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Answers the "Continue the stage?" dialog. */
	static void answer(boolean yes) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the title, the centre button starts the saved stage; returns once play has begun. */
	void start() throws InterruptedException {
		// (241, 598) is the centre button of the pad on the 480 x 800 screen.
		framesUntil(60, () -> !knight().getls());
		touch(241, 598, 1);
		frames(1);
	}

	/**
	 * Lays out the field in the codes of the stage files (K the knight, E an enemy, the tiles
	 * .CO#HFWGS); rows left out are ground.
	 */
	static void field(String... rows) {
		// Clears the enemies the stage loaded; every one of the 15 x 15 tiles is then set.
		enemys().clear();
		for (int y = 0; y < 15; y++) {
			for (int x = 0; x < 15; x++) {
				// Short or missing rows read as '.'.
				char c = y < rows.length && x < rows[y].length() ? rows[y].charAt(x) : '.';
				// K, E and unknown codes give -1, so they stand on ground (0); 'W' gives 6.
				Map.maptip[y][x] = Math.max(0, ".CO#HFWGS".indexOf(c));
				if (c == 'K') {
					knight().setXY(x, y);
				}
				if (c == 'E') {
					enemys().addElement(new Enemy(x, y));
				}
			}
		}
	}

	static Knight knight() {
		return ReflectionHelpers.getStaticField(ActionView.class, "knight");
	}

	static Vector<Enemy> enemys() {
		return ReflectionHelpers.getStaticField(ActionView.class, "enemys");
	}

	<T> T get(String name) {
		return ReflectionHelpers.getField(view, name);
	}
}
