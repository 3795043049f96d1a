package net.belbevik.actiongameTank;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.belbevik.screen.ShadowScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game: mvn -B test -Dtest=Start -Dplay='241,598,4;330,598,10;back' [-Dstage=N].
 * Each move is x,y,n (a finger held at x, y on the 480 x 800 screen for n frames), back (the Back
 * key), or yes / no (the answer to the Continue dialog). After each move it prints the move, the
 * scene and the knight's tile, and writes the shown frame to target/screen-K.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = ShadowScreen.class)
public class Start extends Game {
	private static final String[] SCENES = {"TITLE", "PLAY", "CLEAR", "GAMEOVER"};

	@Test
	public void play() throws Exception {
		// With no -Dstage the saved stage is left as it is.
		String stage = System.getProperty("stage", "");
		if (!stage.isEmpty()) {
			saveStage(Integer.parseInt(stage));
		}
		launch();
		frames(1);
		report(0, "start");
		// No -Dplay gives one empty move, which is skipped.
		String[] moves = System.getProperty("play", "").split(";");
		for (int k = 0; k < moves.length; k++) {
			String move = moves[k].trim();
			if (move.isEmpty()) {
				continue;
			}
			if (move.equals("back")) {
				back();
				// One frame after Back or an answer, so the report shows its result.
				frames(1);
			} else if (move.equals("yes") || move.equals("no")) {
				answer(move.equals("yes"));
				frames(1);
			} else {
				String[] xyn = move.split(",");
				// "330,598,10" holds a finger at (330, 598) for 10 frames.
				touch(Integer.parseInt(xyn[0].trim()), Integer.parseInt(xyn[1].trim()), Integer.parseInt(xyn[2].trim()));
			}
			report(k + 1, move);
		}
	}

	private void report(int k, String move) throws IOException {
		Knight knight = knight();
		// SCENES[view.scene] assumes scene is 0 to 3, in this order.
		System.out.println("move " + k + " " + move + ": scene " + SCENES[view.scene]
				+ ", knight at " + knight.getX() + "," + knight.getY()
				+ (activity.isFinishing() ? ", activity finishing" : ""));
		Bitmap shown = screen.shown();
		// Null until the first frame is posted.
		if (shown != null) {
			try (OutputStream out = new FileOutputStream("target/screen-" + k + ".png")) {
				shown.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
