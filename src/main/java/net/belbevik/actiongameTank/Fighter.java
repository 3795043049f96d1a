/*
 * Drives a grid unit that walks straight toward a target tile and fires a paired 'big shot' whose
 * two sprites travel side by side. init sets the shared bitmaps and seeds a tick counter that is
 * static, so every Fighter instance advances and resets the same counter. move steps one tile,
 * vertical axis first, on every third call without consulting the map. drawMissile advances the
 * shot 32 px per call, updates the exposed sprite corners hx1/hy1 and hx2/hy2, and returns true on
 * the call where the shot passes 240 px or leaves 0..480.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

class Fighter {
	// 便利定数
	static final int UP = 1;
	static final int DOWN = 2;
	static final int LEFT = 3;
	static final int RIGHT = 4;

	private static Bitmap image;
	private static Bitmap imageban;
	private static Bitmap imagebigshoot;
	private static int fighterWidth;
	private static int fighterHeight;
	private static int bigshootWidth;
	private static int bigshootHeight;
	private static Map map;
	/**
	 * Static, so with several Fighters each one's move call counts toward the same 3-call cycle.
	 */
	private static int tick;
	private static int tick2;
	private int x, y;
	private int lx, ly;
	private int hx2;
	private int hx1;
	private int hy1;
	private int hy2;
	/**
	 * ldirection steers the shot in drawMissile; it changes whenever the unit moves, so a shot
	 * already in flight turns with it.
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

	int getX() {
		return x;
	}

	int getY() {
		return y;
	}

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

	boolean isHitshoot(int elx, int ely) {
		return ((x * 32) <= elx && elx <= (x * 32 + fighterWidth))
			   && ((y * 32) <= ely && ely <= (y * 32 + fighterHeight));
	}

	void move(int targetX, int targetY) {
		if (++tick >= 3) {
		int dx, dy;
		tick = 0;
		dx = x;
		dy = y;
				// Closes the vertical gap before the horizontal one. For example, from (2,5)
				// toward (4,1) it goes up four times, then right twice.
				if (y > targetY) {
					dy--;
					ldirection = UP;
					nxt_ldirection = UP;
				}
				else if (y < targetY) {
					dy++;
					ldirection = DOWN;
					nxt_ldirection = DOWN;
				}
				else if (x > targetX) {
					dx--;
					ldirection = LEFT;
					nxt_ldirection = LEFT;
				}
				else if (x < targetX) {
					dx++;
					ldirection = RIGHT;
					nxt_ldirection = RIGHT;
				}
				x = dx;
				y  = dy;
			}
	}

	boolean ismoveresult(int KnightX, int KnightY) {

		boolean moveresult = false;

		// True only within 5 tiles on both axes and with the unit inside tiles 1..14. For example,
		// with the knight at (5,5), a unit at (10,5) gives true, but one at (0,3) gives false.
		if (Math.abs(y - KnightY) < 6 && Math.abs(x - KnightX) < 6) {
			moveresult = true;
			if (x < 1 || x > 14 ) {
				moveresult = false;
			}
			else if (y < 1 || y > 14) {
				moveresult = false;
			}

		}
		else {
			moveresult = false;
		}


		return moveresult;

	}

	void shoot(int big_shoot_num_fighter) {
			// With no big shots left nothing happens. Otherwise the start point is reset to the
			// unit's centre even if a shot is already flying.
			if (big_shoot_num_fighter > 0) {
				lx = x * 32 + fighterWidth/2;
				ly = y * 32 + fighterHeight/2;
				if (!hls) {
			hls = true;
			}
		}
	}

	void drawban(Canvas canvas){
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

		// Crops a fixed 32x32 region, so the image must be at least that large or createBitmap
		// throws.
		Bitmap image00 = Bitmap.createBitmap(image, 0, 0, 32, 32, matrix, true);

		canvas.drawBitmap(image00, x * 32, y * 32, null);
		matrix.postRotate(0.0f);
	}

	// Returns true once the big shot has left its range.
	boolean drawMissile(Canvas canvas, int big_shoot_num_fighter) {
		boolean bigshoot_flg = false;
		matrix.reset();
		matrix.postRotate(0.0f);

		if (hls) {
			if (big_shoot_num_fighter > 0) {
				switch (ldirection) {
					case UP:
						// The check uses the position before the advance. With y=10 and a 32-px
						// image, ly starts at 336 and shrinks by 32 per call until it reaches 48,
						// which is below 320-240. The tenth call therefore returns true, and the
						// shot is still drawn at 16 px.
						if (ly < 0 || (y * 32) - ly > 240) {
							hls = false;
							bigshoot_flg = true;
						}

						matrix.postRotate(0.0f);
						ly = ly - 32;
						// The two sprites sit 32 px apart across the flight direction, straddling
						// the line through the centre.
						hx1 = lx - 21;
						hx2 = lx + 11;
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
						hx1 = lx - 21;
						hx2 = lx + 11;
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
						hy1 = ly - 21;
						hy2 = ly + 11;
						break;

					case RIGHT:
						if (lx > 480 || lx - (x * 32) > 240) {
							hls = false;
							bigshoot_flg = true;
						}
						matrix.postRotate(90.0f);
						lx = lx + 32;
						hx1 = lx;
						hx2 = lx;
						hy1 = ly - 21;
						hy2 = ly + 11;
						break;

					default:
						break;
				}
				// Requires the shot image to be at least 16x36 px.
				Bitmap image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix, true);
				canvas.drawBitmap(image00, hx1, hy1, null);
				canvas.drawBitmap(image00, hx2, hy2, null);
				matrix.postRotate(0.0f);
			}
			}


		return bigshoot_flg;
	}
}
