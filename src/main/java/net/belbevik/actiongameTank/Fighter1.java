/*
 * Implements a grid unit like the one in Fighter, with different timing and sprite geometry. It
 * steps one tile toward a target on every second move call, vertical axis first, with no map
 * check. It reports a match only when it stands exactly on the knight's tile. Its big shot moves
 * 32 px per drawMissile call along ldirection, using a wider side offset, and ends past 240 px or
 * outside 0..480. init must run before draw, shoot or drawMissile, because it sets the static
 * bitmaps and sizes these rely on.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

class Fighter1 {
	static final int UP = 1;
	static final int DOWN = 2;
	static final int LEFT = 3;
	static final int RIGHT = 4;

	private static Bitmap image;
	private static Bitmap imageban;
	private static Bitmap imagebigshoot;
	private static int bigshootWidth;
	private static int bigshootHeight;
	private static Map map;
	/**
	 * Static and shared by every Fighter1, so all instances count toward one 2-call cycle.
	 */
	private static int tick;
	private static int tick2;
	private static int fighterWidth;
	private static int fighterHeight;
	private int x, y;
	private int lx, ly;
	private int hx2;
	private int hx1;
	private int hy1;
	private int hy2;
	/**
	 * ldirection picks the shot's travel direction and changes on every move, so a shot in flight
	 * follows the unit's latest turn.
	 */
	private int ldirection = RIGHT;
	private int nxt_ldirection = RIGHT;
	private boolean hls = false;
	Matrix matrix = new Matrix();

	static void init(Bitmap _image, Bitmap _imagebigshoot, Bitmap _imageban) {
		image = _image;
		imagebigshoot = _imagebigshoot;
		imageban = _imageban;
		fighterWidth = image.getWidth();
		fighterHeight = image.getHeight();
		bigshootWidth = imagebigshoot.getWidth();
		bigshootHeight = imagebigshoot.getHeight();
		tick = ActionView.rand(2);
		tick2 = ActionView.rand(3);
	}

	void setXY(int _x, int _y) {
		x = _x;
		y = _y;
	}

	;

	int getX() {
		return x;
	}

	int getY() {
		return y;
	}

	;

	int gethX1() {
		return hx1;
	}

	int gethX2() {
		return hx2;
	}

	int gethY1() {
		return hy1;
	}

	int gethY2() {
		return hy2;
	}

	boolean gethls() {
		return hls;
	}

	;

	void move(int eX, int eY) {
		if (++tick >= 2) {
			int dx, dy;
			tick = 0;
			dx = x;
			dy = y;
			// With integer tiles the vertical gap always closes first; sideways steps start only
			// once y equals eY.
			if (y > eY) {
				dy--;
				ldirection = UP;
				nxt_ldirection = UP;
			}
			else if (y < eY) {
				dy++;
				ldirection = DOWN;
				nxt_ldirection = DOWN;
			}
			else if (x > eX) {
				dx--;
				ldirection = LEFT;
				nxt_ldirection = LEFT;
			}
			else if (x < eX) {
				dx++;
				ldirection = RIGHT;
				nxt_ldirection = RIGHT;
			}
			x = dx;
			y = dy;
		}
	}

	boolean ismoveresult(int KnightX, int KnightY) {

		boolean moveresult = false;

		// For ints, a distance below 1 means equal, so this is true only when the unit stands
		// exactly on the knight's tile.
		if (Math.abs(y - KnightY) < 1 && Math.abs(x - KnightX) < 1) {
			moveresult = true;
		}
		else {
			moveresult = false;
		}

		return moveresult;

	}

	;

	void shoot(int big_shoot_num_fighter) {
		// Each call with shots remaining restarts the shot from the unit's centre, even
		// mid-flight.
		if (big_shoot_num_fighter > 0) {
			lx = x * 32 + fighterWidth / 2;
			ly = y * 32 + fighterHeight / 2;
			if (!hls) {
				hls = true;
			}
		}
	}

	void drawban(Canvas canvas) {
		canvas.drawBitmap(imageban, x * 32 - 5, y * 32 - imageban.getHeight() + 15, null);
	}

	void draw(Canvas canvas) {
		matrix.reset();
		matrix.postRotate(0.0f);

		switch (nxt_ldirection) {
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
		// Crops a 32x49 region, so the image must be at least that size or createBitmap throws.
		Bitmap image00 = Bitmap.createBitmap(image, 0, 0, 32, 49, matrix, true);
		canvas.drawBitmap(image00, x * 32, y * 32, null);

		matrix.postRotate(0.0f);
	}

	// Returns true once the big shot has left its range.
	boolean drawMissile(Canvas canvas, int big_shoot_num_fighter) {
		matrix.reset();
		matrix.postRotate(0.0f);
		boolean bigshoot_flg = false;

		if (hls) {
			if (big_shoot_num_fighter > 0) {
				switch (ldirection) {
					case UP:
						if (ly < 0 || (y * 32) - ly > 240) {
							hls = false;
							bigshoot_flg = true;
						}

						matrix.postRotate(0.0f);
						ly = ly - 32;
						// The sprites are placed at 30 px left and 9 px right of the shot's centre
						// line, 39 px apart.
						hx1 = lx - 30;
						hx2 = lx + 9;
						hy1 = ly;
						hy2 = ly;
						break;

					case DOWN:
						if (ly > 480 || ly - (y * 32) > 240) {
							hls = false;
							bigshoot_flg = true;
						}
						matrix.postRotate(180.0f);
						ly = ly + 32;
						hx1 = lx - 30;
						hx2 = lx + 9;
						hy1 = ly;
						hy2 = ly;
						break;
					case LEFT:
						if (lx < 0 || (x * 32) - lx > 240) {
							hls = false;
							bigshoot_flg = true;
						}

						matrix.postRotate(270.0f);
						lx = lx - 32;
						hx1 = lx;
						hx2 = lx;
						hy1 = ly - 30;
						hy2 = ly + 9;
						break;

					case RIGHT:
						// The check runs before the advance. With x=2 and a 32-px image, lx starts
						// at 80 and grows by 32 per call. On the ninth call lx is 336, more than
						// 240 past 64, so that call returns true and still draws the shot at 368.
						if (lx > 480 || lx - (x * 32) > 240) {
							hls = false;
							bigshoot_flg = true;
						}

						matrix.postRotate(90.0f);
						lx = lx + 32;
						hx1 = lx;
						hx2 = lx;
						hy1 = ly - 30;
						hy2 = ly + 9;
						break;

					default:
						break;
				}

				// Requires a shot image of at least 16x36 px; both sprites share the one rotated
				// copy.
				Bitmap image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix, true);
				canvas.drawBitmap(image00, hx1, hy1, null);
				canvas.drawBitmap(image00, hx2, hy2, null);
				matrix.postRotate(0.0f);
			}

		}
		return bigshoot_flg;
	}
}
