/*
 * Checks the single rules that the game tests rest on by calling Map, the knight, a moving
 * fortress and an enemy directly. field fills the static Map.maptip, which a Map built before it
 * still reads. The last three tests launch and draw one frame before building their objects.
 */
package net.belbevik.actiongameTank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import java.util.Arrays;

import net.belbevik.screen.ShadowScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The rules that the jobs rest on: where the knight, the enemies and the shots may go, and hits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = ShadowScreen.class)
public class RulesTest extends Game {

	@Test
	public void movesStopAtTheEdgeTreesAndWallsAndTheKnightAtGates() {
		Map map = new Map();
		field("#WG");
		// In "#WG", x 0 is a tree, x 1 a wall and x 2 a gate. isMovable stops at the first two and
		// at any tile off the 15 by 15 field, but lets gates pass.
		assertFalse(map.isMovable(0, 0));
		assertFalse(map.isMovable(1, 0));
		assertTrue(map.isMovable(2, 0));
		assertTrue(map.isMovable(14, 14));
		assertFalse(map.isMovable(-1, 5));
		assertFalse(map.isMovable(15, 5));
		assertFalse(map.isMovable(5, -1));
		assertFalse(map.isMovable(5, 15));

		// isMovable2 returns 5 for all of these, the gate included, and 0 for plain ground.
		assertEquals(5, map.isMovable2(0, 0));
		assertEquals(5, map.isMovable2(1, 0));
		assertEquals(5, map.isMovable2(2, 0));
		assertEquals(0, map.isMovable2(3, 0));
		assertEquals(5, map.isMovable2(-1, 5));
		assertEquals(5, map.isMovable2(15, 5));
		assertEquals(5, map.isMovable2(5, -1));
		assertEquals(5, map.isMovable2(5, 15));
	}

	@Test
	public void onlyWallsAndTheFieldEdgeStopShots() {
		Map map = new Map();
		field("#WG");
		// Arguments are pixels, 32 per tile. isShootable is true where a shot stops, at the wall
		// under x 40 or outside 0 to 479, and false on the tree and the gate.
		assertFalse(map.isShootable(10, 10));
		assertTrue(map.isShootable(40, 10));
		assertFalse(map.isShootable(70, 10));
		assertTrue(map.isShootable(-5, 10));
		assertTrue(map.isShootable(10, -5));
		assertTrue(map.isShootable(480, 10));
		assertTrue(map.isShootable(10, 480));
		assertFalse(map.isShootable(479, 479));
	}

	@Test
	public void movingFortressBouncesOffAWallWithoutSteppingIntoTheOneBelow() throws Exception {
		launch();
		frames(1);
		field("", "", "", "", "",
				".....W",
				"....W.");
		Fortress2 fortress2 = new Fortress2();
		fortress2.setXY(4, 5);
		ReflectionHelpers.setStaticField(Fortress2.class, "ax", 1);
		ReflectionHelpers.setStaticField(Fortress2.class, "ay", 1);
		ReflectionHelpers.setStaticField(Fortress2.class, "tick1", 9);
		// The fortress moves right and down, and the walls at (5, 5) and (4, 6) hold it on (4, 5).
		fortress2.move(0, 0);
		assertEquals("4,5", fortress2.getX() + "," + fortress2.getY());
	}

	@Test
	public void knightActsOnEverySecondCall() throws Exception {
		launch();
		frames(1);
		field();
		Knight knight = new Knight();
		knight.setXY(5, 5);
		int[] x = new int[4];
		for (int call = 0; call < 4; call++) {
			knight.move(Knight.EVENT_RIGHT);
			x[call] = knight.getX();
		}
		// Only the second and fourth calls move the knight a tile.
		assertArrayEquals(new int[] {5, 6, 6, 7}, x);
	}

	@Test
	public void bigShotWidensTheEnemyHitBoxSideways() throws Exception {
		launch();
		frames(1);
		Enemy enemy = new Enemy(3, 3);
		boolean[] laser = {enemy.isHitshoot(95, 100, 0), enemy.isHitshoot(96, 100, 0),
				enemy.isHitshoot(128, 100, 0), enemy.isHitshoot(129, 100, 0)};
		// Enemy (3, 3) covers pixels 96 to 127, and the laser, type 0, hits x from 96 to 128.
		assertEquals("[false, true, true, false]", Arrays.toString(laser));
		boolean[] big = {enemy.isHitshoot(91, 100, 1), enemy.isHitshoot(92, 100, 1),
				enemy.isHitshoot(132, 100, 1), enemy.isHitshoot(133, 100, 1),
				enemy.isHitshoot(100, 95, 1), enemy.isHitshoot(100, 129, 1)};
		// A big shot, type 1, widens that range to 92 to 132, four pixels more on each side, while
		// y 95 and y 129 still miss.
		assertEquals("[false, true, true, false, false, false]", Arrays.toString(big));
	}
}
