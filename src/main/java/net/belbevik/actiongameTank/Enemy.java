/*
 * Models one enemy tank on a grid of 32-pixel tiles that wanders or chases a target tile and fires
 * a single red missile. init must run first, because it sets the shared images and Map that every
 * instance uses. Each call to move advances a private tick, and every 27th call it tries a
 * one-tile step, which the Map can veto. Each enemy has one missile at a time, flagged by els. Its
 * pixel position advances 8 px per drawMissile call, and a turn made mid-flight is held in
 * nxt_eldirection so the shot keeps flying straight.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Enemy {

	static final int UP = 1;
	static final int DOWN = 2;
	static final int LEFT = 3;
	static final int RIGHT = 4;
	/**
	 * These statics are shared by every Enemy, so the latest init call sets the images, size and
	 * Map for all of them.
	 */
	private static Bitmap image;
	private static Bitmap imageban;
	private static int enemyWidth;
	private static int enemyHeight;
	private static Map map;
	/**
	 * x and y are tile indices; elx and ely are the missile's pixel position.
	 */
	private int x, y;
	private int elx, ely;
	private int tick;
	private boolean els = false;
	/**
	 * eldirection is the direction the missile flies; nxt_eldirection is the facing that draw
	 * uses, and it is copied into eldirection when a shot ends.
	 */
	private int eldirection = DOWN;
	private int nxt_eldirection = DOWN;
	Matrix matrix = new Matrix();

	Enemy(int _x, int _y) {
		x = _x;
		y = _y;
		// Each enemy starts its move counter at a random value instead of 0.
		tick = ActionView.rand(27);
	}

	static void init(Bitmap _image, Map _map, Bitmap  _imageban) {
		image = _image;
		imageban = _imageban;
		map = _map;
		enemyWidth = image.getWidth();
		enemyHeight = image.getHeight();
	}

	int getX() {
		return x;
	}

	int getY() {
		return y;
	}

	int getelX() {
		return elx;
	}

	int getelY() {
		return ely;
	}

	boolean getels() {
		return els;
	}

	boolean isHit(int knightX, int knightY) {
		return ((knightX == x) && (knightY == y));
	}

	/**
	 * A positive big_shoot_num widens the horizontal test by 4 px on each side. For example, with
	 * x=3 and a 32-px sprite the normal range is 96..128 and the widened range is 92..132.
	 */
	boolean isHitshoot(int lx, int ly, int big_shoot_num) {
		if (big_shoot_num > 0) {
			return ((x * 32 - 4) <= lx && lx <= (x * 32 + enemyWidth + 4))
				   && ((y * 32) <= ly && ly <= (y * 32 + enemyHeight));
		}
		else {
			return ((x * 32) <= lx && lx <= (x * 32 + enemyWidth))
				   && ((y * 32) <= ly && ly <= (y * 32 + enemyHeight));
		}

	}

	void move(int knightX, int knightY) {
		if (++tick >= 27) {
			int dx, dy;
			tick = 0;
			dx = x;
			dy = y;

			// Uses Manhattan distance in tiles, so it chases only when fewer than 10 tiles away.
			if (calcLen(x, y, knightX, knightY) < 10) {
				// dir sets the axis priority: 0 closes the horizontal gap first and 1 closes the
				// vertical gap first. If the enemy already shares the target's tile, it does not
				// step.
				int dir = ActionView.rand(2);
				if (dir == 0) {
					if (x > knightX) {
						dx--;
						// While a missile is in flight its direction is frozen, and only the
						// facing changes.
						if (!els) { eldirection = LEFT; }
						nxt_eldirection = LEFT;
					}
					else if (x < knightX) {
						dx++;
						if (!els) { eldirection = RIGHT; }
						nxt_eldirection = RIGHT;
					}
					else if (y > knightY) {
						dy--;
						if (!els) { eldirection = UP; }
						nxt_eldirection = UP;
					}
					else if (y < knightY) {
						dy++;
						if (!els) { eldirection = DOWN; }
						nxt_eldirection = DOWN;
					}
				}
				if (dir == 1) {
					if (y > knightY) {
						dy--;
						if (!els) { eldirection = UP; }
						nxt_eldirection = UP;
					}
					else if (y < knightY) {
						dy++;
						if (!els) { eldirection = DOWN; }
						nxt_eldirection = DOWN;
					}
					else if (x > knightX) {
						dx--;
						if (!els) { eldirection = LEFT; }
						nxt_eldirection = LEFT;
					}
					else if (x < knightX) {
						dx++;
						if (!els) { eldirection = RIGHT; }
						nxt_eldirection = RIGHT;
					}
				}

			}
			else {
				int dir = ActionView.rand(4);
				if (dir == 0) {
					dx--;
					if (!els) { eldirection = LEFT; }
					nxt_eldirection = LEFT;
				}
				else if (dir == 1) {
					dx++;
					if (!els) { eldirection = RIGHT; }
					nxt_eldirection = RIGHT;
				}
				else if (dir == 2) {
					dy--;
					if (!els) { eldirection = UP; }
					nxt_eldirection = UP;
				}
				else if (dir == 3) {
					dy++;
					if (!els) { eldirection = DOWN; }
					nxt_eldirection = DOWN;
				}
			}

			// A blocked step leaves the position unchanged, but the facing chosen above still
			// applies.
			if (map.isMovable(dx, dy)) {
				x = dx;
				y = dy;
			}
		}
	}

	void shoot_stop() {
		els = false;
	}

	void shoot() {
		if (!els) {
			// A shot starts at the centre of the enemy's tile; calls made while a missile is in
			// flight are ignored.
			elx = x * 32 + 16;
			ely = y * 32 + 16;
			els = true;
		}
	}

	void drawMissile(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(4);
		if (els) {
			// The wall test uses the missile's position before this frame's advance.
			boolean wall_flg = map.isShootable(elx, ely);
			switch (eldirection) {
				case UP:
					// The missile ends past 160 px (5 tiles) or outside 0..480, but it is still
					// drawn and moved once on that call; the stored facing then becomes the
					// direction for the next shot.
					if (ely < 0 || (y * 32) - ely > 160 || wall_flg) {
						els = false;
						eldirection = nxt_eldirection;
					}
					canvas.drawLine(elx, ely, elx, ely + 8, paint);
					ely = ely - 8;
					break;
				case DOWN:
					if (ely > 480 || ely - (y * 32) > 160 || wall_flg) {
						els = false;
						eldirection = nxt_eldirection;
					}
					canvas.drawLine(elx, ely, elx, ely + 8, paint);
					ely = ely + 8;
					break;
				case LEFT:
					if (elx < 0 || (x * 32) - elx > 160 || wall_flg) {
						els = false;
						eldirection = nxt_eldirection;
					}
					canvas.drawLine(elx, ely, elx + 8, ely, paint);
					elx = elx - 8;
					break;
				case RIGHT:
					if (elx > 480 || elx - (x * 32) > 160 || wall_flg) {
						els = false;
						eldirection = nxt_eldirection;
					}
					canvas.drawLine(elx, ely, elx + 8, ely, paint);
					elx = elx + 8;
					break;
			}
		}
	}

	/**
	 * Example: (2,3) to (5,1) gives 3 + 2 = 5.
	 */
	private int calcLen(int x0, int y0, int x1, int y1) {
		return Math.abs(x0 - x1) + Math.abs(y0 - y1);
	}

	/**
	 * Only the direction fields change here. eldirection changes only while a missile is in
	 * flight, the reverse of the test in move, while nxt_eldirection always changes.
	 */
	void retry(int dx, int dy) {
		int dir = ActionView.rand(4);
		if (dir == 0) {
			dx--;
			if (els) { eldirection = LEFT; }
			nxt_eldirection = LEFT;
		}
		else if (dir == 1) {
			dx++;
			if (els) { eldirection = RIGHT; }
			nxt_eldirection = RIGHT;
		}
		else if (dir == 2) {
			dy--;
			if (els) { eldirection = UP; }
			nxt_eldirection = UP;
		}
		else if (dir == 3) {
			dy++;
			if (els) { eldirection = DOWN; }
			nxt_eldirection = DOWN;
		}
	}

	void drawban(Canvas canvas) {
		canvas.drawBitmap(imageban, x * 32 - 10, y * 32 - imageban.getHeight() + 30, null);
	}

	void draw(Canvas canvas) {
		// An unknown direction falls through to UP and gets no rotation.
		switch (nxt_eldirection) {
			default:
			case UP:
				matrix.postRotate(0.0f);
				break;
			case DOWN:
				matrix.postRotate(180.0f);
				break;
			case LEFT:
				matrix.postRotate(270.0f);
				break;
			case RIGHT:
				matrix.postRotate(90.0f);
				break;
		}

		// A new rotated bitmap is built on every draw call.
		Bitmap image00 = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);

		canvas.drawBitmap(image00, x * 32, y * 32, null);
		matrix.postRotate(0.0f);
		// Resetting keeps the next call's rotation from adding onto this one.
		matrix.reset();
	}

}
