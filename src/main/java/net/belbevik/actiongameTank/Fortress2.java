/*
 * Represents a fortress that drifts diagonally over the map while keeping at most one missile in
 * flight in one of four directions. The static init must run first, because it stores the shared
 * bitmaps, their sizes and the Map that move queries. move steps one tile on each axis every tenth
 * call and reverses an axis when the next tile is not movable. shoot arms a missile at the
 * fortress centre. drawMissile advances it 8 pixels per frame, records the sprite corner in that
 * direction's hx/hy pair, and clears hls once the missile is out of range.
 */
package net.belbevik.actiongameTank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

class Fortress2 {

	static final int UP = 1;
	static final int DOWN = 2;
	static final int LEFT = 3;
	static final int RIGHT = 4;
	
	private static Map map;
	private static Bitmap image,imageban,imagebigshoot;
	private static int fortressWidth,fortressHeight;
	private static int bigshootWidth,bigshootHeight;
	/**
	 * Static, so every Fortress2 shares the same firing and movement gates.
	 */
	private static int tick,tick1,tick2,tick3,tick4;
	/**
	 * The drift direction is static. A bounce by any one Fortress2 reverses the axis for all of
	 * them.
	 */
	private static int ax = 1, ay = 1;

	private int x, y; // tile position
	private int ldirection;
	private int nxt_ldirection;
	private int lx,ly; // missile position in pixels
	/**
	 * One sprite-corner pair per direction constant. All of them are reset to 0 at the start of
	 * each drawn frame.
	 */
	private int hx1,hy1,hx2,hy2,hx3,hy3,hx4,hy4;
	private boolean hls;
	Matrix matrix;

	Fortress2() {
		ldirection = RIGHT;
		nxt_ldirection = RIGHT;
		hls = false;
		matrix = new Matrix();
	}
	static void init(Bitmap _image, Bitmap _imageban,Bitmap _imagebigshoot, Map _map) {
		image = _image;
		imageban = _imageban;
		imagebigshoot = _imagebigshoot;
		map = _map;
		fortressWidth = image.getWidth();
		fortressHeight = image.getHeight();

		bigshootWidth = imagebigshoot.getWidth();
		bigshootHeight = imagebigshoot.getHeight();

		tick = ActionView.rand(5);
		tick1 = ActionView.rand(20);
		tick2 = ActionView.rand(20);
		tick3 = ActionView.rand(20);
		tick4 = ActionView.rand(20);
	}
	/**
	 * @param x
	 * @param y
	 */
	void setXY(int x, int y) {
		this.x = x;
		this.y = y;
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

	int gethX3() {
		return hx3;
	}

	int gethX4() {
		return hx4;
	}

	int gethY1() {
		return hy1;
	}

	int gethY2() {
		return hy2;
	}

	int gethY3() {
		return hy3;
	}

	int gethY4() {
		return hy4;
	}

	/**
	 * @return whether a missile is in flight
	 */
	boolean gethls() {
		return hls;
	}

	/**
	 * Whether the pixel position lies within this fortress (with a small horizontal margin).
	 */
	boolean isHitshoot(int lx, int ly) {
		return x * 32 - 4 <= lx && lx <= x * 32 + fortressWidth + 4
				&& y * 32 <= ly && ly <= y * 32 + fortressHeight;
	}
	/**
	 * Fires a missile in a random direction every few ticks if none is in flight.
	 * @return true when a missile was fired
	 */
	boolean shoot() {
		boolean shoot_flg = false;
		// Fires on one call in five at most. The count is shared across instances and seeded by
		// init.
		if (++tick < 5) {
			return false;
		}
		tick = 0;

		if (hls == false) {
			// start from the fortress centre
			lx = x * 32 + fortressWidth / 2;
			ly = y * 32 + fortressHeight / 2;
			hls = true;
			// A 0 from the draw is folded into UP, so the switch in drawMissile has a case for it.
			ldirection = ActionView.rand(5);

			if (ldirection == 0) {
				ldirection = UP;
			}
			shoot_flg = true;
		}
		return shoot_flg;
	}
	/**
	 * Moves diagonally, bouncing off tiles that are not movable.
	 */
	void move(int X, int Y) {
		// Moves on every tenth call, counted on the shared tick1.
		if (++tick1 < 10) {
			return;
		}
		tick1 = 0;
		int dx = x;
		int dy = y;
		// The two axes are tried separately. Example: at (4,4) with ax = ay = 1, if (5,4) is
		// blocked, ax becomes -1 and x stays 4, then (4,5) is tried.
		dx = x + ax;
		if (map.isMovable(dx, dy)) {
			x = dx;
		} else {
			ax = -ax;
		}
		dy = y + ay;
		// Uses the x that may have just been updated, so the vertical step is checked from the new
		// column.
		if (map.isMovable(x, dy)) {
			y = dy;
		} else {
			ay = -ay;
		}
	}
	void drawban(Canvas canvas) {
	    canvas.drawBitmap(imageban, x * 32 - 5, y * 32 -imageban.getHeight()+15, null);
	}
	void drawbigban(Canvas canvas) {
	}
	/**
	 * @param canvas
	 */
	void draw(Canvas canvas) {
		canvas.drawBitmap(image, x * 32, y * 32, null);
	}	
	/**
	 * Moves and draws the missile.
	 * @param canvas
	 * @return true when the missile left its range
	 */
	boolean drawMissile(Canvas canvas,int big_shoot_num) {

		// A fresh rotation each call. The postRotate(0) calls add nothing.
		matrix.reset();
		matrix.postRotate(0);

		boolean bigshoot_flg = false;

		if (hls) {

			hx1 = 0;
			hx2 = 0;
			hx3 = 0;
			hx4 = 0;
			hy1 = 0;
			hy2 = 0;
			hy3 = 0;
			hy4 = 0;
// With no big_shoot_num left, the missile freezes undrawn and hls stays set.
if (big_shoot_num > 0) {
			switch (ldirection) {

			case UP:

				// Checked before moving, so the last frame still draws the missile 8 pixels
				// further on. The range is 240 pixels from the tile edge or leaving 0..480.
				if (ly < 0 || y * 32 - ly > 240) {
					hls = false;
					bigshoot_flg = true;						
				}

				matrix.postRotate(0);

				ly -= 8;

				hx1 = lx-bigshootWidth/2;
				hy1 = ly - bigshootHeight;

				Bitmap image00;

				// Cuts the 16x36 region at the origin through the matrix into a new bitmap on
				// every frame.
				image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix,
						true);
				
				canvas.drawBitmap(image00, hx1, hy1, null);
				
				matrix.postRotate(0);

				break;
			case DOWN:
				if (ly > 480 || ly - y * 32 > 240) {
					hls = false;
					bigshoot_flg = true;				
				}

				matrix.postRotate(180);

				ly += 8;

				hx2 = lx-bigshootWidth/2;
				hy2 = ly;

				
				image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix,
						true);
				
				canvas.drawBitmap(image00, hx2, hy2, null);
				
				matrix.postRotate(0);

				break;
			case LEFT:
				if (lx < 0 || x * 32 - lx > 240) {
					hls = false;
					bigshoot_flg = true;
				}

				matrix.postRotate(270);

				lx -= 8;

				// The rotated sprite lies sideways, so its height is used to centre x and its
				// width to centre y.
				hx3 = lx-bigshootHeight/2;
				hy3 = ly-bigshootWidth/2;

				
				image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix,
						true);
				
				canvas.drawBitmap(image00, hx3, hy3, null);
				
				matrix.postRotate(0);

				break;
			case RIGHT:
				// Example: a 32-pixel fortress at tile (3,5) starts lx at 112. The missile ends on
				// the frame lx reaches 344.
				if (lx > 480 || lx - x * 32 > 240) {
					hls = false;
					bigshoot_flg = true;
				}
				
				matrix.postRotate(90);

				lx += 8;

				hx4 = lx;
				hy4 = ly-bigshootWidth/2;

				
				image00 = Bitmap.createBitmap(imagebigshoot, 0, 0, 16, 36, matrix,
						true);
				
				canvas.drawBitmap(image00, hx4, hy4, null);
				
				matrix.postRotate(0);

				break;
			}
		}
		}		
		return bigshoot_flg;
	}		
}
