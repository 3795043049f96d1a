/*
 * Plays each game rule through the pad. launchStage saves and loads a stage and presses the centre
 * button, field then overwrites the shared static map and enemy list with a hand-drawn layout, and
 * touches held for a number of frames stand in for the player. Each assertion reads the view's
 * fields or the static knight and enemies by reflection once those frames have run. Map.maptip is
 * indexed [y][x], as field fills it, and pixel checks take each tile as 32 pixels.
 */
package net.belbevik.actiongameTank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Vector;

import net.belbevik.screen.ShadowScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The game's jobs, played on the pad; the field is laid out so that rand cannot change the outcome. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = ShadowScreen.class)
public class ActionViewTest extends Game {
	// Enemies boxed in by trees in the two top corners, out of range of the knight.
	private static final String CORNERS = "E#...........#E";
	/**
	 * Trees below the corner enemies close their boxes, so a field that uses both rows starts with
	 * two enemies that cannot move.
	 */
	private static final String BELOW_CORNERS = "#.............#";

	private void launchStage(int stage) throws Exception {
		saveStage(stage);
		launch();
		// Only a stage above 1 gets the Continue dialog answered, matching the prompt that saving
		// stage 3 brings up.
		if (stage > 1) {
			answer(true);
		}
		start();
	}

	private void assertKnightAt(int x, int y) {
		assertEquals(x + "," + y, knight().getX() + "," + knight().getY());
	}

	@Test
	public void centreButtonStartsTheSavedStage() throws Exception {
		launchStage(3);
		assertEquals(ActionView.S_PLAY, view.scene);
		assertEquals(3, (int) get("stage"));
		assertKnightAt(7, 12);
		// maptip is indexed [y][x], so this is the tile at x 3, y 2.
		assertEquals(Map.HOLE, Map.maptip[2][3]);
		assertEquals(Map.SKULL, Map.maptip[6][2]);
		assertEquals(4, enemys().size());
	}

	@Test
	public void padMovesOneTilePerTwoFramesUntilBlocked() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "", "", "", "",
				"..............W",
				".............K.",
				"..............G",
				"", "", "", "", "", "");
		// The knight starts at (13, 7), and two frames on right (330, 598) move it one tile
		// because the knight acts on every second call. After that the field edge at x 15 stops
		// it, then the wall above and the gate below.
		touch(330, 598, 2);
		assertKnightAt(14, 7);
		touch(330, 598, 2);
		assertKnightAt(14, 7);
		touch(241, 518, 2);
		assertKnightAt(14, 7);
		touch(241, 684, 2);
		assertKnightAt(14, 7);
		Map.maptip[7][13] = Map.TREE;
		// A tree now at (13, 7) blocks left; four frames would be two steps if the way were open.
		touch(150, 598, 4);
		assertKnightAt(14, 7);
	}

	@Test
	public void laserKillsTheEnemyInLine() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "", "", "", "",
				"......###......",
				"......#E#......",
				".......#.......",
				".......#.......",
				".......K.......");
		// Up is blocked by the tree at (7, 9), so the press only turns the knight. The laser then
		// passes the trees, which do not stop shots, and kills the boxed enemy, so three enemies
		// become two.
		touch(241, 518, 2);
		touch(241, 598, 1);
		framesUntil(30, () -> enemys().size() < 3);
		assertEquals(2, enemys().size());
		assertEquals(1, (int) get("score"));
	}

	@Test
	public void carrotGivesOneBigShot() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "", "", "", "", "", "",
				".......C.......",
				".......K.......");
		// Stepping onto the carrot at (7, 8) takes it off the map and stores one big shot.
		touch(241, 518, 2);
		assertKnightAt(7, 8);
		assertEquals(Map.NON, Map.maptip[8][7]);
		assertEquals(1, (int) get("big_shoot_num"));

		touch(241, 598, 1);
		assertTrue(knight().getls());
		framesUntil(60, () -> !knight().getls());
		assertEquals(0, (int) get("big_shoot_num"));
	}

	@Test
	public void flameShotLeavesFireThatKillsAnEnemy() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "", "", "", "", "", "",
				".......S.......",
				".......K.......");
		touch(241, 518, 2);
		assertKnightAt(7, 8);
		assertTrue(get("skullflg"));
		touch(241, 598, 1);
		framesUntil(80, () -> !knight().getls());
		assertFalse(get("skullflg"));
		Vector<Fire> fire = ReflectionHelpers.getStaticField(ActionView.class, "fire");
		// The flame shot fired up from (7, 8) leaves fire on (7, 7) after the shot has ended.
		assertTrue(fire.get(0).isHit(7, 7));

		touch(241, 684, 2);
		assertKnightAt(7, 9);
		// Trees on all four sides keep the new enemy on the fire tile at (7, 7); one frame later
		// it is gone and scored, leaving the two corner enemies.
		Map.maptip[8][7] = Map.TREE;
		Map.maptip[7][6] = Map.TREE;
		Map.maptip[7][8] = Map.TREE;
		Map.maptip[6][7] = Map.TREE;
		enemys().addElement(new Enemy(7, 7));
		frames(1);
		assertEquals(2, enemys().size());
		assertEquals(1, (int) get("score"));
	}

	@Test
	public void enemyMissilesEmptyTheGaugeAndEndTheGame() throws Exception {
		launchStage(1);
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitial");
		// Showing the ad up front unloads it, so the loaded check below shows that the game loaded
		// another during play.
		activity.displayInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(interstitial.isLoaded());
		field(CORNERS, BELOW_CORNERS, "", "", "", "",
				"......###......",
				"......#E#......",
				".......#.......",
				".......K.......");
		// The boxed enemy at (7, 7) fires down past the tree at (7, 8) onto the knight at (7, 9);
		// the gauge starts at 3 and the first hit leaves 2.
		framesUntil(20, () -> knight().gethitnum() < 3);
		assertEquals(2, knight().gethitnum());
		assertTrue(interstitial.isLoaded());
		assertEquals(ActionView.S_PLAY, view.scene);

		framesUntil(40, () -> knight().gethitnum() <= 0);
		frames(1);
		assertEquals(ActionView.S_GAMEOVER, view.scene);
	}

	@Test
	public void touchingAnEnemyEndsTheGame() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "", "", "", "", "",
				"........#......",
				".......KE#.....",
				"........#......");
		// Pressing right toward the adjacent enemy, which trees box in, ends the game within one
		// more frame.
		touch(330, 598, 2);
		frames(1);
		assertEquals(ActionView.S_GAMEOVER, view.scene);
	}

	@Test
	public void backpacksGiveHelicopters() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "",
				"...#...........",
				"..#E#..........",
				"...#...........",
				"", "",
				".......H.......",
				".......K.......");
		// A helicopter tile goes under the boxed enemy at (3, 4), while the knight picks up its
		// own at (7, 8) by stepping up.
		Map.maptip[4][3] = Map.HELI;
		touch(241, 518, 2);
		assertTrue(get("heliflg"));
		assertEquals("Heli Get", view.msg);
		Heli heli = ReflectionHelpers.getStaticField(ActionView.class, "heli");
		Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
		heli.drawban(new Canvas(bitmap));
		// The drawn helicopter is opaque inside its tile, at tile x times 32 plus 19 and tile y
		// times 32 plus 10.
		assertEquals(255, Color.alpha(bitmap.getPixel(heli.getX() * 32 + 19, heli.getY() * 32 + 10)));
		assertTrue(get("heliflg2"));
		assertEquals("Heli Loss", view.heli_loss_msg);
		assertEquals(Map.NON, Map.maptip[4][3]);
	}

	@Test
	public void goLaunchesTheFighterAlongTheFacingDirection() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "", "", "", "", "", "", "",
				".......KF......");
		touch(330, 598, 2);
		assertKnightAt(8, 9);
		assertEquals("Fighter Get", view.fighter_get_msg);
		assertEquals(1, (int) get("my_fighter_num"));

		// (440, 535) is the go button; the fighter's path runs along row 9, the knight's row, from
		// x 0 to x 15 because the knight faces right.
		touch(440, 535, 1);
		assertTrue(get("my_fighterflg"));
		assertEquals(0, (int) get("my_fighter_num"));
		assertEquals("0,9 -> 15,9", view.fighter1_dx + "," + view.fighter1_dy + " -> " + view.fighter1_dx2 + "," + view.fighter1_dy2);
		Fighter1 fighter1 = ReflectionHelpers.getStaticField(ActionView.class, "fighter1");
		Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
		fighter1.drawban(new Canvas(bitmap));
		assertEquals(255, Color.alpha(bitmap.getPixel(fighter1.getX() * 32 + 19, fighter1.getY() * 32 + 10)));
	}

	@Test
	public void enemyFighterLaunchesWhenOneEnemyIsLeft() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "", "", "", "", "", "", "", "", "",
				".......K.......");
		frames(1);
		assertFalse(get("fighterflg"));
		// Removing one of the two corner enemies leaves a single enemy, and the enemy fighter
		// launches on the next frame.
		enemys().removeElementAt(1);
		frames(1);
		assertTrue(get("fighterflg"));
		assertEquals(7, view.fighter_dx);
		assertEquals(0, view.fighter_dy);
	}

	@Test
	public void enemyFighterLaunchesWhenAnEnemyTakesTheFighterItem() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "", "", "", "", "", "", "", "", "",
				".......K.......");
		Map.maptip[0][0] = Map.FIGHTER;
		frames(1);
		assertEquals(Map.NON, Map.maptip[0][0]);
		frames(1);
		assertTrue(get("fighterflg"));
	}

	@Test
	public void bigShotsDestroyTheQFortressAtSixteenPoints() throws Exception {
		launchStage(7);
		field("......###......",
				"......#.#......",
				"......###......",
				"", "", "", "", "",
				".......#.......",
				".......K.......",
				"", "", "",
				"#.............#",
				"E#...........#E");
		Fortress3 fortress3 = ReflectionHelpers.getStaticField(ActionView.class, "fortress3");
		// The fortress sits at (7, 1) inside the ring of trees in the top rows, and the knight at
		// (7, 9) turns up against the tree at (7, 8).
		fortress3.setXY(7, 1);
		touch(241, 518, 2);
		for (int shot = 0; (int) get("fortress3_ban_cnt") < 16; shot++) {
			assertTrue(shot < 8);
			assertTrue(get("fortress3_flg"));
			// A carrot on the knight's own tile each round gives one big shot per press. With at
			// most eight rounds to reach 16, each shot must add 2 or more on average.
			Map.maptip[9][7] = Map.CARROT;
			touch(241, 598, 1);
			framesUntil(40, () -> (int) get("fortress3_ban_cnt") >= 16 || !knight().getls());
		}
		framesUntil(2, () -> !(boolean) get("fortress3_flg"));
		assertFalse(get("fortress3_flg"));
		// The big shot still in flight may take one of the 15 at once.
		assertEquals(2 + 15, enemys().size() + (int) get("score"));
	}

	@Test
	public void destroyedQFortressStandsAgainAfterBackAndStart() throws Exception {
		launchStage(7);
		ReflectionHelpers.setField(view, "fortress3_ban_cnt", 16);
		frames(1);
		assertFalse(get("fortress3_flg"));

		back();
		// Back to the title, then the centre button, rebuilds stage 7: the fortress stands again
		// and only the 2 stage enemies remain.
		start();
		frames(1);
		assertTrue(get("fortress3_flg"));
		assertEquals(2, enemys().size());
	}

	@Test
	public void clearingTheStageLoadsAndSavesTheNext() throws Exception {
		launchStage(2);
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitial");
		field("......###......",
				"......#E#......",
				".......#.......",
				".......K.......");
		touch(241, 518, 2);
		touch(241, 598, 1);
		framesUntil(20, () -> enemys().isEmpty());
		frames(2);
		assertEquals(ActionView.S_CLEAR, view.scene);

		// A touch at (240, 260) on the clear scene loads stage 3 and saves it, then returns to the
		// title with stage 3's layout; the ad was shown on the way.
		touch(240, 260, 1);
		frames(1);
		assertEquals(3, (int) get("stage"));
		assertEquals(3, activity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE).getInt("stage", 0));
		assertEquals(ActionView.S_TITLE, view.scene);
		assertKnightAt(7, 12);
		assertEquals(Map.HOLE, Map.maptip[2][3]);
		assertFalse(interstitial.isLoaded());
	}

	@Test
	public void stageTwentySixIsFollowedByOne() throws Exception {
		launchStage(26);
		field();
		frames(2);
		assertEquals(ActionView.S_CLEAR, view.scene);
		touch(240, 260, 1);
		assertEquals(1, (int) get("stage"));
		assertEquals(1, activity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE).getInt("stage", 0));
	}

	@Test
	public void gameOverTouchReloadsTheStageWithAFullGauge() throws Exception {
		launchStage(1);
		field(CORNERS, BELOW_CORNERS, "", "", "", "", "", "",
				".......O.......",
				".......K.......");
		touch(241, 518, 2);
		frames(2);
		assertEquals(ActionView.S_GAMEOVER, view.scene);
		assertTrue(knight().gethitnum() < 3);

		// A touch on the game over scene reloads stage 1 from its own layout rather than the test
		// field, and refills the gauge to 3.
		touch(240, 260, 1);
		frames(1);
		assertEquals(1, (int) get("stage"));
		assertKnightAt(0, 13);
		assertEquals(Map.WALL, Map.maptip[2][3]);
		assertEquals(3, knight().gethitnum());
	}

	@Test
	public void speakerTurnsTheSoundOffAndOn() throws Exception {
		launchStage(1);
		MediaPlayer[] players = get("mSePlayer");
		// (40, 680) is the speaker button. It is held for two frames here and for one frame later,
		// and each press flips speakerONOFF and saves onoff.
		touch(40, 680, 2);
		assertFalse(get("speakerONOFF"));
		assertFalse(activity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE).getBoolean("onoff", true));
		touch(241, 598, 1);
		assertFalse(players[1].isPlaying());

		touch(40, 680, 1);
		assertTrue(get("speakerONOFF"));
		assertTrue(activity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE).getBoolean("onoff", false));
		touch(241, 598, 1);
		assertTrue(players[1].isPlaying());
	}
}
